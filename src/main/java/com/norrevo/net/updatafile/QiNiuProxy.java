package com.norrevo.net.updatafile;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传客户端（七牛式的两步上传）：
 * 1. GET 凭证地址，查询参数为Config的heads加上bucket=serverPath，请求头为serverHeads；
 *    回答 {"err_no":"0","data":{"token":"..."}}（也接受data为字符串或顶层的"uptoken"）。
 * 2. multipart/form-data POST 到凭证地址同目录下的"upload"（如 .../upload/v1/get_upload_token 对应
 *    .../upload/v1/upload），字段token、key和file；回答 {"err_no":"0","data":{"key":"...","url":"..."}}。
 * 失败按UploadFileRetryPolicy重试，进度和结果经UploadFileShowPolicy在UI线程回调。
 * 网络请求使用HttpURLConnection，遵从系统的代理设置。
 */
public class QiNiuProxy {

    private static final String TAG = "QiNiuProxy";
    private static final String UPLOAD_PATH = "upload";
    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    private static final int READ_TIMEOUT_MS = 60 * 1000;
    private static final String LINE_END = "\r\n";

    /**
     * Four threads shared by every upload, and retries are scheduled on them too; daemon threads
     * never keep the JVM alive for a pending upload.
     */
    private static final ScheduledThreadPoolExecutor EXECUTOR = new ScheduledThreadPoolExecutor(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "qiniu-upload");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Every UploadFileShowPolicy and retryNumber callback is posted here, so they all run on the
     * UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Config mConfig;

    /**
     * Config is kept by reference: a change made after UpLoad is seen by a try that has not run
     * yet, retries included.
     */
    public QiNiuProxy(Config config) {
        mConfig = config;
    }

    /**
     * 上传Config中的文件，扩展名取自文件名（没有时为jpg）
     */
    public void UpLoad(UploadFileShowPolicy showPolicy, UploadFileRetryPolicy retryPolicy) {
        // Suffix examples: "/a/b.amr" gives "amr"; "photo", "photo." and a null path give "jpg".
        String name = new File(mConfig.filePath == null ? "" : mConfig.filePath).getName();
        int dot = name.lastIndexOf('.');
        String suffix = dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "jpg";
        UpLoadVarious(showPolicy, retryPolicy, suffix);
    }

    /**
     * 上传Config中的文件，以suffix为扩展名（如录音的"amr"）
     */
    public void UpLoadVarious(UploadFileShowPolicy showPolicy, UploadFileRetryPolicy retryPolicy, String suffix) {
        // The key is made once here, so every retry of this upload sends the same key.
        new Task(showPolicy, retryPolicy, createKey(suffix)).schedule(0);
    }

    private String createKey(String suffix) {
        StringBuilder key = new StringBuilder();
        if (mConfig.userName != null && mConfig.userName.length() > 0) {
            key.append(mConfig.userName).append('_');
        }
        // Key form: [userName_]yyyyMMddHHmmssSSS_<first 8 characters of a random UUID>[.suffix].
        // The UUID part keeps apart two keys made in the same millisecond.
        key.append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        key.append('_').append(UUID.randomUUID().toString().substring(0, 8));
        if (suffix != null && suffix.length() > 0) {
            key.append('.').append(suffix);
        }
        return key.toString();
    }

    /**
     * 一个文件的上传，失败时按重试策略重新安排
     */
    private class Task implements Runnable {
        private final UploadFileShowPolicy mShow;
        private final UploadFileRetryPolicy mRetry;
        private final String mKey;
        /**
         * Each retry runs this same Task object again, so mTryTimes and mStarted carry over from
         * try to try.
         */
        private int mTryTimes;
        private boolean mStarted;
        private int mLastPercent = -1;

        Task(UploadFileShowPolicy show, UploadFileRetryPolicy retry, String key) {
            mShow = show;
            mRetry = retry;
            mKey = key;
        }

        void schedule(long delayMs) {
            // A negative retryDelay counts as 0.
            EXECUTOR.schedule(this, Math.max(0, delayMs), TimeUnit.MILLISECONDS);
        }

        @Override
        public void run() {
            mTryTimes++;
            // A final copy, so the posted callbacks report this try's number even if a retry has
            // already counted up mTryTimes.
            final int tryTimes = mTryTimes;
            try {
                final String token = requestToken();
                // start is reported once per upload, on the first token received, not once per
                // try.
                if (!mStarted) {
                    mStarted = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mShow.start(mKey, token);
                        }
                    });
                }
                final String url = uploadFile(token);
                post(new Runnable() {
                    @Override
                    public void run() {
                        mShow.ok(mKey, url);
                    }
                });
            } catch (final Exception e) {
                Log.e(TAG, "upload " + mConfig.filePath + " failed (try " + tryTimes + ")", e);
                // Some exceptions carry no message; toString still gives at least the class name.
                final String message = e.getMessage() == null ? e.toString() : e.getMessage();
                post(new Runnable() {
                    @Override
                    public void run() {
                        mShow.cancel(tryTimes, mKey, mConfig.filePath, message);
                    }
                });
                // With retryCount N there are at most N+1 tries. cancel is posted on every failed
                // try, and retryNumber follows it only when another try is scheduled.
                if (tryTimes <= mRetry.retryCount()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mRetry.retryNumber(tryTimes, mKey);
                        }
                    });
                    schedule(mRetry.retryDelay());
                }
            }
        }

        private String requestToken() throws IOException, JSONException {
            Map<String, String> query = new LinkedHashMap<String, String>();
            if (mConfig.heads != null) {
                // Query order: the heads in their own map order, then bucket. A "bucket" entry in
                // heads is replaced by serverPath.
                query.putAll(mConfig.heads);
            }
            if (mConfig.serverPath != null) {
                query.put("bucket", mConfig.serverPath);
            }
            String tokenUrl = appendQuery(mConfig.tokenUrl, query);
            HttpURLConnection connection = open(tokenUrl);
            try {
                JSONObject json = new JSONObject(readBody(connection));
                checkErrNo(json);
                Object data = json.opt("data");
                String token;
                if (data instanceof JSONObject) {
                    // Token lookup order: data.token, then data.uptoken, then data itself as a
                    // string, then top-level uptoken, then token.
                    token = ((JSONObject) data).optString("token", ((JSONObject) data).optString("uptoken"));
                } else if (data instanceof String) {
                    token = (String) data;
                } else {
                    token = json.optString("uptoken", json.optString("token"));
                }
                // optString gives "" for a missing name, so this check covers an absent token as
                // well as an empty one.
                if (token == null || token.length() == 0) {
                    throw new IOException("no upload token in answer");
                }
                return token;
            } finally {
                connection.disconnect();
            }
        }

        private String uploadFile(final String token) throws IOException, JSONException {
            File file = new File(mConfig.filePath == null ? "" : mConfig.filePath);
            // The file is checked only after the token request, so a missing file still costs one
            // token request on every try.
            if (!file.isFile()) {
                throw new IOException("file not found: " + mConfig.filePath);
            }
            // The boundary is random so that it is unlikely to turn up inside the file's bytes.
            // The body is never searched for it.
            String boundary = "----QiNiuProxy" + Long.toHexString(new Random().nextLong());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            writeField(head, boundary, "token", token);
            writeField(head, boundary, "key", mKey);
            head.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + mKey + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
            byte[] tail = (LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8");
            byte[] headBytes = head.toByteArray();
            long fileLength = file.length();
            // This must be the exact body size, because fixed-length streaming fails the request
            // if a different number of bytes is written. A file whose size changes while it is
            // being read therefore fails.
            long total = headBytes.length + fileLength + tail.length;

            // Resolved against the token URL's directory, and the token URL's query is dropped.
            // Example: ".../upload/v1/get_upload_token?x=1" gives ".../upload/v1/upload".
            String uploadUrl = new URL(new URL(mConfig.tokenUrl), UPLOAD_PATH).toString();
            HttpURLConnection connection = open(uploadUrl);
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                // Fixed-length mode streams the file as it is read instead of holding the whole
                // body in memory.
                connection.setFixedLengthStreamingMode((int) total);
                OutputStream out = connection.getOutputStream();
                out.write(headBytes);
                long written = headBytes.length;
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8 * 1024];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        written += count;
                        // The header bytes count as already sent and the tail is never counted.
                        // Example: head 300, file 10000, tail 50 bytes: the first 8 KB chunk
                        // reports 8492/10350 ≈ 0.82, and the last reports 10300/10350 ≈ 0.995.
                        progress((float) written / total, token);
                    }
                } finally {
                    in.close();
                }
                out.write(tail);
                out.close();

                JSONObject json = new JSONObject(readBody(connection));
                checkErrNo(json);
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    data = json;
                }
                String url = data.optString("url");
                // When there is no "url", the server's "key" is returned, or this upload's own
                // key.
                return url.length() > 0 ? url : data.optString("key", mKey);
            } finally {
                connection.disconnect();
            }
        }

        /**
         * 每增加一个百分点回调一次进度
         */
        private void progress(final float percent, final String token) {
            // The fraction is truncated, so 0.999 counts as 99. A report goes out only when the
            // whole percent changes, so a small file may report only once.
            int whole = (int) (percent * 100);
            if (whole == mLastPercent) {
                return;
            }
            mLastPercent = whole;
            post(new Runnable() {
                @Override
                public void run() {
                    mShow.show(percent, mKey, token);
                }
            });
        }

        private HttpURLConnection open(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            if (mConfig.serverHeads != null) {
                for (Map.Entry<String, String> header : mConfig.serverHeads.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return connection;
        }
    }

    private static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    private static void writeField(ByteArrayOutputStream out, String boundary, String name, String value) throws IOException {
        out.write(("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END
                + value + LINE_END).getBytes("UTF-8"));
    }

    private static String appendQuery(String url, Map<String, String> query) throws IOException {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // The separator is '?' when the URL has none yet, and '&' unless it already ends in
            // '?' or '&'. Example: "h/t?a=1" plus b=2 gives "h/t?a=1&b=2".
            char last = sb.charAt(sb.length() - 1);
            if (sb.indexOf("?") < 0) {
                sb.append('?');
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            // Form encoding: a space becomes '+', and a null value is sent as an empty one.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // An error answer's body is read and then dropped. The exception carries only the status
        // code and the URL.
        InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
        }
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code + " from " + connection.getURL());
        }
        return out.toString("UTF-8");
    }

    private static void checkErrNo(JSONObject json) throws IOException {
        // A missing err_no passes. A numeric 0 passes too, since optString turns it into "0".
        if (json.has("err_no") && !"0".equals(json.optString("err_no"))) {
            throw new IOException("server error " + json.optString("err_no") + ": " + json.optString("err_msg"));
        }
    }

    /**
     * 上传配置：凭证地址、用户名（用于文件名）、存储空间、凭证请求的查询参数、请求头、本地文件
     */
    public static class Config {
        private String tokenUrl;
        private String userName;
        private String serverPath;
        private Map<String, String> heads;
        private Map<String, String> serverHeads;
        private String filePath;

        /** 获取上传凭证的地址 **/
        public Config setTokenUrl(String tokenUrl) {
            this.tokenUrl = tokenUrl;
            return this;
        }

        /** 用户名，作为文件key的前缀 **/
        public Config setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /** 存储空间，作为bucket参数随凭证请求发送 **/
        public Config setServerPath(String serverPath) {
            this.serverPath = serverPath;
            return this;
        }

        /** 凭证请求的查询参数（如user_id、auth_code） **/
        public Config setHeads(Map<String, String> heads) {
            this.heads = heads;
            return this;
        }

        /** 两次请求都带的HTTP请求头（设备信息） **/
        public Config setServerHeads(Map<String, String> serverHeads) {
            this.serverHeads = serverHeads;
            return this;
        }

        /** 要上传的本地文件 **/
        public Config setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }
    }
}
