/*
 * Holds one comment under a moment: the reply fields describe the commenter and the toReply fields
 * describe the user being answered. FriendCircleTransformUtil fills each side only when the server
 * sent that user. A plain comment with no reply target therefore leaves toReplyId, toReplyName and
 * toReplyImg null.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

/** 回复 */
public class ReplyModel extends BaseNativeModel
{
    private String replyId;
    private String toReplyId;
    /**
     * Filled from the commenter's remark.
     */
    private String replyName;
    private String toReplyName;
    private String content;
    /**
     * Head image of the commenter; toReplyImg holds the head image of the answered user.
     */
    private String head_img;
    private String toReplyImg;


    public String getReplyId()
    {
        return replyId;
    }

    public void setReplyId(String replyId)
    {
        this.replyId = replyId;
    }

    public String getToReplyId()
    {
        return toReplyId;
    }

    public void setToReplyId(String toReplyId)
    {
        this.toReplyId = toReplyId;
    }

    public String getReplyName()
    {
        return replyName;
    }

    public void setReplyName(String replyName)
    {
        this.replyName = replyName;
    }

    public String getToReplyName()
    {
        return toReplyName;
    }

    public void setToReplyName(String toReplyName)
    {
        this.toReplyName = toReplyName;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getToReplyImg() {
        return toReplyImg;
    }

    public void setToReplyImg(String toReplyImg) {
        this.toReplyImg = toReplyImg;
    }
}
