/*
 * Screen for choosing members (titled as buyers) to add to the hall named by the "hall_id" extra;
 * it binds the views and mirrors state kept by inherited getters and setters (selected cities,
 * brands, prices, search key and picked users). Three dropdown popups for area, brand and price
 * write filters into that state and show them as removable labels. A keyboard search or pull
 * gesture starts loading, and results come back through showTable or the no-data picture methods.
 * Row taps record picks, the title's right button submits them, and a local member-change
 * broadcast closes the screen, whether it is sent here or elsewhere.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.acarciew.ShowCarPop;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.areaview.NewAreaPopWindow;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.priceview.PricePop;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 增加成员
 */
public class AddMembersAc_UI extends AddmembersAc_data implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Panel offering the two other sources of members, contacts and chat groups; any filter tab or
     * a tap on the search box hides it.
     */
    private FrameLayout mSelectFromFrg;//选择分组的容器
    private FontTextView mAdd_from_contactsTex, mAdd_from_groupsTex;//从通讯录加、从群组加
    private FontEditView mSearch_input;//搜索框布局

    private View mDividerLine;//分隔线
    private LinearLayout mAreaLin, mBrandLin, mPriceLin;//地区，品牌，价格
    private FontTextView mArea_tex, mBrand_tex, mPrice_tex;//地区文字，品牌文字，价格文字
    private ImageView mArea_flag_img, mBrand_flag_img, mPrice_flag_img;//地区标准，品牌标准，价格标准

    /**
     * Strip of removable filter labels; it is shown when a popup returns a choice and hidden once
     * every filter is empty.
     */
    private FrameLayout mConditionsFra;//筛选条件布局
    private ImageView mClearImg;//清空筛选条件的
    private FontTextView mArea_conditionTex, mBrand_conditionTex, mPrice_conditionTex;//地区筛选条件文字，品牌筛选条件文字，价格筛选条件文字
    /**
     * Row showing the result count; showTable shows it only while a filter or search key is
     * active.
     */
    private FrameLayout mTotalSizeFra;//共多少人布局
    private FontTextView mTotlesizeTex;//共多少人文字
    private FontTextView mAddAllTex;//添加全部
    private PullToRefreshListView mListView;
    //广播
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Any local broadcast of the member-change action closes this screen, including the one this
     * class sends after a successful add.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void findView() {
        setTitleViewText("选择买家");
        setLeftText("取消");
        setRightText("确定");
        // The title texts are set before setContentView; this relies on the inherited title
        // setters handling a layout that is set later.
        setContentView(R.layout.addmembers_layout);
        mSelectFromFrg = (FrameLayout) findViewById(R.id.select_from_container);
        mAdd_from_contactsTex = (FontTextView) findFontTextView(R.id.add_from_contacts);
        mAdd_from_groupsTex = (FontTextView) findFontTextView(R.id.add_from_groups);
        mAdd_from_contactsTex.setOnClickListener(this);
        mAdd_from_groupsTex.setOnClickListener(this);

        mSearch_input = (FontEditView) findFontEdit(R.id.search_input);
        mSearch_input.setOnClickListener(this);

        mDividerLine = findViewById(R.id.divider_line);
        mAreaLin = (LinearLayout) findViewById(R.id.area);
        mArea_tex = findFontTextView(R.id.area_tex);
        mArea_flag_img = findImageView(R.id.area_flag_img);
        mAreaLin.setOnClickListener(this);
        mBrandLin = (LinearLayout) findViewById(R.id.brand);
        mBrand_tex = findFontTextView(R.id.brand_tex);
        mBrand_flag_img = findImageView(R.id.brand_flag_img);
        mBrandLin.setOnClickListener(this);
        mPriceLin = (LinearLayout) findViewById(R.id.price);
        mPrice_tex = findFontTextView(R.id.price_tex);
        mPrice_flag_img = findImageView(R.id.price_flag_img);
        mPriceLin.setOnClickListener(this);

        mConditionsFra = (FrameLayout) findViewById(R.id.conditions);
        mClearImg = findImageView(R.id.clear_img);
        mClearImg.setOnClickListener(this);
        mArea_conditionTex = findFontTextView(R.id.area_container);
        mBrand_conditionTex = findFontTextView(R.id.brand_container);
        mPrice_conditionTex = findFontTextView(R.id.price_container);
        mArea_conditionTex.setOnClickListener(this);
        mBrand_conditionTex.setOnClickListener(this);
        mPrice_conditionTex.setOnClickListener(this);

        mTotalSizeFra = (FrameLayout) findViewById(R.id.total_size_container);
        mTotlesizeTex = findFontTextView(R.id.total_size);
        mAddAllTex = findFontTextView(R.id.add_all);
        mAddAllTex.setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        // BOTH enables pull-down (reload from the start) and pull-up (next page), routed to
        // refreshAction and moreAction below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        // The adapter receives the current selection from fetchTotalSelect() so it can mark picked
        // rows.
        mAdapter = new AddMembers_Adapter(this, R.layout.addmember_item, fetchTotalSelect());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshAction();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                moreAction();
            }
        });

        //输入完关键字,点击键盘上的“搜索”
        mSearch_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other editor actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputContent = mSearch_input.getText().toString();
                    if (!TextUtils.isEmpty(inputContent)) {
                        // Old results are cleared first, so the list stays empty until
                        // searchRequest answers.
                        mAdapter.getItems().clear();
                        mAdapter.notifyDataSetChanged();
                        hideSoft();
                        // Filter labels go back to their "all" texts and the strip is hidden, so a
                        // keyword search is shown without area, brand or price labels.
                        clearConditionUI();
                        mConditionsFra.setVisibility(View.GONE);
                        searchRequest(inputContent);
                    } else {
                        showToast("请输入搜索内容");
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        setOnRightClickListener(new TitleView.OnClickRightListener() {
            @Override
            public void onClickRightImageView() {

            }

            @Override
            public void onClickRight() {
                // Submits the picked users; on success the flow ends in addMembersToGroupOk, which
                // broadcasts and closes.
                addMembersToGroup();
            }
        });

        mNoDataImg = (NetworkImageView) findViewById(R.id.no_data_img);
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        // The hall id read here is passed on to the contacts and chat-group screens in onClick.
        mHall_id = getIntent().getStringExtra("hall_id");
        startRefresh();
        //广播
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.zhihuangtongerqi.AUCTION_GROUP_MEM_CHANGE");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void startRefresh() {
        mNoDataImg.setVisibility(View.GONE);//隐藏掉无数据提示图片
        // The list is scrolled to the top before the simulated gesture, so the gesture acts on the
        // top of the list.
        mListView.getRefreshableView().setSelection(0);
        // The 500 ms delay lets the list be laid out before SimulationGestureUtil plays a gesture
        // on it.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimulationGestureUtil.simulationGesture(mListView, AddMembersAc_UI.this);
            }
        }, 500);
    }

    @Override
    public void addMembersToGroupOk() {
        //发广播
        Intent intent = new Intent("com.example.zhihuangtongerqi.AUCTION_GROUP_MEM_CHANGE");
        // Sending this action also reaches this screen's own receiver, which calls finish() as
        // well.
        LocalBroadcastManager.getInstance(AddMembersAc_UI.this).sendBroadcast(intent);
        finish();
    }

    private AddMembers_Adapter mAdapter;

    /**
     * 根据下来值加载列表
     *
     * @param models
     * @param size
     */
    @Override
    public void showTable(final List<AddmembersPersonModel> models, final int size) {
        // Stops the refresh indicator for both pull directions before the rows are replaced.
        mListView.onRefreshComplete();
        List<String> priceList = getPrices();
        List<String> cityList = getSelectCitys();
        Map<String, String> map = getSelectBrands();
        String searchKey = getKeyContent();
        // The count row is shown if any one of the three filter lists, or the search key, is
        // non-empty; with no filter and no key it is hidden.
        if (priceList.size() > 0 || cityList.size() > 0 || map.size() > 0 || (!TextUtils.isEmpty(searchKey))) {
            mTotalSizeFra.setVisibility(View.VISIBLE);
        } else {
            mTotalSizeFra.setVisibility(View.GONE);
        }
        mTotlesizeTex.setText("共" + size + "人");
        // The adapter's current items are cleared and replaced by the new page of models.
        mAdapter.getItems().clear();
        mAdapter.setItems(models);
    }

    private NetworkImageView mNoDataImg;

    @Override
    public void showSearchNotDataPic(String url) {
        Log.e("sj", "showSearchNotDataPic:" + url);
        // The no-data picture is shown before its image is requested, so the view is visible while
        // the URL loads.
        mNoDataImg.setVisibility(View.VISIBLE);
        NetWorking.getInstance(this).img(url, mNoDataImg);
    }

    @Override
    public void hideSearchNotDataPic() {
        mNoDataImg.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the search box closes any open filter popup and hides the source panel and
            // count row.
            case R.id.search_input://搜索
                initTab();
                hideSelectFromFrg();
                break;
            case R.id.add_from_contacts://从通讯录加
                Intent intent = new Intent(this, AddMembers_FromContactsActivty.class);
                intent.putExtra("hall_id", mHall_id);
                startActivity(intent);
                break;
            case R.id.add_from_groups://从群组加
                Intent addFromChat = new Intent(this, AddMembersFromChatGroupActivty_UI.class);
                addFromChat.putExtra("hall_id", mHall_id);
                startActivity(addFromChat);
                break;
            // All three filter cases follow one pattern: create the popup once, treat a second tap
            // on an open popup as "close", otherwise reset every tab, highlight this one and
            // reopen with the stored selection.
            case R.id.area://地区筛选
                hideSelectFromFrg();
                if (mAreaPop == null) {
                    mAreaPop = new NewAreaPopWindow(this, new NewAreaPopWindow.AreaCallback() {
                        @Override
                        public void select(List<String> prices) {
                            setSelectCitys(prices);
                            mConditionsFra.setVisibility(View.VISIBLE);
                            if (prices != null && prices.size() > 0) {
                                mArea_conditionTex.setText(fetchListToString(getSelectCitys()));
                            } else {
                                mArea_conditionTex.setText("全部地区");
                            }
                            initTab();
                        }
                    });
                    // Closing the popup in any way (outside tap, back key or initTab) restores the
                    // tab's grey text and down arrow.
                    mAreaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            initTab();
                        }
                    });
                }
                // A tap while the popup is open only closes it, because initTab dismisses every
                // open popup.
                if (mAreaPop.isShowing()) {
                    initTab();
                    return;
                }
                // Resetting first closes any other open popup, so at most one dropdown is visible
                // at a time.
                initTab();
                mArea_tex.setTextColor(Color.parseColor("#1081e0"));
                mArea_flag_img.setImageResource(R.drawable.shang_sanjiao_lan);
                // The popup is reloaded with the stored cities each time, so unsaved changes from
                // an earlier opening are not kept.
                mAreaPop.setHotCityList(getSelectCitys());
                mAreaPop.showAsDropDown(view, 0, 0);
                break;
            case R.id.brand://品牌
                hideSelectFromFrg();
                if (mBrandPop == null) {
                    // The brand list comes from the local car-brand database and is read only when
                    // the popup is first built.
                    mBrandPop = new ShowCarPop(this, CarBrandDataBaseHelper.getBrandList(this), new ShowCarPop.SelectCarNameCallBack() {
                        @Override
                        public void SelectedCallBack(Map<String, String> list) {
                            // Unlike the area callback, the tabs are reset before the choice is
                            // stored; both orders close the popup.
                            initTab();
                            mConditionsFra.setVisibility(View.VISIBLE);
                            setSelectBrands(list);
                            if (list != null && list.size() > 0) {
                                // Only the map's keys are shown; see fetchMapToString.
                                mBrand_conditionTex.setText(fetchMapToString(getSelectBrands()));
                            } else {
                                mBrand_conditionTex.setText("全部品牌");
                            }
                        }
                    });
                    mBrandPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            initTab();
                        }
                    });
                }
                if (mBrandPop.isShowing()) {
                    initTab();
                    return;
                }
                initTab();
                mBrand_tex.setTextColor(Color.parseColor("#1081e0"));
                mBrand_flag_img.setImageResource(R.drawable.shang_sanjiao_lan);
                mBrandPop.refreshList(getSelectBrands());
                mBrandPop.showAsDropDown(view, 0, 0);
                break;
            case R.id.price://价格
                hideSelectFromFrg();
                if (mPricePop == null) {
                    mPricePop = new PricePop(this, priceStrings, new PricePop.SelectCallBack() {
                        @Override
                        public void select(List<String> prices) {
                            initTab();
                            mConditionsFra.setVisibility(View.VISIBLE);
                            Log.e("sj", "prices:" + prices);
                            setPrices(prices);
                            if (prices != null && prices.size() > 0) {
                                mPrice_conditionTex.setText(fetchListToString(getPrices()));
                            } else {
                                mPrice_conditionTex.setText("全部档次");
                            }
                        }
                    });
                    mPricePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            initTab();
                        }
                    });
                }
                if (mPricePop.isShowing()) {
                    initTab();
                    return;
                }
                initTab();
                mPrice_tex.setTextColor(Color.parseColor("#1081e0"));
                mPrice_flag_img.setImageResource(R.drawable.shang_sanjiao_lan);
                Log.e("sj", "getPrices:" + getPrices());
                mPricePop.reShow(getPrices());
                // The price popup opens lower by the height2 dimension, while the other two open
                // flush under their tabs.
                mPricePop.showAsDropDown(view, 0, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height2));
                break;
            case R.id.clear_img://清空筛选条件
                // Labels and popups are reset before the stored filters are cleared by
                // clearCondition.
                clearConditionUI();
                mConditionsFra.setVisibility(View.GONE);
                clearCondition();
                break;

            // Each label tap removes just that filter: its text goes back to "all", the stored
            // selection becomes empty, the popup is re-synced, and the strip hides if nothing else
            // remains.
            case R.id.area_container://列表筛选条件删除地区
                mArea_conditionTex.setText("全部地区");
                setSelectCitys(new ArrayList<String>());
                if (mAreaPop != null) {
                    mAreaPop.setHotCityList(getSelectCitys());
                }
                hideCondition();
                break;
            case R.id.brand_container://列表筛选条件删除品牌
                mBrand_conditionTex.setText("全部品牌");
                setSelectBrands(new HashMap<String, String>());
                if (mBrandPop != null) {
                    mBrandPop.refreshList(getSelectBrands());
                }
                hideCondition();
                break;
            case R.id.price_container://列表筛选条件删除价格
                mPrice_conditionTex.setText("全部价位");
                setPrices(new ArrayList<String>());
                if (mPricePop != null) {
                    mPricePop.reShow(getPrices());
                }
                hideCondition();
                break;
            //添加全部
            case R.id.add_all:
                // Adds every member of the current result set; this does not use the row picks
                // counted on the right button.
                addMembersAllToGroup();
                break;
        }
    }

    /**
     * 如果筛选条件已经为空，就隐藏筛选条件界面
     */
    public void hideCondition() {
        // The search key is not checked here, so the strip can hide while a keyword search is
        // still active.
        List<String> priceList = getPrices();
        List<String> cityList = getSelectCitys();
        Map<String, String> map = getSelectBrands();
        if (priceList.size() < 1 && cityList.size() < 1 && map.size() < 1) {
            mConditionsFra.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏下来内容
     */
    public void hideSelectFromFrg() {
        mDividerLine.setVisibility(View.GONE);
        mSelectFromFrg.setVisibility(View.GONE);
        mTotalSizeFra.setVisibility(View.GONE);
    }

    private NewAreaPopWindow mAreaPop;
    private ShowCarPop mBrandPop;
    private PricePop mPricePop;
    /**
     * The four price-band labels given to PricePop; a chosen subset comes back through its select
     * callback.
     */
    private String[] priceStrings = new String[]{"低价位段", "中价位段", "高价位段", "全价位段"};

    /**
     * 初始化tab
     */
    public void initTab() {
        //地区初始化
        mArea_tex.setTextColor(Color.parseColor("#666666"));
        mArea_flag_img.setImageResource(R.drawable.xiasanjiao_hei);
        // Dismissing fires the popup's dismiss listener, which calls initTab again; isShowing is
        // already false by then, so that nested call dismisses nothing and ends.
        if (mAreaPop != null && mAreaPop.isShowing()) {
            mAreaPop.dismiss();
        }
        //品牌初始化
        mBrand_tex.setTextColor(Color.parseColor("#666666"));
        mBrand_flag_img.setImageResource(R.drawable.xiasanjiao_hei);
        if (mBrandPop != null && mBrandPop.isShowing()) {
            mBrandPop.dismiss();
        }
        //价格初始化
        mPrice_tex.setTextColor(Color.parseColor("#666666"));
        mPrice_flag_img.setImageResource(R.drawable.xiasanjiao_hei);
        if (mPricePop != null && mPricePop.isShowing()) {
            mPricePop.dismiss();
        }
    }

    /**
     * 收起软键盘
     */
    private void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // This toggles rather than forces a hide; it is used right after the search key, while the
        // keyboard is open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 清除条件中的筛选条件
     */
    public void clearConditionUI() {
        // Popups are re-synced with the stored selections, and the labels go to their "all" texts.
        if (mAreaPop != null) {
            mAreaPop.setHotCityList(getSelectCitys());
        }
        mArea_conditionTex.setText("全部地区");
        mBrand_conditionTex.setText("全部品牌");
        if (mBrandPop != null) {
            mBrandPop.refreshList(getSelectBrands());
        }
        mPrice_conditionTex.setText("全部档次");
        if (mPricePop != null) {
            mPricePop.reShow(getPrices());
        }
    }

    /**
     * 把集合转成字符串
     *
     * @param list
     * @return
     */
    public String fetchListToString(List<String> list) {
        // Joins the items with commas, e.g. ["A","B","C"] gives "A,B,C" and an empty list gives
        // "". A comma is added only once the buffer is non-empty, so ["", "X"] gives "X".
        StringBuffer stringBuffer = new StringBuffer();
        for (String con : list) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append("," + con);
            } else {
                stringBuffer.append(con);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 把map转换成字符串
     *
     * @param map
     * @return
     */
    public String fetchMapToString(Map<String, String> map) {
        // Joins only the keys, in the map's own iteration order, e.g. {X=1, Y=2} gives "X,Y";
        // values are ignored and an empty map gives "".
        Set<Map.Entry<String, String>> set = map.entrySet();
        StringBuffer stringBuffer = new StringBuffer();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            if (stringBuffer.length() != 0) {
                stringBuffer.append("," + entry.getKey());
            } else {
                stringBuffer.append(entry.getKey());
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one, so the tap at position 1 reads item 0; position 0 is
        // the list's leading row, not a member.
        AddmembersPersonModel model = (AddmembersPersonModel) mAdapter.getItems().get(position - 1);
        selectItem(model.user_id);//记录选择的结果
        // The right button shows how many users are picked, e.g. three picks read "确定(3)".
        setRightText("确定(" + fetchTotalSelect().size() + ")");//右侧文字修改
        mAdapter.notifyDataSetChanged();//刷新列表
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so the receiver does not outlive the activity.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }
}
