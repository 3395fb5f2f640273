/*
 * Mirrors one moment as it comes from the network, with a getter and setter for each field and no
 * logic of its own. AlbumTransUtil turns it into an AlbuModel, reading content, imgs and t1, and
 * keeps the whole object as the bind model; ListAlbum carries a list of them.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ImgsNetModel;

import java.util.List;

public class AlbumNetModel{
    private String moment_id;
    /**
     * AlbumTransUtil passes this to TimeChangeUtils.setTime, so it must be non-null and at least
     * eight characters long, with the month at indexes 4 and 5 and the day at 6 and 7.
     */
    private String t1;
    private String user;
    private UserInfoModel user_info;
    private String trhd;
    private String ex_id;
    private String content_type;
    private String delete_flag;
    private String content;
    private List<String> images;
    /**
     * Each entry supplies one small and one big image string, and the list's size becomes the
     * entry's image count.
     */
    private List<ImgsNetModel> imgs;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public UserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoModel user_info) {
        this.user_info = user_info;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getTrhd() {
        return trhd;
    }

    public void setTrhd(String trhd) {
        this.trhd = trhd;
    }

    public String getEx_id() {
        return ex_id;
    }

    public void setEx_id(String ex_id) {
        this.ex_id = ex_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(String delete_flag) {
        this.delete_flag = delete_flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<ImgsNetModel> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsNetModel> imgs) {
        this.imgs = imgs;
    }
}
