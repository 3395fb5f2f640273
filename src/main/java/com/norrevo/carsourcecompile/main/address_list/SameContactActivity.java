/*
 * Shows a list of common friends for a mobile number passed in the Intent, fetched from the
 * /friend/v1/relationship endpoint, and opens HeShopActivity for the tapped friend. initData
 * creates one list that the adapter, the item-click handler and the network callback all share, so
 * rows and click positions stay aligned. The lifecycle overrides report each event to the tracing
 * library before calling super.
 */
package com.norrevo.carsourcecompile.main.address_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.address_list.adapter.SameContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.NetSameContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetSameContactListEntity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class SameContactActivity extends BaseActivity implements TraceFieldInterface {
    private ListView mSame_contact_lv;
    private String mobile;
    List<NetSameContactEntity> mNetSameContactEntityList;
    private SameContactAdapter mSameContactAdapter;

    @Override
    public void findView() {
        setTitleViewText("共同好友");
        setContentView(R.layout.aty_same_contact_layout);
        mSame_contact_lv = (ListView) findViewById(R.id.mSame_contact_lv);
    }

    @Override
    public void setEvent() {
        mSame_contact_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Position indexes the same list the adapter displays, so it maps to the tapped
                // row. This local mobile hides the field that holds the page's own number.
                String mobile = mNetSameContactEntityList.get(position).getFriend_mobile();
                Intent intent = new Intent(SameContactActivity.this, HeShopActivity.class);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void initData() {
        // If the extra is missing, mobile stays null and is still put into the request parameters.
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
        }
        // The list must exist before the adapter is built and before the request starts, because
        // the success callback appends into this same instance.
        mNetSameContactEntityList = new ArrayList<>();
        mSameContactAdapter = new SameContactAdapter(this, mNetSameContactEntityList);
        mSame_contact_lv.setAdapter(mSameContactAdapter);
        getSameContactList();
    }

    /**
     * 获取共同好友的列表信息
     */
    private void getSameContactList() {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("mobile", mobile);
        NetWorking.getInstance(this).get(Urls.getUrl("/friend/v1/relationship", parmas), new CarSourceCompileListener<NetSameContactListEntity>(this) {
            @Override
            public void success(NetSameContactListEntity entity) {
                // Appends rather than replaces, so each response adds its friends after any rows
                // already shown. notifyDataSetChanged then redraws the list.
                mNetSameContactEntityList.addAll(entity.getFriend_list());
                mSameContactAdapter.notifyDataSetChanged();
            }
        });
    }

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each of these overrides reports the event with the class name first and then runs the
		// superclass behavior.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		// onStart and onStop notify the application-state monitor, so it can track which activity
		// is started or stopped.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
