/*
 * Lists the user's repair reports page by page. initData creates the backing list and adapter,
 * registers the row click handler and requests page 1 from "/vin/v1/my_records". Each pull-up from
 * the end increments mPage and requests the next page. Each response is a JSON array; its elements
 * are parsed one by one into NetRecordEntity, converted by TransferEntityUtil.transferRecord and
 * appended to mRecordEntityList, the same list the adapter displays. Tapping a row whose record
 * status is "2" opens CarCareActivity with that row's order id, VIN and brand name.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.repair_inquire.adapter.MyRecordAdapter;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.NetRecordEntity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.RecordEntity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.TransferEntityUtil;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @des: 我的维修记录
 * @package:com.norrevo.carsourcecompile.main.home.repair_inquire
 */

@NBSInstrumented
public class MyRepairRecordActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Set to pull-from-end mode in findView, so loading more pages is the gesture in use and the
     * pull-down handler is left empty.
     */
    private PullToRefreshListView mMy_repair_record_lv;
    private MyRecordAdapter mMyRecordAdapter;
    /**
     * Shared by reference with mMyRecordAdapter. Pages are appended to it, and only initData
     * replaces it.
     */
    private List<RecordEntity> mRecordEntityList;
    /**
     * Holds the one-based number of the last requested page.
     */
    private int mPage=1;
    /**
     * Made visible when the accumulated list is still empty after a response.
     */
    private TextView mNo_date_vs;

    @Override
    public void findView() {
        setTitleViewText("我的报告");
        setContentView(R.layout.aty_my_repair_record_layout);
        mMy_repair_record_lv=(PullToRefreshListView)findViewById(R.id.mMy_repair_record_lv);
        mMy_repair_record_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mNo_date_vs = (TextView)findViewById(R.id.mNo_date_vs);
    }

    @Override
    public void setEvent() {
        mMy_repair_record_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is incremented before the request. For example, after the first
                // load mPage is 1, and the first pull-up makes it 2 and requests page 2.
                mPage++;
                requestMyReport(mPage);
            }
        });
        // A ListView keeps a single item click listener, so whichever of this listener and the one
        // set in initData is registered last is the one in effect. This one only reports the click
        // to the analytics agents.
        mMy_repair_record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void initData() {
        // The adapter receives this same list instance, so appending to it and then calling
        // notifyDataSetChanged refreshes the rows.
        mRecordEntityList=new ArrayList<>();
        mMyRecordAdapter=new MyRecordAdapter(this,mRecordEntityList);
        mMy_repair_record_lv.setAdapter(mMyRecordAdapter);
        mMy_repair_record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Click positions are one ahead of the list indexes; for example, position 1 reads
                // element 0. Rows with any other status only report the click.
                if (TextUtils.equals("2",mRecordEntityList.get(position-1).getRecordStatus())){
                    Intent intent=new Intent(MyRepairRecordActivity.this,CarCareActivity.class);
                    intent.putExtra("order_id",mRecordEntityList.get(position-1).getOrder_id());
                    intent.putExtra("vin", mRecordEntityList.get(position - 1).getVin());
                    intent.putExtra("title", mRecordEntityList.get(position - 1).getRecordBrandName());
                    startActivity(intent);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The page counter is reset to 1 so that later pull-ups continue from page 2.
        mPage=1;
        requestMyReport(mPage);

    }

    private void requestMyReport(int page){
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        // The page number is sent as a string, for example "1".
        parmas.put("page", page+"");
        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/my_records", parmas), new CarSourceCompileListener(this){

            @Override
            public boolean isDialogShow() {
                return false;
            }

            @Override
            public void success(String result) {
                super.success(result);
                List<NetRecordEntity> netRecordEntityList=new ArrayList<NetRecordEntity>();
                try {
                    // The result must be a JSON array string. Each element is taken back out as a
                    // string and parsed by Gson on its own.
                    JSONArray jsonArray=NBSJSONArrayInstrumentation.init(result);
                    Gson gson=new Gson();
                    for (int i=0;i<jsonArray.length();i++){
                        String data=jsonArray.getString(i);
                        // gson is always a freshly created Gson, so the instanceof test is true
                        // and parsing goes through NBSGsonInstrumentation.
                        NetRecordEntity netRecordEntity=(NetRecordEntity) (!(gson instanceof Gson)
                                ? gson.fromJson(data,NetRecordEntity.class)
                                : NBSGsonInstrumentation.fromJson((Gson) gson, data, NetRecordEntity.class));
                        netRecordEntityList.add(netRecordEntity);
                    }
                    // Converted entries are added only after the whole array has parsed. If one
                    // element is malformed, the JSONException skips this line, so none of that
                    // page's entries are added, not even those parsed before the bad one.
                    mRecordEntityList.addAll(TransferEntityUtil.transferRecord(netRecordEntityList));
                    // The check is on the whole accumulated list, not on this page. An empty later
                    // page therefore keeps the earlier rows visible, and the no-data view appears
                    // only when nothing has loaded at all.
                    if (mRecordEntityList.size()==0){
                        mNo_date_vs.setVisibility(View.VISIBLE);
                    }else{
                        mNo_date_vs.setVisibility(View.GONE);
                        mMyRecordAdapter.notifyDataSetChanged();
                        mMy_repair_record_lv.onRefreshComplete();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String err_no) {
                // Ending the refresh indicator on failure lets the user pull up again.
                mMy_repair_record_lv.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                // Errors are routed through failure, with the message passed in as err_no, so both
                // paths end the refresh the same way.
                failure(message);
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook notifies the monitoring agent with the class name before delegating
        // to super.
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
