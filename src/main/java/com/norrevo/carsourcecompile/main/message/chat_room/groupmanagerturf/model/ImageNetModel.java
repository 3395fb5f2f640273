package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

/**
 * One picture of a group action (an announcement or a car the owner sells): the thumbnail url
 * and the big picture's url.
 */
public class ImageNetModel {
    /**
     * url is the thumbnail and big is the full picture of the same image.
     */
    private String url;
    private String big;

    public String getUrl() {
        return url;
    }

    public String getBig() {
        return big;
    }
}
