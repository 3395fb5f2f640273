/*
 * Holds one album entry ready for display: a time label, small and big image lists, the content
 * text and an image count, which AlbumTransUtil fills from an AlbumNetModel. Every member is a
 * plain setter or getter with no checks.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

import java.util.List;

public class AlbuModel<T> extends AbsModel<T> {
    private String item_time;
    /**
     * As AlbumTransUtil fills it, this is null rather than empty when the post has no images.
     */
    private List<T> imgs;
    private String content;
    private int img_num;
    private List<T> bigImgs;
    public void setItem_time(String item_time) {
        this.item_time = item_time;
    }

    public void setImgs(List<T> imgs) {
        this.imgs = imgs;
    }

    public void setImg_num(int img_num) {
        this.img_num = img_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getItem_time() {
        return item_time;
    }

    public List<T> getImgs() {
        return imgs;
    }

    public String getContent() {
        return content;
    }

    public int getImg_num() {
        return img_num;
    }

    public List<T> getBigImgs() {
        return bigImgs;
    }

    public void setBigImgs(List<T> bigImgs) {
        this.bigImgs = bigImgs;
    }
}
