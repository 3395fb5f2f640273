package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.net_modle;

/**
 * One picture of a group member's car source: the big picture's url and the thumbnail's.
 */
public class NetCarSourceImgModle {
    /**
     * Both urls belong to the same picture; keep them paired when they are split into lists.
     */
    private String big_img;
    private String small_img;

    public String getBig_img() {
        return big_img;
    }

    public String getSmall_img() {
        return small_img;
    }
}
