/*
 * Holds one user who liked a moment: the user's id, head image and the name shown in the likes
 * row. FriendCircleTransformUtil fills it from a NetFriendModel and takes the name from that
 * user's remark.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameInterface;

/** 点赞名字Model */
public class AliasModel extends BaseNativeModel implements PraiseNameInterface
{
    private String priseUserId;
    private String head_img;
    private String priseName;

    public String getPriseUserId()
    {
        return priseUserId;
    }

    public void setPriseUserId(String priseUserId)
    {
        this.priseUserId = priseUserId;
    }

    public String getPriseName()
    {
        return priseName;
    }

    public void setPriseName(String priseName)
    {
        this.priseName = priseName;
    }

    /**
     * Satisfies PraiseNameInterface by returning the same priseName value, so the likes view and
     * getPriseName always agree.
     */
    @Override
    public String getPraiseNameStr() {
        return priseName;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

}
