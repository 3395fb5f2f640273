/*
 * Searches merchant car listings by keyword and shows them in a pull-to-refresh list that pages by
 * a cursor rather than by page number. The search button, or the keyboard's search action routed
 * to it, stores the typed keyword, hides the keyboard, scrolls to the top and calls the gesture
 * utility. Network requests are made only from the two refresh callbacks. A pull down clears the
 * rows and resets the cursor. A pull up sends the last row's trhd and the ex_ids of rows sharing
 * it. Both go through requestMerchantCar with the shared mParams map, and tapping a row opens the
 * merchant car detail screen.
 */
package com.norrevo.carsourcecompile.main.home.merchant_car_res.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.adapter.MerchantCarResAdapter;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarResModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarResNetModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantNetListModel;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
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
import java.util.HashMap;
import java.util.List;

/**
 * Title: MerchantCarResSearchActivity
 */
@NBSInstrumented
@SuppressWarnings("rawtypes") public class MerchantCarResSearchActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TraceFieldInterface {
    private ImageView mBackImg, mSearchImg, mClearImg;
    private FontEditView mSearchContent;
    private PullToRefreshListView mRefreshView;
    private SingleTypeAdapter mAdapter;
    /**
     * Keyword captured at the last search click. Refreshes reuse it, so text typed afterwards has
     * no effect until the search button is pressed again.
     */
    private String mKeyContent = "";
    /**
     * Query map reused across requests. initParams fills every key with an empty string, and later
     * only key_word, trhd and ex_ids are overwritten, so the other filters always go out empty.
     */
    private HashMap<String, Object> mParams;
    /**
     * Set by each refresh callback before its request, so the success handler can choose which
     * empty-result toast to show.
     */
    private boolean isPullDown = false;

    @Override public void findView() {
        setContentView(R.layout.car_re_search_layout);
        mBackImg = findImageView(R.id.back_btn);
        mSearchImg = findImageView(R.id.search_btn);
        mSearchContent = findFontEdit(R.id.search_content);
        mRefreshView = (PullToRefreshListView) findViewById(R.id.car_res_list);
        mClearImg = findImageView(R.id.clear_content);

    }

    @Override public void setEvent() {
        mBackImg.setOnClickListener(this);
        mSearchImg.setOnClickListener(this);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnItemClickListener(this);
        // BOTH allows pulling from either end, so either onPullDownToRefresh or onPullUpToRefresh
        // can fire.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mClearImg.setOnClickListener(this);
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            // Shows the clear icon only while the field has text. Clearing through the icon sets
            // empty text, which hides the icon again here.
            @Override public void afterTextChanged(Editable arg0) {
                String temp = arg0.toString();
                if (temp.length() > 0) {
                    mClearImg.setVisibility(View.VISIBLE);
                } else {
                    mClearImg.setVisibility(View.GONE);
                }

            }
        });
        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // The keyboard's search key reuses the search button's click path. Returning true
            // consumes the action, and any other action falls through to default handling.
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchImg.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override public void initData() {
        mParams = new HashMap<>();
        // initParams must run after the map exists and before any refresh, because the refresh
        // callbacks only overwrite some of its keys.
        initParams();
        mAdapter = new MerchantCarResAdapter(this, R.layout.merchant_car_res_item);
        mRefreshView.setAdapter(mAdapter);
    }

    @Override @Instrumented public void onClick(View v) {
        // The tracing enter and exit calls bracket the handler. The early return in the search
        // case calls onClickEventExit itself, so each enter is matched by exactly one exit.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch(v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_btn:
                mKeyContent = mSearchContent.getText().toString();
                // With empty text nothing more happens, but mKeyContent has already become empty,
                // so a later manual pull searches with an empty keyword.
                if(TextUtils.isEmpty(mKeyContent)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                closeKeyBoard(v);
                // Scrolls to the first row before the gesture utility is called. No request is
                // sent from here; requestMerchantCar is reached only from the refresh callbacks.
                mRefreshView.getRefreshableView().setSelection(0);
                SimulationGestureUtil.simulationGesture(mRefreshView, this);
                break;
            case R.id.clear_content:
                mSearchContent.setText("");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears the rows and resets both cursor keys to empty strings, so the request carries no
        // cursor and starts from the first results.
        mAdapter.getItems().clear(); // 清空适配器中数据
        mAdapter.notifyDataSetChanged();
        mParams.put("trhd", "");
        mParams.put("ex_ids", "");
        isPullDown = true;
        requestMerchantCar(mKeyContent);
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        List<MerchantCarResModel> list = mAdapter.getItems();
        // With no rows there is no last item to build a cursor from, so the refresh indicator is
        // stopped and nothing is requested.
        if (list.size() < 1) {
            mRefreshView.onRefreshComplete();
            return;
        }
        MerchantCarResNetModel modelLast = list.get(list.size() - 1).getBindModel(); // 获取最后一条数据的
                                                                                     // NetModel
        String trhd = modelLast.getTrhd(); // 最后一条数据的 trhd
        String ex_ids = getEx_ids(list); // 与最后一条数据 trhd 相同的数据的 ex_ids

        // The cursor for the next batch is the last row's trhd plus the joined ex_ids of the
        // loaded rows that share it, both written into mParams for this request.
        mParams.put("trhd", trhd);
        mParams.put("ex_ids", ex_ids);
        isPullDown = false;
        requestMerchantCar(mKeyContent);
    }

    // 初始化请求数据
    private void initParams() {
        mParams.put("city_geo_codes", "");
        mParams.put("province_geo_code", "");
        mParams.put("brand_ids", "");
        mParams.put("series_ids", "");
        mParams.put("min_licence_year", "");
        mParams.put("max_licence_year", "");
        mParams.put("gearbox", "");
        mParams.put("min_displacement", "");
        mParams.put("max_displacement", "");
        mParams.put("min_model_year", "");
        mParams.put("max_model_year", "");
        mParams.put("color", "");
        mParams.put("min_emission_standard", "");
        mParams.put("key_word", "");
        mParams.put("trhd", "");
        mParams.put("ex_ids", "");
        mParams.put("with_total_size", "");
    }

    /**
     * Encodes the keyword as UTF-8, stores it under key_word and sends a GET to the merchant list
     * path with all of mParams. Every Java runtime supports UTF-8, so the catch is not expected to
     * run; if it did, the raw keyword would be sent.
     */
    private void requestMerchantCar(String keyContent) {
        try {
            keyContent = URLEncoder.encode(keyContent, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mParams.put("key_word", keyContent);
        NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/merchant/list", mParams),
                new CarSourceCompileListener<MerchantNetListModel>(this) {

                    // Each outcome stops the refresh indicator first. A missing or empty cars list
                    // shows the not-found toast after a pull down and the no-more-data toast after
                    // a pull up. It then returns without touching the adapter, so rows already
                    // shown stay.
                    @Override public void success(MerchantNetListModel result) {
                        mRefreshView.onRefreshComplete();
                        if (result.getCars() == null || result.getCars().size() < 1) {
                            if (isPullDown) {
                                MerchantCarResSearchActivity.this.showToast("非常抱歉，没有找到您想要的车");
                            } else {
                                MerchantCarResSearchActivity.this.showToast("没有更多数据，您喝杯水再试试吧！");
                            }
                            return;
                        }
                        // Non-empty results are converted to row models and passed to the adapter
                        // through setItems.
                        mAdapter.setItems(TransformEntityUtil.transformMerchantEntity(result
                                .getCars()));
                    }

                    @Override
                    public void failure(String err_no) {
                        mRefreshView.onRefreshComplete();
                    }

                    @Override
                    public void error(String message) {
                        // Errors are routed to failure, so both paths only stop the refresh
                        // indicator and show no message.
                        failure(message);
                    }

                    @Override public boolean isDialogShow() {

                        return false;
                    }
                });
    }

    /**
     * Joins with commas the ex_ids of every row whose trhd equals the last row's trhd, in list
     * order, then drops the trailing comma. For example, rows with trhd A, B, B and ex_ids 1, 2, 3
     * give "2,3". A null or empty list gives an empty string.
     */
    private String getEx_ids(List<MerchantCarResModel> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            MerchantCarResNetModel netModelLast = list.get(list.size() - 1).getBindModel(); // 获取最后一条数据的
                                                                                            // NetModel
            String trhdLast = netModelLast.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                MerchantCarResNetModel netModelItem = list.get(i).getBindModel(); // 数据的
// NetModel
                String trhdItem = netModelItem.getTrhd();
                if (trhdLast.equals(trhdItem)) {
                    sb.append(netModelItem.getEx_ids() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    @Override @Instrumented public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // One is subtracted from position before indexing the adapter, so row position 1 maps to
        // item 0. The detail screen receives the row's car_id and a fixed car_type of 4.
        MerchantCarResModel bindModel = (MerchantCarResModel) mAdapter.getItem(position - 1);
        Intent intent = new Intent(MerchantCarResSearchActivity.this, MerchantCarDetailActivity.class);
        String car_id = bindModel.getBindModel().getCar_id();
        intent.putExtra("car_id", car_id);
        intent.putExtra("car_type", 4);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * Hides the soft keyboard for the window that holds v and returns the input method manager's
     * result. It is static and takes everything it needs from the view passed in.
     */
    public static boolean closeKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Each lifecycle override reports to the tracing engine before calling the superclass method.
     */
    @Override public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Start and stop are reported to the application state monitor before the superclass runs.
     */
    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
