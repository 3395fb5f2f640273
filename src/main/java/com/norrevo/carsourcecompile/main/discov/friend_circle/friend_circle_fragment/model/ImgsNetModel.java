package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

/**
 * One picture of a moment as the server sends it in "imgs": the thumbnail and the full-size
 * address. Field names are the JSON keys.
 */
public class ImgsNetModel {
    private String small_img;
    private String big_img;

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }
}
