package com.norrevo.carsourcecompile.main.home.i_want_sell_car.model;

/**
 * 发布界面的一张照片：本地路径、上传后的网络地址和上传进度(如 "35%"，完成为 "100%")。
 * 字段名即保存/恢复界面时 JSON 的键(imgUrl、imgPath、progress)。
 */
public class PhotoEntity {
    /**
     * Renaming any of these fields changes the saved JSON keys, and state saved earlier would no
     * longer restore.
     */
    private String imgUrl;
    private String imgPath;
    private String progress;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
