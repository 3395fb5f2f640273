/*
 * Activity that shows another user's shop, identified by the "mobile" intent extra. It has a
 * header loaded from /shop/v1/other_view, a paged pull-to-refresh car list from
 * /shop/v1/other_car_list, follow and unfollow toggles, and sharing. On start, initData asks
 * /shop/v1/share for mShareUrl and /shop/v1/other_view for mHeShopEntity. Both responses arrive
 * asynchronously, and the follow and share buttons do nothing until mHeShopEntity is set.
 * mHeCarList is handed to the adapter and mutated in place, with each change followed by
 * notifyDataSetChanged. Paging uses the same trhd and ex_ids batch scheme as the friend list, and
 * the lifecycle overrides report to the tracing monitors before calling super.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.friend_car_res.adapter.HeShopListAdapter;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.HeCar;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.HeShopEntity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.HeShopListEntity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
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

@NBSInstrumented
public class HeShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener, TraceFieldInterface {
    private PullToRefreshListView mHeshopList;
    private String mMobile; //客户手机号
    /**
     * Shop header data, null until getHeShopDes succeeds. Its follow count and is_follow flag are
     * updated in place after follow or unfollow.
     */
    private HeShopEntity mHeShopEntity;
    private HeShopListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is appended by getHeCarList and cleared by pull-down,
     * each time followed by notifyDataSetChanged.
     */
    private List<HeCar> mHeCarList;
    private NetworkImageView mTouxiang; //头像
    private NetworkImageView mShop_bg_iv; //背景
    private ImageView mGuanzhu; //关注图
    /**
     * Each header control has a second copy (guanzhu1, fenxiang1, fanhui1). Both copies are wired
     * to the same action, and both follow icons are set together.
     */
    private ImageView mGuanzhu1; //关注图
    private FontTextView mPersonName; //名字
    private FontTextView mDetil; //简介
    private FontTextView mAddress; //地址
    private FontTextView mYiguanzhurenshu; //已关注人数
    private ImageView mFenxiang; //分享图
    private ImageView mFenxiang1; //分享图
    private FontTextView mSousuoDetil;
    private ImageView mFanhui;
    private ImageView mFanhui1;
    /**
     * Share link from /shop/v1/share. It stays null until that response parses and is passed as-is
     * to the share dialogs.
     */
    private String mShareUrl;
    /**
     * Tapping this container opens the shop search screen for the same mobile.
     */
    private RelativeLayout mLlout;


    @Override
    public void findView() {
        // The layout is set first because every findViewById below depends on it.
        setContentView(R.layout.heshopacty);
        mFanhui = (ImageView) findViewById(R.ViewIds.fanhui);
        mFanhui1 = (ImageView) findViewById(R.ViewIds.fanhui1);
        //返回按钮扩大点击区域
        {
            // The rect is in the parent's coordinates, from (0,0) to width50 by height20 pixels,
            // so touches in that area of the parent are forwarded to mFanhui. Only mFanhui gets
            // the enlarged area; mFanhui1 keeps its own bounds.
            Rect rect = new Rect();
            rect.top = 0;
            rect.bottom = rect.top + getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height20);
            rect.left = 0;
            rect.right = rect.left + getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width50);
            TouchDelegate mTouchDelegate = new TouchDelegate(rect, mFanhui);
            //注意：想要扩大点击区域必须要使用TouchDelegate类委托，设置委托后一定要把父控件的点击区域Touch委托给该控件
            ((View)mFanhui.getParent()).setTouchDelegate(mTouchDelegate);
        }
        mTouxiang = (NetworkImageView) findViewById(R.ViewIds.touxiang);
        mGuanzhu = findImageView(R.ViewIds.guanzhu);
        mGuanzhu1 = findImageView(R.ViewIds.guanzhu1);
        mPersonName = findFontTextView(R.ViewIds.personName);
        mDetil = findFontTextView(R.ViewIds.Detil);
        mAddress = findFontTextView(R.ViewIds.Address);
        mYiguanzhurenshu = findFontTextView(R.ViewIds.Yiguanzhurenshu);
        mFenxiang = findImageView(R.ViewIds.fenxiang);
        mFenxiang1 = findImageView(R.ViewIds.fenxiang1);
        mSousuoDetil = (FontTextView) findViewById(R.ViewIds.sousuodetil);
        mHeshopList = (PullToRefreshListView) findViewById(R.ViewIds.heshopList);
        mShop_bg_iv = (NetworkImageView) findViewById(R.ViewIds.mShop_bg_iv);
        mLlout = (RelativeLayout) findViewById(R.ViewIds.llout);

    }

    @Override
    public void setEvent() {
        // BOTH enables pull-down, which loads the first page, and pull-up, which loads the next
        // page.
        mHeshopList.setMode(PullToRefreshBase.Mode.BOTH);
        mHeshopList.setOnRefreshListener(this);
        mHeshopList.setOnItemClickListener(this);
        mFanhui.setOnClickListener(this);
        mGuanzhu.setOnClickListener(this);
        mLlout.setOnClickListener(this);
        mFenxiang.setOnClickListener(this);
        mFanhui1.setOnClickListener(this);
        mGuanzhu1.setOnClickListener(this);
        mFenxiang1.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            mMobile = getIntent().getStringExtra("mobile");
            // The share-URL request starts here and runs in parallel with the header request
            // below.
            shareShop(mMobile);
        }
        // The list must exist before the adapter is built because the adapter receives this same
        // instance. No car-list request is sent directly from this method; loading goes through
        // the refresh callbacks.
        mHeCarList = new ArrayList<>();
        mAdapter = new HeShopListAdapter(this, mHeCarList);
        mHeshopList.setAdapter(mAdapter);
        //获取店铺描述
        getHeShopDes();
        SimulationGestureUtil.simulationGesture(mHeshopList, this);
    }


    private void initHeShopDes() {
        // Default images are set before each img call starts its load.
        mTouxiang.setDefaultImageResId(R.drawable.default_contact_bg);
        NetWorking.getInstance(this).img(mHeShopEntity.getHead_image(), mTouxiang);
        mShop_bg_iv.setDefaultImageResId(R.drawable.bei_jing_tu);
        NetWorking.getInstance(this).img(mHeShopEntity.getShop_image(), mShop_bg_iv);
        mPersonName.setText(mHeShopEntity.getShop_name());
        mDetil.setText(mHeShopEntity.getShop_desc());
        // follow_count is shown as text here; follow and unfollow later parse it as an integer.
        mYiguanzhurenshu.setText("已有" + mHeShopEntity.getFollow_count() + "人关注");
        if (TextUtils.isEmpty(mHeShopEntity.getShop_address())) {
            mAddress.setVisibility(View.GONE);
        } else {
            mAddress.setText("地址:" + mHeShopEntity.getShop_address());
        }
        // Only the exact value "0" means not followed; any other value, including null, shows the
        // followed icon.
        if (TextUtils.equals(mHeShopEntity.getIs_follow(), "0")) {
            mGuanzhu.setImageResource(R.drawable.weiguanzhu);
        }else{
            mGuanzhu.setImageResource(R.drawable.yiguangzhu);
        }
        if (TextUtils.equals(mHeShopEntity.getIs_follow(), "0")) {
            mGuanzhu1.setImageResource(R.drawable.weiguanzhu);
        }else{
            mGuanzhu1.setImageResource(R.drawable.yiguangzhu);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears the list, then requests with empty ex_ids and trhd, which asks for the first
        // page.
        mHeCarList.clear();
        mAdapter.notifyDataSetChanged();
        getHeCarList("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String ex_ids = "";
        String trhd = "";
        // With no items, both keys stay empty and the request matches a pull-down, except that the
        // list is not cleared first.
        if (mHeCarList.size() > 0) {
            HeCar mHeCar = mHeCarList.get(mHeCarList.size() - 1);
            ex_ids = getEx_ids(mHeCarList);
            trhd = mHeCar.getTrhd();
        }
        getHeCarList(ex_ids, trhd);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Subtracts one for the list header row; the result indexes mHeCarList directly.
        String car_id = mHeCarList.get(position - 1).getCar_id();
        Intent intent = new Intent(HeShopActivity.this, FriendCarDetailActivity.class);
        intent.putExtra("car_id", car_id);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Each pair of duplicate controls maps to the same action.
        switch (view.getId()) {
            case R.ViewIds.fanhui: {
                onBackPressed();
                break;
            }
            case R.ViewIds.fanhui1: {
                onBackPressed();
                break;
            }
            case R.ViewIds.guanzhu: {
                showGuanZhu();
                break;
            }
            case R.ViewIds.guanzhu1: {
                showGuanZhu();
                break;
            }
            case R.ViewIds.fenxiang: {
                shareShop();
                break;
            }
            case R.ViewIds.fenxiang1: {
                shareShop();
                break;
            }
            case R.ViewIds.llout: {
                Intent intent = new Intent(HeShopActivity.this, HeShopSearchActivity.class);
                intent.putExtra("mobile", mMobile);
                startActivity(intent);
                break;
            }

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showGuanZhu() {
        // Does nothing until the header has loaded, because is_follow decides which request to
        // send.
        if (mHeShopEntity != null) {
            if (TextUtils.equals(mHeShopEntity.getIs_follow(), "0")) {//未关注
                requestGuanZhu();
            } else {
                requestQuXiaoGuanZhu();
            }
        }
    }

    /**
     * Distinct from shareShop(String), which fetches mShareUrl; this overload opens the share
     * dialog.
     */
    private void shareShop() {
        if (mHeShopEntity != null) {
            String shop_image = mHeShopEntity.getShop_image();
            final String shop_name = mHeShopEntity.getShop_name();
            // Without a shop image, the launcher icon is written once as a PNG to shop_logo.png
            // under the application path and reused on later shares. A FileNotFoundException is
            // only logged, and sharing still proceeds with that path.
            if (TextUtils.isEmpty(shop_image)) {
                File logoFile = new File(CarSourceApplication.APPLICATION_PATH, "shop_logo.png");
                if (!logoFile.exists()) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), com.hyphenate.easeui.R.drawable.ic_launcher);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(logoFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                SharedUtil.showShareNativePic(this, mHeShopEntity.getShop_desc(), shop_name, logoFile.getPath(), mShareUrl);
            } else {
                SharedUtil.showShare(this, mHeShopEntity.getShop_desc(), shop_name, shop_image, mShareUrl);
            }
        }
    }

    private void getHeShopDes() {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("mobile", mMobile);
        // Only success is overridden, so failures get the listener's default handling. On success
        // the entity is stored before initHeShopDes reads it.
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/other_view", parmas), new CarSourceCompileListener<HeShopEntity>(this) {
            @Override
            public void success(HeShopEntity t) {
                mHeShopEntity = t;
                initHeShopDes();
            }
        });
    }

    //他的店里
    private void getHeCarList(String ex_ids, String trhd) {
        HashMap<String, Object> parmas = new HashMap<>();
        // This endpoint takes the number under "phone", along with an empty key_word.
        parmas.put("phone", mMobile);
        parmas.put("key_word", "");
        parmas.put("ex_ids", ex_ids);
        parmas.put("trhd", trhd);
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/other_car_list", parmas), new CarSourceCompileListener<HeShopListEntity>(this) {
            @Override
            public void success(HeShopListEntity t) {
                // An empty page still completes the refresh; the toast only reports that nothing
                // more came back.
                if (t.getCars().size() == 0) {
                    showToast("没有更多数据，您喝杯水再试试吧！");
                }
                // Results are appended, so pull-up extends the list and pull-down relies on its
                // own clear beforehand.
                mHeCarList.addAll(t.getCars());
                mAdapter.notifyDataSetChanged();
                mHeshopList.onRefreshComplete();
            }

            @Override
            public void failure(String err_no) {
                mHeshopList.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    //他的店里 - 关注
    private void requestGuanZhu() {
        HashMap<String, String> parmas = new HashMap<>();
        // auth_code and user_id come from shared preferences and are empty strings if absent.
        parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        parmas.put("mobile", mMobile);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/shop/v1/follow", parmas, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String t) {
                mHeShopEntity.setIs_follow("1");

                // follow_count must be a decimal integer string. For example, "12" becomes 13, is
                // stored back as "13" and is shown as 已有13人关注.
                int i = Integer.parseInt(mHeShopEntity.getFollow_count());
                int j = i + 1;
                mHeShopEntity.setFollow_count(j + "");
                mYiguanzhurenshu.setText("已有" + j + "人关注");
                showToast("已关注");
                mGuanzhu.setImageResource(R.drawable.yiguangzhu);
                mGuanzhu1.setImageResource(R.drawable.yiguangzhu);
            }
        });
    }

    //他的店里 - 取消关注
    private void requestQuXiaoGuanZhu() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        parmas.put("mobile", mMobile);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/shop/v1/unfollow", parmas, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String t) {
                mHeShopEntity.setIs_follow("0");

                // Mirror of follow: "12" becomes 11, and is_follow goes back to "0".
                int i = Integer.parseInt(mHeShopEntity.getFollow_count());
                int j = i - 1;
                mHeShopEntity.setFollow_count(j + "");
                mYiguanzhurenshu.setText("已有" + j + "人关注");
                showToast("取消关注");
                mGuanzhu.setImageResource(R.drawable.weiguanzhu);
                mGuanzhu1.setImageResource(R.drawable.weiguanzhu);
            }
        });
    }

    //获取刷新车源ID
    private String getEx_ids(List<HeCar> list) {
        // Same batch rule as the friend list: with trhd A,A,B and ex_ids 5,6,7, the last item's
        // trhd is B and the result is "7". Every item with trhd B anywhere in the list is joined
        // with commas, and the trailing comma is dropped.
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            HeCar mHeCar = list.get(list.size() - 1);
            String lastTrhd = mHeCar.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                HeCar model = list.get(i);
                String trhd = model.getTrhd();
                if (lastTrhd.equals(trhd)) {
                    sb.append(model.getEx_ids() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    private void shareShop(String mobile) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("mobile", mobile);
        params.put("share_to", "1");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/shop/v1/share", params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {
                try {
                    // The response is parsed as JSON and its "url" read; if parsing fails,
                    // mShareUrl keeps its previous value.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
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
    public void onPostCreate(Bundle savedInstanceState) {
        // In each lifecycle override the tracing hook runs before the super call.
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
