/*
 * Runs the seller's own shop page. It loads the shop profile, requests a share link, and offers
 * three pull-to-refresh car lists: on sale, delisted, and waiting to sell. findView binds the
 * views and setEvent attaches listeners. Those listeners use adapters and a list that initData
 * creates, so nothing may refresh before initData runs. mSosoFlag records which list is showing;
 * the tab clicks, the search buttons and onResume all read it. The on-sale and delisted lists page
 * with a trhd/ex_ids cursor taken from the items already loaded, while the waiting list pages by
 * page number.
 */
package com.norrevo.carsourcecompile.main.home.myshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.SellCarActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.MyShopList1Adapter;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.MyShopList2Adapter;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.WaitSellCarAdapter;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList1Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList2Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.DetectCarEntity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyDetectCarEntity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.My_View_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.translateModel_Unsell;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.translateModel_sell;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click on this screen itself and also listens for the title bar's right-hand
 * buttons.
 */
@NBSInstrumented
public class MyShopActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener,
        TraceFieldInterface {

    private ImageView mFanhui;
    private NetworkImageView mTouxiang;
    private ImageView mShareImg;
    private FontTextView mPersonName;
    private FontTextView mDetil;
    private FontTextView mAddress;
    private FontTextView mYiguanzhurenshu;
    private FontTextView mZaimaideche;
    private FontTextView mYixiajiadeche;
    private ImageView mSoso;
    private PullToRefreshListView mMyshopSellerList;
    private PullToRefreshListView mMyshopUnSellerList;
    private FontTextView mWoyaomaiche;
    private NetworkImageView mShop_bg_iv;
    /**
     * This same list instance is handed to mWaitSellCarAdapter in initData, so getWaitCarList adds
     * to it in place and only has to notify the adapter.
     */
    private List<DetectCarEntity> mDetectCarEntityList;
    private int mSosoFlag;//当前列表：0在售，1已下架，2待出售
    private WaitSellCarAdapter mWaitSellCarAdapter;
    /**
     * Shop profile from the last successful RequestMy_View; it stays null until that first
     * response arrives, and the share handlers check for that.
     */
    private My_View_Entity mEntity;
    private RelativeLayout mTwo_rl;
    private FrameLayout mThree_fl;
    private TextView mOn_sell_car_tv;
    private TextView mWait_sell_car_tv;
    private ImageView mSosuo_iv;
    private PullToRefreshListView mMyshopWaitSellCarList_lv;
    /**
     * Page number sent to the waiting-list endpoint. Pull-down resets it to 1 and pull-up moves it
     * forward.
     */
    private int mWaitSellCarListPage = 1;
    private TextView mAready_xia_jia_car_tv;

    /**
     * Only looks up views. Listeners and adapters are attached later, in setEvent and initData.
     */
    @Override
    public void findView() {
        setTitleViewText("我的微店");
        setRightImageView(R.drawable.fenxiang2);
        setContentView(R.layout.myshopacty);
        mFanhui = (ImageView) this.findViewById(R.id.fanhui);
        // Builds a rectangle from (0,0) to (width30, height20) in the parent's coordinates.
        // Through the TouchDelegate, touches inside it are passed to the back button, which makes
        // its touch area larger than the image.
        Rect frame = new Rect();
        int heightint = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height20);
        int widthint = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width30);

        int top = 0, bottom = top + heightint;
        int left = 0, right = left + widthint;

        frame.top = top;
        frame.bottom = bottom;
        frame.left = left;
        frame.right = right;

        final TouchDelegate delegate = new TouchDelegate(frame, mFanhui);
        ((View) mFanhui.getParent()).setTouchDelegate(delegate);

        mTouxiang = (NetworkImageView) this.findViewById(R.id.touxiang);
        mShareImg = findImageView(R.id.fen_xiang);
        mPersonName = findFontTextView(R.id.personName);
        mDetil = findFontTextView(R.id.Detil);
        mAddress = findFontTextView(R.id.Address);
        mYiguanzhurenshu = findFontTextView(R.id.Yiguanzhurenshu);
        mZaimaideche = findFontTextView(R.id.zaimaideche);
        mYixiajiadeche = findFontTextView(R.id.yixiajiadeche);
        mSoso = findImageView(R.id.soso);
        // The shop background is a NetworkImageView, so RequestMy_View can load a remote image
        // into it; it also opens the shop settings screen when clicked.
        mShop_bg_iv = (NetworkImageView) findImageView(R.id.mShop_bg_iv);
        mMyshopSellerList = (PullToRefreshListView) this.findViewById(R.id.myshopList1);
        mMyshopUnSellerList = (PullToRefreshListView) this.findViewById(R.id.myshopList2);
        mWoyaomaiche = findFontTextView(R.id.woyaomaiche);


        mTwo_rl = (RelativeLayout) this.findViewById(R.id.mTwo_rl);
        mThree_fl = (FrameLayout) findViewById(R.id.mThree_fl);
        mOn_sell_car_tv = (TextView) findViewById(R.id.mOn_sell_car_tv);
        mAready_xia_jia_car_tv = (TextView) findViewById(R.id.mAready_xia_jia_car_tv);
        mWait_sell_car_tv = (TextView) findViewById(R.id.mWait_sell_car_tv);
        mSosuo_iv = (ImageView) findViewById(R.id.mSosuo_iv);
        mMyshopWaitSellCarList_lv = (PullToRefreshListView) findViewById(R.id.myshopList3);

    }

    /**
     * Wires every tab, button and list. The list callbacks read mSellerAdapter, mUnSellerAdapter,
     * mWaitSellCarAdapter and mDetectCarEntityList, which are only assigned in initData.
     */
    @Override
    public void setEvent() {
        mFanhui.setOnClickListener(this);
        mTouxiang.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
        mZaimaideche.setOnClickListener(this);
        mYixiajiadeche.setOnClickListener(this);
        mSoso.setOnClickListener(this);
        mWoyaomaiche.setOnClickListener(this);
        mShop_bg_iv.setOnClickListener(this);
        setOnRightClickListener(this);
        mOn_sell_car_tv.setOnClickListener(this);
        mAready_xia_jia_car_tv.setOnClickListener(this);
        mWait_sell_car_tv.setOnClickListener(this);
        mSosuo_iv.setOnClickListener(this);

        // BOTH turns on pull-down (start over) and pull-up (load the next batch), handled by the
        // OnRefreshListener2 below.
        mMyshopSellerList.setMode(PullToRefreshBase.Mode.BOTH);
        mMyshopSellerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                List<MyShopList1Entity> heCarList = mSellerAdapter.getItems();
                // The click position is one past the adapter index (position 1 is item 0), so 1 is
                // subtracted before reading from the adapter's items.
                MyShopList1Entity zaimaiCar = heCarList.get(position - 1);
                String car_id = ((MyShopSell_Car_net_Detil_Entity) zaimaiCar.getBindModel()).getCar_id();
                Intent intent = new Intent(MyShopActivity.this, MyShopCarDetailActivity.class);
                intent.putExtra("car_id", car_id);
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mMyshopSellerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
                // The old items are cleared and the adapter notified before the request, and empty
                // cursor values ask the server for the first batch.
                mSellerAdapter.getItems().clear();
                mSellerAdapter.notifyDataSetChanged();
                RequestMy_sell_car_list("", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
                // The next-batch cursor comes from the last loaded item: its trhd, plus getEx_ids,
                // which joins the ex_ids of every loaded item sharing that trhd. With nothing
                // loaded, both stay empty, which is the same as a first-batch request.
                List<MyShopList1Entity> sellList = mSellerAdapter.getItems();
                String trhd = "";
                String ex_ids = "";
                if (sellList.size() > 0) {
                    trhd = ((MyShopSell_Car_net_Detil_Entity) sellList.get(sellList.size() - 1).getBindModel()).getTrhd();
                    ex_ids = getEx_ids(sellList);
                }
                RequestMy_sell_car_list(trhd, ex_ids);
            }
        });


        mMyshopUnSellerList.setMode(PullToRefreshBase.Mode.BOTH);
        mMyshopUnSellerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                List<MyShopList2Entity> myCarList = mUnSellerAdapter.getItems();
                MyShopList2Entity YixiajiaCar = myCarList.get(position - 1);
                String car_id = ((MyShopUnsell_Car_net_detil_Entity) YixiajiaCar.getBindModel()).getCar_id();
                Intent intent = new Intent(MyShopActivity.this, MyShopCarDetailActivity.class);
                intent.putExtra("car_id", car_id);
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mMyshopUnSellerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
                // Same reset as the on-sale list, but applied to the delisted adapter and
                // endpoint.
                mUnSellerAdapter.getItems().clear();
                mUnSellerAdapter.notifyDataSetChanged();
                RequestMy_unsell_car_list("", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
                // The cursor is built the same way as on the on-sale list, but from
                // MyShopUnsell_Car_net_detil_Entity models and getUnSell_Ex_id.
                List<MyShopList2Entity> unSellList = mUnSellerAdapter.getItems();
                String trhd = "";
                String ex_id = "";
                if (unSellList.size() > 0) {
                    trhd = ((MyShopUnsell_Car_net_detil_Entity) unSellList.get(unSellList.size() - 1).getBindModel()).getTrhd();
                    ex_id = getUnSell_Ex_id(unSellList);
                }
                RequestMy_unsell_car_list(trhd, ex_id);
            }
        });

        mMyshopWaitSellCarList_lv.setMode(PullToRefreshBase.Mode.BOTH);
        mMyshopWaitSellCarList_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                             @Override
                                                             @Instrumented
                                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                 VdsAgent.onItemClick(this, parent, view, position, id);
                                                                 NBSEventTraceEngine.onItemClickEnter(view, position, this);
                                                                 // The position is again shifted by one. Instead of
                                                                 // going to the car detail screen, this list opens
                                                                 // the check report screen with the item's VIN and an
                                                                 // empty detect_id.
                                                                 DetectCarEntity detectCarEntity = mDetectCarEntityList.get(position - 1);
                                                                 Intent intent = new Intent(MyShopActivity.this, CheckReportActivity.class);
                                                                 intent.putExtra("vin", detectCarEntity.getVin());
                                                                 intent.putExtra("detect_id", "");
                                                                 startActivity(intent);
                                                                 NBSEventTraceEngine.onItemClickExit();
                                                             }
                                                         }
        );
        mMyshopWaitSellCarList_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Clears the shared list and resets the page to 1 so the next response starts the
                // list again.
                mDetectCarEntityList.clear();
                mWaitSellCarAdapter.notifyDataSetChanged();
                mWaitSellCarListPage = 1;
                getWaitCarList("" + mWaitSellCarListPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // When the list is empty, pull-up asks for the current page again instead of
                // moving on. For example, after page 1 has loaded items the page becomes 2 and "2"
                // is sent; with no items it sends "1" again.
                if (mDetectCarEntityList.size() == 0) {
                    getWaitCarList("" + mWaitSellCarListPage);
                } else {
                    mWaitSellCarListPage++;
                    getWaitCarList("" + mWaitSellCarListPage);
                }

            }
        });
    }

    /**
     * Creates the list that backs the waiting adapter and the three adapters, then attaches each
     * adapter to its own list view.
     */
    @Override
    public void initData() {
        mDetectCarEntityList = new ArrayList<DetectCarEntity>();
        mShop_bg_iv.setDefaultImageResId(R.drawable.bei_jing_tu);
        mUnSellerAdapter = new MyShopList2Adapter(MyShopActivity.this, R.layout.myshopitem2);
        mSellerAdapter = new MyShopList1Adapter(MyShopActivity.this, R.layout.myshopitem);
        // Only the waiting adapter is given the activity's list; the other two adapters keep their
        // own item lists, which are reached through getItems().
        mWaitSellCarAdapter = new WaitSellCarAdapter(this, mDetectCarEntityList);
        mMyshopWaitSellCarList_lv.setAdapter(mWaitSellCarAdapter);
        mMyshopSellerList.setAdapter(mSellerAdapter);
        mMyshopUnSellerList.setAdapter(mUnSellerAdapter);
    }

    /**
     * Adapters for the on-sale and delisted lists, read by the item-click and refresh listeners
     * set up in setEvent.
     */
    private MyShopList1Adapter mSellerAdapter;
    private MyShopList2Adapter mUnSellerAdapter;

    /**
     * Every resume reloads the shop profile and restarts the on-sale or delisted list. For the
     * waiting list (mSosoFlag 2) this method starts no refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        RequestMy_View();

        // The list is scrolled to the top first so the simulated pull-down gesture reaches the top
        // edge and starts a refresh.
        if (mSosoFlag == 0) {
            this.mMyshopSellerList.getRefreshableView().setSelection(0);
            SimulationGestureUtil.simulationGesture(mMyshopSellerList, MyShopActivity.this);  //模拟下拉手势
        } else if (mSosoFlag == 1) {
            this.mMyshopUnSellerList.getRefreshableView().setSelection(0);
            SimulationGestureUtil.simulationGesture(mMyshopUnSellerList, MyShopActivity.this);  //模拟下拉手势
        }
    }

    /**
     * Dispatches on the clicked view's id. The VdsAgent and NBSEventTraceEngine enter/exit calls
     * surround the whole switch.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent toMyShopSetIntent;
        switch (view.getId()) {
            case R.id.mShop_bg_iv:
                // Copies the profile's name, description, address and image into the settings
                // screen. If the profile has not loaded, mEntity is null, the resulting exception
                // is caught, and nothing opens.
                try {
                    toMyShopSetIntent = new Intent(this, MyShopSetActivity.class);
                    toMyShopSetIntent.putExtra("shop_name", mEntity.getShop_name());
                    toMyShopSetIntent.putExtra("shop_des", mEntity.getShop_desc());
                    toMyShopSetIntent.putExtra("shop_address", mEntity.getShop_address());
                    toMyShopSetIntent.putExtra("shop_bg_url", mEntity.getShop_image());
                    startActivity(toMyShopSetIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fanhui: {
                finish();
                break;
            }
            case R.id.soso: {
                Intent intent = new Intent();
                // Picks the search screen for the on-sale (0) or delisted (1) list.
                if (mSosoFlag == 0) {
                    intent.setClass(MyShopActivity.this, MyShopSearchzaimaideche_Activity.class);
                } else if (mSosoFlag == 1) {
                    intent.setClass(MyShopActivity.this, MyShopSearchyixiajiadeche_Activity.class);
                }
                startActivity(intent);
                break;
            }
            case R.id.woyaomaiche: {
                Intent intent = new Intent(this, SellCarActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.fen_xiang: {
                //分享
                if (mEntity == null) {
                    break;
                }
                // An empty shop image means the launcher icon is used. It is written once as a PNG
                // to shop_logo.png under the application path and reused on later shares while
                // that file exists.
                String shop_image = mEntity.getShop_image();
                String shop_name = mEntity.getShop_name();
                //判断  分享用店铺头像还是默认
                if (TextUtils.isEmpty(shop_image)) {
                    // 为空  用默认图片
                    File file = new File(CarSourceApplication.APPLICATION_PATH, "shop_logo.png");
                    if (!file.exists()) {
                        // 文件不存在  或者被删除了  要保存本地
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), com.hyphenate.easeui.R.drawable.ic_launcher);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    // mShareUrl is filled in by the shareShop response, so it stays null until
                    // that request has succeeded.
                    SharedUtil.showShareNativePic(this, mEntity.getShop_desc(), shop_name, file.getPath(), mShareUrl);
                } else {
                    // 服务器上的url可以直接使用
                    SharedUtil.showShare(this, mEntity.getShop_desc(), shop_name, shop_image, mShareUrl);
                }
                break;
            }
            case R.id.zaimaideche: {
                // This tab pair uses INVISIBLE, so the hidden list keeps its layout space. It does
                // not touch the waiting list or checkedState.
                mSosoFlag = 0;
                mMyshopSellerList.setVisibility(View.VISIBLE);
                mMyshopUnSellerList.setVisibility(View.INVISIBLE);

                mZaimaideche.setBackgroundResource(R.drawable.zuotab);
                mZaimaideche.setTextColor(Color.parseColor("#ffffff"));

                mYixiajiadeche.setBackgroundResource(R.color.transparent);
                mYixiajiadeche.setTextColor(Color.parseColor("#333333"));

                // The scroll and simulated pull are posted with a 50 ms delay rather than run
                // inline, so they run after the visibility change in a later message.
                mMyshopSellerList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopSellerList.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopSellerList, MyShopActivity.this);  //模拟下拉手势
                    }
                }, 50);
                break;
            }
            case R.id.yixiajiadeche: {
                mSosoFlag = 1;
                mMyshopSellerList.setVisibility(View.INVISIBLE);
                mMyshopUnSellerList.setVisibility(View.VISIBLE);

                mYixiajiadeche.setBackgroundResource(R.drawable.youtab);
                mYixiajiadeche.setTextColor(Color.parseColor("#ffffff"));

                mZaimaideche.setBackgroundResource(R.color.transparent);
                mZaimaideche.setTextColor(Color.parseColor("#333333"));

                mMyshopUnSellerList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopUnSellerList.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopUnSellerList, MyShopActivity.this);  //模拟下拉手势
                    }
                }, 50);
                break;
            }
            case R.id.mOn_sell_car_tv: {//在售车
                mSosoFlag = 0;
                mMyshopSellerList.setVisibility(View.VISIBLE);
                mMyshopUnSellerList.setVisibility(View.GONE);
                mMyshopWaitSellCarList_lv.setVisibility(View.GONE);
                mMyshopSellerList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopSellerList.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopSellerList, MyShopActivity.this);  //模拟下拉手势
                    }
                }, 50);
                // These three-tab handlers use GONE for the two hidden lists, and checkedState
                // restyles all three tab labels.
                checkedState(view.getId());
                break;
            }
            case R.id.mAready_xia_jia_car_tv: {//下架
                mSosoFlag = 1;
                mMyshopSellerList.setVisibility(View.GONE);
                mMyshopUnSellerList.setVisibility(View.VISIBLE);
                mMyshopWaitSellCarList_lv.setVisibility(View.GONE);
                checkedState(view.getId());
                mMyshopUnSellerList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopUnSellerList.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopUnSellerList, MyShopActivity.this);  //模拟下拉手势
                    }
                }, 50);
                break;
            }
            case R.id.mWait_sell_car_tv: {//待出售
                // Flag 2 points onResume and the mSosuo_iv search at the waiting list.
                mSosoFlag = 2;
                mMyshopWaitSellCarList_lv.setVisibility(View.VISIBLE);
                mMyshopSellerList.setVisibility(View.GONE);
                mMyshopUnSellerList.setVisibility(View.GONE);
                checkedState(view.getId());
                mMyshopWaitSellCarList_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopWaitSellCarList_lv.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopWaitSellCarList_lv, MyShopActivity.this);  //模拟下拉手势
                    }
                }, 50);
                break;
            }
            case R.id.mSosuo_iv: {
                Intent intent = new Intent();
                // Unlike the soso button, this search button also covers the waiting list (flag
                // 2).
                if (mSosoFlag == 0) {
                    intent.setClass(MyShopActivity.this, MyShopSearchzaimaideche_Activity.class);
                } else if (mSosoFlag == 1) {
                    intent.setClass(MyShopActivity.this, MyShopSearchyixiajiadeche_Activity.class);
                } else if (mSosoFlag == 2) {
                    intent.setClass(MyShopActivity.this, MyShopSearchWaitSellActivity.class);
                }
                startActivity(intent);
            }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onClickRight() {

    }

    /**
     * 各种点击状态
     */
    private void checkedState(int viewId) {
        // The chosen tab gets white text and the other two get #333333. Each tab has its own
        // background drawable for the selected and unselected state, and an unknown id changes
        // nothing.
        switch (viewId) {
            case R.id.mOn_sell_car_tv: {//在售车
                mOn_sell_car_tv.setTextColor(Color.parseColor("#ffffff"));
                mAready_xia_jia_car_tv.setTextColor(Color.parseColor("#333333"));
                mWait_sell_car_tv.setTextColor(Color.parseColor("#333333"));
                mOn_sell_car_tv.setBackgroundResource(R.drawable.lanzuo);
                mAready_xia_jia_car_tv.setBackgroundResource(R.drawable.baizhong);
                mWait_sell_car_tv.setBackgroundResource(R.drawable.baiyou);
                break;
            }
            case R.id.mAready_xia_jia_car_tv: {//下架
                mOn_sell_car_tv.setTextColor(Color.parseColor("#333333"));
                mAready_xia_jia_car_tv.setTextColor(Color.parseColor("#ffffff"));
                mWait_sell_car_tv.setTextColor(Color.parseColor("#333333"));

                mOn_sell_car_tv.setBackgroundResource(R.drawable.baizuo);
                mAready_xia_jia_car_tv.setBackgroundResource(R.drawable.lanzhong);
                mWait_sell_car_tv.setBackgroundResource(R.drawable.baiyou);
                break;
            }
            case R.id.mWait_sell_car_tv: {//待出售
                mOn_sell_car_tv.setTextColor(Color.parseColor("#333333"));
                mAready_xia_jia_car_tv.setTextColor(Color.parseColor("#333333"));
                mWait_sell_car_tv.setTextColor(Color.parseColor("#ffffff"));
                mOn_sell_car_tv.setBackgroundResource(R.drawable.baizuo);
                mAready_xia_jia_car_tv.setBackgroundResource(R.drawable.baizhong);
                mWait_sell_car_tv.setBackgroundResource(R.drawable.lanyou);
                break;
            }
        }
    }

    /**
     * 请求我的店铺的信息
     */
    private void RequestMy_View() {
        // Profile request. On success it stores mEntity, picks the tab layout, starts shareShop
        // with the returned mobile, and fills the header views. On error it shows a failure toast.
        // isDialogShow returning false means this listener asks for no loading dialog.
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_view", null), new CarSourceCompileListener<My_View_Entity>(this) {
            @Override
            public void success(My_View_Entity result) {
                mEntity = result;
                // An is_detect_user of exactly "0" shows the two-tab header (mTwo_rl). Any other
                // value, null included, shows the three-tab one (mThree_fl), which also has the
                // waiting-list tab.
                if (TextUtils.equals(mEntity.getIs_detect_user(), "0")) {
                    mTwo_rl.setVisibility(View.VISIBLE);
                    mThree_fl.setVisibility(View.GONE);
                } else {
                    mThree_fl.setVisibility(View.VISIBLE);
                    mTwo_rl.setVisibility(View.GONE);
                }

                String mobile = result.getMobile();
                //分享店铺地址
                shareShop(mobile);
                // Both images load through NetWorking.img. The avatar gets a default image first,
                // the background got its default in initData.
                String ImagePath = result.getShop_image();
                String headImage = result.getHead_image();
                NetWorking.getInstance(MyShopActivity.this).img(ImagePath, mShop_bg_iv);
                mPersonName.setText(result.getShop_name());
                mDetil.setText(result.getShop_desc());
                // An empty address hides the address view; otherwise the text is shown with a
                // prefix.
                if (TextUtils.isEmpty(result.getShop_address())) {
                    mAddress.setVisibility(View.GONE);
                } else {
                    mAddress.setText("地址：" + result.getShop_address());
                }
                mYiguanzhurenshu.setText("已有" + result.getFollow_count() + "人关注");
                mTouxiang.setDefaultImageResId(R.drawable.morentouxiang);
                NetWorking.getInstance(MyShopActivity.this).img(headImage, mTouxiang);

            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                Toast toast = Toast.makeText(MyShopActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });

    }

    /**
     * 请求在卖车
     */
    private void RequestMy_sell_car_list(String trhd, String ex_ids) {
        // key_word is sent empty, so the list is not filtered here. trhd and ex_ids are both empty
        // for the first batch, or come from the last loaded items for later ones.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key_word", "");
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_sell_car_list", params),
                new CarSourceCompileListener<MyShopSell_Car_net_Entity>(this) {
                    @Override
                    public void success(MyShopSell_Car_net_Entity result) {
                        // When the server returns no cars, the adapter is left as it was and a
                        // toast says there is nothing more. The refresh indicator is stopped
                        // either way.
                        if (result.getCars().size() > 0) {
                            mSellerAdapter.setItems(translateModel_sell.transfer(result));
                        } else {
                            showToast("没有更多数据，您喝杯水再试试吧！");
                        }
                        mMyshopSellerList.onRefreshComplete();

                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        mMyshopSellerList.onRefreshComplete();
                        Toast toast = Toast.makeText(MyShopActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                    }

                    // failure, onError and success each call onRefreshComplete, so the pull
                    // indicator stops whatever the outcome.
                    @Override
                    public void failure(String err_no) {
                        mMyshopSellerList.onRefreshComplete();
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });

    }

    /**
     * 请求已下架的数据
     */
    private void RequestMy_unsell_car_list(String trhd, String ex_ids) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key_word", "");
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_unsell_car_list", params),
                new CarSourceCompileListener<MyShopUnsell_Car_net_Entity>(this) {
                    @Override
                    public void success(MyShopUnsell_Car_net_Entity result) {
                        if (result.getCars().size() > 0) {
                            mUnSellerAdapter.setItems(translateModel_Unsell.transfer(result));
                        } else {
                            showToast("没有更多数据，您喝杯水再试试吧！");
                        }
                        mMyshopUnSellerList.onRefreshComplete();
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        mMyshopUnSellerList.onRefreshComplete();
                        Toast toast = Toast.makeText(MyShopActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                    }

                    @Override
                    public void failure(String err_no) {
                        mMyshopUnSellerList.onRefreshComplete();
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });

    }

    /**
     * 获取待出售车辆
     */

    private void getWaitCarList(String page_no) {
        // The waiting list pages by page_no, not by cursor. page_no is the string form of
        // mWaitSellCarListPage, such as "2".
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key_word", "");
        params.put("page_no", page_no);
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_detect_car_list", params),

                new CarSourceCompileListener<MyDetectCarEntity>(this) {

                    @Override
                    public void success(MyDetectCarEntity result) {
                        // The refresh indicator is stopped on success and on error alike.
                        mMyshopWaitSellCarList_lv.onRefreshComplete();

                        // The results are appended to the shared list, never replaced, so
                        // pull-down must clear it first for a fresh start.
                        mDetectCarEntityList.addAll(result.getDetects());
                        mWaitSellCarAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        mMyshopWaitSellCarList_lv.onRefreshComplete();
                        Toast toast = Toast.makeText(MyShopActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                    }

                    @Override
                    public void failure(String err_no) {
                        mMyshopWaitSellCarList_lv.onRefreshComplete();
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });
    }

    /**
     * 拼接值用逗号隔开
     */
    private String getEx_ids(List<MyShopList1Entity> list) {
        // Builds the ex_ids part of the next-page cursor for the on-sale list. An empty or null
        // list returns "".
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            // The trhd of the last item is the reference, and only items with that same trhd
            // contribute their ex_ids.
            MyShopSell_Car_net_Detil_Entity model = (MyShopSell_Car_net_Detil_Entity) list.get(list.size() - 1).getBindModel();
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                MyShopSell_Car_net_Detil_Entity model1 = (MyShopSell_Car_net_Detil_Entity) list.get(i).getBindModel();
                String trhd1 = model1.getTrhd();
                // For example, with trhd values A, B, B and ex_ids 1, 2, 3, the last trhd is B and
                // the result is "2,3".
                if (trhd.equals(trhd1)) {
                    sb.append(model1.getEx_ids() + ",");
                }
            }
            // Removes the single comma left after the last appended value.
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();

    }

    /**
     * 拼接值用逗号隔开
     */
    private String getUnSell_Ex_id(List<MyShopList2Entity> list) {
        // Same algorithm as getEx_ids, applied to delisted items and their
        // MyShopUnsell_Car_net_detil_Entity models.
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            MyShopUnsell_Car_net_detil_Entity model = (MyShopUnsell_Car_net_detil_Entity) list.get(list.size() - 1)
                    .getBindModel();
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                MyShopUnsell_Car_net_detil_Entity model1 = (MyShopUnsell_Car_net_detil_Entity) list.get(i)
                        .getBindModel();
                String trhd1 = model1.getTrhd();
                if (trhd.equals(trhd1)) {
                    sb.append(model1.getEx_ids() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();

    }

    private String mShareUrl;

    /**
     * 分享店铺
     */
    private void shareShop(String mobile) {
        // user_id and auth_code come from the application's shared preferences and default to ""
        // when missing.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("mobile", mobile);
        // share_to is sent as the fixed value "1".
        params.put("share_to", "1");

        // Uses the raw CarSourceCompileListener, so success receives the response body as a String
        // and the JSON is parsed here.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/shop/v1/share", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // Only the "url" field is read. If parsing fails, the exception is logged and
                    // mShareUrl keeps its previous value.
                    mShareUrl = jsonObject.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    @Override
    public void onClickRightImageView() {
        // Same share flow as the fen_xiang button: nothing happens before the profile has loaded.
        if (mEntity == null) {
            return;
        }
        String shop_image = mEntity.getShop_image();
        String shop_name = mEntity.getShop_name();
        //判断  分享用店铺头像还是默认
        if (TextUtils.isEmpty(shop_image)) {
            // 为空  用默认图片
            File file = new File(CarSourceApplication.APPLICATION_PATH, "shop_logo.png");
            // The fallback PNG is written only when the file is missing, so later shares reuse the
            // file already saved.
            if (!file.exists()) {
                // 文件不存在  或者被删除了  要保存本地
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), com.hyphenate.easeui.R.drawable.ic_launcher);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // A local file path goes through showShareNativePic, while a server image URL goes
            // through showShare.
            SharedUtil.showShareNativePic(this, mEntity.getShop_desc(), shop_name, file.getPath(), mShareUrl);
        } else {
            // 服务器上的url可以直接使用
            SharedUtil.showShare(this, mEntity.getShop_desc(), shop_name, shop_image, mShareUrl);
        }
    }

    /**
     * These lifecycle overrides only report to the NBS monitor before calling the superclass
     * method.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    /**
     * Start and stop are reported to NBSApplicationStateMonitor with the class name before the
     * superclass runs.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
