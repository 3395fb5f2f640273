/*
 * Runs a keyword search over the shop's cars from /shop/v1/my_sell_car_list, showing results in a
 * list that can be pulled both ways. A pull-down empties the adapter and fetches the first page. A
 * pull-up builds a paging cursor from the loaded rows: the trhd of the last row and the ex_ids of
 * all rows that share it. The search icon only hides the keyboard, scrolls to the top and hands
 * the list to SimulationGestureUtil; requests are sent from the refresh callbacks alone. Tapping a
 * row opens MyShopCarDetailActivity with that row's car_id.
 */
package com.norrevo.carsourcecompile.main.home.myshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.MyShopList1Adapter;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList1Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.translateModel_sell;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class MyShopSearchzaimaideche_Activity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TraceFieldInterface {

    private ImageView mBack_iv;
    private android.widget.ImageView mClear_iv;
    private android.widget.ImageView mSearch_iv;
    private FontEditView mInput_et;
    private PullToRefreshListView mMy_shop_zaimaideche_plv;
    private MyShopList1Adapter mAdapter;
    /**
     * Written by the refresh callback before each request and read in the asynchronous success
     * callback. True selects the not-found toast, false the no-more-data toast.
     */
    private boolean isPullDown = false;
    /**
     * Holds the URL-encoded keyword of the latest request and is replaced on each search.
     */
    private String mKey_word;
    
    
    @Override
    public void findView() {
        // Inflating the layout first is required for the lookups that follow.
        setContentView(R.layout.aty_my_shop_zaimaideche_layout);
        mBack_iv = findImageView(ViewIds.mBack_iv);
        mInput_et = findFontEdit(ViewIds.mInput_et);
        mClear_iv = findImageView(ViewIds.mClear_iv);
        mSearch_iv = findImageView(ViewIds.mSearch_iv);
        mMy_shop_zaimaideche_plv = (PullToRefreshListView) findViewById(ViewIds.mMy_shop_zaimaideche_plv);
    }

    @Override
    public void setEvent() {
        mBack_iv.setOnClickListener(this);
        mClear_iv.setOnClickListener(this);
        mSearch_iv.setOnClickListener(this);
        
        // Mode.BOTH lets a gesture at either end of the list reach the matching refresh callback.
        mMy_shop_zaimaideche_plv.setMode(PullToRefreshBase.Mode.BOTH);
        mMy_shop_zaimaideche_plv.setOnRefreshListener(this);
        mMy_shop_zaimaideche_plv.setOnItemClickListener(this);
        
        mInput_et.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Shows the clear icon exactly while the input is non-empty.
                if (temp.length()>0) {
                    mClear_iv.setVisibility(View.VISIBLE);
                } else {
                    mClear_iv.setVisibility(View.GONE);
                }
                
            }
        });
    }

    @Override
    public void initData() {
        // Needs the list view set by findView to exist already.
        mAdapter = new MyShopList1Adapter(this, R.layout.myshopitem);
        mMy_shop_zaimaideche_plv.setAdapter(mAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case ViewIds.mBack_iv:
                finish();
                break;
            case ViewIds.mClear_iv:
                // Setting empty text triggers the watcher above, which hides this icon; nothing is
                // fetched.
                mInput_et.setText("");
                break;
            case ViewIds.mSearch_iv:
                 //搜索方法
                 closeKeyBoard(v);
                 // Jumping to row 0 puts the list at its top before the gesture utility is called.
                 mMy_shop_zaimaideche_plv.getRefreshableView().setSelection(0);
                 SimulationGestureUtil.simulationGesture(mMy_shop_zaimaideche_plv, this);
                 
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        List<MyShopList1Entity> heCarList = mAdapter.getItems();
        // Row taps arrive one higher than the adapter index, so position 1 maps to item 0.
        MyShopList1Entity zaimaiCar = heCarList.get(position-1);
        MyShopSell_Car_net_Detil_Entity bindModel = (MyShopSell_Car_net_Detil_Entity) zaimaiCar.getBindModel();
        String car_id = bindModel.getCar_id();
        Intent intent = new Intent(this, MyShopCarDetailActivity.class);
        intent.putExtra("car_id", car_id);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
    
    
    
    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Rows are cleared and the view is refreshed before the request, so old results never mix
        // with the new first page.
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        
        isPullDown = true;
        // Blank cursor values request the first page.
        searchHeCarList("","");
    }
    
    
    //上拉刷新--加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        List<MyShopList1Entity> heCarList = mAdapter.getItems();
        String trhd = "";
        String ex_id = "";
        // With an empty list, trhd and ex_id remain "" and the request is the same as a first-page
        // load.
        if (heCarList.size()>0) {
            MyShopList1Entity zaimaiCar = heCarList.get(heCarList.size()-1);
            MyShopSell_Car_net_Detil_Entity bindModel = (MyShopSell_Car_net_Detil_Entity) zaimaiCar.getBindModel();
            // For example, rows with trhd x, y, y give the cursor trhd y.
            trhd = bindModel.getTrhd();
            ex_id = getEx_ids(heCarList);
        }
        isPullDown = false;
        searchHeCarList(ex_id, trhd);
    }

    //搜索车源方法
    private void searchHeCarList(String ex_ids,String trhd) {
        // The text is read again on every call, so later pages follow the current contents of the
        // box.
        mKey_word = mInput_et.getText().toString();
        try {
            // If encoding ever failed, the unencoded text would remain in mKey_word and be sent as
            // is.
            mKey_word = URLEncoder.encode(mKey_word,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only keyword and cursor are sent; no user credentials are added to this request.
        params.put("key_word", mKey_word);
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_sell_car_list", params), new CarSourceCompileListener<MyShopSell_Car_net_Entity>(this) {

            

            @Override
            public void success(MyShopSell_Car_net_Entity entity) {
               // The spinner stops first, so it ends whether or not cars came back.
               mMy_shop_zaimaideche_plv.onRefreshComplete();//停止刷新
               // A missing or empty car list triggers a toast, but the reply is still converted
               // and handed to the adapter.
               if (entity.getCars() == null || entity.getCars().size()<1) {
                   if (isPullDown) {
                       showToast("非常抱歉，没有找到您想要的车");
                   } else {
                       showToast("没有更多数据，您喝杯水再试试吧！");
                   }
               }
               List<MyShopList1Entity> translate = translateModel_sell.transfer(entity);
               mAdapter.setItems(translate);
            }

            @Override
            public void error(String message) {
                // Any error reported through this callback stops the spinner and shows nothing
                // else.
                mMy_shop_zaimaideche_plv.onRefreshComplete();
            }

            @Override
            public void failure(String err_no) {
                // A failure takes the same path as an error, so both end the refresh animation.
                error(err_no);
            }
            
            @Override
            public boolean isDialogShow() {
                // false turns off the listener's default dialog while the request runs.
                return false;//不显示默认的Dialog
            }

            
            
        });
    }
    
    //获取ex_ids
    private String getEx_ids(List<MyShopList1Entity> list) {
        // For rows with (trhd, ex_ids) of (x,4), (y,5), (y,6), the result is "5,6". Rows whose
        // trhd differs from the last row's are skipped, and a null or empty list returns "".
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            if (list.size() > 0) {
                MyShopSell_Car_net_Detil_Entity model = (MyShopSell_Car_net_Detil_Entity) list.get(list.size() - 1).getBindModel();
                String trhd = model.getTrhd();
                for (int i = 0; i < list.size(); i++) {
                    MyShopSell_Car_net_Detil_Entity model1 = (MyShopSell_Car_net_Detil_Entity) list.get(i).getBindModel();
                    String trhd1 = model1.getTrhd();
                    if (trhd .equals(trhd1)) {
                        sb.append(model1.getEx_ids()+",");
                    }
                }
                if (sb.length()>0) {
                    // Removes the comma the loop leaves after the last id.
                    sb.delete(sb.length()-1, sb.length());
                }
            }
        }
        return sb.toString();
    }
    /**
     * Hides the soft keyboard tied to the given view's window and returns whether it was actually
     * hidden.
     */
    public static boolean closeKeyBoard(View v) {
        InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext()
                                              .getSystemService(Context.INPUT_METHOD_SERVICE);
        return mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook notifies the performance agent first, then calls the superclass.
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
