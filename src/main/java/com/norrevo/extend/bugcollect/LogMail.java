package com.norrevo.extend.bugcollect;

import java.io.IOException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 日志邮件：发件帐户、收件人、主题、正文和附件。send()以JavaMail经SMTP over SSL（host:port，
 * 帐户认证）把正文和各附件发出。
 */
public class LogMail {

    private String user;
    private String pass;
    private String from;
    private String to;
    private String host;
    private String port;
    private String subject;
    private String body;
    /**
     * Parts build up on this instance. Attachments are added before send, and send puts the text
     * part in front of them.
     */
    private final MimeMultipart mParts = new MimeMultipart();
    private Session mSession;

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
     * 按host、port建立SMTP（SSL、认证）会话，须在send之前调用
     */
    public void init() {
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.ssl.enable", "true");
        // getInstance creates a new session from these properties each call instead of the shared
        // default one.
        mSession = Session.getInstance(props);
    }

    /**
     * 添加附件
     *
     * @param filePath 文件路径
     * @param fileName 附件在邮件里的名字
     */
    public void addAttachment(String filePath, String fileName) throws IOException, MessagingException {
        MimeBodyPart part = new MimeBodyPart();
        part.attachFile(filePath);
        part.setFileName(fileName);
        mParts.addBodyPart(part);
    }

    /**
     * 发出邮件；连接、认证或投递失败时抛出MessagingException
     */
    public void send() throws MessagingException {
        MimeMessage message = new MimeMessage(mSession);
        message.setFrom(new InternetAddress(from));
        // parse accepts a comma-separated list, so the receiver may hold several addresses.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        message.setSubject(subject, "UTF-8");
        MimeBodyPart text = new MimeBodyPart();
        text.setText(body, "UTF-8");
        // The text part is inserted at index 0, so the body comes before any attachment added
        // earlier.
        mParts.addBodyPart(text, 0);
        message.setContent(mParts);
        // The account is passed here for authentication, so the session needs no Authenticator.
        Transport.send(message, user, pass);
    }
}
