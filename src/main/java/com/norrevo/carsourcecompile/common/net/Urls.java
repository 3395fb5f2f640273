/*
 * Holds the server base address and endpoint paths as static strings, and builds request URLs from
 * them. getUrl rebuilds the shared baseMap from the stored user_id and auth_code, merges it with
 * the caller's parameters, and hands the result to getUrlWithoutBaseInfo. That method picks the
 * base address from the "url_is_change" preference, then joins base, path, "?" and the query
 * string from getUrlParamsByMap. mergeUrl is a separate builder that appends key=value pairs from
 * two parallel arrays to whatever string it is given. BASE_URL and baseMap are mutable static
 * state shared by every caller.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.support.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so the class holds no per-instance state and every caller shares the
 * same BASE_URL and baseMap.
 */
public class Urls {

    /**
     * Selected when the "url_is_change" preference is "0"; the relative paths below are appended
     * to whichever base is active at the time.
     */
    public final static String BASE_URL_DEBUG = "http://test.api.carsource.example/mars";//沙盒测试地址

    /**
     * Selected when the preference is "1", and also the value BASE_URL starts with before any
     * preference has been read.
     */
    public final static String BASE_URL_RELATION = "http://api.carsource.example/mars";//关联的线上地址
    /**
     * Not final: getUrlWithoutBaseInfo overwrites it on every build when the preference is "0" or
     * "1". Because it is static, the last choice stays in effect for later calls, including when
     * the preference is later removed, and for any code that reads BASE_URL directly.
     */
    public static String BASE_URL = BASE_URL_RELATION;// 设置默认基地址
    /**
     * 基础参数
     */
    private static HashMap<String, Object> baseMap;

    //登录 静默登录
    public final static String LOGIN_URL = "/user/v1/login";

    /**
     * 发送验证码（登录）
     */
    public static String SEND_VERIFICATION_CODE_4_RESET_PASSWORD = "/user/v1/send_verify";

    /**
     * Relative paths like this one begin with "/" because getUrlWithoutBaseInfo joins them to
     * BASE_URL with no separator; a path without the slash would be glued onto the last base
     * segment.
     */
    public static final String URL_SCORE_RULE = "/user/v1/integral_rule"; //积分规则

    public static final String URL_ADD_FLAG = "/car/v1/add_tag";//添加标签

    /**
     * 批量购车
     */
    public final static String BATCH_CAR_URL = "/pAuction/v1/bag_list";


    /**
     * 打包车辆列表
     */
    public final static String PACKAGE_CAR_LIST_URL = "/pAuction/v1/car_list";

    /**
     * 打包车辆详情
     */
    public final static String REPAIR_CAR_DESC_URL = "/pAuction/v1/maintenance_info";

    /**
     * 竞价规则
     */
    public final static String RULE_DESC_URL = "/pAuction/v1/rule_desc";

    /**
     * 打包车辆维修记录
     */
    public final static String RECORD_CAR_LIST_URL = "/pAuction/v1/maintenance_list";

    /**
     * 车辆竞价
     */
    public final static String PACKAGE_CAR_BID_URL = "/pAuction/v1/bid";


    /**
     * 我的出价车辆列表
     */
    public final static String BID_CAR_LIST = "/pAuction/v1/bid_car_list";
    /**
     * 未成交车辆列表
     */
    public final static String UNDEAL_CAR_LIST = "/pAuction/v1/unDeal_car_list";
    /**
     * 已成交车辆列表
     */
    public final static String DEAL_CAR_LIST = "/pAuction/v1/deal_car_list";

    /**
     * 查询二手车价格
     */
    public final static String SECOND_PRICE = "/tools/v1/old_price_search";

    /**
     * 扣分查询
     */
    public final static String ILLEGAL_SEARCH = "/tools/v1/illegal_search";

    /**
     * Passed as the baseUrl argument of getUrl, which returns BASE_URL, this path, "?" and the
     * parameter string.
     */
    public final static String URL_SERVICE_CENTER = "/feature/v1/contact_us";

    public final static String URL_PAY_MONEy_SCORE = "/user/v1/pay_list";

    public final static String URL_INTEGRAL_HISTORY = "/user/v1/integral_history_url";

    public static final String URL_SHARE_SHOP = "/shop/v1/share";

    public static final String ALIVE = "/user/v1/alive";

    public static final String URL_SHOP_CAR_ALL = "/shop/v1/car_all";

    /**
     * 关注车商
     */
    public static final String RUL_FOLLOW = "/shop/v1/follow";
    /**
     * 取消关注车商
     */
    public static final String RUL_UNFOLLOW = "/shop/v1/unfollow";

    /**
     * 我的关注车商列表
     */
    public static final String RUL_WO_DE_GUAN_ZHU_LIST = "/shop/v1/list";

    /**
     * 获取最新的token
     */
    public static final String RUL_GET_UPLOAD_TOKEN = "/upload/v1/get_upload_token?";

    /**
     * 修改用户信息
     */
    public static final String RUL_MODIFY = "/user/v1/modify";

    /**
     * 获取砍价参数
     */
    public static final String RUL_EXPLICIT = "/requirement/v1/explicit";
    /**
     * 查询车商的车辆列表
     */
    public static final String RUL_OTHER_CAR_LIST = "/shop/v1/other_car_list";
    /**
     * 查看车商店铺
     */
    public static final String RUL_OTHER_VIEW = "/shop/v1/other_view";

    public static final String RUL_ONFIRE = "/requirement/v1/onfire";

    public static final String USER_DETIL = "/user/v1/detail";


    /**
     * 查询车架号是否可修改
     */
    public static final String RUL_CHECK_UPDATE_LICENCE = "/user/v1/check_update_licence";

    /**
     * 发布车源
     */
    public static final String RUL_PUBLISH_CAR = "/publish/v1/publish_car";

    /**
     * 退出登录
     */
    public static final String LOGOUT = "/user/v1/logout";


    /**
     * 提交认证信息
     */
    public static final String AUTH_NAME = "/user/v1/certification";


    /**
     * 请求品牌支持列表
     */
    public static final String RUL_SUPPLY_BRANDS = "/vin/v1/supply_brands";


    /**
     * 获取是否是好友
     */
    public static final String RUL_RELATIONSHIP = "/friend/v1/relationship";

    /**
     * 获取车辆维修记录
     */
    public static final String RUL_MAINTENANCE_RECORD = "/vin/v1/maintenance_record";

    /**
     * 更多车辆记录
     */
    public static final String RUL_MORE_MESSAGE = "http://h5.carsource.example:8089/appH5/maintenance_record/supplement.html?show=";

    /**
     * 我的查询记录
     */
    public static final String RUL_MY_RECORDS = "/vin/v1/my_records";


    /**
     * 车辆检测报告
     */
    public static final String RUL_APPLY_RECORD = "/vin/v1/apply_record";

    /**
     * 分享维修记录
     */
    public static final String SHARE_DETAIL = "/vin/v1/share";

    /**
     * 车商查询列表
     */
    public static final String RUL_APPLY_LIST = "/apply/v1/list";

    /**
     * 检测信息各部分
     */
    public static final String RUL_GET_BASE_INFO = "/detect/v1/get_base_info";
    /**
     * Shares the /detect/v1 prefix with RUL_GET_BASE_INFO; each section of a detection report is
     * fetched from its own path that differs only in the last segment.
     */
    public static final String RUL_GET_CHASSIS_INFO = "/detect/v1/get_chassis_info";
    public static final String RUL_GET_COCKPIT_INFO = "/detect/v1/get_cockpit_info";
    public static final String RUL_GET_COMPONENT_INFO = "/detect/v1/get_component_info";
    public static final String RUL_GET_ENGINE_INFO = "/detect/v1/get_engine_info";
    public static final String RUL_GET_LAUNCH_INFO = "/detect/v1/get_launch_info";
    public static final String RUL_GET_PROFILE_INFO = "/detect/v1/get_profile_info";
    public static final String RUL_GET_ROAD_TEST_INFO = "/detect/v1/get_road_test_info";

    public static final String USER_INTEGRAL = "/user/v1/integral";

    /**
     * 获取七牛云token
     */
    public static final String QINIU_TOKEN = "/setting/get_upload_token";

    /**
     * 修改车辆价格
     */
    public static final String MODIFY_PRICE = "/shop/v1/modify_price";

    /**
     * 下架
     */
    public static final String OFFLINE = "/shop/v1/offline";

    /**
     * 删除
     */
    public static final String DELLECT = "/shop/v1/delete";

    /**
     * 我的浏览
     */
    public static final String MY_VIEW = "/shop/v1/my_view";

    /**
     * 在售车源
     */
    public static final String MY_SELL_CAR_LIST = "/shop/v1/my_sell_car_list";

    /**
     * 已下架车源
     */
    public static final String MY_UNSELL_CAR_LIST = "/shop/v1/my_unsell_car_list";


    /**
     * 好友列表
     */
    public static final String RUL_FRIEND_LIST = "/friend/v1/list";

    /**
     * 获取微信信息   个人信息里面获取
     */
    public static final String WEXIN_INFOR = "/wechat/v1/bind_wechat";


    /**
     * 邀请用户入群
     */
    public static final String URL_INVITE_USER = "/chat/v1/group_add";

    /**
     * 聊天的拨打电话
     */
    public static final String CHAT_CALL_PHONE = "/chat/v1/call";

    /**
     * 打开会话
     */
    public static final String URL_OPEN_SESSION = "/chat/v1/open_session";

    /**
     * 退出聊天界面时，消除列表
     */
    public static final String URL_DELE_SESSION = "/chat/v1/del_session";
    /**
     * 取消免打扰
     */
    public static final String CANCEL_DISTURB = "/chat/v1/relieve_anti_disturb";
    /**
     * 设置免打扰
     */
    public static final String SET_DISTURB = "/chat/v1/set_anti_disturb";
    /**
     * 我设置的免打扰列表
     */
    public static final String MY_DISTURB_LIST = "/chat/v1/my_disturb_list";
    /**
     * 谁免打扰我的列表
     */
    public static final String DISTURB_ME_LIST = "/chat/v1/disturb_me_list";

    // 顶上
    public static final String URL_PO = "/moments/v1/po";

    /**
     * These po_* paths extend URL_PO with a suffix, so each is a separate endpoint rather than a
     * parameter of URL_PO.
     */
    public static final String URL_PO_CAR = "/moments/v1/po_car";

    public static final String URL_PO_FAVOURITE_CAR = "/moments/v1/po_favourite_car";

    public static final String URL_PO_PUBLISHED_CAR = "/moments/v1/po_published_car";

    public static final String URL_UPLOAD_CONTACT = "/user/v1/collect";

    /**
     * 分享APP成功
     */
    public static final String URL_SHARE_SUCCESS = "/feature/v1/share_app_succeed";

    //朋友圈
    public static final String URL_FRIEND_CIRCLE_LIST = "/moments/v1/list"; //获取朋友圈列表信息
    /**
     * The moments paths in this group all sit under the same /moments/v1 prefix and differ only in
     * the final segment.
     */
    public static final String URL_FRIEND_CIRCLE_DETAIL = "/moments/v1/detail"; //会员朋友圈内信息
    public static final String URL_FRIEND_CIRCLE_LIKE = "/moments/v1/like"; //朋友圈点赞
    public static final String URL_FRIEND_CIRCLE_COMMENT = "/moments/v1/comment"; //朋友圈评论
    public static final String URL_FRIEND_CIRCLE_MODIFY_BACKGROUND_IMAGE = "/moments/v1/modify_background_image"; //更改朋友圈背景
    public static final String URL_FRIEND_CIRCLE_GET_BACKGROUND_IMAGE = "/moments/v1/get_background_image"; //获取朋友圈背景
    public static final String URL_MOMENTS_TRANSMIT = "/moments/v1/transmit";//朋友圈-转发(保存)功能
    public static final String URL_MOMENTS_CALL = "/moments/v1/call";//朋友圈-聊天&&电话
    /**
     * 推送
     */
    public static final String URL_COF_NEW_MSG = "/moments/v1/cof_new_msg";
    public static final String URL_MSG_LIST = "/moments/v1/msg_list";
    public static final String URL_CLEAR_MSG = "/moments/v1/clear_msg";
    public static final String URL_DELTE_ITEM = "/moments/v1/delete";

    //H5地址
    public static final String URL_PAY_MONEY_SCORE_WEB = "http://h5.carsource.example:8089/appH5/integral_pay/select.html";
    /**
     * Relative, unlike the full addresses around it, so it is built through getUrl like the other
     * API paths.
     */
    public static final String URL_INTEGRAL_RULE_URL = "/user/v1/integral_rule_url"; //积分规则跳转链接
    /**
     * Full addresses with scheme and host. getUrl prepends BASE_URL to whatever path it receives,
     * so these would end up behind a second base; they form a complete address only when used
     * directly.
     */
    public static final String URL_CHECK_MESSAGE_GOV = "http://h5.carsource.example:8089/appH5/car_detection/detection.html";
    public static final String URL_CHECK_GOV_LIST = "http://h5.carsource.example:8089/appH5/car_detection/organ.html";
    public static final String URL_AGREEMENT = "http://h5.carsource.example:8089/appH5/user_agreement/agreement.html";
    public static final String URL_SHARE_APP_URL = "/feature/v1/share_app_url"; //分享APP
    public static final String URL_SHARE_APP = "/feature/v1/share_app"; //分享APP 获取分享临时地址
    //车辆相关
    public static final String URL_GET_HOT_CITY = "/recommend/cities"; //获取热门城市
    public static final String URL_REMOVE_HOT_CITY = "/recommend/delete_cities"; //删除热门城市
    public static final String URL_GET_HOT_SERIES = "/recommend/series"; //获取热门品牌
    public static final String URL_REMOVE_HOT_SERIES = "/recommend/delete_series"; //删除热门品牌

    //车配置
    public static final String URL_VIEW_PAGE = "/car/v1/view_source_page";
    public static final String URL_HISTORY_LIST = "/car/v1/history";
    public static final String URL_SHARED_CAR = "/car/v1/share"; //分享车源
    public static final String URL_CAR_DETAIL = "/car/v1/detail"; //车辆详情
    public static final String URL_PRICE_TRENDS = "/car_models/v1/price_trends"; //指导价变化

    public static final String URL_SIMILAR = "/car_models/v1/similar"; //同类在售车源价格
    public static final String URL_NEW_PRICE_TREND = "/car_models/v1/price"; //车型新车价格详情
    public static final String URL_DIFF = "/car_models/v1/diff"; //车型配置比较
    public static final String URL_OPEN_MODEL = "/car_models/v1/open_model"; //车型开通
    //看上了
    public static final String URL_FRIEND_RES = "/car/v1/friend/list"; //朋友圈查询 车源
    public static final String URL_MERCHANT_RES = "/car/v1/merchant/list"; //车商查询 车源
    public static final String URL_PERSON_CAR_RES = "/car/v1/personal/list"; //车源个人看车 车源
    //意向
    public static final String URL_GET_DISPLACEMENTS = "/requirement/v1/get_displacements";//获取排量列表
    public static final String URL_DELETE_REQUIREMENT = "/requirement/v1/delete";//删除意向需求
    public static final String URL_MY_REQS_MATCHES = "/requirement/v1/my_reqs_matches";//我提交的意向需求车源匹配列表
    public static final String URL_MY_CARS_MATCHES = "/requirement/v1/my_cars_matches";//我提交的车源车源意向需求匹配列表
    public static final String URL_MY_CARS = "/requirement/v1/my_cars";//我提交的车源列表
    public static final String URL_MY_REQS = "/requirement/v1/my_reqs"; //我提交的意向需求列表
    public static final String URL_NEW_MATCHES_COUNT = "/requirement/v1/new_matches_count"; //获取新的匹配数量
    public static final String URL_INTEGRAL_DESC = "/vin/v1/integral_desc"; //获取vin积分扣除详情
    public static final String URL_VIN_COST = "/vin/v1/cost"; //获取vin码查询积分
    //拍卖
    public static final String URL_GET_CAR_CARD_CITY = "/auctionhall/v1/get_car_card_city"; //获得可发布城市
    public static final String URL_GET_GROUP_ACTIONS = "/chatgroup/v1/new_actions"; //群拍卖
    public static final String URL_CHATGROUP_V_ACTIONS = "/chatgroup/v1/actions"; //查看以往的拍卖
    public static final String URL_GET_GROUP_CAR_SOURCE = "/chatgroup/v1/group_cars"; //群车源列表
    public static final String URL_PUBLISH_IMG_TXT = "/chatgroup/v1/pub_car"; //发布图文
    public static final String URL_SET_STICK = "/chatgroup/v1/fix"; //置顶群拍卖
    public static final String URL_CANCEL_STICK = "/chatgroup/v1/unfix"; //取消置顶群拍卖
    public static final String URL_CHATGROUP_DELETE = "/chatgroup/v1/delete_action"; //删除群拍卖
    /** 接受邀请进入群组**/
    public static final String URL_APPLY_JOIN_GROUP = "/auctionhall/v1/join_group";
    /**拍卖**/
    public static final String URL_AUCTION_DESC="/auctionhall/v1/aution_desc";//获取竞价
    public static final String URL_AUCTION_COUNT="/auctionhall/v1/bid_times";//获取剩余次数
    /**
     * 查询获取自己发布的竞价
     */
    public static final String URL_MY_PUT_UP_AUCTION = "/auctionhall/v1/my_put_up_auction";

    /**
     * Same path as RUL_FOLLOW, so both names reach one endpoint and changing one without the other
     * splits them.
     */
    public final static String SHOP_FOLLOW = "/shop/v1/follow";
    /**
     * Same path as RUL_UNFOLLOW.
     */
    public final static String SHOP_UNFOLLOW = "/shop/v1/unfollow";
    public static final String URL_AD = "/advt/v1/front_page";
    /**
     * Differs from URL_AD only in the version segment, v2 instead of v1, so the two can return
     * different responses.
     */
    public static final String ADD_URL = "/advt/v2/front_page";
    public static final String URL_AUCTION_ADDMEMBERS = "/auctionhall/v1/add_member";//添加成员
    public static final String URL_AUCTION_KICK_MEMBER = "/auctionhall/v1/kick_member";//删除成员
    public static final String URL_ACTIONHALL_SERVICE_NO = "/auctionhall/v1/service_no";       //获取保险卡号
    /**
     * Holds the same path as URL_ACTIONHALL_SERVICE_NO on the line above.
     */
    public static final String URL_GET_SERVICE_NO = "/auctionhall/v1/service_no";       //获取保险卡号
    public static final String URL_ACTION_SCORE = "/user/v1/integral_operation";       //判断用户使用积分的值
    public static final String URL_ADD_FAVOURITE = "/favourite/v1/add";//添加收藏
    public static final String URL_ADD_FRIEND = "/friend/v1/add";//添加好友
    public static final String URL_GET_ADS_IMG = "";//广告图片
    public static final String URL_ALBUM_MEM = "/moments/v1/mine";//查询自己相册信息
    public static final String URL_ALBUM_OTHER = "/moments/v1/album";//查询其他人的相册信息
    public static final String URL_APPLY = "/apply/v1/apply";
    public static final String URL_APPLY_DETECT = "/apply/v1/apply_4_detect";
    public static final String URL_APPLY_TRANSFER = "/apply/v1/apply_4_transfer";
    public static final String URL_APPLY_TRANSPORT = "/apply/v1/apply_4_transport";
    public static final String URL_AUCTIONHALL_MEMBERS = "/auctionhall/v1/members"; //查询竞拍大厅中的成员列表
    public static final String URL_AUCTION_ADDMEMBERS_ALL = "/auctionhall/v1/add_by_search";//查询的添加成员
    public static final String URL_AUCTION_APPLY_CASH = "/auctionhall/v1/apply_cash";//申请保证金抵现
    public static final String URL_AUCTION_BID = "/auctionhall/v1/bid";//评估竞价
    public static final String URL_AUCTION_CAR_BODY_INFO = "/auctionhall/v1/auction_detect_info";//获取车身和检测数据
    public static final String URL_AUCTION_CAR_INFO = "/auctionhall/v1/auction_car_info";//获取车辆信息
    /**
     * The trailing underscore is the only difference from URL_AUCTION_CAR_INFO in name, but the
     * path differs too, so the two are not interchangeable.
     */
    public static final String URL_AUCTION_CAR_INFO_ = "/auctionhall/v1/aution_car_info_detail";//获取车辆信息新接口，结构与质保单详情一致
    public static final String URL_AUCTION_DETECT_CAR_LIST = "/auctionhall/v1/detect_car_list";//获取检测车列表
    public static final String URL_AUCTION_HALL_DISSOLVE = "/auctionhall/v1/dissolve";//解散竞拍大厅
    public static final String URL_AUCTION_LIST = "/auctionhall/v1/list";//查询已创建的竞拍大厅列表
    public static final String URL_AUCTION_MEMBERS_LIST = "/auctionhall/v1/auction_memeber_list";//查询竞拍成员列表
    /**
     * Under /auction/v1, not /auctionhall/v1 like URL_PUT_UP, so the two put_up constants reach
     * different endpoints.
     */
    public static final String URL_AUCTION_PUT_UP = "/auction/v1/put_up";//评估车源
    public static final String URL_AUCTION_SEARCH = "/auctionhall/v1/search";//查询用户
    public static final String URL_AUSTION_INSURANCE_DETAIL = "/auctionhall/v1/insurance_detail";
    public static final String URL_AUTION_BIDS = "/auction/v1/bids"; //竞价列表
    public static final String URL_AUTION_BID_LIST = "/auction/v1/bid_list";
    public static final String URL_CALL_FRIEND = "/action/v1/call_friend";
    public static final String URL_CALL_ONFIRE = "/action/v1/call_onfire";
    public static final String URL_CALL_SELLER = "/action/v1/call_sells";//拨打车商电话
    public static final String URL_CALL_SERVICE = "/action/v1/call_service";
    public static final String URL_CANCEL_FAVOURITE = "/favourite/v1/cancel";//取消收藏
    /**
     * Same path as URL_CANCEL_FAVOURITE.
     */
    public static final String UNFAVOURITE = "/favourite/v1/cancel";//取消收藏
    public static final String URL_CAR_AUCTION_INFO = "/auctionhall/v1/aution_base_info";//获取所需信息
    public static final String URL_CHECK_BAO_XIAN = "/insurance/v1/url";
    public static final String URL_CHECK_CAR = "/check/v1/order";//提交车源的查询信息
    public static final String APPLY_LIST_URL = "/check/v1/order_list";//查询订单列表
    public static final String URL_CREAT_GROUP = "/chat/v1/create_group";//创建群聊
    public static final String URL_CREATE_HALL = "/auctionhall/v1/create_hall";//创建或加入竞拍大厅
    public static final String URL_DELETE_AUCTION = "/auctionhall/v1/delete_auction"; //删除竞拍
    public static final String URL_FAVOURITE_LIST = "/favourite/v1/list";//查询收藏列表
    public static final String URL_FEEDBACK = "/user/v1/feedback"; //反馈
    public static final String URL_FRIEND_DETAIL = "/friend/v1/detail";//查询好友
    public static final String URL_GET_ACCIDENT_INFO = "/detect/v1/get_accident_info";//获取事故信息
    public static final String URL_GET_ALL_GROUP = "/chat/v1/group_list";//获取所有群信息
    public static final String URL_GET_AUCTION_CAR_LIST = "/auctionhall/v1/auction_group_list";//群内待竞价车源名称表
    /**
     * Same path as RUL_GET_BASE_INFO.
     */
    public static final String URL_GET_BASE_INFO = "/detect/v1/get_base_info"; //获取检测基本信息
    public static final String URL_GET_DETECT_INFO = "/detect/v1/get_detect_info"; //获取车辆检测信息列表
    public static final String URL_GET_MESSAGE_LIST = "/message/v1/list";//获取消息列表
    public static final String URL_GET_SAME_FRIEND = "/friend/v1/mutual_friends";//获取共同好友
    public static final String URL_GROUP_MEMEBERS = "/chat/v1/group_members";//群成员
    public static final String URL_INFORM_CAR = "/action/v1/inform_car";
    public static final String URL_INSURANCE_HISTORY = "/auctionhall/v1/insurance_history";//获取质保单列表
    public static final String URL_INSURANCE_ORDER_NUMB = "/auctionhall/v1/insurance_order"; //申请质保单
    public static final String URL_JIFEN_HISTORY = "/user/v1/integral_history";//积分兑换记录
    public static final String URL_JOIN_AUCTION_LIST = "/auctionhall/v1/my_join_auction";//查询我参与的竞拍大厅列表
    /**
     * Same path as URL_USER_INFO further down.
     */
    public static final String URL_MEM_INFO = "/user/v1/user_info";//个人信息
    public static final String URL_MODIFY_MY_SHOP_INFO = "/shop/v1/modify";//修改车商的参数
    public static final String URL_MY_AUCTION = "/auctionhall/v1/my_auction"; //我的竞拍
    public static final String URL_MY_DETECT_CAR_LIST = "/shop/v1/my_detect_car_list";//检测列表
    public static final String URL_PAY_DING_DAN = "/user/v1/pay";//车源支付
    public static final String URL_PUT_UP = "/auctionhall/v1/put_up"; //竞拍车辆
    public static final String URL_UPDATE = "/cache/v1/get_app_version";//检查更新
    /**
     * Under /auctionhall/v1 like the other hall actions, next to URL_QUICK_PUT_UP, which shares
     * the quick_ prefix.
     */
    public static final String URL_QUICK_BID_PRICES = "/auctionhall/v1/quick_bid";//快速竞价
    public static final String URL_QUICK_PUT_UP = "/auctionhall/v1/quick_put_up";//在竞拍大厅中合并上架竞价,申请保证金等相关操作
    public static final String URL_READ_ALL_MESSAGE = "/message/v1/read_all";//标记消息为已读
    public static final String URL_READ_MESSAGE = "/message/v1/read";//标记单个消息为已读
    public static final String URL_REMARK_MEM = "/user/v1/remark";//备注名
    public static final String URL_REMOVE_FRIEND = "/chat/v1/kick"; //移除会员
    public static final String URL_SHARE_CHECK_REPORT = "/detect/v1/share";//分享检测报告
    public static final String URL_TRANSMIT_CAR = "/transmit/v1/transmit";//转发车源
    public static final String URL_TRANSMIT_CAR_DETAIL = "/transmit/v1/car_detail";//转发车源详情
    public static final String URL_UNREAD_MESSAGE = "/message/v1/unread";//未读消息
    public static final String URL_USER_INFO = "/user/v1/user_info"; //获取用户信息
    //头条
    public static final String TOP_LINE_LIST = "/topline/v1/article_list";//头条文章列表
    public static final String TOP_LINE_CONVERSION_URL = "/topline/v1/session_info";//头条会话信息


    /**
     * 把key和value依次以key=value的形式拼接在baseUrl后面，并去掉换行符
     *
     * @param baseUrl 拼接的起始地址
     * @return 返回获得后的url
     */
    public static String mergeUrl(String baseUrl, String[] key, String[] value) {
        // Pairs are matched by index, so mismatched lengths fail at once with a RuntimeException
        // instead of dropping or misaligning entries. A null array throws a NullPointerException
        // on the length read.
        if (key.length != value.length)
            throw new RuntimeException("key数组和value数组的长度不一致");
        // Starts from baseUrl unchanged and adds no "?" of its own. The "?" must already end the
        // base, as it does in RUL_GET_UPLOAD_TOKEN.
        StringBuffer buffer = new StringBuffer(baseUrl);
        // Example: base "p?", keys {"a","b"} and values {"1","2"} give "p?a=1&b=2". With empty
        // arrays the loop never runs and the base comes back alone. Keys and values are appended
        // as given, without URL encoding.
        for (int i = 0; i < key.length; i++) {

            buffer.append(key[i]);
            buffer.append("=");
            buffer.append(value[i]);
            // Adds "&" only between pairs, never after the last one, so no trailing separator has
            // to be stripped later.
            if (i != key.length - 1)
                buffer.append("&");
        }
        String string = buffer.toString();
        // replaceAll takes a regular expression; "\\n" matches every line feed anywhere in the
        // string, including inside the base and the values, so a multi-line value is joined into
        // one line.
        String re = string.replaceAll("\\n", "");
        // Logs the finished URL at error level on every call, including any values placed in the
        // query.
        Log.e("lxl...log...mergeUrl", re);
        return re;
    }


    /**
     * android 上传图片需要，这是七牛云上传图片
     */
    public static String getUpLoadToken() {
        // Returns a fixed absolute address that is not built from BASE_URL, so the base switch
        // read from the preferences has no effect on it.
        return "http://192.168.1.245:18080/uptoken";
    }

    /**
     * 综合的拼接
     *
     * @param baseUrl 接口路径
     * @param params  把参数放进去一个map
     * @return
     */
    public synchronized static String getUrl(String baseUrl, Map<String, Object> params) {
        // Rebuilds baseMap from the preferences each time, so a login or logout stored since the
        // last call is reflected. The method is synchronized because baseMap is one static field
        // that this call replaces and then reads.
        getBaseParams();
        if (params == null || params.size() == 0) {
            // With no caller parameters, the query holds only the stored identity pair, or nothing
            // at all when no user is logged in.
            return getUrlWithoutBaseInfo(baseUrl, baseMap);
        } else {
            // Merges into the caller's own map, so it holds user_id and auth_code after the call,
            // and the stored values replace caller entries with the same keys. The map must accept
            // puts; an unmodifiable map would make putAll throw. Example: {page=2} with stored
            // user_id "7" and auth_code "k" gives page=2, user_id=7 and auth_code=k joined by "&"
            // in the map's iteration order.
            params.putAll(baseMap);
            return getUrlWithoutBaseInfo(baseUrl, params);
        }
    }

    /**
     * 单独 一个接口路径的拼接
     *
     * @param baseUrl
     * @return
     */
    public static String getUrl(String baseUrl) {
        // Passing null takes the branch that sends only the stored identity pair.
        return getUrl(baseUrl, null);
    }

    /**
     * 不拼基本信息，需要自己重新设定
     * 这个可以在登录的时候调用
     * 因baseMap还没有信息
     *
     * @param baseUrl
     * @param params
     * @return
     */
    public static String getUrlWithoutBaseInfo(String baseUrl, Map<String, Object> params) {
        // 参数中含有auth_code，日志只记录地址
        Logger.t("NetWork get 请求参数").d(BASE_URL + baseUrl);
        // Read on every build, so a change to the switch takes effect on the next URL. An unset
        // key gives "", which matches neither branch and leaves BASE_URL as it was.
        String url_is = CarSourceApplication.getApplication().getShare().getString("url_is_change", "");
        if (TextUtils.equals(url_is, "0")) {
            BASE_URL = BASE_URL_DEBUG;
        } else if (TextUtils.equals(url_is, "1")) {
            BASE_URL = BASE_URL_RELATION;
        }
        // Always appends "?", even when the query is empty: a null or empty map gives BASE_URL,
        // the path and a bare "?". Called directly, with no identity added, it is usable before
        // user_id and auth_code have been stored.
        return BASE_URL + baseUrl + "?" + getUrlParamsByMap(params);
    }

    /**
     * 拼接基本参数
     */
    private static void getBaseParams() {
        // A fresh map on each call, so no identity from an earlier login carries over once the
        // preferences are cleared.
        baseMap = new HashMap<String, Object>();

        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        String useId = share.getString("user_id","");
        String authId = share.getString("auth_code","");

        // Both values must be non-empty to be added. If either is missing the map stays empty, so
        // the query never carries only one of the pair.
        if (!useId.equals("") && !authId.equals("")) {
            baseMap.put("user_id", useId);
            baseMap.put("auth_code", authId);
        }
    }

    /**
     * 直接通过Map获取url参数
     *
     * @param params
     * @return
     */
    public static String getUrlParamsByMap(Map<String, Object> params) {
        // A null map yields an empty string. An empty map also ends up as "", because the loop
        // never runs and there is no trailing "&" to strip.
        if (params == null) {
            return "";
        }
        String str = "";
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String concatenation turns a null value into "null". Keys and values are not URL
            // encoded, and pair order follows the map's own iteration order, which for a HashMap
            // is not insertion order.
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        str = sb.toString();
        // Strips the single trailing "&" the loop always leaves: {a=1,b=2} builds "a=1&b=2&" and
        // returns "a=1&b=2".
        if (str.endsWith("&")) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

}
