package com.norrevo.carsourcecompile.recevier.common;

/**
 * 
 * @Description: 全局静态变量维护类
 * 
 * @ClassName: Constant
 *
 */
public class Constant {

   	// 好友推荐
    public static final int    FRIEND_PUSH_TYPE   = 1;

    // 商家推荐
    public static final int    MERCHANT_PUSH_TYPE = 2;

    // 4S专营店
    public static final int    SHOP_PUSH_TYPE     = 3;

    // 失敗提醒
    public static final int    REPAIR_PUSH_TYPE   = 4;

    // 匹配我的购车
    public static final int    MATCH__MY_PURCHASE = 8;
    //有新车出现，匹配我的车
    public static final int    MATCH_MY_CAR       = 9;

    // 查看报告
    public static final int    CHECK_REPORT       = 10;

}
