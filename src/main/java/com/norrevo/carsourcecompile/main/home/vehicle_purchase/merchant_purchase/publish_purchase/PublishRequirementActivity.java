/*
 * Lets a merchant fill in and publish an urgent purchase request: a car series, a top price,
 * licence years, colour, gearbox, displacement and a remark, which are posted to the
 * /requirement/v1/explicit endpoint. Tapping a row closes the keyboard and opens a picker popup,
 * created on first use, which writes its choice into that row's TextView and keeps the chosen id.
 * The series pick also sets mBrandId and mSeriesId, and a series must be chosen before the
 * displacement options can be fetched. On submit, verifyInput checks each row against its "请选择"
 * placeholder text. publishRequest then collects the ids held by the popups, posts them,
 * broadcasts a refresh to the purchase screen and finishes after the user confirms a dialog.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.ColorBottomPop;
import com.norrevo.carsourcecompile.common.view.EmissionBottomPop;
import com.norrevo.carsourcecompile.common.view.ExTimeBottomPop;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.view.GearBoxBottomPop;
import com.norrevo.extend.view.wheelview.MenuItem;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * 
 * @ClassName: PublishRequirementActivity
 * @Description: 发布急求界面
 */
@NBSInstrumented
public class PublishRequirementActivity extends BaseActivity implements
        View.OnClickListener, TraceFieldInterface {
    public static final int BUDGET_RESULT_CODE = 1;
    private TextView mCar_series_tv;
    private FrameLayout mCar_series_fl;
    private EditText mCar_price_et;
    private FrameLayout mCar_shang_pai_time_fl;
    private TextView mCar_shang_pai_time_tv;
    private FrameLayout mCar_color_fl;
    private TextView mCar_color_tv;
    private FrameLayout mCar_bian_su_xiang_fl;
    private TextView mCar_bian_su_xiang_tv;
    private FrameLayout mCar_pai_liang_fl;
    private TextView mCar_pai_liang_tv;
    private TextView mSubmit_tv;
    private ExTimeBottomPop mTimeBottomPop;
    private ColorBottomPop mColorBottomPop;
    private GearBoxBottomPop mGearBoxBottomPop;
    private EmissionBottomPop mDisplacementPop;
    private EditText mRemark_ev;
    /**
     * Set only by the brand popup's callback. It decides whether displacements can be fetched, and
     * it is sent as series_ids.
     */
    private String mSeriesId;
    private String mBrandId;
    private String mMin_total_price, mMax_total_price;
    private BrandPop mBrandPop;
    /**
     * Assigned in initData and used in publishRequest's success callback to notify
     * VehiclePurchaseActivity.
     */
    private LocalBroadcastManager lbm;

    @Override
    public void findView() {
        // The title text is set before setContentView here, so BaseActivity's ordering of these
        // calls is relied on as it stands.
        setTitleViewText("发布急求");
        setContentView(R.layout.aty_publiish_requirement_layout);
        mCar_series_fl = (FrameLayout) findViewById(R.id.mCar_series_fl);
        mCar_series_tv = (TextView) findViewById(R.id.mCar_series_tv);
        mCar_price_et = (EditText) findViewById(R.id.mCar_price_et);
        mCar_shang_pai_time_fl = (FrameLayout) findViewById(R.id.mCar_shang_pai_time_fl);
        mCar_shang_pai_time_tv = (TextView) findViewById(R.id.mCar_shang_pai_time_tv);
        mCar_color_fl = (FrameLayout) findViewById(R.id.mCar_color_fl);
        mCar_color_tv = (TextView) findViewById(R.id.mCar_color_tv);
        mCar_bian_su_xiang_fl = (FrameLayout) findViewById(R.id.mCar_bian_su_xiang_fl);
        mCar_bian_su_xiang_tv = (TextView) findViewById(R.id.mCar_bian_su_xiang_tv);
        mCar_pai_liang_fl = (FrameLayout) findViewById(R.id.mCar_pai_liang_fl);
        mCar_pai_liang_tv = (TextView) findViewById(R.id.mCar_pai_liang_tv);
        mSubmit_tv = (TextView) findViewById(R.id.mSubmit_tv);
        mRemark_ev = (EditText) findViewById(R.id.mRemark_ev);
    }

    @Override
    public void setEvent() {
        mCar_series_fl.setOnClickListener(this);
        mCar_shang_pai_time_fl.setOnClickListener(this);
        mCar_color_fl.setOnClickListener(this);
        mCar_bian_su_xiang_fl.setOnClickListener(this);
        mCar_pai_liang_fl.setOnClickListener(this);
        mSubmit_tv.setOnClickListener(this);

        // Filters the typed price. Each setText inside onTextChanged runs this watcher again, and
        // that second pass sees the corrected text.
        mCar_price_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // at most two digits after the decimal point
                if(s.toString().contains(".")){
                	// Characters after the point = length - 1 - index of the point. For "12.345"
                	// this is 6-1-2 = 3, which is more than 2, so the text is cut to "12.34" and
                	// the cursor goes to the end.
                	if(s.length()-1-s.toString().indexOf(".")>2){
                		s = s.toString().subSequence(0, s.toString().indexOf(".")+3);
                		mCar_price_et.setText(s);
                		mCar_price_et.setSelection(s.length());
                	}
                }
                // a leading "." becomes "0."
                if(s.toString().trim().substring(0).equals(".")){
                	s= "0"+s;
                	mCar_price_et.setText(s);
                	mCar_price_et.setSelection(2);
                }
                
                // a leading "0" may only be followed by "."
                if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
                	if(!s.toString().substring(1, 2).equals(".")){
                		mCar_price_et.setText(s.subSequence(0, 1));
                		mCar_price_et.setSelection(1);
                		return;
                	}
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            	// Runs after onTextChanged has corrected the text. It caps the value by removing
            	// the last character: "10000" parses to 10000 > 9999.99, so the text becomes
            	// "1000".
            	String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    Float price=0f;
                    // Text that does not parse as a float is caught and left as it is.
                    try {
                        price = Float.valueOf(temp);
                        if (price > 9999.99) {
                            s.delete(temp.length() - 1, temp.length());
                        }
					} catch (Exception e) {}
                }
            }
        });
    }

    @Override
    public void initData() {
        lbm = LocalBroadcastManager.getInstance(this);
    }

    /**
     * The series row posts a Message here instead of building the popup inline. The Message
     * carries the clicked view as its anchor, and handleMessage runs later on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The brand popup is built once from the local brand database and reused on later
            // taps, so it keeps the same callback and any state it holds.
            if (mBrandPop == null) {
                mBrandPop = new BrandPop(PublishRequirementActivity.this,
                        CarBrandDataBaseHelper
                                .getBrandList(PublishRequirementActivity.this),
                        new BrandPop.BrandSeriesIdCallBack() {

                            @Override
                            public void getBrandSeriesId(String brandId,
                                    String seriesId, String carFullName) {
                                mBrandId = brandId;
                                // Displacement choices depend on the series. Picking a different
                                // series resets the displacement row to its placeholder, which
                                // forces verifyInput to reject the form until a displacement for
                                // the new series is chosen.
                                if (!TextUtils.equals(mSeriesId, seriesId)) {
                                    mCar_pai_liang_tv.setText("请选择");
                                }
                                mSeriesId = seriesId;
                                mCar_series_tv.setText(carFullName);
                            }
                        });
            }
            // Gravity.FILL with the tapped series row as anchor, unlike the other pickers, which
            // sit at the bottom centre of the row's parent.
            VdsAgent.showAtLocation(mBrandPop, (View) msg.obj, Gravity.FILL,
                    0, 0);
        };
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        // Both tracing calls bracket the whole switch, so the exit call is made for every branch,
        // including the early break in the displacement case.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.mSubmit_tv:
            // Only publishes when every field passes. Otherwise verifyInput has already shown a
            // toast naming the first missing field.
            if (verifyInput()) {
                publishRequest();
            }
            break;
        
        case R.id.mCar_series_fl:
            closeKeyBoard(v);
            // The clicked row is passed as msg.obj so that mHandler can anchor the brand popup to
            // it; what = 0 is not read by the handler.
            Message message = Message.obtain();
            message.obj = v;
            message.what = 0;
            mHandler.sendMessage(message);
            break;
        
        case R.id.mCar_shang_pai_time_fl:
            closeKeyBoard(v);
            if (mTimeBottomPop == null) {
                // The popup gets the row's TextView so that it can write the chosen years into it.
                // publishRequest later reads the years back from this same instance.
                mTimeBottomPop = new ExTimeBottomPop(
                        PublishRequirementActivity.this, mCar_shang_pai_time_tv);
            }
           VdsAgent.showAtLocation(mTimeBottomPop,(View)(v.getParent()), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    0);
            break;
        
        case R.id.mCar_color_fl:
            closeKeyBoard(v);
            if (mColorBottomPop == null) {
                mColorBottomPop = new ColorBottomPop(
                        PublishRequirementActivity.this, mCar_color_tv);
            }
            VdsAgent.showAtLocation(mColorBottomPop, (View)(v.getParent()), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    0);
            break;
        
        case R.id.mCar_bian_su_xiang_fl:
            closeKeyBoard(v);
            if (mGearBoxBottomPop == null) {
                mGearBoxBottomPop = new GearBoxBottomPop(
                        PublishRequirementActivity.this, mCar_bian_su_xiang_tv);
            }
            VdsAgent.showAtLocation(mGearBoxBottomPop, (View)(v.getParent()), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    0);
            break;
        
        case R.id.mCar_pai_liang_fl:
            closeKeyBoard(v);
            // Without a series there is no id to query, so only a toast is shown.
            if (TextUtils.isEmpty(mSeriesId)) {
                showToast("请先选择车系");
                break;
            }
            // Fetches the options over the network each time the row is tapped. The popup appears
            // only in the success callback.
            getDisplacements(mSeriesId); // 获取排量
            break;
        
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Hides the soft keyboard attached to the view's window so that it does not cover the popup.
     * The boolean from InputMethodManager is returned, and the callers here ignore it.
     */
    public boolean closeKeyBoard(View view) {
        InputMethodManager mInputMethodManager = (InputMethodManager) view
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isClosed = mInputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
        return isClosed;
    }

    /**
     * 
     * @Title: verifyInput
     * @Description: 校验输入信息是否完整
     * @return boolean
     */
    private boolean verifyInput() {
        // Fields are checked top to bottom, and only the first failure is reported. The pickers
        // are judged filled once their text differs from the "请选择" placeholder. The price only has
        // to be non-empty, and the remark is checked with isEmpty.
        if (TextUtils.equals(mCar_series_tv.getText().toString(), "请选择")) {
            showToast("请选择车系");
        } else if (TextUtils.equals(mCar_price_et.getText().toString(), "")) {
            showToast("请填写价格");
        } else if (TextUtils.equals(mCar_color_tv.getText().toString(), "请选择")) {
            showToast("请选择车身颜色");
        } else if (TextUtils.equals(mCar_shang_pai_time_tv.getText().toString(),
                "请选择")) {
            showToast("请选择上牌时间");
        } else if (TextUtils.equals(mCar_bian_su_xiang_tv.getText().toString(),
                "请选择")) {
            showToast("请选择变速箱");
        } else if (TextUtils.equals(mCar_pai_liang_tv.getText().toString(),
                "请选择")) {
            showToast("请选择排量");
        } else if (TextUtils.isEmpty(mRemark_ev.getText().toString())) {
            showToast("请填写备注");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass. No request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 
     * @Title: publishRequest
     * @Description: 发布急求信息
     */
    private void publishRequest() {
        // Every value is a string, and the popup ids are read only after verifyInput has seen all
        // picker rows changed from their placeholders.
        HashMap<String, String> parmas = new HashMap<String, String>();
        parmas.put("brand_ids", mBrandId);
        parmas.put("series_ids", mSeriesId);
        parmas.put("gearbox", mGearBoxBottomPop.getGearId());
        parmas.put("color", mColorBottomPop.getColorId());
        // Only an upper bound is sent: the typed price goes to max_total_price and the lower bound
        // stays empty.
        parmas.put("min_total_price", "");
        parmas.put("max_total_price", mCar_price_et.getText().toString());
        // One displacement is chosen, so the same id is sent as both minimum and maximum. When the
        // series has no listed displacements, that id is the empty string from the "不限" item.
        parmas.put("min_displacement", mDisplacementPop.getEmissionId());
        parmas.put("max_displacement", mDisplacementPop.getEmissionId());
        try {
            // The single-argument URLEncoder.encode uses the platform default charset, unlike the
            // remark below, which is encoded as UTF-8. The UnsupportedEncodingException caught
            // below comes only from the UTF-8 call.
            parmas.put("min_licence_year",
                    URLEncoder.encode(mTimeBottomPop.getStartYear()));
            parmas.put("max_licence_year",
                    URLEncoder.encode(mTimeBottomPop.getEndYear()));
            parmas.put(
                    "remark",
                    URLEncoder.encode(mRemark_ev.getText().toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Credentials come from the application's shared preferences, and "" is sent when a key is
        // absent.
        parmas.put("auth_code", CarSourceApplication.getApplication()
                .getShare().getString("auth_code", ""));
        parmas.put("user_id",CarSourceApplication.getApplication()
                .getShare().getString("user_id", ""));
        parmas.put("geo_code", "");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/requirement/v1/explicit",
                parmas, new CarSourceCompileListener(this) {
                    @Override
                    public void success(String entity) {
                        // On success the purchase screen is told to show 我的求购 afresh, a confirm
                        // dialog is shown, and the activity finishes only after the user taps confirm.
                        lbm.sendBroadcast(new Intent(VehiclePurchaseActivity.ACTION_OPEN_WO_DE_JI_QIU));
                        // The broadcast goes out before the dialog, so the purchase screen
                        // refreshes even if the user leaves the dialog without confirming.
                        createHintDialog();
                    }
                });
    }

    /**
     * 
     * @Title: createHintDialog
     * @Description: 创建提示信息dialog
     */
    private void createHintDialog() {
        // The dialog is built on every successful publish. Its confirm button is the only path
        // shown that finishes this activity after publishing.
        final Dialog hintDialog = new Dialog(this, R.style.contactdialog);
        hintDialog.setContentView(R.layout.dialog_hint_layout);
        TextView comfirmTV = (TextView) hintDialog.findViewById(R.id.mConfirm_tv);
        comfirmTV.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog is dismissed before finish() so that it is closed before the activity
                // that owns it is finished.
                hintDialog.dismiss();
                PublishRequirementActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        VdsAgent.showDialog(hintDialog) ;
    }

    /**
     * 
     * @Title: getDisplacements
     * @Description: 获取排量范围
     * @param series_id
     *            车系id
     * 
     */
    private void getDisplacements(String series_id) {
        // Urls.getUrl builds the GET address from the path and the series_id parameter.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("series_id", series_id);
        String url = Urls.getUrl("/requirement/v1/get_displacements", params);
        NetWorking.getInstance(this).get(url, new CarSourceCompileListener(this) {

            @Override
            public void success(String result) {
                List<MenuItem> displacements = new ArrayList<MenuItem>();
                try {
                    // The response is expected to be a JSON object with a "displacements" array of
                    // strings. A parse error is only printed, and then no popup is shown.
                    JSONArray jsonArray = NBSJSONObjectInstrumentation.init(result)
                            .getJSONArray("displacements");
                    int len = jsonArray.length();
                    // An empty array still yields one "不限" choice with an empty id, so the user
                    // can complete the row and the request carries empty displacement bounds.
                    if (len < 1) {
                        MenuItem menuItem = new MenuItem();
                        menuItem.setTitle("不限");
                        menuItem.setId("");
                        displacements.add(menuItem);
                    } else {
                        MenuItem menuItem;
                        for (int i = 0; i < len; i++) {
                            menuItem = new MenuItem();
                            String content = jsonArray.getString(i);

                            Log.e("sj", "displacement content is :" + content);
                            // Each value becomes a choice titled with an "L" suffix, while its id
                            // stays the bare value. For example, "1.6" shows as "1.6L" and submits
                            // "1.6".
                            menuItem.setTitle(content + "L");
                            menuItem.setId(content);
                            displacements.add(menuItem);
                        }
                    }
                    // A new popup replaces the previous one on every fetch, so publishRequest
                    // reads the displacement from the most recently shown list.
                    mDisplacementPop = new EmissionBottomPop(
                            PublishRequirementActivity.this, mCar_pai_liang_tv, displacements);
                    VdsAgent.showAtLocation(mDisplacementPop,(View) mCar_pai_liang_tv.getParent(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing engine is told about the event before the superclass handles post-create.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        // As in onPostCreate, the event is reported before super runs.
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The application state monitor records the start before the superclass's onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // The stop is recorded before the superclass's onStop, mirroring onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
