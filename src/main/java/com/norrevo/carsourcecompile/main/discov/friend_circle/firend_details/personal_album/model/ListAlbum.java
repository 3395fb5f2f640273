/*
 * Holds a list of AlbumNetModel moments and a list of UserInfoModel users side by side, the input
 * types that AlbumTransUtil.transformEntry and HeadTransferUtil.transformEntry accept.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import java.util.List;

public class ListAlbum {
    private List<AlbumNetModel> moments;
    private List<UserInfoModel> user_map;

    public List<UserInfoModel> getUser_map() {
        return user_map;
    }

    public void setUser_map(List<UserInfoModel> user_map) {
        this.user_map = user_map;
    }

    public List<AlbumNetModel> getMoments() {
        return moments;
    }

    public void setMoments(List<AlbumNetModel> moments) {
        this.moments = moments;
    }
}
