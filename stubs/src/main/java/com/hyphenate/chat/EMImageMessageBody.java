/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMImageMessageBody, which no registry serves.
 */
package com.hyphenate.chat;

import java.io.File;

/**
 * Body of an image message: the local file, and where the image can be fetched from
 * (remote URL and its access secret).
 */
public class EMImageMessageBody extends EMMessageBody {

    private String fileName;
    private String localUrl;
    private String remoteUrl;
    private String secret = "";

    public EMImageMessageBody(File imageFile) {
        this.fileName = imageFile.getName();
        this.localUrl = imageFile.getAbsolutePath();
    }

    EMImageMessageBody(String fileName, String localUrl, String remoteUrl, String secret) {
        this.fileName = fileName;
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
        this.secret = secret;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    public String toString() {
        return "image:" + fileName + ",localurl:" + localUrl + ",remoteurl:" + remoteUrl;
    }
}
