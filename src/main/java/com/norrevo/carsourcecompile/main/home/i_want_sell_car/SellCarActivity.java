/*
 * Runs a sell-car form: bottom pop-ups fill the model, emission, colour, location, plate location
 * and licence-date fields, and edit texts take mileage, price and a description. Up to ten photos
 * are picked, compressed, shown as tiles and uploaded at once. The listing is posted only when
 * every field is filled and every photo's progress reads exactly "100%". Photos live in three
 * parallel lists (entities, paths, tile views) that must stay aligned by index, because the
 * picture browser's broadcasts delete or replace entries by position. Form and photo state are
 * written to and read back from a Bundle across recreation.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.DBOperation;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.EmissionBottomPop;
import com.norrevo.carsourcecompile.common.view.ExColorBottomPop;
import com.norrevo.carsourcecompile.common.view.TimeBottomPop;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.ImageUrl;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.AreaPopView;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.CarPhotoView;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.activity.CustomAlbum;
import com.norrevo.net.network.NetWorking;
import com.norrevo.net.updatafile.QiNiuProxy;
import com.norrevo.net.updatafile.UploadFileRetryPolicy;
import com.norrevo.net.updatafile.UploadFileShowPolicy;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the form logic, the lifecycle overrides at the end and the click handlers report to
 * tracing and analytics hooks before and after the real work.
 */
@NBSInstrumented
public class SellCarActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface {
    /**
     * Passed to the upload proxy as its retry count; the upload cancel callback also clears a
     * photo only when the reported code is above this value.
     */
    private static final int RETRY_COUNT = 10;
    /**
     * Delay handed to the upload proxy between retries; its unit is whatever the proxy uses.
     */
    private static final int RETRY_DELAY_TIME = 1000;
    /**
     * Upper bound on photos; the add button subtracts the current tile count from it to get how
     * many more the album may return.
     */
    private static final int IMG_COUNT = 10;
    private FrameLayout mCar_model_fl, mCar_color_fl, mCar_pai_fang_fl, mCar_location_fl, mCar_num_location_fl,
        mCar_ling_shou_jia_ge_fl, mCar_xing_shi_li_cheng_fl, mCar_shang_pai_time_fl;
    private EditText mCar_xing_shi_li_cheng_ev, mCar_ling_shou_jia_ge_ev, mMore_describe_ev;
    private TextView mCar_model_tv, mCar_pai_fang_tv, mCar_color_tv, mCar_location_tv, mCar_num_location_tv,
        mCar_shang_pai_time_tv;
    private LinearLayout mImages_container;
    private CheckBox mFa_bu_another_cb;
    protected CheckBox mFa_bu_another_wx;
    private TextView mFa_bu_tv, mAdd_img_hint_tv;
    protected LinearLayout wx_linear;
    private ImageView mAdd_img;
    private ScrollView mSell_car_sv;
    /**
     * Upload state per photo (local path, remote URL, progress text); index i here matches index i
     * in mPhotoPathList and mCarPhotoViewList.
     */
    private List<PhotoEntity> mPhotoList;
    /**
     * Tile views in the same order as mPhotoList; refreshImagesContainer re-adds them and
     * renumbers their positions.
     */
    private List<CarPhotoView> mCarPhotoViewList;
    /**
     * Local file paths in photo order; the whole list is handed to the picture browser, so its
     * indexes must match the tiles.
     */
    private ArrayList<String> mPhotoPathList;
    /**
     * Photos still allowed in one album pick, set just before the picker opens; for example, 7
     * tiles give 10 - 7 = 3.
     */
    private int mLeftCount;
    private EmissionBottomPop mEmissionBottomPop;
    private ExColorBottomPop mColorBottomPop;
    private TimeBottomPop mTimeBottomPop;

    private BrandPop mBrandPop;
    private AreaPopView mCarLocationPop, mCarNumLocationPop;

    /**
     * Five worker threads, used here only to copy camera photos into the media store off the main
     * thread.
     */
    private ExecutorService mFixedThreadPool;
    /**
     * Brand, series and model ids come from the brand pop-up callback and are sent as-is, except
     * the model id, which is trimmed.
     */
    private String mBrandId;
    private String mSeriesId;
    private String mModelId;
    /**
     * Chosen area id for the car's location: the city id when one was picked, otherwise the
     * province id.
     */
    private String mCar_location;
    private String mCar_num_location;
    /**
     * "1" when the checkbox is checked and "0" otherwise; it starts at "0" to match an unchecked
     * box.
     */
    private String mWith_shotgun = "0";
    /**
     * Handles the model-field click: msg.obj carries the clicked view. The brand pop-up is built
     * once, on first use, from the brand list in the local database. Its callback stores the three
     * ids and writes the model name into the model text view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mBrandPop == null) {
                mBrandPop =
                    new BrandPop(SellCarActivity.this, CarBrandDataBaseHelper.getBrandList(SellCarActivity.this),
                        new BrandPop.BrandSeriesModelIdCallBack() {
                            @Override
                            public void getBrandSeriesModelId(String brandId, String SeriesId, String modelId,
                                String carModleName) {
                                mBrandId = brandId;
                                mSeriesId = SeriesId;
                                mModelId = modelId;
                                mCar_model_tv.setText(carModleName);
                            }
                        });
            }
            // The pop-up is anchored to the clicked view with FILL gravity, unlike the other
            // pop-ups, which sit at the bottom centre of the clicked view's parent.
            VdsAgent.showAtLocation(mBrandPop, (View)msg.obj,Gravity.FILL, 0, 0);
        }
    };
    /**
     * Starts empty in initData and is shared by both area pop-ups.
     */
    private List<CityEntity> cityEntityList;
    private List<String> letterList;
    private List<List<ProvinceEntity>> mLists;

    /**
     * Action the picture browser is told to broadcast on delete; the receiver filter registered in
     * initData uses the same string.
     */
    private String DELETE_PHOTO_ACTION = "com.example.zhihuangtongerqi.delete_photo";
    private LocalBroadcastManager lbm;
    private IntentFilter intentFilter;
    /**
     * Keeps the three photo lists in step with edits made in the picture browser; each branch
     * changes all three at the same index and then rebuilds the tile row.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DELETE_PHOTO_ACTION)) {
                // A missing position defaults to 0, which would remove the first photo.
                int pos = intent.getIntExtra("delete_position", 0);
                // Removing the same index from all three lists keeps them aligned; the refresh
                // that follows renumbers the remaining tiles from 0.
                mPhotoList.remove(pos);
                mPhotoPathList.remove(pos);
                mCarPhotoViewList.remove(pos);
                refreshImagesContainer();
            }else if (intent.getAction().equals("com.example.zhihuangtongerqi.PAINT_PICTURE_PATH")){
                int pos = intent.getIntExtra("pos", 0);
                String path = intent.getStringExtra("path");
                // A drawn-on picture replaces the photo at pos: the new path is stored and the URL
                // is cleared, so the upload started below is the only source of the new remote
                // URL.
                PhotoEntity photoEntity = mPhotoList.get(pos);
                photoEntity.setImgPath(path);
                // Progress is reset to a value other than "100%", so verifyPhotoList blocks
                // publishing until this upload's ok callback runs.
                photoEntity.setProgress("0");
                photoEntity.setImgUrl("");
                mPhotoPathList.set(pos, path);
                CarPhotoView carPhotoView = mCarPhotoViewList.get(pos);
                NetWorking.getInstance(context).img("sdcard://" + path, carPhotoView.getImageView());
                uploadImg(photoEntity, carPhotoView);
                refreshImagesContainer();
            }
        }
    };

    @Override
    public void findView() {
        this.setTitleViewText("我要卖车");
        this.setContentView(R.layout.aty_sell_car_layout);
        initView();
    }

    /**
     * Sets the pan input mode so the keyboard shifts the window rather than resizing it, then
     * binds every form view; the click and text handlers set up in setEvent need these references
     * first.
     */
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mCar_model_fl = (FrameLayout)findViewById(ViewIds.mCar_model_fl);
        mCar_pai_fang_fl = (FrameLayout)findViewById(ViewIds.mCar_pai_fang_fl);
        mCar_color_fl = (FrameLayout)findViewById(ViewIds.mCar_color_fl);
        mCar_location_fl = (FrameLayout)findViewById(ViewIds.mCar_location_fl);
        mCar_num_location_fl = (FrameLayout)findViewById(ViewIds.mCar_num_location_fl);
        mCar_shang_pai_time_fl = (FrameLayout)findViewById(ViewIds.mCar_shang_pai_time_fl);

        mCar_model_tv = (TextView)findViewById(ViewIds.mCar_model_tv);
        mCar_pai_fang_tv = (TextView)findViewById(ViewIds.mCar_pai_fang_tv);
        mCar_color_tv = (TextView)findViewById(ViewIds.mCar_color_tv);
        mCar_location_tv = (TextView)findViewById(ViewIds.mCar_location_tv);
        mCar_num_location_tv = (TextView)findViewById(ViewIds.mCar_num_location_tv);
        mCar_shang_pai_time_tv = (TextView)findViewById(ViewIds.mCar_shang_pai_time_tv);
        mCar_pai_fang_tv = (TextView)findViewById(ViewIds.mCar_pai_fang_tv);

        mCar_xing_shi_li_cheng_ev = (EditText)findViewById(ViewIds.mCar_xing_shi_li_cheng_ev);
        mCar_ling_shou_jia_ge_ev = (EditText)findViewById(ViewIds.mCar_ling_shou_jia_ge_ev);
        mMore_describe_ev = (EditText)findViewById(ViewIds.mMore_describe_ev);

        mFa_bu_another_cb = (CheckBox)findViewById(ViewIds.mFa_bu_another_cb);
        mFa_bu_another_wx = (CheckBox)findViewById(ViewIds.mFa_bu_another_wx);
        mFa_bu_tv = (TextView)findViewById(ViewIds.mFa_bu_tv);
        mAdd_img = (ImageView)findViewById(ViewIds.add_img);
        mAdd_img_hint_tv = (TextView)findViewById(ViewIds.mAdd_img_hint_tv);
        mImages_container = (LinearLayout)findViewById(ViewIds.mImages_container);
        mSell_car_sv = (ScrollView)findViewById(ViewIds.mSell_car_sv);
        wx_linear = (LinearLayout)findViewById(ViewIds.wx_linear);
    }

    /**
     * Writes two forms of the photos: "imgs" holds full state (path, URL, progress) and is read
     * back by getImg, while "images" holds only the URL list and is not read on restore.
     */
    @Override
    public void saveDataToBundle(Bundle bundle) {
        Log.e("saveDataToBundle", "saveDataToBundle bundle:" + bundle);
        bundle.putString("imgs", saveImg());
        bundle.putString("brand_id", mBrandId);
        bundle.putString("series_id", mSeriesId);
        bundle.putString("model_id", mModelId);
        String carModle = mCar_model_tv.getText().toString();
        bundle.putString("car_model", carModle);
        // The emission and colour pop-ups hold the selected ids, so their keys are written only
        // once the pop-up exists.
        if (mEmissionBottomPop != null) {
            bundle.putString("emission_standard", mEmissionBottomPop.getEmissionId());
            bundle.putString("emission", mCar_pai_fang_tv.getText().toString());
        }
        if (mColorBottomPop != null) {
            bundle.putString("color", mColorBottomPop.getColorId());
            bundle.putString("color_content", mCar_color_tv.getText().toString());
        }

        bundle.putString("car_city", mCar_location);
        bundle.putString("carcity", mCar_location_tv.getText().toString());

        bundle.putString("license_plate_city", mCar_num_location);
        bundle.putString("license_platecity", mCar_num_location_tv.getText().toString());

        bundle.putString("mileage", mCar_xing_shi_li_cheng_ev.getText().toString());

        bundle.putString("price", mCar_ling_shou_jia_ge_ev.getText().toString());

        bundle.putString("with_shotgun", mWith_shotgun);

        bundle.putString("images", getImagesJson());

        bundle.putString("licence_date", mCar_shang_pai_time_tv.getText().toString());

        bundle.putString("description", mMore_describe_ev.getText().toString());
    }

    /**
     * Builds a JSON array with one object per photo, in list order, holding imgUrl, imgPath and
     * progress; with no photos it returns "[]". getImg parses the same shape back into PhotoEntity
     * objects.
     */
    public String saveImg() {
        JSONArray jsonArray = new JSONArray();
        if (mPhotoList != null) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                PhotoEntity entity = mPhotoList.get(i);
                String imagePath = entity.getImgPath();
                String imageUrl = entity.getImgUrl();
                String pro = entity.getProgress();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("imgUrl", imageUrl);
                    jsonObject.put("imgPath", imagePath);
                    jsonObject.put("progress", pro);
                    // Putting by index i keeps array positions equal to list positions, which the
                    // restore relies on.
                    jsonArray.put(i, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("saveImg", "saveImg:" + NBSJSONArrayInstrumentation.toString(jsonArray));
        return NBSJSONArrayInstrumentation.toString(jsonArray);
    }

    /**
     * Rebuilds the photo state from the array written by saveImg: mPhotoList is replaced by the
     * parsed list, while a path and a tile view are appended for each entry, so the path and view
     * lists must already exist and be empty.
     */
    public void getImg(String jsonArray) {
        mPhotoList = ParseJsonUtil.parseResultJsonArray(jsonArray, PhotoEntity.class);
        for (PhotoEntity entity : mPhotoList) {
            mPhotoPathList.add(entity.getImgPath());
            CarPhotoView carPhotoView = new CarPhotoView(SellCarActivity.this, entity);
            NetWorking.getInstance(SellCarActivity.this).img("sdcard://" + entity.getImgPath(),
                carPhotoView.getImageView());
            mCarPhotoViewList.add(carPhotoView);
            // Restarts the upload only for photos that are not done and still have a path; a photo
            // whose upload failed has its path cleared and is not retried here.
            if (!TextUtils.equals("100%", entity.getProgress()) && !TextUtils.isEmpty(entity.getImgPath())) {
                uploadImg(entity, carPhotoView);
            }
        }
        refreshImagesContainer();
    }

    /**
     * Runs only with a saved state; it rebuilds the pop-ups first so the saved emission and colour
     * ids have somewhere to go, then refills each field from the keys written in saveDataToBundle.
     */
    @Override
    public void getDataFromBundle(Bundle savedInstanceState) {
        Log.e("getDataFromBundle", "savedInstanceState bundle:" + savedInstanceState);
        if (savedInstanceState != null) {
            mEmissionBottomPop = new EmissionBottomPop(this, mCar_pai_fang_tv);
            mColorBottomPop = new ExColorBottomPop(this, mCar_color_tv);

            // With no "imgs" key this passes an empty string to the JSON parser.
            String json = savedInstanceState.getString("imgs", "");
            getImg(json);

            mBrandId = savedInstanceState.getString("brand_id", "");
            mSeriesId = savedInstanceState.getString("series_id", "");
            mModelId = savedInstanceState.getString("model_id", "");
            String carModle = savedInstanceState.getString("car_model", "");
            mCar_model_tv.setText(carModle);
            if (mEmissionBottomPop != null) {
                String emissionId = savedInstanceState.getString("emission_standard", "");
                mEmissionBottomPop.setEmissionId(emissionId);
                String emission = savedInstanceState.getString("emission", "");
                mCar_pai_fang_tv.setText(emission);
            }

            if (mColorBottomPop != null) {
                String colorId = savedInstanceState.getString("color", "");
                mColorBottomPop.setColorId(colorId);
                String color = savedInstanceState.getString("color_content", "");
                mCar_color_tv.setText(color);
            }
            mCar_location = savedInstanceState.getString("car_city", "");
            String city = savedInstanceState.getString("carcity", "");
            mCar_location_tv.setText(city);

            mCar_num_location = savedInstanceState.getString("license_plate_city", "");
            String licenseCity = savedInstanceState.getString("license_platecity", "");
            mCar_num_location_tv.setText(licenseCity);

            String mile = savedInstanceState.getString("mileage", "");
            mCar_xing_shi_li_cheng_ev.setText(mile);

            String price = savedInstanceState.getString("price", "");
            mCar_ling_shou_jia_ge_ev.setText(price);

            // performClick toggles the checkbox, which fires its change listener and sets
            // mWith_shotgun to "1"; this assumes the box is still unchecked at this point.
            if (TextUtils.equals(savedInstanceState.getString("with_shotgun", "0"), "1")) {
                mFa_bu_another_cb.performClick();
            }

            String liscence_date = savedInstanceState.getString("licence_date", "");
            mCar_shang_pai_time_tv.setText(liscence_date);

            String des = savedInstanceState.getString("description", "");
            mMore_describe_ev.setText(des);
        }
    }

    /**
     * Wires the clicks of the six selector rows, the add-photo button and the publish button to
     * onClick, and adds input filters for price and mileage plus the checkbox listener.
     */
    @Override
    public void setEvent() {
        mCar_model_fl.setOnClickListener(this);
        mCar_color_fl.setOnClickListener(this);
        mCar_pai_fang_fl.setOnClickListener(this);
        mCar_location_fl.setOnClickListener(this);
        mCar_num_location_fl.setOnClickListener(this);
        mCar_shang_pai_time_fl.setOnClickListener(this);
        mAdd_img.setOnClickListener(this);
        mFa_bu_tv.setOnClickListener(this);
        mCar_ling_shou_jia_ge_ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (temp.length() > 0) {
                    if (!isPriceOk(temp)) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                }
            }
        });
        mFa_bu_another_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    mWith_shotgun = "1";
                } else {
                    mWith_shotgun = "0";
                }
            }
        });
        mCar_xing_shi_li_cheng_ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (temp.length() > 0) {
                    if (!isMileOk(temp)) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                }
            }
        });
    }

    /**
     * Accepts one to four digits, optionally followed by a dot alone or a dot and one or two
     * digits. "9999.99" and "12." pass (a trailing dot lets the user keep typing decimals), while
     * "12.345" and ".5" fail.
     */
    private boolean isPriceOk(String inputPrice) {
        String regex = "\\d{1,4}(\\.\\d{1,2}|\\.)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputPrice);
        boolean isOk = matcher.matches() ? true : false;

        return isOk;
    }

    /**
     * Same shape as isPriceOk but with only one or two digits before the dot: "99.9" passes, "100"
     * fails.
     */
    private boolean isMileOk(String inputPrice) {
        String regex = "\\d{1,2}(\\.\\d{1,2}|\\.)?";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputPrice);
        boolean isOk = matcher.matches() ? true : false;

        return isOk;
    }

    /**
     * Shows or hides the row holding the second checkbox; the argument is a View visibility
     * constant.
     */
    public void setWXISVisiable(int visiable) {
        wx_linear.setVisibility(visiable);
    }

    @Override
    public void initData() {
        mPhotoList = new ArrayList<PhotoEntity>();
        mCarPhotoViewList = new ArrayList<CarPhotoView>();
        mPhotoPathList = new ArrayList<String>();
        mFixedThreadPool = Executors.newFixedThreadPool(5);
        cityEntityList = new ArrayList<CityEntity>();
        letterList = new ArrayList<String>();
        letterList.addAll(DBOperation.getFirstList(SellCarActivity.this, false));
        mLists = DBOperation.getProvinceList(SellCarActivity.this, false);

        intentFilter = new IntentFilter(DELETE_PHOTO_ACTION);
        intentFilter.addAction("com.example.zhihuangtongerqi.PAINT_PICTURE_PATH");
        lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initData, so no broadcast reaches this activity
        // after it is destroyed.
        lbm.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Hides the soft keyboard of whatever window holds the given view and returns the input method
     * manager's result; it runs before each bottom pop-up opens so the keyboard does not cover it.
     */
    public static boolean closeKeyBoard(View view) {
        InputMethodManager methodManager = (InputMethodManager)view.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        return methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case ViewIds.mCar_model_fl:
                // The model pop-up is opened through mHandler, which receives the clicked view in
                // obj; the what value is not read.
                Message message = Message.obtain();
                message.obj = v;
                message.what = 0;
                mHandler.sendMessage(message);
                break;
            case ViewIds.mCar_color_fl:
                closeKeyBoard(v);
                if (mColorBottomPop == null) {
                    mColorBottomPop = new ExColorBottomPop(this, mCar_color_tv);
                }
                // Colour and emission pop-ups are created once and reused, so the selection made
                // earlier is kept between openings.
                VdsAgent.showAtLocation(mColorBottomPop, (View)v.getParent(),Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            case ViewIds.mCar_pai_fang_fl:
                closeKeyBoard(v);
                if (mEmissionBottomPop == null) {
                    mEmissionBottomPop = new EmissionBottomPop(this, mCar_pai_fang_tv);
                }
                VdsAgent.showAtLocation(mEmissionBottomPop, (View)v.getParent(),Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            case ViewIds.mCar_location_fl:
                closeKeyBoard(v);
                if (mCarLocationPop == null) {
                    mCarLocationPop =
                        new AreaPopView(SellCarActivity.this, letterList, mLists, cityEntityList,
                            new AreaPopView.SelectedProvinceCityListener() {
                                @Override
                                public void select(String provinceId, String cityId, String provinceName,
                                    String cityName) {
                                    // A city id wins over the province id; for example, picking
                                    // only a province with empty city fields stores the province
                                    // id and shows just the province name, while picking both
                                    // shows "province/city".
                                    mCar_location = !TextUtils.isEmpty(cityId) ? cityId : provinceId;
                                    mCar_location_tv.setText(TextUtils.isEmpty(cityName) ? provinceName
                                        : (provinceName + "/" + cityName));
                                }
                            });
                }
                VdsAgent.showAtLocation(mCarLocationPop, (View)v.getParent(),Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            case ViewIds.mCar_num_location_fl:
                closeKeyBoard(v);
                if (mCarNumLocationPop == null) {
                    mCarNumLocationPop =
                        new AreaPopView(SellCarActivity.this, letterList, mLists, cityEntityList,
                            new AreaPopView.SelectedProvinceCityListener() {
                                @Override
                                public void select(String provinceId, String cityId, String provinceName,
                                    String cityName) {
                                    mCar_num_location = !TextUtils.isEmpty(cityId) ? cityId : provinceId;
                                    mCar_num_location_tv.setText(TextUtils.isEmpty(cityName) ? provinceName
                                        : (provinceName + "/" + cityName));
                                }
                            });
                }
                VdsAgent.showAtLocation(mCarNumLocationPop, (View)v.getParent(),Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            case ViewIds.mCar_shang_pai_time_fl:
                closeKeyBoard(v);
                if (mTimeBottomPop == null) {
                    mTimeBottomPop = new TimeBottomPop(this, mCar_shang_pai_time_tv);
                }
                VdsAgent.showAtLocation(mTimeBottomPop, (View)v.getParent(),Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            case ViewIds.add_img:
                // Taking the limit from the tile count means the picker can never push the total
                // above IMG_COUNT.
                mLeftCount = IMG_COUNT - mCarPhotoViewList.size();
                openTakePhotoDialog();
                break;
            case ViewIds.mFa_bu_tv:
                publishCar();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Opens the camera or album picker with a fresh path for a camera shot (random UUID plus
     * "-original.jpg" under the app folder). Each returned photo goes through handleImg, and the
     * tile row is rebuilt once after the whole batch.
     */
    private void openTakePhotoDialog() {
        final String imgName = UUID.randomUUID().toString();
        final String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original.jpg";
        openDialogForPhoto(this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
            @Override
            public void customAlbum(List<AlbumModel> photoList, int photoType) {
                for (AlbumModel model : photoList) {
                    final String path = model.getPath();
                    handleImg(path, photoType);
                }
                refreshImagesContainer();
            }
        }, mLeftCount);
    }

    /**
     * For a picked file: skips it with a toast if it is missing, compresses it to a new file, and
     * appends the entity, path and tile to the three lists in the same order. It then starts the
     * upload, and when photoType is 1 it also copies the compressed file into the media store.
     */
    private void handleImg(String filePath, int photoType) {
        UUID.randomUUID().toString();
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            UpLoadUtils.uploadLogContent("test_path : " + filePath);
            showToast("图片不存在");
            return;
        }
        // The compressed file, not the picked original, is what is shown, uploaded and stored as
        // the photo path.
        String photoPathSmall = Compressor.getDefault(SellCarActivity.this).compressToFile(new File(filePath))
            .getPath();
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.setImgPath(photoPathSmall);
        // New uploads start at "0%"; the text only becomes "100%" in the upload ok callback.
        photoEntity.setProgress("0%");
        mPhotoList.add(photoEntity);
        mPhotoPathList.add(photoPathSmall);
        CarPhotoView carPhotoView = new CarPhotoView(this, photoEntity);
        NetWorking.getInstance(this).img("sdcard://" + photoEntity.getImgPath(),
            carPhotoView.getImageView());
        mCarPhotoViewList.add(carPhotoView);

        uploadImg(photoEntity, carPhotoView);

        if (photoType == 1) {
            saveImg(SellCarActivity.this, new File(photoPathSmall));
        }
    }

    /**
     * Clears the row and re-adds every tile at a fixed size and left margin. setmPos renumbers
     * each tile to its current index, which is what a later delete broadcast sends back, and then
     * the add button's visibility is updated.
     */
    private void refreshImagesContainer() {
        mImages_container.removeAllViews();
        LinearLayout.LayoutParams lp =
            new LinearLayout.LayoutParams((int)getResources().getDimension(com.norrevo.extend.R.dimen.width102),
                (int)getResources().getDimension(com.norrevo.extend.R.dimen.height65));
        lp.leftMargin = (int)getResources().getDimension(com.norrevo.extend.R.dimen.width13);
        for (int i = 0; i < mCarPhotoViewList.size(); i++) {
            final CarPhotoView carPhotoView = mCarPhotoViewList.get(i);
            carPhotoView.setmPos(i);
            carPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The browser gets the full path list, this tile's position and the action to
                    // broadcast if the photo is deleted.
                    Intent intent = new Intent(SellCarActivity.this, BrowsePictureActivity.class);
                    intent.putStringArrayListExtra("photoList", mPhotoPathList);
                    intent.putExtra("pos", carPhotoView.getmPos());
                    intent.putExtra("receiver_action", DELETE_PHOTO_ACTION);
                    startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mImages_container.addView(carPhotoView, lp);
        }
        viewVisibility();
        mImages_container.invalidate();
    }

    private void viewVisibility() {
        // Hides the add button and its hint at exactly ten tiles, which equals IMG_COUNT; below
        // that, both are shown.
        if (mCarPhotoViewList.size() == 10) {
            mAdd_img_hint_tv.setVisibility(View.GONE);
            mAdd_img.setVisibility(View.GONE);
        } else {
            mAdd_img_hint_tv.setVisibility(View.VISIBLE);
            mAdd_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inserts the file into the media store on the pool, then broadcasts a media scan for its file
     * URI; a missing file is only logged, and the scan broadcast is still sent.
     */
    public void saveImg(final Context context, final File file) {
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                        file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + file.getPath())));
            }
        });
    }

    /**
     * Uploads the entity's local path and reflects progress in the entity and its tile. Progress
     * text is the whole percent: a progress of 0.456 gives (int)45.6 = 45, shown as "45%". On
     * success the second string becomes the remote URL that getImagesJson sends.
     */
    private void uploadImg(final PhotoEntity photoEntity, final CarPhotoView carPhotoView) {
        QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(photoEntity.getImgPath());
        qiNiuProxy.UpLoad(new UploadFileShowPolicy() {
            @Override
            public void start(String token, String type) {
            }

            @Override
            public void ok(String s, String s1) {
                Log.e("imagePath", "s:" + s + "      s1=" + s1);
                photoEntity.setProgress("100%");
                photoEntity.setImgUrl(s1);
                carPhotoView.updateProgress();
            }

            @Override
            public void show(float uploadProgress, String token, String type) {
                photoEntity.setProgress((int)(uploadProgress * 100) + "%");
                carPhotoView.updateProgress();
            }

            @Override
            public void cancel(int code, String message, String token, String type) {
                // Only a code above RETRY_COUNT clears the URL, progress and path. With progress
                // left empty, verifyPhotoList keeps blocking publishing until that photo is
                // deleted, and getImg will not retry it after a restore because its path is empty.
                if (code > RETRY_COUNT) {
                    photoEntity.setImgUrl("");
                    photoEntity.setProgress("");
                    photoEntity.setImgPath("");
                    carPhotoView.updateProgress();
                    showToast("上传失败，请重试！");
                }
            }
        }, new UploadFileRetryPolicy() {
            @Override
            public int retryCount() {
                return RETRY_COUNT;
            }

            @Override
            public int retryDelay() {
                return RETRY_DELAY_TIME;
            }

            @Override
            public void retryNumber(int code, String message) {

            }
        });
    }

    protected void publishCar() {
        if (verifyInput()) {
            publishCarInfo();
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem, showing that field's
     * toast; the photo check comes before the description check. Zero photos pass, so photos are
     * optional.
     */
    protected boolean verifyInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(mCar_model_tv.getText().toString())) {
            showToast("请选择车型");
        } else if (TextUtils.isEmpty(mCar_pai_fang_tv.getText().toString())) {
            showToast("请选择排放");
        } else if (TextUtils.isEmpty(mCar_color_tv.getText().toString())) {
            showToast("请选择车身颜色");
        } else if (TextUtils.isEmpty(mCar_location_tv.getText().toString())) {
            showToast("请选择车辆所在地");
        } else if (TextUtils.isEmpty(mCar_num_location_tv.getText().toString())) {
            showToast("请选择车牌归属地");
        } else if (TextUtils.isEmpty(mCar_shang_pai_time_tv.getText().toString())) {
            showToast("请选择上牌时间");
        } else if (TextUtils.isEmpty(mCar_xing_shi_li_cheng_ev.getText().toString())) {
            showToast("请填写行驶里程");
        } else if (TextUtils.isEmpty(mCar_ling_shou_jia_ge_ev.getText().toString())) {
            showToast("请填写零售价格");
        } else if (verifyPhotoList()) {
            showToast("请等待图片全部上传");
        } else if (TextUtils.isEmpty(mMore_describe_ev.getText().toString())) {
            showToast("请填写更多描述");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Returns true when any photo's progress text is not exactly "100%"; an empty list returns
     * false.
     */
    private boolean verifyPhotoList() {
        boolean isNot100 = false;
        if (mPhotoList.size() != 0) {
            for (PhotoEntity photoEntity : mPhotoList) {
                if (!TextUtils.equals("100%", photoEntity.getProgress())) {
                    isNot100 = true;
                    break;
                }
            }
        }
        return isNot100;
    }

    /**
     * Builds the POST body. Only the licence date and description are URL-encoded as UTF-8, and
     * every other value is sent raw. The auth code and user id come from the application's shared
     * preferences and default to "".
     */
    protected HashMap createParmas() {
        HashMap parmas = new HashMap();
        parmas.put("brand_id", mBrandId);
        parmas.put("series_id", mSeriesId);
        // trim() is called on mModelId, so it needs a non-null model id from the brand pop-up or
        // from a restore.
        parmas.put("model_id", mModelId.trim());
        // Both pop-ups are used directly here; verifyInput only checks that their text views are
        // not empty.
        parmas.put("emission_standard", mEmissionBottomPop.getEmissionId());
        parmas.put("color", mColorBottomPop.getColorId());
        parmas.put("car_city", mCar_location);
        parmas.put("license_plate_city", mCar_num_location);
        parmas.put("mileage", mCar_xing_shi_li_cheng_ev.getText().toString());
        parmas.put("price", mCar_ling_shou_jia_ge_ev.getText().toString());
        parmas.put("with_shotgun", mWith_shotgun);
        parmas.put("images", getImagesJson());
        try {
            parmas.put("licence_date", URLEncoder.encode(mCar_shang_pai_time_tv.getText().toString(), "utf-8"));
            parmas.put("description", URLEncoder.encode(mMore_describe_ev.getText().toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        return parmas;
    }

    /**
     * Posts the parameters to the publish endpoint under BASE_URL; on success the activity is
     * closed and a success toast is shown. Failure handling is left to the listener base class.
     */
    private void publishCarInfo() {
        HashMap parmas = createParmas();
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/publish/v1/publish_car", parmas,
            new CarSourceCompileListener(SellCarActivity.this) {
                @Override
                public void success(String carStr) {
                    finish();
                    showToast("发布成功");
                }

                @Override
                public void setCancelUseful() {
                    super.setCancelUseful();
                }
            });
    }

    /**
     * Builds a JSON list with one URL object per photo, in photo order, and serializes it with
     * Gson; publishing happens only after every upload is done, so each URL has by then been set
     * by the ok callback.
     */
    private String getImagesJson() {
        List<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
        for (PhotoEntity photoEntity : mPhotoList) {
            ImageUrl imageUrl = new ImageUrl();
            imageUrl.setUrl(photoEntity.getImgUrl());
            imageUrlList.add(imageUrl);
        }
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, imageUrlList);
    }

    /**
     * Each of these lifecycle overrides reports the event to the tracing hooks and then calls the
     * superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
