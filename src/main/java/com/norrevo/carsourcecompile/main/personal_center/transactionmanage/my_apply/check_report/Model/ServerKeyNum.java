/*
 * Pairs a server key with an image count, both given to the constructor and replaceable through
 * setters; nothing checks that the key is non-null or the count non-negative.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

public class ServerKeyNum {
    private String serverKey;
    private int imgNum;

    public ServerKeyNum(String serverKey, int imgNum) {
        this.serverKey = serverKey;
        this.imgNum = imgNum;
    }

    public String getServerKey() {
        return serverKey;
    }

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    public int getImgNum() {
        return imgNum;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }
}
