package com.norrevo.extend.bugcollect;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志邮件：发件帐户、收件人、主题、正文和附件。send()把整封邮件以multipart/form-data
 * POST给发信服务 http://host:port/send（帐户放在Basic认证头里），按系统的代理设置发出。
 */
public class LogMail {

    private static final String BOUNDARY = "----LogMailBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";

    private String user;
    private String pass;
    private String from;
    private String to;
    private String host;
    private String port;
    private String subject;
    private String body;
    private final List<String> mAttachmentNames = new ArrayList<String>();
    private final List<byte[]> mAttachments = new ArrayList<byte[]>();
    private URL mUrl;

    public LogMail setUser(String user) {
        this.user = user;
        return this;
    }

    public LogMail setPass(String pass) {
        this.pass = pass;
        return this;
    }

    public LogMail setFrom(String from) {
        this.from = from;
        return this;
    }

    public LogMail setTo(String to) {
        this.to = to;
        return this;
    }

    public LogMail setHost(String host) {
        this.host = host;
        return this;
    }

    public LogMail setPort(String port) {
        this.port = port;
        return this;
    }

    public LogMail setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public LogMail setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * 按host、port定下发信地址，须在send之前调用
     */
    public void init() {
        try {
            mUrl = new URL("http", host, Integer.parseInt(port), "/send");
        } catch (Exception e) {
            throw new IllegalStateException("bad mail host or port: " + host + ":" + port, e);
        }
    }

    /**
     * 添加附件
     *
     * @param filePath 文件路径
     * @param fileName 附件在邮件里的名字
     */
    public void addAttachment(String filePath, String fileName) throws IOException {
        File file = new File(filePath);
        if (!file.isFile()) {
            throw new FileNotFoundException(filePath);
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            mAttachments.add(out.toByteArray());
            mAttachmentNames.add(fileName);
        } finally {
            in.close();
        }
    }

    /**
     * 发出邮件；发信服务没有返回2xx时抛出IOException
     */
    public void send() throws IOException {
        if (mUrl == null) {
            throw new IllegalStateException("init() has not been called");
        }
        if (to == null || to.length() == 0) {
            throw new IllegalStateException("no recipient");
        }
        HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            if (user != null) {
                String account = user + ":" + (pass == null ? "" : pass);
                connection.setRequestProperty("Authorization", "Basic "
                        + Base64.encodeToString(account.getBytes("UTF-8"), Base64.NO_WRAP));
            }
            OutputStream out = connection.getOutputStream();
            try {
                writeField(out, "from", from);
                writeField(out, "to", to);
                writeField(out, "subject", subject);
                writeField(out, "body", body);
                for (int i = 0; i < mAttachments.size(); i++) {
                    writeText(out, "--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"attachment\"; filename=\""
                            + mAttachmentNames.get(i) + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                    out.write(mAttachments.get(i));
                    writeText(out, LINE_END);
                }
                writeText(out, "--" + BOUNDARY + "--" + LINE_END);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("mail service answered " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void writeField(OutputStream out, String name, String value) throws IOException {
        writeText(out, "--" + BOUNDARY + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END
                + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                + (value == null ? "" : value) + LINE_END);
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
