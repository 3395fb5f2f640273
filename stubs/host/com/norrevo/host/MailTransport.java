/*
 * Part of the backend stand-in (stubs/host, test sources): the mail host LogMail sends to by
 * SMTP over SSL with an account (smtp.exmail.qq.com:465). META-INF/javamail.providers beside
 * this package makes JavaMail use this transport for "smtp" and "smtps" instead of a socket, so
 * the mail stays on this machine: each message is stored in the running HostServer's "mails",
 * handed over as JSON text through its mailbox in the system properties (JavaMail may load this
 * class in another Robolectric sandbox than the server's, e.g. under the launcher).
 */
package com.norrevo.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.Consumer;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;

/** A JavaMail transport that delivers into the stand-in's state. */
public class MailTransport extends Transport {
    private String host;
    private String user;

    public MailTransport(Session session, URLName url) {
        super(session, url);
    }

    /** The mail host takes only SSL connections that log in with an account; else JavaMail reports a failed login. */
    @Override
    protected boolean protocolConnect(String host, int port, String user, String password) {
        String protocol = url.getProtocol();
        boolean ssl = protocol.equals("smtps") || Boolean.parseBoolean(session.getProperty("mail." + protocol + ".ssl.enable"));
        this.host = host + ":" + (port != -1 ? port : session.getProperty("mail." + protocol + ".port"));
        this.user = user;
        // Any non-null password logs in here, since no server checks the account, unlike
        // JavaMail's SMTP transport, which opens a socket to the host and authenticates there.
        return ssl && user != null && password != null;
    }

    /** Stores from, to, subject, host, user, the text body and each attachment's name and size in "mails". */
    @Override
    @SuppressWarnings("unchecked")
    public void sendMessage(Message msg, Address[] addresses) throws MessagingException {
        Object mailbox = System.getProperties().get(HostServer.MAILBOX);
        if (!(mailbox instanceof Consumer)) throw new MessagingException("the mail stand-in is not running");
        JsonObject m = J.o("from", InternetAddress.toString(msg.getFrom()), "to", InternetAddress.toString(addresses),
                "subject", msg.getSubject(), "host", host, "user", user);
        JsonArray files = new JsonArray();
        try {
            Object content = msg.getContent();
            Multipart parts = content instanceof Multipart ? (Multipart) content : null;
            for (int i = 0; parts != null && i < parts.getCount(); i++) {
                BodyPart p = parts.getBodyPart(i);
                if (p.getFileName() == null) content = p.getContent();
                else files.add(J.o("name", p.getFileName(), "size", Req.readAll(p.getInputStream()).length));
            }
            m.add("body", J.el(content));
        } catch (IOException e) {
            throw new MessagingException("unreadable message", e);
        }
        m.add("attachments", files);
        ((Consumer<String>) mailbox).accept(J.text(m));
    }
}
