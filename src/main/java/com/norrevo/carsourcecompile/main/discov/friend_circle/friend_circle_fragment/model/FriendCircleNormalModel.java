/*
 * Holds one moment as the friend-circle list displays it, built from a NetMomentModel by
 * FriendCircleTransformUtil.getFriendCirlceList and then read by the adapter's row views. Several
 * fields are null on purpose when the server sent nothing for them: the image lists when there are
 * no images, and the like and reply lists when their counts are "0" or their blocks are missing.
 * Fields have only Java's defaults, and the setters store the lists they are given by reference.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameInterface;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleNormalModel extends BaseNativeModel
{
    /**
     * True only when the author's is_real_name_verify equals "1".
     */
    private boolean isAuth;
    private String car_id;
    private String userId;
    private String momnetId;
    /**
     * Raw like_flag string from the server, or null when the moment had no likes info.
     */
    private String isDianZan;
    private String iconUrl;
    private String content;
    /**
     * Not filled by the transform; FriendCircleTransformUtil.getFriendCircleItemHeight computes a
     * value that callers can store here.
     */
    private int itemHeight;
    /**
     * After transformation this holds the display label from getTimeString, such as HH:mm or 昨天,
     * not the raw yyyyMMddHHmmss value.
     */
    private String time;
    /**
     * Small image URLs, index-aligned with BigImgs because both come from the same image list;
     * null rather than empty when there are none.
     */
    private ArrayList<String> images;
    private  String check_url;

    private ArrayList<String> BigImgs;
    private String friendAlias;
    /**
     * Likers in server order, or null when the likes info is missing or its total is "0".
     */
    private List<PraiseNameInterface> aliasMArray;
    private String relationship;
    private String isWhoFriend;
    /**
     * Comments in server order, or null when the comment info is missing or its count is "0".
     */
    private List<ReplyModel> replyMArray;
    private String transmit_id;


    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public String getCheck_url() {
        return check_url;
    }

    public void setCheck_url(String check_url) {
        this.check_url = check_url;
    }

    public String getIsWhoFriend() {
        return isWhoFriend;
    }

    public void setIsWhoFriend(String isWhoFriend) {
        this.isWhoFriend = isWhoFriend;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsDianZan() {
        return isDianZan;
    }

    public void setIsDianZan(String isDianZan) {
        this.isDianZan = isDianZan;
    }

    public String getMomnetId() {
        return momnetId;
    }

    public void setMomnetId(String momnetId) {
        this.momnetId = momnetId;
    }

    public List<PraiseNameInterface> getAliasMArray()
    {
        return aliasMArray;
    }

    public void setAliasMArray(List<PraiseNameInterface> aliasMArray)
    {
        this.aliasMArray = aliasMArray;
    }

    public int getItemHeight()
    {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight)
    {
        this.itemHeight = itemHeight;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public String getFriendAlias()
    {
        return friendAlias;
    }

    public void setFriendAlias(String friendAlias)
    {
        this.friendAlias = friendAlias;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public ArrayList<String> getImages()
    {
        return images;
    }

    public void setImages(ArrayList<String> images)
    {
        this.images = images;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public List<ReplyModel> getReplyMArray()
    {
        return replyMArray;
    }

    public void setReplyMArray(List<ReplyModel> replyMArray)
    {
        this.replyMArray = replyMArray;
    }

    public String getRelationship()
    {
        return relationship;
    }

    public void setRelationship(String relationship)
    {
        this.relationship = relationship;
    }

    public ArrayList<String> getBigImgs() {
        return BigImgs;
    }

    public void setBigImgs(ArrayList<String> bigImgs) {
        BigImgs = bigImgs;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getTransmit_id() {
        return transmit_id;
    }

    public void setTransmit_id(String transmit_id) {
        this.transmit_id = transmit_id;
    }
}
