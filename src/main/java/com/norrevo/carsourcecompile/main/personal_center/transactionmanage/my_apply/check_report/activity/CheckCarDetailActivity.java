/*
 * Books a vehicle inspection order. The user fills the form in five steps: a car model from a
 * brand popup, a location from an area popup, an inspection unit chosen on CheckGovActivity and
 * returned by local broadcast, a future date and time from two chained pickers, and typed contact
 * details. checkInfo validates the form, and requestOrder then posts it. An order id in the reply
 * opens the payment screen, and a pay-succeeded broadcast closes this screen. setEvent and the
 * popups depend on views bound in findView, and the receiver registered in initData must be
 * unregistered in onDestroy.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.DBOperation;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.AreaPopView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PayMainActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.CarDatePickerDialog;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.CarTimePickerDialog;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inspection order form screen; it handles its own panel clicks, and most form state lives in
 * string fields filled by popup callbacks, the receiver and the pickers.
 */
public class CheckCarDetailActivity extends BaseActivity implements View.OnClickListener {
    private Calendar mCalendar;
    /**
     * The receiver treats every action other than pay-succeeded as this one, so it expects the
     * extras "title", "price" and "id".
     */
    public static String REPAIR_RCORD_INQUIRY = "com.example.zhihuangtongerqi.CHECK_GOVEMENT";
    /**
     * 车型面板
     */
    private FrameLayout mCarFram;
    /**
     * 车辆型号
     */
    private FontTextView mCarNametext;
    /**
     * 车辆所在地
     */
    private FontTextView mCarPlace;
    /**
     * 车辆所在地面板
     */
    private FrameLayout mCarPlaceFram;
    /**
     * 联系人姓名
     */
    private FontEditView mCarUser;
    /**
     * 联系人电话
     */
    private FontEditView mCarUserPhone;
    /**
     * 检测单位面板
     */
    private FrameLayout mCarCheckFram;
    /**
     * 检测单位
     */
    private FontTextView mCarCheckMem;
    /**
     * 检测时间面板
     */
    private FrameLayout mCarCheckDateFram;
    /**
     * 检测时间
     */
    private FontTextView mCarCheckDate;
    /**
     * 检测费用
     */
    private FontTextView mCheckPrice;
    /**
     * 补充说明
     */
    private FontEditView mCarMoreDesc;
    /**
     * 提交订单
     */
    private FontButtonView mCheckButton;
    /**
     * Registered in initData and released in onDestroy.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Stays empty until the brand popup callback runs, and checkInfo uses it as the sign that a
     * car was chosen.
     */
    private String mCarFullname = "";

    /**
     * All three are set together by the brand popup callback; only mModelId is sent onward.
     */
    private String mBrandId, mSeriesId, mModelId;

    /**
     * 车辆型号弹出面板
     */
    private BrandPop mBrandPop;


    /**
     * Builds the brand popup on the first message and reuses it afterwards, so earlier selections
     * persist; msg.obj must be the View used as the anchor, and msg.what is not read.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mBrandPop == null) {
                mBrandPop = new BrandPop(CheckCarDetailActivity.this, CarBrandDataBaseHelper
                        .getBrandList(CheckCarDetailActivity.this), new BrandPop.BrandSeriesModelIdCallBack() {

                    @Override
                    public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String carFullName) {
                        mBrandId = brandId;
                        mSeriesId = seriesId;
                        mModelId = modelId;
                        mCarFullname = carFullName;
                        mCarNametext.setText(carFullName);
                    }
                });
            }
            mBrandPop.showAtLocation((View) msg.obj, Gravity.FILL, 0, 0);
        }
    };

    private List<String> letterList;
    private List<List<ProvinceEntity>> mLists;
    private List<CityEntity> cityEntityList;
    private AreaPopView mCarLocationPop;
    /**
     * Holds the city id, or the province id when no city was picked; checkInfo requires it, but
     * the request sends location instead.
     */
    private String mCar_location;
    /**
     * Holds the city name, or the province name when no city was picked; it is sent as "city" and
     * passed to CheckGovActivity.
     */
    private String location;
    private String mCarUserName;
    private String mCarphone;
    private String mCarDesc;
    /**
     * mCarCheckGov, mCheckMoney and quotor_id are filled only by the inspection-unit broadcast.
     */
    private String mCarCheckGov;
    /**
     * Display form "yyyy-MM-dd HH：mm" with a full-width colon; checkInfo treats it as empty until
     * a valid future time is picked.
     */
    private String mCheckTime;
    private String mCheckMoney;
    /**
     * A 14-digit yyyyMMddHHmmss string with the seconds fixed at 00, sent as check_date.
     */
    private String checkData;
    private String quotor_id;


    @Override
    public void findView() {

        setTitleViewText("检测订单");
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.check_car_detail_layout);
        mCarFram = (FrameLayout) findViewById(R.id.car_fram);
        mCarNametext = findFontTextView(R.id.car_name);
        mCarPlaceFram = (FrameLayout) findViewById(R.id.car_place_fram);
        mCarPlace = findFontTextView(R.id.car_place);
        mCarUser = findFontEdit(R.id.car_people_name);
        mCarUserPhone = findFontEdit(R.id.car_people_phone);
        mCarCheckFram = (FrameLayout) findViewById(R.id.car_check_fram);
        mCarCheckMem = findFontTextView(R.id.car_check_name);
        mCarCheckDateFram = (FrameLayout) findViewById(R.id.car_check_time_fram);
        mCarCheckDate = findFontTextView(R.id.car_check_time);
        mCheckPrice = findFontTextView(R.id.car_check_price);
        mCarMoreDesc = findFontEdit(R.id.car_more_desc);
        mCheckButton = findFontButton(R.id.car_check);


    }

    @Override
    public void setEvent() {
        // The four panels and the submit button share one onClick; the edit fields need no
        // listener.
        mCarFram.setOnClickListener(this);
        mCarPlaceFram.setOnClickListener(this);
        mCarCheckFram.setOnClickListener(this);
        mCarCheckDateFram.setOnClickListener(this);

        mCheckButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        cityEntityList = new ArrayList<>();
        letterList = new ArrayList<>();
        // The letter list and province lists are read once and handed to AreaPopView;
        // cityEntityList starts empty and is passed in as well.
        letterList.addAll(DBOperation.getFirstList(this, false));
        mLists = DBOperation.getProvinceList(this, false);
        mCalendar = Calendar.getInstance();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REPAIR_RCORD_INQUIRY);
        intentFilter.addAction("com.example.zhihuangtongerqi.PAY_SUCCEED");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_fram:
                // The tapped panel travels in message.obj so the handler can anchor the popup to
                // it.
                Message message = Message.obtain();
                message.obj = v;
                message.what = 0;
                mHandler.sendMessage(message);
                break;
            case R.id.car_place_fram:
                closeKeyBoard(v);
                // The popup is created once and reused, keeping the loaded lists and the last
                // selection.
                if (mCarLocationPop == null) {
                    mCarLocationPop = new AreaPopView(this, letterList, mLists, cityEntityList, new AreaPopView.SelectedProvinceCityListener() {
                        @Override
                        public void select(String provinceId, String cityId, String provinceName, String cityName) {
                            // With a province picked and no city, the id and name fall back to the
                            // province, and the label shows just the province; with both picked it
                            // reads "province/city".
                            mCar_location = TextUtils.isEmpty(cityId) ? provinceId : cityId;
                            location = TextUtils.isEmpty(cityName) ? provinceName : cityName;
                            mCarPlace.setText(TextUtils.isEmpty(cityName) ? provinceName : provinceName + "/" + cityName);
                        }
                    });
                }
                // The popup is anchored to the panel's parent and pinned to the bottom centre.
                mCarLocationPop.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.car_check_fram:
                closeKeyBoard(v);
                // Model and location are both sent to the unit picker, so each must be chosen
                // first; each failed check toasts and stops.
                if (TextUtils.isEmpty(mModelId)) {
                    showToast("请选择要检测的车辆类型");
                    return;
                } else if (TextUtils.isEmpty(location)) {
                    showToast("请选择车辆所在地");
                    return;
                }
                Intent intent = new Intent(this, CheckGovActivity.class);
                // The model id, trimmed, is sent under the key "mBrandId"; car_id and trans_id are
                // fixed at "0".
                intent.putExtra("mBrandId", mModelId.trim());
                intent.putExtra("car_id", "0");
                intent.putExtra("trans_id", "0");
                intent.putExtra("location", location);
                startActivity(intent);
                break;
            case R.id.car_check_time_fram:
                closeKeyBoard(v);
                showDataPick();
                break;
            case R.id.car_check:

                checkInfo();
                break;
        }
    }

    /**
     * 软件盘消失
     */
    public static boolean closeKeyBoard(View v) {
        InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        return im.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * A pay-succeeded action closes the form. Any other action carries the chosen unit's name,
     * price and id, which fill the unit and price labels.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.example.zhihuangtongerqi.PAY_SUCCEED")) {
                CheckCarDetailActivity.this.finish();
            } else {
                mCarCheckGov = intent.getStringExtra("title");
                mCheckMoney = intent.getStringExtra("price");
                quotor_id = intent.getStringExtra("id");
                mCarCheckMem.setText(mCarCheckGov);
                mCheckPrice.setText(mCheckMoney + "元");
            }
        }
    };

    // 检测时间选择器
    private void showDataPick() {

        // The dialog opens on mCalendar's date, which was captured in initData, so it defaults to
        // when the screen opened, not to the current moment.
        CarDatePickerDialog dp = new CarDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                int nian = mCalendar.get(Calendar.YEAR);
                int yue = mCalendar.get(Calendar.MONTH);
                int ri = mCalendar.get(Calendar.DAY_OF_MONTH);
                Log.e("sj", "--" + nian + "--" + yue + "---" + ri);
                // DatePicker months are zero-based, so March arrives as 2 and is passed on as 3.
                showTimePick(year, monthOfYear + 1, dayOfMonth);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        dp.getDatePicker().setMinDate(5);
        dp.show();
    }

    /**
     * 选择时分
     */
    private void showTimePick(final int year, final int monthOfYear, final int dayOfMonth) {

        // 24-hour time dialog, starting at mCalendar's hour and minute.
        CarTimePickerDialog tm = new CarTimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String yue;
                // Each part is zero-padded to two digits so that the strings keep a fixed width.
                if (monthOfYear < 10) {
                    yue = "0" + monthOfYear;
                } else {
                    yue = "" + monthOfYear;
                }
                String date;
                if (dayOfMonth < 10) {
                    date = "0" + dayOfMonth;
                } else {
                    date = "" + dayOfMonth;
                }
                String hours;
                if (hourOfDay < 10) {
                    hours = "0" + hourOfDay;
                } else {
                    hours = "" + hourOfDay;
                }
                String minutes;
                if (minute < 10) {
                    minutes = "0" + minute;
                } else {
                    minutes = "" + minute;
                }
                // For example, month 3, day 7 and 9:05 give the year followed by "0307090500", and
                // the display form "year-03-07 09：05".
                String pickedData = "" + year + yue + date + hours + minutes + "00";
                String pickedTime = "" + year + "-" + yue + "-" + date + " " + hours + "：" + minutes;

                // Both times are 12-digit yyyyMMddHHmm strings with the most significant part
                // first, so comparing them as numbers matches time order.
                String chekTime = "" + year + yue + date + hours + minutes;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                Date date1 = new Date(System.currentTimeMillis());
                String time1 = simpleDateFormat.format(date1);
                Long t1 = Long.parseLong(time1);
                Long t2 = Long.parseLong(chekTime);
                // A time equal to the current minute, or earlier, is rejected and any earlier
                // valid choice is kept.
                if (t1 - t2 >= 0) {
                    showToast("请选择正确的时间");
                } else {
                    // The label and the stored values are set only when the chosen time is later
                    // than the current minute.
                    checkData = pickedData;
                    mCheckTime = pickedTime;
                    mCarCheckDate.setText(mCheckTime);
                }
            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
        tm.show();
    }

    // 检测信息校验

    private void checkInfo() {
        // The three typed fields are read and trimmed on each submit; the remark may stay empty.
        mCarUserName = mCarUser.getText().toString().trim();
        mCarphone = mCarUserPhone.getText().toString().trim();
        mCarDesc = mCarMoreDesc.getText().toString().trim();
        // Checks run in a fixed order, and only the first missing item is toasted.
        if (TextUtils.isEmpty(mCarFullname)) {
            showToast("请选择被检车辆");
        } else if (TextUtils.isEmpty(mCar_location)) {
            showToast("请选择车辆所在地");
        } else if (TextUtils.isEmpty(mCheckTime)) {
            showToast("请选择车检时间");
        } else if (TextUtils.isEmpty(mCarUserName)) {
            showToast("请输入联系人姓名");
        } else if (TextUtils.isEmpty(mCarphone)) {
            showToast("请输入联系电话");
        } else if (TextUtils.isEmpty(mCarCheckGov) || TextUtils.isEmpty(mCheckMoney)) {
            showToast("请选择检测单位");
        } else {
            requestOrder();
        }

    }

    // 申请检测
    private void requestOrder() {
        HashMap<String, String> params = new HashMap<String, String>();
        // user_id and auth_code come from the shared preferences, defaulting to empty strings.
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("model_id", mModelId);
        params.put("city", location);
        params.put("quotor_id", quotor_id);
        params.put("check_date", checkData);
        Log.e("sj", "--chedata--" + checkData);
        // Only the contact name and the remark are URL-encoded; the other values are sent as they
        // stand.
        params.put("contactor", URLEncoder.encode(mCarUserName));
        params.put("contact", mCarphone);
        params.put("remark", URLEncoder.encode(mCarDesc));
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/check/v1/order", params, new CarSourceCompileListener(
                this) {
            @Override
            public void success(String result) {
                Log.e("sj", "--result--" + result);
                try {
                    if (!TextUtils.isEmpty(result) && result != null) {
                        JSONObject object = new JSONObject(result);
                        // optString returns an empty string when "order_id" is absent, which leads
                        // to the failure toast.
                        String order_no = object.optString("order_id");
                        if (!TextUtils.isEmpty(order_no)) {


                            // The payment screen gets the order id, the broadcast price string and
                            // a title built from the unit name; denomination_type is fixed at "1".
                            Intent intent = new Intent(CheckCarDetailActivity.this, PayMainActivity.class);
                            intent.putExtra("orderNo", order_no);
                            intent.putExtra("payMoey", mCheckMoney);
                            intent.putExtra("title", "车辆检测费" + " - " + mCarCheckGov);
                            intent.putExtra("denomination_type", "1");
                            startActivity(intent);

                        } else {
                            showToast("获取订单号失败");
                        }


                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData so the receiver stops getting broadcasts after the
        // screen closes.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        System.gc();
    }


}
