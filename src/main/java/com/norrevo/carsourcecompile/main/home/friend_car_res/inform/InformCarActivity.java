/*
 * Shows a screen for reporting a car listing: the car id and description come in through the
 * launching intent, and six fixed reasons fill a grid. Tapping a reason posts a report for that
 * car to the server. The screen closes after the server reports success. initData relies on the
 * views that findView binds, and onItemClick relies on the adapter that initData fills. The
 * remaining overrides only add tracing calls around the base lifecycle methods.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.inform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.view.ExGridView;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.InformCarAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.InformCarModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class InformCarActivity extends BaseActivity implements AdapterView.OnItemClickListener, TraceFieldInterface {
    private FontTextView mCarDesTex;
    private ExGridView mGri;
    private InformCarAdapter mAdapter;
    /**
     * The reason labels, which are parallel to mReasonType: the label at index i is sent with the
     * code at the same index.
     */
    private String[] mContents = {"信息有误","虚假信息","此车已售","无法过户","索要定金","联系不上"};
    private String mCarId;
    /**
     * Reason codes sent to the server as strings. initData loops over the length of mContents, so
     * this array needs at least as many entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    private String[] mReasonType = {"1","2","8","16","32","64"};


    @Override
    public void findView() {
        setTitleViewText("我要举报");
        setContentView(R.layout.inform_car_layout);
        mCarDesTex = findFontTextView(R.id.car_des);
        mGri = (ExGridView) findViewById(R.id.inform_car_content);
    }

    @Override
    public void setEvent() {
        mGri.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If the extra is missing, mCarId stays null and is later sent as-is, since HashMap
        // accepts null values.
        mCarId = intent.getStringExtra("car_id");
        String carDes = intent.getStringExtra("car_des");
        mCarDesTex.setText(carDes);
        // The list keeps the array order, so grid position i maps to reason i. For example,
        // position 2 gives "此车已售" with code "8".
        List<InformCarModel> list = new ArrayList<>();
        for (int i = 0;i<mContents.length;i++){
            InformCarModel model = new InformCarModel();
            model.setInformContent(mContents[i]);
            model.setReason_type(mReasonType[i]);
            list.add(model);
        }
        mAdapter = new InformCarAdapter(this,R.layout.inform_car_item_layout);
        mAdapter.setItems(list);
        mGri.setAdapter(mAdapter);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position is used directly as an index into the adapter's items, which follow the
        // order built in initData.
        InformCarModel item = mAdapter.getItem(position);
        String reason_type = item.getReason_type();
        // Each tap sends a new request, and nothing here blocks further taps while one is in
        // flight.
        requestInformCar(mCarId,reason_type);
        NBSEventTraceEngine.onItemClickExit();
    }
    private void requestInformCar(String car_id,String reason_type){
        HashMap<String,String> params = new HashMap<>();
        // Both values default to an empty string when not stored, and the request is still sent
        // with them.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        params.put("reason_type",reason_type);
        // The remark is always sent empty; this screen has no free-text input.
        params.put("remark","");
        NetWorking net = NetWorking.getInstance(this);
        // Only the success callback is overridden here. On success it shows a toast and then
        // finishes the activity, returning to the previous screen.
        net.post(Urls.BASE_URL + "/action/v1/inform_car", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                InformCarActivity.this.showToast("成功举报");
                InformCarActivity.this.finish();
            }
        });
    }

    // Required by TraceFieldInterface
    @Override
    public void _nbs_setTrace(NBSTraceUnit trace) {
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing event is recorded before the superclass runs, and the same order is used in
        // the other lifecycle overrides below.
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
