/*
 * Serves as the data layer for an auction detail screen: subclasses supply every display method,
 * while this class reads the detect, auction and auction-car ids from the launching intent, fires
 * four independent requests in onCreate and hands each parsed response to the matching show
 * method. The base-info response is kept in a shared model whose carInfo drives a one-second Timer
 * countdown, the bottom-bar state and incoming bid pushes. Timer ticks reach the UI only through
 * mHandler messages 1 and 2, and message 3 closes the progress dialog of the combined
 * price-and-count request. Bidding, quick prices, remaining bid count and the service phone number
 * are exposed as calls for the subclass.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompile2Listener;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.auctiontotalprice.AuctionTotalPriceActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.MessageHelper;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.CmdModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.net.network.NetWorking;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有关拍卖的网络请求
 */
public abstract class AuctionDetailAc_Data extends BaseActivity {
    /**
     * One Timer serves the whole screen; a countdown task is scheduled on it at most once per
     * base-info response, and onDestroy cancels the Timer itself rather than the task.
     */
    private Timer mTimer = new Timer();
    /**
     * Stays null unless the auction status was 0 or 1 when base info arrived, which is how
     * stopTimer knows whether the Timer was ever used.
     */
    private TimerTask mTimerTask;
    /**
     * Shared cache of every parsed response; its carInfo is read by the push listener, the timer
     * tasks, auctionStateSetting and skipTotalffer, so all of them need base info to have arrived
     * first.
     */
    private TotalModel mTotalModel;
    /**
     * Kept so onDestroy can tell whether the listener registered with MessageHelper is still this
     * screen's own.
     */
    private MessageHelper.MessageListener mPushListener;
    /**
     * Intent extra keys; callers launching a subclass put the three ids under these names, and a
     * missing extra leaves the id null in every request parameter.
     */
    public static final String DETECTID = "detectId";
    public static final String AUCTIONCARID = "auctionCarId";
    public static final String AUCTIONID = "auctionId";
    private String mDetect_id, mAuction_id, mAuction_car_id;

    /**
     * Only realRequestPriceAndCount shows this dialog; message 3 on mHandler is the single path
     * that hides it.
     */
    private NetWorkProgressDialog netWorkProgressDialog;
    /**
     * Created in a field initializer while the activity is built on the main thread, so it binds
     * to the main looper and its messages run there: 1 carries the remaining auction time as a
     * Long, 2 re-applies the bottom-bar state, 3 hides the progress dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                // The Long cast matches obtainMessage(1, time) in the timer tasks, where the
                // primitive long is boxed.
                auctionTimeChange((Long) msg.obj);
            } else if (msg.what == 2) {
                // 状态修改
                auctionStateSetting();
            } else if (msg.what == 3) {
                // Message 3 comes from realRequestPriceAndCount after all of its requests have
                // answered, or after one has failed. It only closes the dialog if it is showing.
                if (netWorkProgressDialog.isShowing()) {
                    netWorkProgressDialog.dismiss();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any request starts, since the failure callbacks of the price requests post
        // message 3, which reads this dialog.
        netWorkProgressDialog = new NetWorkProgressDialog(this);
        mDetect_id = this.getIntent().getStringExtra(DETECTID);
        mAuction_id = this.getIntent().getStringExtra(AUCTIONID);
        mAuction_car_id = this.getIntent().getStringExtra(AUCTIONCARID);
        // The model exists before the push listener is registered, so a push arriving early finds
        // carInfo null and is skipped rather than failing.
        mTotalModel = new TotalModel();
        // 监听接收拍卖消息
        MessageHelper.getInstance().addMessageListener(mPushListener = new MessageHelper.MessageListener() {

            @Override
            public void receiverMessage(CmdModel modle) {
                // Only push type "26" is handled; every other push type falls through with no
                // effect on this screen.
                if (modle.push_type.equals("26")) {
                    // 拍卖推送消息
                    Gson gson = new Gson();
                    String data = modle.data.toString();
                    BidPushModel pushModel = gson.fromJson(data, BidPushModel.class);
                    // The pushed auction id is an int, so it is turned into a string to compare it
                    // with the id from the intent; a push for another auction returns early.
                    String pushedAuctionId = "" + pushModel.getAuction_id();
                    if (!TextUtils.equals(pushedAuctionId, mAuction_id)) {
                        return;
                    }
                    // Pushes that arrive before the base-info response are dropped, since there is
                    // no carInfo yet to update.
                    if (mTotalModel.carInfo != null) {
                        // end_ms replaces the remaining milliseconds; any countdown task already
                        // scheduled reads auction_time from carInfo on a later tick, so no new
                        // task is started here.
                        mTotalModel.carInfo.setAuction_time(pushModel.getEnd_ms());// 重置剩余时间
                        mTotalModel.carInfo.setPrice(pushModel.bid);
                        // getPrice is called after setPrice, so the subclass sees the pushed bid;
                        // if the pushed bid is empty, getPrice falls back to the start price times
                        // 10000.
                        maxPriceChange(mTotalModel.carInfo.getPrice());
                        // A bid push means bidding is open, so the status is forced to 1 before
                        // the bottom bar is redrawn.
                        mTotalModel.carInfo.setAuction_status(1); // 竞拍状态  1
                        auctionStateSetting(); // 底部栏状态
                    }
                }
            }
        });
        // Called last in onCreate so the ids, dialog, model and push listener are all in place
        // before any callback can run.
        request();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any countdown so no more handler messages are posted after the screen is gone.
        stopTimer();
        // The null is passed only while the registered listener is still the one created in
        // onCreate.
        if (MessageHelper.getInstance().getPushMessageListener() == mPushListener) {
            MessageHelper.getInstance().addMessageListener(null);
        }
    }

    private void stopTimer() {
        // With no task ever created the Timer holds no work, so it is left alone; once cancelled,
        // the Timer cannot schedule again.
        if (mTimerTask != null) {
            mTimer.cancel();
        }
    }

    /**
     * The four requests run independently, so their callbacks and the show methods they call can
     * arrive in any order.
     */
    private void request() {
        realRequestCarAuctionInfo(null); // 拍卖车源基本信息
        realRequestAutionDesc(); // 拍卖流程
        realRequestAuctionCarInfo(); // 车源档案
        realRequestAcutionCarBodyInfo(); // 车体检测报告
    }

    /**
     * Holds the base-info response: auction_time and begin_time are millisecond counts kept as
     * strings, and auction_status is read here as 0 before start, 1 while bidding, 2 once ended.
     */
    protected static class CarInfo {
        private String car_no;
        private String city;
        private int licence_year;
        private String mileage;
        private String emission_standard;
        private String start_price;
        private String floor_price;
        private String price;
        /**
         * Remaining auction time in milliseconds as a string; the timer tasks parse it with
         * Long.parseLong and write it back 1000 lower each tick.
         */
        private String auction_time;
        private String car_remark;
        private String spec_rule;
        private int auction_status;
        private String start_time;
        private List<String> images;

        /**
         * Milliseconds until bidding opens, as a string; the status-0 task counts it down and
         * treats an empty value as nothing to count.
         */
        private String begin_time;

        /**
         * auctionStateSetting uses 1 and 2 to choose between the owner and member bottom bars; any
         * other value shows neither.
         */
        private int member_type; // 1 车主    2会员

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public int getMember_type() {
            return member_type;
        }

        public void setMember_type(int member_type) {
            this.member_type = member_type;
        }

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getLicence_year() {
            return licence_year;
        }

        public void setLicence_year(int licence_year) {
            this.licence_year = licence_year;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getEmission_standard() {
            return emission_standard;
        }

        public void setEmission_standard(String emission_standard) {
            this.emission_standard = emission_standard;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public String getFloor_price() {
            return floor_price;
        }

        public void setFloor_price(String floor_price) {
            this.floor_price = floor_price;
        }

        /**
         * When no price has been set the current price is derived from start_price times 10000,
         * e.g. start_price "5.5" gives 5.5f * 10000 = 55000.0 and the string "55000.0".
         */
        public String getPrice() {
            // If start_price is null or not a number, parseFloat throws, the exception is logged
            // and the empty or null price is returned as is.
            try {
                if (TextUtils.isEmpty(price)) {
                    return "" + Float.parseFloat(getStart_price()) * 10000;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAuction_time() {
            return auction_time;
        }

        public void setAuction_time(String auction_time) {
            this.auction_time = auction_time;
        }

        public String getCar_remark() {
            // An empty or null remark becomes "无", so showCarOtherDesc never receives an empty
            // value from this getter.
            return TextUtils.isEmpty(car_remark) ? "无" : car_remark;
        }

        public void setCar_remark(String car_remark) {
            this.car_remark = car_remark;
        }

        /**
         * Same "无" fallback as the remark; carInfoDispalyToView passes this value on as the only
         * entry of the trade-rules list.
         */
        public String getSpec_rule() {
            return TextUtils.isEmpty(spec_rule) ? "无" : spec_rule;
        }

        public void setSpec_rule(String spec_rule) {
            this.spec_rule = spec_rule;
        }

        public int getAuction_status() {
            return auction_status;
        }

        public void setAuction_status(int auction_status) {
            this.auction_status = auction_status;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        @Override
        public String toString() {
            return "{ " +
                    "\"car_no\":\"" + car_no + "\", " +
                    "\"city\":\"" + city + "\", " +
                    "\"licence_year\":\"+" + licence_year + "\", " +
                    "\"mileage\":\"+" + mileage + "\", " +
                    "\"emission_standard\":\"" + emission_standard + "\", " +
                    "\"start_price\":\"+" + start_price + "\", " +
                    "\"floor_price\":\"+" + floor_price + "\", " +
                    "\"price\":\"+" + price + "\", " +
                    "\"auction_time\":\"" + auction_time + "\", " +
                    "\"car_remark\":\"" + car_remark + "\", " +
                    "\"spec_rule\":\"" + spec_rule + "\", " +
                    "\"auction_status\":\"+" + auction_status + "\", " +
                    "\"start_time\":\"" + start_time + "\", " +
                    "\"images\":\"+" + images + "\", " +
                    "\"begin_time\":\"" + begin_time + "\", " +
                    "\"member_type\":\"+" + member_type + "\"" +
                    "}";
        }


    }

    /**
     * Called only after a base-info response has been handled, which realRequestPriceAndCount uses
     * as one of its three completion signals.
     */
    public interface RealBaseInfoCallBack {
        void success();
    }

    /**
     * Full base-info load used once from request(): it fills the model, the info views and the
     * countdown; the callback runs after all of that.
     */
    private void realRequestCarAuctionInfo(final RealBaseInfoCallBack callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("auction_id", mAuction_id);
        param.put("auction_car_id", mAuction_car_id);
        param.put("detect_id", mDetect_id);
        NetWorking.getInstance(AuctionDetailAc_Data.this).get(Urls.getUrl("/auctionhall/v1/aution_base_info", param),
                new CarSourceCompileListener<CarInfo>(AuctionDetailAc_Data.this) {
                    @Override
                    public void success(CarInfo carInfo) {
                        super.success(carInfo);
                        // Passing the response to carInfoDispalyToView replaces
                        // mTotalModel.carInfo and may schedule a countdown task.
                        carInfoDispalyToView(carInfo);
                        if (callBack != null) {
                            callBack.success();
                        }
                    }
                });
    }

    /**
     * Lighter reload of the same endpoint for the price-and-count flow: it only refreshes the
     * shown price and leaves carInfo, the views and the timer untouched.
     */
    private void realRequestCarAuctionInfo2(final RealBaseInfoCallBack callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("auction_id", mAuction_id);
        param.put("auction_car_id", mAuction_car_id);
        param.put("detect_id", mDetect_id);
        NetWorking.getInstance(AuctionDetailAc_Data.this).get(Urls.getUrl("/auctionhall/v1/aution_base_info", param),
                new CarSourceCompile2Listener<CarInfo>(AuctionDetailAc_Data.this) {
                    @Override
                    public void success(CarInfo carInfo) {
                        super.success(carInfo);
                        // The new response is not stored, so a later getPrice on
                        // mTotalModel.carInfo still returns the earlier value.
                        maxPriceChange(carInfo.getPrice());
                        if (callBack != null) {
                            callBack.success();
                        }
                    }

                    @Override
                    public void failure(String err_no) {
                        // A failed base-info reload never calls the callback, so
                        // realRequestPriceAndCount never reaches its listeners and only the dialog
                        // is closed here.
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void error(String message) {
                        // error is routed through failure so both outcomes close the dialog the
                        // same way.
                        failure(message);
                    }
                });
    }

    /**
     * Stores the response, shows the info, rules and remark, then picks the countdown by status:
     * status 1 counts down auction_time, status 0 first counts down begin_time, and any other
     * status schedules nothing.
     */
    private void carInfoDispalyToView(final CarInfo carInfo) {
        mTotalModel.carInfo = carInfo;
        showCarAuctionInfo(mTotalModel.carInfo);// 拍卖车源基本信息显示
        // The single rule string is wrapped in a one-item list because showTradegreement takes a
        // list.
        List<String> list = new ArrayList<>();
        list.add(mTotalModel.carInfo.getSpec_rule());
        showTradegreement(list); // 交易规则显示
        showCarOtherDesc(mTotalModel.carInfo.getCar_remark());// 其他说明显示
        if (mTotalModel.carInfo.auction_status == 1) {
            // Runs on the Timer's own thread every second, starting at once; the UI is reached
            // only through mHandler.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Example: auction_time "3000" gives 2000, 1000 and then 0 on the first three
                    // ticks, each sent as message 1.
                    long time = Long.parseLong(mTotalModel.carInfo
                            .getAuction_time());
                    // Once the time is 0 it is no longer lowered, so later ticks keep sending 0.
                    if (time != 0) {
                        time -= 1000;
                        mTotalModel.carInfo.setAuction_time(time + "");
                    }
                    // Reached on the tick that hits 0 and on every tick after it, so status 2 and
                    // the bottom-bar refresh are applied again each second.
                    if (time <= 0 && mTimerTask != null) {
                        mTotalModel.carInfo.auction_status = 2;
                        auctionStateSetting();
                        mTotalModel.carInfo.setAuction_time("0");
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(1, time));
                    Log.e("结束倒计时", time + "");
                }
            };
            // Delay 0 and period 1000 ms: the first tick fires at once, so the first value shown
            // is already 1000 below the server value.
            mTimer.schedule(mTimerTask, 0, 1000);
        } else if (mTotalModel.carInfo.auction_status == 0) {
            // One task covers both phases: it lowers begin_time until it reaches 0, marks the
            // status 1, then on later ticks lowers auction_time the same way as the status-1 task.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    String startTime = mTotalModel.carInfo.getBegin_time();
                    // An empty begin_time means there is no start countdown; the tick returns and
                    // nothing changes.
                    if (startTime.equals("")) {
                        return;
                    }
                    // Example: begin_time "2000", auction_time "60000" gives begin 1000, then
                    // begin 0 with status 1 and message 2, and only on the third tick auction
                    // 59000.
                    if (Long.parseLong(startTime) <= 0) {
                        // 开始时间过了 结束时间还没倒计时完
                        long time = Long.parseLong(mTotalModel.carInfo
                                .getAuction_time());
                        if (time != 0) {
                            time -= 1000;
                            mTotalModel.carInfo.setAuction_time(time + "");
                        }
                        if (time <= 0 && mTimerTask != null) {
                            mTotalModel.carInfo.auction_status = 2;
                            // Unlike the status-1 task, the state change goes through message 2;
                            // both paths end up running the bottom-bar update on the main thread.
                            mHandler.sendEmptyMessage(2);
                            mTotalModel.carInfo.setAuction_time("0");
                        }
                        mHandler.sendMessage(mHandler.obtainMessage(1, time));
                    } else {
                        // 开始时间还没到
                        long sTime = Long.parseLong(mTotalModel.carInfo.getBegin_time());
                        // No message 1 is sent while waiting to start, so auctionTimeChange is not
                        // called until begin_time has run out.
                        sTime -= 1000;
                        mTotalModel.carInfo.setBegin_time(sTime + "");
                        // The tick that reaches 0 only flips the status; auction_time starts
                        // dropping on the next tick.
                        if (sTime <= 0) {
                            // 竞拍中
                            mTotalModel.carInfo.auction_status = 1;
                            mHandler.sendEmptyMessage(2);
                        }
                        Log.e("开始倒计时", sTime + "");
                    }
                }
            };
            mTimer.schedule(mTimerTask, 0, 1000);
        }
        // Applies the bottom bar for the status received, whether or not a countdown was started.
        auctionStateSetting();
    }

    /**
     * Can be called from the push listener, the timer thread or the main thread; the post makes
     * the bottom-bar methods always run on mHandler's thread.
     */
    private void auctionStateSetting() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reads carInfo when the runnable runs, so it needs base info loaded and picks up
                // any status a timer tick set in the meantime.
                if (mTotalModel.carInfo.getMember_type() == 1) {
                    // 车主
                    showBoottomViewOwer(mTotalModel.carInfo.auction_status);
                } else if (mTotalModel.carInfo.getMember_type() == 2) {
                    // 会员
                    showBottomViewMember(mTotalModel.carInfo.auction_status);
                }
            }
        });
    }

    /**
     * Receives a price string from getPrice, both for bid pushes and for the reload in
     * realRequestCarAuctionInfo2.
     */
    public abstract void maxPriceChange(String max_price);


    /**
     * 显示其他说明
     *
     * @param car_remark
     */
    public abstract void showCarOtherDesc(String car_remark);

    /**
     * 拍卖车源基本信息显示
     *
     * @param carInfo
     */
    public abstract void showCarAuctionInfo(CarInfo carInfo);

    /**
     * 显示交易规则
     */
    public abstract void showTradegreement(List<String> list);

    /**
     * 显示拍卖倒计时
     *
     * @param light_time 倒计时时间戳
     */
    public abstract void auctionTimeChange(long light_time);

    /**
     * 车主底部栏显示
     *
     * @param auction_status 拍卖状态
     */
    public abstract void showBoottomViewOwer(int auction_status);


    /**
     * 普通用户底部栏显示
     *
     * @param auction_status 拍卖状态
     */
    public abstract void showBottomViewMember(int auction_status);

    /**
     * In-memory copy of what the detail requests returned, so the show methods receive the same
     * objects the model keeps.
     */
    private class TotalModel {
        CarInfo carInfo;
        /**
         * Filled from rate_no and rate_desc of the car-detail response before showAccidentLevel is
         * called.
         */
        String[] accidentLevel = new String[2]; // 0 等级  1 描述
        List<String> auctionDesc = new ArrayList<>();
        /**
         * LinkedHashMap keeps the server's cell order; a repeated desc overwrites the earlier
         * value but keeps its first position.
         */
        Map<String, String> basisInfo = new LinkedHashMap<>();
        Map<String, String> proceduresInfo = new LinkedHashMap<>();
        Map<String, String> configInfo = new LinkedHashMap<>();
        Map<String, String> otherDesc = new LinkedHashMap<>();
        List<String> tradegreement = new ArrayList<>();
        Map<String, List<String>> checkReport = new LinkedHashMap<>();
    }

    public abstract void showAccidentLevel(String[] accidentLevel);

    // ---------------车源档案详情--------------------------------------------------
    public abstract void showAuctionDesc(List<String> list);

    public abstract void showBasisInfo(Map<String, String> basisInfo);

    public abstract void showProceduresInfo(Map<String, String> proceduresInfo);

    public abstract void showConfigInfo(Map<String, String> configInfo);

    /**
     * 请求拍卖流程
     */
    private void realRequestAutionDesc() {
        // Has no parameters; the process list arrives under aution_desc_list as a JSON array, read
        // back as text and parsed by Gson into strings.
        NetWorking.getInstance(AuctionDetailAc_Data.this).get(Urls.getUrl("/auctionhall/v1/aution_desc"), new CarSourceCompile2Listener(AuctionDetailAc_Data.this) {
            @Override
            public void success(String result) {
                super.success(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    // A missing aution_desc_list throws JSONException, which is logged, and
                    // showAuctionDesc is not called.
                    List<String> list = gson.fromJson(jsonObject.getString("aution_desc_list"), type);
                    mTotalModel.auctionDesc = list;
                    showAuctionDesc(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 车源档案详情
     */
    private void realRequestAuctionCarInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("auction_id", mAuction_id);
        param.put("auction_car_id", mAuction_car_id);
        param.put("detect_id", mDetect_id);
        // Parses three sections in order: accident level, then base and formality cells, then the
        // grouped config cells; a missing key stops parsing there, so sections already shown stay
        // and later ones are skipped.
        NetWorking.getInstance(AuctionDetailAc_Data.this).get(Urls.getUrl("/auctionhall/v1/aution_car_info_detail", param),
                new CarSourceCompile2Listener(AuctionDetailAc_Data.this) {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // 事故等级
                            String rate_no = jsonObject.getString("rate_no");
                            String rate_desc = jsonObject.getString("rate_desc");
                            mTotalModel.accidentLevel[0] = rate_no;
                            mTotalModel.accidentLevel[1] = rate_desc;
                            showAccidentLevel(mTotalModel.accidentLevel); // 显示 事故等级
                            //-------------------基础信息-----------------------
                            JSONArray basisInfo = jsonObject.getJSONObject("base_info").getJSONArray("cells");
                            // Each cell is a desc/val pair; an empty val becomes "无" so every
                            // entry has text to show.
                            for (int i = 0; i < basisInfo.length(); i++) {
                                String desc = basisInfo.getJSONObject(i).getString("desc");
                                String val = basisInfo.getJSONObject(i).getString("val");
                                if (TextUtils.isEmpty(val)) {
                                    val = "无";
                                }
                                mTotalModel.basisInfo.put(desc, val);
                            }
                            showBasisInfo(mTotalModel.basisInfo);
                            //-------------------手续信息-----------------------
                            JSONArray procedures = jsonObject.getJSONObject("formality_info").getJSONArray("cells");
                            for (int i = 0; i < procedures.length(); i++) {
                                String desc = procedures.getJSONObject(i).getString("desc");
                                String val = procedures.getJSONObject(i).getString("val");
                                if (TextUtils.isEmpty(val)) {
                                    val = "无";
                                }
                                mTotalModel.proceduresInfo.put(desc, val);
                            }
                            showProceduresInfo(mTotalModel.proceduresInfo);
                            //-------------------配置信息-----------------------
                            JSONArray configInfo = jsonObject.getJSONArray("config_info");
                            // config_info is an array of groups, each with its own cells, all
                            // flattened into one map; a desc repeated across groups keeps only the
                            // last value.
                            for (int i = 0; i < configInfo.length(); i++) {
                                JSONArray cells = configInfo.getJSONObject(i).getJSONArray("cells");
                                for (int j = 0; j < cells.length(); j++) {
                                    String desc = cells.getJSONObject(j).getString("desc");
                                    String val = cells.getJSONObject(j).getString("val");
                                    if (TextUtils.isEmpty(val)) {
                                        val = "无";
                                    }
                                    mTotalModel.configInfo.put(desc, val);
                                }
                            }
                            // Entries are added to the model's maps without clearing them, so they
                            // hold every cell put since the activity was created.
                            showConfigInfo(mTotalModel.configInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // ---------------车体检测报告--------------------------------------------------
    public abstract void showCheckReport(Map<String, List<String>> checkReport);

    /**
     * Builds the check report map: each section contributes a list under its server-given key, and
     * profile contributes two parallel lists.
     */
    private void realRequestAcutionCarBodyInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("detect_id", mDetect_id);
        // showCheckReport runs after the try block, so a parse error still shows whatever sections
        // were put before it.
        NetWorking.getInstance(this).get(Urls.getUrl("/auctionhall/v1/auction_detect_info", params), new CarSourceCompile2Listener(this) {
            @Override
            public void success(String result) {
                super.success(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // accident is parsed first, so a failure there leaves the report empty except
                    // for entries already stored.
                    parseValues("accident", json);
                    // Unlike the other sections, profile's value is a JSON object string rather
                    // than a list.
                    String key2 = json.getJSONObject("profile").getString("key");
                    String value2 = json.getJSONObject("profile").getString("value");

                    List<String> list_ = new ArrayList<>();
                    List<String> list_val2 = new ArrayList<>();
                    // Example: {"paint":"2","paint_desc":"scratch","glass":"1","glass_desc":"ok"}
                    // yields keys ["paint"] and descriptions ["scratch"].
                    JSONObject value2_ = new JSONObject(value2);
                    Iterator<String> keys = value2_.keys();
                    while (keys.hasNext()) {
                        String jKey = keys.next();
                        // Only keys with a non-null matching _desc entry are used; the _desc keys
                        // themselves have no _desc_desc entry and are skipped.
                        if (!value2_.isNull(jKey + "_desc")) {
                            // A value of "1" is left out of both lists, so only entries with any
                            // other value are reported.
                            if (!value2_.getString(jKey).equals("1")) {
                                list_.add(jKey);
                                String jValue = value2_.getString(jKey + "_desc");
                                list_val2.add(jValue);
                            }
                        }
                    }
                    // The lists are parallel: index i of the _key list names the entry whose
                    // description is at index i of the other.
                    mTotalModel.checkReport.put(key2 + "_key", list_);
                    mTotalModel.checkReport.put(key2, list_val2);

                    // The remaining sections share one format and are stored in this order; the
                    // first missing one stops the rest.
                    parseValues("engine", json);
                    parseValues("cockpit", json);
                    parseValues("launch", json);
                    parseValues("road_test", json);
                    parseValues("chassis", json);
                    parseValues("component", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showCheckReport(mTotalModel.checkReport);
            }
        });
    }

    /**
     * The section's value is a JSON array string parsed into a list and stored under the section's
     * own "key" field, not under the field name passed in.
     */
    private void parseValues(String field, JSONObject jsonObject) throws JSONException {
        String key1 = jsonObject.getJSONObject(field).getString("key");
        String value1 = jsonObject.getJSONObject(field).getString("value");
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list_ = gson.fromJson(value1, type);
        mTotalModel.checkReport.put(key1, list_);
    }

    /**
     * 获得剩余出价次数
     */
    public final void realRequestAuctionCount(final BidCountListener listener) {
        NetWorking.getInstance(this).get(Urls.getUrl("/auctionhall/v1/bid_times"), new CarSourceCompile2Listener(this) {
            @Override
            public void success(String result) {
                super.success(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or non-integer times field throws, is caught and logged, and the
                    // listener is not called.
                    int times = jsonObject.getInt("times");
                    // The broad catch also swallows exceptions thrown inside the listener.
                    listener.bidCount(times);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String err_no) {
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void error(String message) {
                failure(message);
            }
        });
    }

    /**
     * 快速出价接口
     *
     * @param priceListener
     */
    public final void realRequestQuickPrices(final QuickPriceListener priceListener) {
        NetWorking.getInstance(this).get(Urls.getUrl("/auctionhall/v1/quick_bid"), new CarSourceCompile2Listener(this) {
            @Override
            public void success(String result) {
                super.success(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // price_list holds a JSON array read back as text and turned into strings by
                    // Gson.
                    String price_list = jsonObject.getString("price_list");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> list = gson.fromJson(price_list, type);
                    // A null listener is allowed; the request still runs and the list is
                    // discarded.
                    if (priceListener != null) {
                        priceListener.quickPrice(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String err_no) {
                // Same failure handling as the count request: no list is delivered and the dialog
                // is closed.
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void error(String message) {
                failure(message);
            }
        });
    }

    /**
     * 获得 剩余出价次数 和 快速出价列表
     */
    public final void realRequestPriceAndCount(final BidCountListener listener, final QuickPriceListener priceListener) {
        // The dialog is shown here and is only closed through handler message 3 once all three
        // requests have answered or one of them has failed.
        if (!netWorkProgressDialog.isShowing()) {
            netWorkProgressDialog.show();
        }
        // The three requests are started from a new thread; its run method returns once they are
        // sent, and the anonymous Runnable's fields collect the answers.
        new Thread(new Runnable() {

            // -1 stands for no count received yet; a count of -1 from the server is
            // indistinguishable from no answer.
            int count_ = -1;
            // Null until the quick-price list arrives; a null list from Gson would also count as
            // not received.
            List<String> prices_;

            // Set to 1 once the base-info reload succeeds; -1 means not yet.
            int baseInfo = -1;

            @Override
            public void run() {
                // Whichever of the three callbacks answers last is the one that calls both
                // listeners and closes the dialog.
                realRequestAuctionCount(new BidCountListener() {

                    @Override
                    public void bidCount(int count) {
                        count_ = count;
                        // The same check appears in all three callbacks, so the listeners are only
                        // called once all three answers are present. If any request fails, the
                        // listeners are never called and its failure closes the dialog.
                        if (prices_ != null && baseInfo == 1) {
                            listener.bidCount(count_);
                            priceListener.quickPrice(prices_);
                            mHandler.sendEmptyMessage(3);
                        }
                    }
                });
                realRequestQuickPrices(new QuickPriceListener() {

                    @Override
                    public void quickPrice(List<String> prices) {
                        prices_ = prices;
                        if (count_ != -1 && baseInfo == 1) {
                            listener.bidCount(count_);
                            priceListener.quickPrice(prices_);
                            mHandler.sendEmptyMessage(3);
                        }
                    }
                });
                // This reload also updates the shown price via maxPriceChange before setting
                // baseInfo.
                realRequestCarAuctionInfo2(new RealBaseInfoCallBack() {

                    @Override
                    public void success() {
                        baseInfo = 1;
                        if (count_ != -1 && prices_ != null) {
                            listener.bidCount(count_);
                            priceListener.quickPrice(prices_);
                            mHandler.sendEmptyMessage(3);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 出价
     */
    public final void realRequestBid(final double price, final BidListener listener) {
        // Pattern "#" drops the fraction with DecimalFormat's default half-even rounding, so
        // 52000.6 is sent as "52001" and 12344.5 as "12344".
        DecimalFormat df = new DecimalFormat("#");
        Map<String, String> params = new HashMap<>();
        // Credentials come from the application's shared preferences; when absent they are sent as
        // empty strings.
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("auction_id", mAuction_id);
        params.put("price", df.format(price));
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        // Posted to BASE_URL plus the path with a form map, unlike the GET requests built through
        // Urls.getUrl.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/auctionhall/v1/bid", params, new CarSourceCompile2Listener(this) {
            @Override
            public void success(String result) {
                super.success(result);
                // The listener gets the unrounded double as text, e.g. "52000.6" while "52001" was
                // posted.
                listener.ok("" + price);
            }

            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
                // A server failure message is passed to showDidFail; the listener is not called in
                // that case.
                showDidFail(err_msg);
            }

        });
    }

    /**
     * 出价 回调
     */
    public interface BidListener {
        void ok(String price);

        /**
         * No code in this class calls fail; failed bids go to showDidFail instead.
         */
        void fail();
    }

    /**
     * Receives the quick-bid amounts as strings, in the order the server listed them.
     */
    public interface QuickPriceListener {
        void quickPrice(List<String> prices);
    }

    /**
     * Receives the remaining number of bids from the bid_times response.
     */
    public interface BidCountListener {
        void bidCount(int count);
    }

    /**
     * Receives the server's failure message for a rejected bid.
     */
    public abstract void showDidFail(String err_msg);

    /**
     * 跳转到车体检测报告详情页
     */
    public final void skipReportDetail() {
        Intent intent = new Intent(this, CheckReportActivity.class);
        intent.putExtra("detect_id", mDetect_id);
        // The report page gets the detect id and an empty VIN.
        intent.putExtra("vin", "");
        startActivity(intent);
    }

    /**
     * 获得客服电话
     */
    public void getServiceNo() {
        // A default number is shown at once and replaced when the response arrives; on a parse
        // error the default stays.
        showPhoneNo("010-55501234");// 默认客服电话
        NetWorking.getInstance(this).get(Urls.getUrl("/auctionhall/v1/service_no"), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String service_no = jsonObject.getString("service_no");
                    // Delivered through showPhoneNo, which does nothing unless a subclass
                    // overrides it.
                    showPhoneNo(service_no);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parsed by Gson from a type-26 push: auction_id selects the screen, end_ms becomes the
     * remaining time and bid becomes the new price.
     */
    public class BidPushModel {
        private String hall_id;
        /**
         * An int here, while the screen's own auction id is a string, hence the string comparison
         * in the push listener.
         */
        private int auction_id;
        private String end_time;
        /**
         * Copied as is into auction_time, so it is read as remaining milliseconds by the timer
         * tasks.
         */
        private String end_ms;
        private String bid;

        public String getHall_id() {
            return hall_id;
        }

        public void setHall_id(String hall_id) {
            this.hall_id = hall_id;
        }

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEnd_ms() {
            return end_ms;
        }

        public void setEnd_ms(String end_ms) {
            this.end_ms = end_ms;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }
    }

    /**
     * Empty by default; subclasses override it to display the numbers getServiceNo delivers.
     */
    protected void showPhoneNo(String service_no) {
    }

    /**
     * Reads the title from carInfo, so it must only be called after base info has loaded.
     */
    public final void skipTotalffer() {
        Intent intent = new Intent(this, AuctionTotalPriceActivity.class);
        intent.putExtra("title", mTotalModel.carInfo.getTitle());
        intent.putExtra("auction_id", mAuction_id);
        startActivity(intent);
    }

}
