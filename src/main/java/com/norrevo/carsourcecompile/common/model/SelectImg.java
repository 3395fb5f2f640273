/*
 * Plain data holder pairing the backend key of an image field with the value an image widget
 * displays; both are set and read independently, and toString quotes them.
 */
package com.norrevo.carsourcecompile.common.model;

public class SelectImg {
    private String imagkey; // 要求对应后端返回的key
    private String imgvalue; // 要求对用图片控件展示的值，如：http://xxxx.jpg

    public String getImagkey() {
        return imagkey;
    }

    public void setImagkey(String imagkey) {
        this.imagkey = imagkey;
    }

    public String getImgvalue() {
        return imgvalue;
    }

    public void setImgvalue(String imgvalue) {
        this.imgvalue = imgvalue;
    }
    @Override
    public String toString() {
        return "SelectImg{" +
                "imagkey='" + imagkey + '\'' +
                ", imgvalue='" + imgvalue + '\'' +
                '}';
    }
}
