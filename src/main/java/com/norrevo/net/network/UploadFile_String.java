package com.norrevo.net.network;

import android.util.Log;

import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.net.updatafile.QiNiuProxy;
import com.norrevo.net.updatafile.UploadFileRetryPolicy;
import com.norrevo.net.updatafile.UploadFileShowPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把一段文本（如日志）作为.txt文件上传：写入临时文件，用Urls.getUpLoadToken()的凭证经QiNiuProxy上传，
 * 上传结束（成功或失败）后删除临时文件；失败不重试
 */
public class UploadFile_String {

    private static final String TAG = "UploadFile_String";
    private static final String LOG_BUCKET = "log";

    public static void uploadString(String content) {
        final File file;
        try {
            // The file goes to the system temp directory with a random middle part, so two uploads
            // running at once never share a file.
            file = File.createTempFile("log_", ".txt");
            OutputStream out = new FileOutputStream(file);
            try {
                // A null content uploads an empty file instead of failing.
                out.write((content == null ? "" : content).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot write log file", e);
            // Without a written file nothing is uploaded and no callback ever runs.
            return;
        }
        QiNiuProxy proxy = new QiNiuProxy(new QiNiuProxy.Config()
                .setTokenUrl(Urls.getUpLoadToken())
                .setServerPath(LOG_BUCKET)
                .setFilePath(file.getPath()));
        // The key ends in ".txt" whatever the temp file is called.
        proxy.UpLoadVarious(new UploadFileShowPolicy() {
            @Override
            public void start(String key, String token) {
            }

            @Override
            public void show(float percent, String key, String token) {
            }

            @Override
            public void ok(String key, String url) {
                file.delete();
            }

            @Override
            public void cancel(int tryTimes, String key, String filePath, String errorMessage) {
                Log.e(TAG, "log upload failed: " + errorMessage);
                file.delete();
            }
        }, new UploadFileRetryPolicy() {
            @Override
            public int retryCount() {
                // No retries: the first failed try is also the last, so cancel can delete the file
                // with no later try left to read it.
                return 0;
            }

            @Override
            public int retryDelay() {
                return 0;
            }

            @Override
            public void retryNumber(int retryNumber, String key) {
            }
        }, "txt");
    }
}
