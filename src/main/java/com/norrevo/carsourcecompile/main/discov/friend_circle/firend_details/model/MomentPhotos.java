package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model;

/**
 * One of the latest pictures of a friend's moments, an item of "moment_photos" in the friend
 * detail reply: the picture and the moment it belongs to. Field names are the JSON keys.
 */
public class MomentPhotos {
    private String image;
    private String moment_id;

    public String getImage() {
        return image;
    }

    public String getMoment_id() {
        return moment_id;
    }
}
