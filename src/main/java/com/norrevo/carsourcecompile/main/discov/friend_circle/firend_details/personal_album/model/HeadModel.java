package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * The head of a personal album: the owner's name, head image and background picture, built by
 * HeadTransferUtil from the UserInfoModel it keeps as its bind model.
 */
public class HeadModel extends AbsModel<UserInfoModel> {
    private String name;
    private String headImg;
    private String background;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
