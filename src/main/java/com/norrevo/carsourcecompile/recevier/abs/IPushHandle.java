/*
 * Declares the integer codes for each kind of push and the single handlePush method that every
 * push handler implements. The codes are not contiguous (1 to 4, 8 to 10, 15 to 23, 27, 28, 30 and
 * 33 to 35). Each handler compares the position argument against one code, acts only on a match
 * and ignores every other value.
 */
package com.norrevo.carsourcecompile.recevier.abs;

import android.content.Context;

import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * 处理推送参数的抽象方法
 * 
 */
public interface IPushHandle {

    // 好友推荐
    public static final int            FRIEND_PUSH_TYPE         = 1;

    // 商家推荐
    public static final int            MERCHANT_PUSH_TYPE       = 2;

    // 4S专营店
    public static final int            SHOP_PUSH_TYPE           = 3;

    // 失敗提醒
    public static final int            REPAIR_PUSH_TYPE         = 4;

    // 匹配我的购车
    public static final int            MATCH__MY_PURCHASE       = 8;
    //有新车出现，匹配我的车
    public static final int            MATCH_MY_CAR             = 9;

    // 查看报告
    public static final int            CHECK_REPORT             = 10;

    // 聊天
    public static final int            CHAT_Type                = 16;

    // 发现
    public static final int            DISC_TYPE                = 15;

    // 获得积分  推送
    public static final int            SCORE_TYPE               = 19;

    //保存跳转码
    public static final int            SAVE_TYPE                = 17;

    //个人中心接收跳转码
    public static final int            PERSON_TYPE              = 18;

    //抢购成功,跳转到详情页面
    public static final int            PERSON_DETAIL_TYPE       = 20;

    //拨打成功，改变联系状态
    public static final int            CONTACT_TYPE             = 21;

    //抢修成功，跳转到checkReport页面
    public static final int            REPAIR_REPORT            = 22;

    // 抢修成功,失败   MyApply
    public static final int            MY_APPLY                 = 23;
    //有新群 上架
    public static final int            REVIEW_GROUP             = 27;
    //有新车上架
    public static final int            AUCTION_NEW_CAR          = 28;
    //添加群成员，拍卖会
    public static final int            ADD_TO_HALL              = 30;

    //新版拍卖会,点击跳转到这里
    public static final int            TO_AUCTION_HALL          = 33;

    //新版拍卖会,点击跳转到批量车源
    public static final int            TO_BATCH_CAR             = 34;

    //新版拍卖会, 竞拍中头条
    public static final int            TO_TOP_LINE              = 35;

    /**
     * position is one of the codes above and mPushModel is the payload. The handlers for codes 1,
     * 2, 10, 20 and 30 cast the payload to a specific model subtype, so the payload's type must
     * match its code.
     */
    public void handlePush(int position, Context context, PushModel mPushModel);
}
