/*
 * Lets the user look up repair records for a vehicle by its VIN. A query can fail when the user
 * lacks points. Tapping the query button sends the VIN to the apply-record endpoint, together with
 * any plate and engine values stored earlier. The reply leads to one of four outcomes: a waiting
 * dialog, a recharge prompt, an error popup, or RepairRecordInquiryMoreActivity opened with a
 * numeric param. That activity answers with a local broadcast on REPAIR_RCORD_INQUIRY, and the
 * receiver stores the plate and engine and resends the request for the last VIN. initData
 * registers that receiver, which onDestroy removes, and also loads the supported-brand grid and
 * the points-rule hint text.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.repair_inquire.adapter.SupportBrandAdapter;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.SupportBrand;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.SupportBrandsEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.IntegraRuleActivty;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.ContentModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.JiFenNetModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PaySelectWebActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修记录查询首页
 */

@NBSInstrumented
public class RepairRecordInquiryActivity extends BaseActivity implements View.OnClickListener
        , TitleView.OnClickRightListener, TraceFieldInterface {
    private EditText mInput_vin_et;
    private TextView mCha_xun_tv;
    private TextView mContact_kefu_tv;
    private GridView mSupport_Brands_gv;
    private SupportBrandAdapter mSupportBrandAdapter;
    /**
     * Backing list shared by reference with mSupportBrandAdapter. requestSupportBrand appends to
     * this same instance, so the grid shows the new items once notifyDataSetChanged is called.
     */
    private List<SupportBrand> mSupportBrandList;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Action string shared with RepairRecordInquiryMoreActivity, which broadcasts it locally with
     * plate and engine extras. The filter built in initData matches on it.
     */
    public static String REPAIR_RCORD_INQUIRY = "com.example.zhihuangtongerqi.REPAIR_RCORD_INQUIRY";
    /**
     * VIN of the last submitted query. It is kept after the input box is cleared, so the broadcast
     * receiver can resend the request for the same vehicle.
     */
    private String vin;
    private TextView mVin_hint_tv;
    /**
     * license_plate and engine start empty, so a first query sends only the VIN. Once the receiver
     * sets them they are not reset, and they go along with every later query from this screen.
     */
    private String license_plate = "";
    private String engine = "";
    private String mJiFen;
    private String mScore;

    @Override
    public void findView() {
        setTitleViewText("维修记录查询");
        setRightText("我的报告");
        setOnRightClickListener(this);
        setContentView(R.layout.aty_repair_record_layout);
        mInput_vin_et = findFontEdit(R.id.mInput_vin_et);
        mCha_xun_tv = findFontTextView(R.id.mCha_xun_tv);
        mVin_hint_tv = findFontTextView(R.id.vin_hint_tv);
        mContact_kefu_tv = findFontTextView(R.id.mContact_kefu_tv);
        mSupport_Brands_gv = ((GridView) findViewById(R.id.mSupport_Brands_gv));
        mSupport_Brands_gv.setSelector(new ColorDrawable(Color.TRANSPARENT)); //去黄边
    }

    /**
     * Called on the main thread when the more-info page broadcasts. An absent extra yields null,
     * which requestApplyReport treats like empty and leaves out of the request.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            license_plate = intent.getStringExtra("license_plate");
            engine = intent.getStringExtra("engine");
            Log.e("pla", "-----" + license_plate);
            // vin still holds the VIN of the query whose reply opened the more-info page.
            requestApplyReport(vin, license_plate, engine);
        }
    };

    @Override
    public void setEvent() {
        mCha_xun_tv.setOnClickListener(this);
        mVin_hint_tv.setOnClickListener(this);
        mContact_kefu_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The receiver must be registered before the more-info page can broadcast back. This
        // registration is paired with unregisterReceiver in onDestroy.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REPAIR_RCORD_INQUIRY);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        mSupportBrandList = new ArrayList<>();
        mSupportBrandAdapter = new SupportBrandAdapter(this, mSupportBrandList);
        mSupport_Brands_gv.setAdapter(mSupportBrandAdapter);
        // The text inside the font tag is shown in blue as the recharge prompt. A tap anywhere on
        // the view opens PaySelectWebActivity through onClick.
        mContact_kefu_tv.setText(Html.fromHtml("积分不够用，不想慢慢攒积分？<font color='#1081e0'>点击我充值</font>"));
        // Both requests run asynchronously. Their callbacks fill the brand grid and replace the
        // VIN hint text.
        requestSupportBrand();
        requestActionScore();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // These hooks record the click. Every enter call must be matched by an exit call on every
        // path out of this method.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.vin_hint_tv:
                startActivity(new Intent(this, IntegraRuleActivty.class));

                break;
            case R.id.mCha_xun_tv:
                // TextUtils.isEmpty only rejects zero-length input, so a VIN made only of spaces
                // is sent as typed.
                vin = mInput_vin_et.getText().toString();
                if (TextUtils.isEmpty(vin)) {
                    showToast("请输入VIN码");
                    // Closes the click trace before the early return, matching the exit call at
                    // the end of the method.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // license_plate and engine may still hold values from an earlier broadcast, and
                // they are sent with this new VIN.
                requestApplyReport(vin, license_plate, engine);
                break;
            case R.id.mContact_kefu_tv:
                Intent intent = new Intent(this, PaySelectWebActivity.class);
                startActivity(intent);

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Shown when the server message reports too few points. The view with id cancel is labeled
     * recharge here and opens PaySelectWebActivity. The call_out view is labeled cancel and only
     * dismisses the dialog.
     */
    private void showRechangeDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        // With attachToRoot true, inflate returns the new LinearLayout wrapper. That wrapper
        // becomes the dialog content, and the lookups below go through dialog.findViewById.
        View centerView = LayoutInflater.from(this).inflate(R.layout.apply_phone_call_layout, new LinearLayout(this), true);
        dialog.setContentView(centerView);
        FontTextView content = (FontTextView) dialog.findViewById(com.norrevo.extend.R.id.text);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
        cancelTex.setText("充值");
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        callOutTex.setText("取消");
        content.setText("积分不够，查询失败！\n是否进行充值？");
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(RepairRecordInquiryActivity.this, PaySelectWebActivity.class);
                startActivity(intent);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @Override
    public void onClickRight() {
        // The right title text opens the list of the user's reports.
        startActivity(new Intent(this, MyRepairRecordActivity.class));
    }

    @Override
    public void onClickRightImageView() {

    }

    /**
     * Builds the query. vin is always sent, even if empty. The plate is added only when non-empty
     * and is URL-encoded first. The engine is added only when non-empty and is not encoded.
     * Example: vin ABC, plate empty, engine E1 sends vin and engine only.
     */
    private void requestApplyReport(String vin, String license_plate, String engine) {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("vin", vin);
        if (!TextUtils.isEmpty(license_plate))
            parmas.put("license_plate", URLEncoder.encode(license_plate));
        if (!TextUtils.isEmpty(engine))
            parmas.put("engine", engine);
        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/apply_record", parmas),
                new CarSourceCompileListener(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The input box is cleared on every reply that reaches this callback,
                        // before err_no is read.
                        mInput_vin_et.setText("");
                        try {
                            // getString throws JSONException when err_no, data or err_msg is
                            // missing. The catch only prints the error, so the user sees no
                            // dialog.
                            String code = response.getString("err_no");
                            Log.e("report", !(response instanceof JSONObject) ? response.toString()
                                    : NBSJSONObjectInstrumentation.toString((JSONObject) response));
                            // err_no is compared as the string 0. Any other value is treated as an
                            // error with a message.
                            if (code.equals("0")) {
                                String entry = response.getString("data");
                                Log.e("entry", "----" + entry);
                                // An empty result tells the user the report is being prepared. Any
                                // other data is handed on as a JSON string to open the more-info
                                // page.
                                if (entry.equals("{}") || TextUtils.isEmpty(entry)) {//更多的信息为空
                                    showWaitDialog();
                                } else {
                                    getMoreMessage(entry);
                                }
                            } else {
                                String err_msg = response.getString("err_msg");
                                // A substring match on the server text picks the recharge dialog.
                                // Any other message is shown verbatim in the error popup.
                                if (err_msg.contains("积分余额不足")) {
                                    showRechangeDialog();
                                } else {

                                    createWrongVIn(err_msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Shows the server's error text in a popup with a close image. With attachToRoot false,
     * inflate returns the layout itself, so the lookups go through centerView.
     */
    private void createWrongVIn(String err_msg) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View centerView = LayoutInflater.from(this).inflate(R.layout.cost_score_pop_layout, new LinearLayout(this), false);
        dialog.setContentView(centerView);
        FontTextView content= (FontTextView) centerView.findViewById(R.id.content_score);
        content.setText(err_msg);
        ImageView close_img = (ImageView) centerView.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * 获取更多的信息要传递的值
     */
    private void getMoreMessage(String entity) {
        // Reads the message and param from data, shows the message as a toast, and opens
        // RepairRecordInquiryMoreActivity with param. optString gives an empty string and optInt
        // gives 0 for missing keys, so a data of {"message":"x"} opens the page with param 0. A
        // parse failure is only printed, and no page opens.
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(entity);
            if (jsonObject != null) {
                String message = jsonObject.optString("message");
                int param = jsonObject.optInt("param");
                showToast(message);
                Intent intent = new Intent(RepairRecordInquiryActivity.this, RepairRecordInquiryMoreActivity.class);
                intent.putExtra("param", param);
                startActivity(intent);
            } else {
                // Reached only if the parser hands back null. In that case a long toast gives the
                // usual waiting notice instead of opening the page.
                Toast toast = Toast.makeText(this, "查询结果平均反馈时间为30分钟/单，请稍等，之后您可以进入“维修记录查询-我的报告”中查看详细报告单", Toast.LENGTH_LONG);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the brands with no query parameters. A success appends to the list without clearing
     * it, so each call adds to the existing items. A failure shows the server message after the
     * base handling.
     */
    private void requestSupportBrand() {
        HashMap<String, Object> parmas = new HashMap<>();
        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/supply_brands", parmas),
                new CarSourceCompileListener<SupportBrandsEntity>(this) {
                    @Override
                    public void success(SupportBrandsEntity entity) {
                        mSupportBrandList.addAll(entity.getBrands());
                        mSupportBrandAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void failMessage(String err_msg) {
                        super.failMessage(err_msg);
                        showToast(err_msg);
                    }
                });
    }

    private void requestActionScore() {
        // Loads the points-rule description shown in mVin_hint_tv, which opens IntegraRuleActivty
        // when tapped.
        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/integral_desc"), new CarSourceCompileListener<JiFenNetModel>(this) {
            @Override
            public void success(JiFenNetModel result) {
                settext(result.getContent());
            }
        });

    }

    /**
     * Joins each item's desc, in its own color, into one styled text. For example, color 1081e0
     * and desc A give <font color='#1081e0'>A</font>, so colors are expected without a leading
     * hash. A null or empty list leaves the current hint text unchanged.
     */
    private void settext(List<ContentModel> content) {
        if (content != null && content.size() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            for (int i = 0; i < content.size(); i++) {
                Spanned htmlText = Html.fromHtml("<font color='#" + content.get(i).getColor() + "'>" + content.get(i).getDesc() + "</font>");
                spannableStringBuilder.append(htmlText);
            }
            mVin_hint_tv.setText(spannableStringBuilder);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the shared broadcast manager no longer holds
        // this receiver or the activity it refers to.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Tells the user the result will arrive later. The frame with id cancel opens
     * MyRepairRecordActivity to view reports, and the call_out frame only dismisses the dialog.
     */
    private void showWaitDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View centerView = LayoutInflater.from(this).inflate(R.layout.repair_inquire_dialog, null);
        dialog.setContentView(centerView);
        FontTextView content = (FontTextView) dialog.findViewById(com.norrevo.extend.R.id.text);
        FrameLayout cancelTex = (FrameLayout) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
        FrameLayout callOutTex = (FrameLayout) dialog.findViewById(R.id.call_out);
        content.setText("查询结果平均反馈时间为30分钟/单，请稍等，之后您可以进入“维修记录查询-我的报告”中查看详细报告单。");
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(RepairRecordInquiryActivity.this, MyRepairRecordActivity.class);
                startActivity(intent);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }
    /**
     * These lifecycle overrides only report activity events by class name to the tracing agent,
     * then delegate to the superclass.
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
