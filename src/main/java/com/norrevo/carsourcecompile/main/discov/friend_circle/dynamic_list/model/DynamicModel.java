/*
 * Holds one friend-circle notification row ready for display: moment id, avatar URL, formatted
 * time, remark name, message text and a type code. DynamicTransferUtil fills every field from a
 * NetFcMessageModel and attaches that source record through setBindModel, inherited from AbsModel.
 * The three constants are the type codes that dynamicType takes.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.model;

import com.norrevo.carsourcecompile.abs.AbsModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetFcMessageModel;

/**
 * 动态实体类
 */
public class DynamicModel extends AbsModel<NetFcMessageModel>{

    /**回复评论内容*/
    public static final String  DYNAMIC_COMMENT_CONTENT= "0";
    /**点赞*/
    public static final String  DYNAMIC_DIAN_ZAN= "1";
    /**发布朋友圈的人删除了评论*/
    public static final String  DYNAMIC_COMMENT_DELETED= "2";

    private String momentId; // 消息朋友圈id
    private String headUrl; //头像url
    /**
     * Holds the display string from DynamicTransferUtil.getTimeString, such as a clock time, a
     * relative day word or a full date, rather than the raw server timestamp.
     */
    private String dynamicTime;// 发布朋友圈时间
    private String name;// 用户备注名
    private String dynamicContent;// 圈子内容

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    /**
     * Holds "0", "1" or "2", matching the constants above, or stays null when the transfer step
     * finds no matching flag combination.
     */
    private String dynamicType;//  1  点赞 0 回复评论内容 2 评论被删除

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(String dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }
}
