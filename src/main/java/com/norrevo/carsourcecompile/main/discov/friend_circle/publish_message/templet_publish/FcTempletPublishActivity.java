/*
 * Reuses the sell-car form to publish a car to the friend circle, adding a wx share toggle held in
 * share_to as "1" when checked and "0" when not. setEvent wires the toggle, saveDataToBundle and
 * getDataFromBundle carry share_to across a state restore, and publishCar validates the form
 * before posting it. A successful post unchecks the toggle and parses the reply into a
 * ShareContentEntity. It then sends that entity with share_to and from in a local refresh
 * broadcast before the screen closes.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.templet_publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils.WordAndPicJSONUtils;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.SellCarActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class FcTempletPublishActivity extends SellCarActivity implements TraceFieldInterface {
    /**
     * Starts as "0" to match the checkbox, which findView sets unchecked. Only the click listener
     * changes it.
     */
    private String share_to="0";
    @Override
    public void findView() {
        setTitleViewText("模板发车");
        setContentView(R.layout.aty_sell_car_layout);
        initView();
        setWXISVisiable(View.VISIBLE);
        mFa_bu_another_wx.setChecked(false);
    }
    @Override
    public void setEvent(){
        // The base events stay wired; this only adds the listener on wx_linear.
        super.setEvent();
        wx_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                boolean ischecked=  mFa_bu_another_wx.isChecked();

                Log.e("----","1111----"+ischecked);
                // Both branches flip the checkbox. share_to follows the new state: "1" once
                // checked, "0" once unchecked.
                if(!ischecked){
                    mFa_bu_another_wx.setChecked(ischecked?false:true);
                    share_to="1";
                }else{
                    mFa_bu_another_wx.setChecked(ischecked?false:true);
                    share_to="0";
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    @Override
    protected void publishCar() {
        if (verifyInput()) {
          publishCarInfo();
        }
    }
    @Override
    public void saveDataToBundle(Bundle outState) {
        super.saveDataToBundle(outState);
        outState.putString("share_to",share_to);
    }
    @Override
    public void getDataFromBundle(Bundle savedInstanceState) {
        super.getDataFromBundle(savedInstanceState);
        if(savedInstanceState!=null){
            // A missing key defaults to "0". For "1", performClick runs the listener above, which
            // flips the box to checked and sets share_to to "1" again. This relies on the box
            // being unchecked at this point.
            share_to=savedInstanceState.getString("share_to","0");
            if(TextUtils.equals(share_to,"1")){
                wx_linear.performClick();
            }
        }
    }

    private void publishCarInfo() {
        // share_to is added on top of the base form parameters, and put replaces any share_to the
        // base already set.
        HashMap<String, String> parmas = createParmas();
        parmas.put("share_to",share_to);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/po_car", parmas, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {
                // Unchecking the box does not touch share_to, because only the listener changes
                // it. The broadcast therefore still carries the value chosen at publish time.
                mFa_bu_another_wx.setChecked(false);
                Intent intent=new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
               // The reply is parsed into the entity sent as the "share" extra. The receiver gets
               // the published content together with share_to and a from value of "0".
               ShareContentEntity entity= WordAndPicJSONUtils.resultToEntry_(result);
                intent.putExtra("share",entity);
                intent.putExtra("share_to",share_to);
                intent.putExtra("from","0");
                LocalBroadcastManager.getInstance(FcTempletPublishActivity.this).sendBroadcast(intent);
                FcTempletPublishActivity.this.finish();
            }

            @Override
            public void setCancelUseful() {
                super.setCancelUseful();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
