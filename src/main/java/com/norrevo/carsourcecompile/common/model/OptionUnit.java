/*
 * Plain data holder for one entry of an option wheel, with the uploaded value and the displayed
 * text kept in two separate fields. Both are set and read independently, nothing ties one to the
 * other, and toString quotes both.
 */
package com.norrevo.carsourcecompile.common.model;

public class OptionUnit {
    private String servershow; // 要求对应着上传的值，要求传给后端，建议用id
    private String uishow; // 要求展示的UI的值，如：黄色

    public String getServershow() {
        return servershow;
    }

    public void setServershow(String servershow) {
        this.servershow = servershow;
    }

    public String getUishow() {
        return uishow;
    }

    public void setUishow(String uishow) {
        this.uishow = uishow;
    }

    @Override
    public String toString() {
        return "OptionUnit{" +
                "servershow='" + servershow + '\'' +
                ", uishow='" + uishow + '\'' +
                '}';
    }
}
