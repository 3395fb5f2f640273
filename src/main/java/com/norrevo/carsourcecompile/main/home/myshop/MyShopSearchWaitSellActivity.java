/*
 * Searches the wait-for-sale car list by keyword and shows it in a pull-to-refresh list with
 * page-number paging. The search button hides the keyboard, scrolls to the top and calls the
 * gesture utility. Requests come only from the refresh callbacks, which read the current input
 * text each time. A pull down clears the shared entity list and restarts at page 1, and a pull up
 * asks for another page. getWaitCarList appends each response to that list before notifying the
 * adapter, and tapping a row opens the check report screen for that car's VIN.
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
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.WaitSellCarAdapter;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.DetectCarEntity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyDetectCarEntity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Title: MyShopSearchWaitSellActivity
 * Description: 查询待售车列表界面
 */
@NBSInstrumented
public class MyShopSearchWaitSellActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TraceFieldInterface {

    private ImageView mBack_iv, mClear_iv, mSearch_iv;
    private FontEditView mInput_et;
    private PullToRefreshListView mMy_shop_wait_sell_sell_plv;
    /**
     * Backing list handed to the adapter in initData. The refresh callbacks clear it and the
     * success handler appends to it, and each change is followed by notifyDataSetChanged.
     */
    private List<DetectCarEntity> mDetectCarEntityList;
    private WaitSellCarAdapter mWaitSellCarAdapter;
    /**
     * 搜索关键词
     */
    private String mKey_word = "";
    /**
     * 待售车列表页码
     */
    private int mWaitSellCarListPage = 1;
    /**
     * Tells the success handler which empty-result toast to show. Each refresh callback sets it
     * before requesting.
     */
    private boolean isPullDown = false;


    @Override
    public void findView() {
        setContentView(R.layout.aty_my_shop_wait_sell_search_layout);
        mBack_iv = findImageView(R.id.mBack_iv);
        mInput_et = findFontEdit(R.id.mInput_et);
        mClear_iv = findImageView(R.id.mClear_iv);
        mSearch_iv = findImageView(R.id.mSearch_iv);
        mMy_shop_wait_sell_sell_plv = (PullToRefreshListView) findViewById(R.id.mMy_shop_wait_sell_sell_plv);
    }

    @Override
    public void setEvent() {
        mBack_iv.setOnClickListener(this);
        mClear_iv.setOnClickListener(this);
        mSearch_iv.setOnClickListener(this);
        // BOTH allows pulling from either end, so either refresh callback can fire.
        mMy_shop_wait_sell_sell_plv.setMode(PullToRefreshBase.Mode.BOTH);
        mMy_shop_wait_sell_sell_plv.setOnRefreshListener(this);
        mMy_shop_wait_sell_sell_plv.setOnItemClickListener(this);
        mInput_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            // The clear icon is visible only while the input has text.
            @Override
            public void afterTextChanged(Editable arg0) {
                String temp = arg0.toString();
                if (temp.length() > 0) {
                    mClear_iv.setVisibility(View.VISIBLE);
                } else {
                    mClear_iv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        mDetectCarEntityList = new ArrayList<DetectCarEntity>();
        //创建WaitSellCarAdapter
        mWaitSellCarAdapter = new WaitSellCarAdapter(this, mDetectCarEntityList);
        // 设置adapter
        mMy_shop_wait_sell_sell_plv.setAdapter(mWaitSellCarAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The tracing enter and exit calls bracket the handler. The search case has no empty-text
        // check, so an empty input still leads to requests with an empty key_word.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.mBack_iv:
                finish();
                break;
            case R.id.mClear_iv:
                mInput_et.setText("");
                break;
            case R.id.mSearch_iv:
                closeKeyBoard(view);
                mMy_shop_wait_sell_sell_plv.getRefreshableView().setSelection(0);
                SimulationGestureUtil.simulationGesture(mMy_shop_wait_sell_sell_plv, this);
                break;
                default:
                    break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullDown = true;
        // 清空数据
        mDetectCarEntityList.clear();
        mWaitSellCarAdapter.notifyDataSetChanged();
        // Page numbers start at 1. A pull down clears the list and resets the counter to 1, so
        // results are rebuilt from the first page.
        mWaitSellCarListPage = 1;
        getWaitCarList(mWaitSellCarListPage + "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullDown = false;
        // With an empty list, the current page is requested again instead of the next one, for
        // example page 1 after a pull down that returned nothing. Otherwise the counter advances
        // first, so with pages 1 and 2 loaded the request is for page 3.
        if (mDetectCarEntityList.size() == 0) {
            getWaitCarList(mWaitSellCarListPage + "");
        } else {
            mWaitSellCarListPage++;
            getWaitCarList(mWaitSellCarListPage + "");
        }
    }

    /**
     * 获取待售车列表
     */
    private void getWaitCarList(String page_no) {

        // 获取搜索关键词
        mKey_word = mInput_et.getText().toString();
        // The keyword is read from the input field on every request, including pull ups, and then
        // URL-encoded as UTF-8, so mKey_word ends up holding the encoded form. UTF-8 is always
        // supported, so the catch is not expected to run.
        try {
            mKey_word = URLEncoder.encode(mKey_word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A new map is built for each request, carrying only key_word and the page number as a
        // string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("key_word", mKey_word);
        params.put("page_no", page_no);

        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_detect_car_list", params), new
                CarSourceCompileListener<MyDetectCarEntity>(this) {

                    @Override
                    public void success(MyDetectCarEntity result) {
                        // The refresh indicator is stopped first. Returned detects are appended,
                        // so pages build up in the list. A null or empty batch shows the not-found
                        // toast after a pull down and the no-more-data toast after a pull up.
                        mMy_shop_wait_sell_sell_plv.onRefreshComplete();
                        // 添加数据
                        if (result.getDetects() != null) {
                            mDetectCarEntityList.addAll(result.getDetects());
                        }
                        mWaitSellCarAdapter.notifyDataSetChanged();
                        if (result.getDetects() == null || result.getDetects().size() < 1) {
                            if (isPullDown) {
                                MyShopSearchWaitSellActivity.this.showToast("非常抱歉，没有找到您想要的车");
                            } else {
                                MyShopSearchWaitSellActivity.this.showToast("没有更多数据，您喝杯水再试试吧！");
                            }
                        }
                    }

                    // The superclass error handling runs first, then the refresh indicator is
                    // stopped and a short failure toast is shown.
                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        mMy_shop_wait_sell_sell_plv.onRefreshComplete();
                        Toast toast = Toast.makeText(MyShopSearchWaitSellActivity.this, "数据获取失败",
                                Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast((Toast) toast);
                        }
                    }

                    @Override
                    public void failure(String err_no) {
                        // A failure only stops the refresh indicator; no toast is shown here.
                        mMy_shop_wait_sell_sell_plv.onRefreshComplete();
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position minus one indexes the entity list directly, so row position 1 is entity 0. The
        // report screen gets that car's VIN and an empty detect_id.
        DetectCarEntity detectCarEntity = mDetectCarEntityList.get(position - 1);
        Intent intent = new Intent(MyShopSearchWaitSellActivity.this,
                CheckReportActivity.class);
        intent.putExtra("vin", detectCarEntity.getVin());
        intent.putExtra("detect_id", "");
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Hides the soft keyboard for the window holding v and returns the input method manager's
     * result, using only the view passed in.
     */
    public static boolean closeKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports to the tracing engine before calling the superclass
        // method.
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
        // Start and stop are reported to the application state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
