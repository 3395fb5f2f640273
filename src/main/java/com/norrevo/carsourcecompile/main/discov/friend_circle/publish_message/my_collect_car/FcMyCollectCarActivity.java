/*
 * Lets the user pick a collected car from the collection list, reusing the base collection screen
 * with its own title and left text. With the selection limit at 1, tapping a row opens
 * CarPublishEdit for that car's id and type and closes this screen. With a higher limit, taps
 * toggle rows in mSelectedMap, flag each entity for the adapter and record one chosen index in
 * mAlreadySelectedIndex. The right title action then posts that car as a favourite to the server,
 * broadcasts a friend-circle refresh and finishes.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_collect_car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.car_publish_edit.CarPublishEdit;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.My_collection_Activity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NativeModel.CollectionEntity;
import com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NetWorkModel.CollectionNetEntity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class FcMyCollectCarActivity extends My_collection_Activity implements TraceFieldInterface {
    /**
     * Adapter index of the car the right action will send, or -1 when nothing is selected.
     * onItemClick keeps it in step with mSelectedMap.
     */
    private int mAlreadySelectedIndex=-1;
    @Override
    public void findView() {
        setTitleViewText("我的收藏");
        setLeftText("取消");
        setContentView(R.layout.mycollection_acty);
        mTitleRightImageCanGone=true;
        mCollectionList = (PullToRefreshListView) findViewById(R.id.collectionList);
        mDeleItem = (FontTextView) findViewById(R.id.deleItem);
        mNo_date_vs= (FontTextView) findViewById(R.id.mNo_date_vs);

    }

    /**
     * Upper bound on simultaneous selections. At 1, a tap goes straight to the edit screen instead
     * of toggling a selection.
     */
    protected int mCanSelectTotalCount=1;
    /**
     * Selected entities keyed by adapter index, so a second tap on the same row finds the entry
     * and removes it.
     */
    protected Map<Integer, CollectionEntity> mSelectedMap=new HashMap<>();
    @Override
    @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // List positions run one ahead of adapter indexes, so position 1 maps to item 0. A tap at
        // position 0 would give -1, which is outside the item list.
        int index =position-1;
            final CollectionEntity collectionEntity = (CollectionEntity) mAdapter.getItems().get(index);
            final CollectionNetEntity collectionNetEntity=(CollectionNetEntity)collectionEntity.getBindModel();
            if(mCanSelectTotalCount==1){//单选的情况下直接进入编辑页面
                Intent intent=new Intent(this, CarPublishEdit.class);
                intent.putExtra("car_id",collectionNetEntity.getCar_id());
                intent.putExtra("car_type",collectionNetEntity.getCar_type());
                startActivity(intent);
                // Finishing here means that leaving the edit screen does not return to this
                // picker.
                finish();
            }else{//选择多项的时候
                // Tapping a selected row clears both its flag and its map entry. A new row is
                // added only while the map holds fewer entries than the limit; otherwise the user
                // gets a toast such as 最多只可以选3项 for a limit of 3.
                if(mSelectedMap.containsKey(index)){//取消选择
                    collectionEntity.setIsSelectedToSend(false);
                    mSelectedMap.remove(index);
                }else if(mSelectedMap.size()<mCanSelectTotalCount){//选中
                    collectionEntity.setIsSelectedToSend(true);
                    mSelectedMap
                            .put(index, collectionEntity);
                }else{
                    showToast("最多只可以选"+mCanSelectTotalCount+"项");
                }
                // HashMap key order is not selection order. With several selections this is
                // whichever key the map yields first, not necessarily the row tapped first; an
                // empty map resets it to -1.
                mAlreadySelectedIndex=mSelectedMap.isEmpty()?-1:mSelectedMap.keySet().iterator().next();
            }
            // Redraws the rows so the changed selection flags appear.
            mAdapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }
    @Override
    public void RequestList(String trhd, String ex_ids) {
        super.RequestList(trhd,ex_ids);
        // After the base request starts, the right title image is hidden on this screen.
        setRightImageViewGone();

        }







//向服务器发送收藏的车型

    private void sendCollectCar(String car_id){
        HashMap<String, String> params = new HashMap<>();
        params.put("car_id", car_id);
        // auth_code and user_id come from the application's shared preferences and are sent as
        // empty strings when not stored.
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/po_favourite_car", params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {
                // The refresh broadcast stays inside the app, and the screen closes only after a
                // successful reply.
                Intent intent=new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
                LocalBroadcastManager.getInstance(FcMyCollectCarActivity.this).sendBroadcast(intent);
                FcMyCollectCarActivity.this.finish();
            }
        });
    }
    @Override
    public void onClickRight() {
       // mAlreadySelectedIndex is only ever set to -1 or to a key of mSelectedMap. So whenever it
       // is not -1, the lookup here finds an entry.
       if(mAlreadySelectedIndex!=-1){
           CollectionNetEntity collectionNetEntity=(CollectionNetEntity)mSelectedMap.get(mAlreadySelectedIndex).getBindModel();
           sendCollectCar(collectionNetEntity.getCar_id());
       }else{
           showToast("请选择需要发送的车");
       }
    }

    /**
     * Each lifecycle override reports the event to the networkbench agent before passing it on to
     * the base activity.
     */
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
