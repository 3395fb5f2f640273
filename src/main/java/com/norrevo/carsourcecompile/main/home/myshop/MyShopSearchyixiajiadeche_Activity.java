/*
 * Shows a keyword search over the shop's cars from the endpoint /shop/v1/my_unsell_car_list in a
 * pull-to-refresh list. The activity is its own listener for clicks, refresh gestures and row
 * taps. Requests start only from the two refresh callbacks. A pull-down clears the list and asks
 * for the first page. A pull-up sends a paging cursor taken from the rows already loaded: the last
 * row's trhd plus the ex_ids joined by searchMyCarList's helper. Every request also carries
 * user_id and auth_code read from the application's shared preferences. Tapping a row opens
 * MyShopCarDetailActivity with that row's car_id.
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
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.MyShopList2Adapter;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList2Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.translateModel_Unsell;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.netroid.NetroidError;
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
public class MyShopSearchyixiajiadeche_Activity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TraceFieldInterface {

    private ImageView mBack_iv;
    private android.widget.ImageView mClear_iv;
    private android.widget.ImageView mSearch_iv;
    private FontEditView mInput_et;
    private PullToRefreshListView mMy_shop_yixiajiadeche_plv;
    private MyShopList2Adapter mAdapter;
    /**
     * Set by each refresh callback just before it sends a request, and read later in the
     * asynchronous success callback to pick which empty-result toast to show: the pull-down one
     * when true, the load-more one when false.
     */
    private boolean isPullDown = false;
    /**
     * Overwritten on every request with the URL-encoded text of the input box, so it always
     * reflects the latest search.
     */
    private String mKey_word;
    
    
    @Override
    public void findView() {
        // The layout must be inflated before any of the view lookups below, or they would find
        // nothing.
        setContentView(R.layout.aty_my_shop_yixiajiadeche_layout);
        mBack_iv = findImageView(ViewIds.mBack_iv);
        mInput_et = findFontEdit(ViewIds.mInput_et);
        mClear_iv = findImageView(ViewIds.mClear_iv);
        mSearch_iv = findImageView(ViewIds.mSearch_iv);
        mMy_shop_yixiajiadeche_plv = (PullToRefreshListView) findViewById(ViewIds.mMy_shop_zaimaideche_plv);
    }

    @Override
    public void setEvent() {
        mBack_iv.setOnClickListener(this);
        mClear_iv.setOnClickListener(this);
        mSearch_iv.setOnClickListener(this);
        
        // BOTH enables pulling from the top and from the bottom, which is what routes gestures to
        // onPullDownToRefresh and onPullUpToRefresh.
        mMy_shop_yixiajiadeche_plv.setMode(PullToRefreshBase.Mode.BOTH);
        mMy_shop_yixiajiadeche_plv.setOnRefreshListener(this);
        mMy_shop_yixiajiadeche_plv.setOnItemClickListener(this);
        
        mInput_et.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds text. For example, deleting
                // the last character gives length 0 and hides it.
                String temp = s.toString();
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
        // initData uses the list view found in findView, so it has to run after findView.
        mAdapter = new MyShopList2Adapter(this, R.layout.myshopitem2);
        mMy_shop_yixiajiadeche_plv.setAdapter(mAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics enter and exit calls bracket the switch. Every case ends in break, so
        // onClickEventExit runs on each path.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case ViewIds.mBack_iv:
                finish();
                break;
            case ViewIds.mClear_iv:
                // Emptying the text fires afterTextChanged, which hides the clear icon again. No
                // request is sent here.
                mInput_et.setText("");
                break;
            case ViewIds.mSearch_iv:
                
                 // The search button does not call searchMyCarList itself. It hides the keyboard
                 // using the clicked view's window token, scrolls the inner list to row 0, and
                 // passes the list view to SimulationGestureUtil.
                 closeKeyBoard(v);
                 mMy_shop_yixiajiadeche_plv.getRefreshableView().setSelection(0);
                 SimulationGestureUtil.simulationGesture(mMy_shop_yixiajiadeche_plv, this);
                 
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
        List<MyShopList2Entity> myCarList = mAdapter.getItems();
        // the list view has a header row, so positions start at 1
        MyShopList2Entity YixiajiaCar = myCarList.get(position-1);
        MyShopUnsell_Car_net_detil_Entity bindModel = (MyShopUnsell_Car_net_detil_Entity) YixiajiaCar.getBindModel();
        // Only car_id is handed to the detail screen. It is read from the network model bound to
        // the tapped row.
        String car_id = bindModel.getCar_id();
        Intent intent = new Intent(this, MyShopCarDetailActivity.class);
        intent.putExtra("car_id", car_id);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
    
    
    
    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing the rows and notifying the adapter first removes stale results right away. It
        // also means a pull-up made before the response arrives sees an empty list and sends an
        // empty cursor.
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        
        isPullDown = true;
        // Empty ex_ids and trhd are the first-page request.
        searchMyCarList("","");
    }
    
    
    //上拉刷新--加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        List<MyShopList2Entity> myCarList = mAdapter.getItems();
        String trhd = "";
        String ex_id = "";
        // With no rows loaded, both cursor values stay "", so a pull-up on an empty list asks for
        // the first page, just as a pull-down does.
        if (myCarList.size()>0) {
            MyShopList2Entity YixiaCar = myCarList.get(myCarList.size() - 1);
            MyShopUnsell_Car_net_detil_Entity Yixia_bindModel = (MyShopUnsell_Car_net_detil_Entity) YixiaCar.getBindModel();
            // The cursor comes from the last row. For example, rows with trhd a, b, b send trhd b.
            trhd = Yixia_bindModel.getTrhd();
            ex_id = getUnSell_Ex_id(myCarList);
        }
        // Set to false before the request so that an empty reply shows the no-more-data toast
        // rather than the not-found toast.
        isPullDown = false;
        searchMyCarList(ex_id, trhd);
    }

    //搜索车源方法
    private void searchMyCarList(String ex_ids, String trhd) {
        // The keyword is read fresh on each call, so a pull-up uses whatever is in the box now,
        // even if it changed since the first page.
        mKey_word = mInput_et.getText().toString();
        try {
            // The keyword is encoded as UTF-8 before it goes into the query. Every Java platform
            // supports UTF-8, so the catch is not expected to run; if it did, the raw text would
            // be sent.
            mKey_word = URLEncoder.encode(mKey_word,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Both credentials default to "" when the preference key is absent, and the request is
        // still sent.
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id",""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
        params.put("key_word", mKey_word);
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_unsell_car_list", params), new CarSourceCompileListener<MyShopUnsell_Car_net_Entity>(this) {

            

            @Override
            public void success(MyShopUnsell_Car_net_Entity result) {
               // The spinner is stopped before anything else, so it also ends when the reply holds
               // no cars.
               mMy_shop_yixiajiadeche_plv.onRefreshComplete();
               // A null or empty car list only adds a toast. Execution still falls through to the
               // conversion and setItems below.
               if (result.getCars() == null || result.getCars().size()<1) {
                   if (isPullDown) {
                       showToast("非常抱歉，没有找到您想要的车");
                   } else {
                       showToast("没有更多数据，您喝杯水再试试吧！");
                   }
               }
               List<MyShopList2Entity> translate = translateModel_Unsell.transfer(result);
               mAdapter.setItems(translate);
            }
            
            @Override
            public boolean isDialogShow() {
                // Returning false suppresses the listener's default loading dialog; the
                // pull-to-refresh spinner is the only progress indicator.
                return false;//不显示默认的Dialog
            }

            @Override
            public void onError(NetroidError error) {
                // A network error stops the spinner and shows a short failure toast. The duration
                // argument 0 is Toast.LENGTH_SHORT.
                mMy_shop_yixiajiadeche_plv.onRefreshComplete();
                Toast toast = Toast.makeText(MyShopSearchyixiajiadeche_Activity.this, "数据获取失败", 0);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }
            }

            @Override
            public void failure(String err_no) {
                // A server-reported failure only stops the spinner. The rows already shown stay,
                // and no message appears.
                mMy_shop_yixiajiadeche_plv.onRefreshComplete();
            }
            
        });
    }
    
    //获取ex_ids
    private String getUnSell_Ex_id(List<MyShopList2Entity> list) {
        // Joins the ex_ids of every row whose trhd equals the last row's trhd. For example, rows
        // with (trhd, ex_ids) of (a,1), (b,2), (b,3) give "2,3". A null or empty list gives "".
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            if (list.size() > 0) {
                MyShopUnsell_Car_net_detil_Entity model = (MyShopUnsell_Car_net_detil_Entity) list.get(list.size() - 1).getBindModel();
                String trhd = model.getTrhd();
                for (int i = 0; i < list.size(); i++) {
                    MyShopUnsell_Car_net_detil_Entity model1 = (MyShopUnsell_Car_net_detil_Entity) list.get(i).getBindModel();
                    String trhd1 = model1.getTrhd();
                    if (trhd .equals(trhd1)) {
                        sb.append(model1.getEx_ids()+",");
                    }
                }
                if (sb.length()>0) {
                    // Drops the single trailing comma left by the loop. For example, "2,3,"
                    // becomes "2,3".
                    sb.delete(sb.length()-1, sb.length());
                }
            }
        }
        return sb.toString();
    }
    /**
     * Returns the result of InputMethodManager.hideSoftInputFromWindow, which is true only if the
     * keyboard was showing and got hidden. It is static, so it can act on any attached view.
     */
    public static boolean closeKeyBoard(View v) {
        InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext()
                                              .getSystemService(Context.INPUT_METHOD_SERVICE);
        return mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the performance agent before delegating to super.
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
