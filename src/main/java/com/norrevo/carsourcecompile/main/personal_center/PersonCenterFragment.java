/*
 * Builds the personal-center screen: the profile name and avatar, a real-name badge, the points
 * total, the deposit total and a wallet balance, plus entries that open other activities. postView
 * inflates the root view, and findView and setEvent look up widgets in it, so postView must run
 * before them. init registers a local broadcast receiver and fires all requests. Later, a
 * USRE_INFO_CHANGE broadcast reloads only the profile, showing the fragment again refreshes
 * deposit, points and balance, and onResume rechecks the badge from shared preferences.
 */
package com.norrevo.carsourcecompile.main.personal_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompile2Listener;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.model.Net_Auction_Money_Model;
import com.norrevo.carsourcecompile.main.personal_center.app_recommend.App_RecommendActivity;
import com.norrevo.carsourcecompile.main.personal_center.collect.CollectVc;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.AuctionManager_AuctionManagerActivity_UI;
import com.norrevo.carsourcecompile.main.personal_center.my_infor.PersonalSetActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;
import com.norrevo.carsourcecompile.main.personal_center.mycar.MyCarVc;
import com.norrevo.carsourcecompile.main.personal_center.setting.SettingAc;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.TransactionManageAc;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.callback.BalanceCallback;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketui.utils.RedPacketUtil;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterFragment extends BaseFragment implements
        View.OnClickListener {
    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY_TIME = 1000;
    /**
     * Any local broadcast with this action makes the fragment request the profile again.
     */
    public static final String USRE_INFO_CHANGE = "com.example.zhihuangtongerqi.USRE_INFO_CHANGE";
    private View view;
    private NetworkImageView mTouxiang;
    private ImageView mAuthLogoImg;
    private RelativeLayout mPercentage;
    private FontTextView mJifen;
    private FontTextView mName;
    protected RelativeLayout mMyIntegral;
    /**
     * This is taken from the profile response, not from the points request, and is what the points
     * screen receives.
     */
    private int mIntegral;
    private Context mContext;
    /**
     * Both user_nick and imgPath stay null until the first profile response arrives, and the
     * settings screen receives them as they are at click time.
     */
    private String user_nick;
    private String imgPath;
    private RelativeLayout mLinQIanRl;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * This is recomputed from preferences on every click, so it never holds a stale value between
     * clicks.
     */
    private boolean isAuthName;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the profile is reloaded here; points, deposit and balance keep their current
            // values.
            requestUserDetilInfor();
        }
    };

    @Override
    public void findView() {
        mPercentage = (RelativeLayout) view.findViewById(R.id.percentages);
        mTouxiang = (NetworkImageView) view.findViewById(R.id.touxiang);
        mName = (FontTextView) view.findViewById(R.id.personName);
        mJifen = findFontTextView(R.id.jifen);
        mMyIntegral = (RelativeLayout) view.findViewById(R.id.mWodejifen_rl);
        mMyIntegral.setOnClickListener(this);
        mLinQIanRl = (RelativeLayout) view.findViewById(R.id.ling_qian);
        // The default contact drawable shows until the avatar from the profile response loads.
        mTouxiang.setDefaultImageResId(R.drawable.default_contact_bg);
        mAuthLogoImg = (ImageView) view.findViewById(R.id.auth_logo);
        findView(R.id.tranmanage).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),
                        TransactionManageAc.class));
            }
        });
        findView(R.id.collect).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CollectVc.class));
            }
        });
        findView(R.id.mycar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCarVc.class));
            }
        });
        findView(R.id.recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), App_RecommendActivity.class));
            }
        });
        findView(R.id.setting).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingAc.class));
            }
        });


        findView(R.id.integral).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AuctionManager_AuctionManagerActivity_UI.class));
            }
        });

    }

    @Override
    public void setEvent() {
        mPercentage.setOnClickListener(this);
        mLinQIanRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketUtil.startChangeActivity(PersonCenterFragment.this.getActivity());
            }
        });
    }

    @Override
    public void init() {
        // The receiver registered here is released in onDestroy, so the two must stay paired.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction(USRE_INFO_CHANGE);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
        mIntegral = 0;
        // mContext must be set before the requests below, because the profile and points requests
        // build their loader and listener from it.
        mContext = getActivity();
        requestUserDetilInfor();
        requestJiFen();
        // The badge is set from stored preferences right away, without waiting for any request.
        showAuth();
        requestMoney();
        requestNetData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public Object postView() {
        view = View.inflate(getActivity(), R.layout.personcenter_layout, null);
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view refreshes deposit, points and balance, but not the profile; that
        // reload is left to the broadcast.
        if (!hidden) {
            requestNetData();
            requestJiFen();
            requestMoney();
        }
    }

    public void showAuth() {
        // Only the exact string "1" shows the badge. A missing key reads as "", so the badge is
        // hidden.
        String auth = CarSourceApplication.getApplication().getShare().getString("is_real_name", "");
        if (TextUtils.equals("1", auth)) {
            mAuthLogoImg.setVisibility(View.VISIBLE);
        } else {
            mAuthLogoImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.percentages:
                // Real name and auth state come from shared preferences, while the image and
                // nickname come from the last profile response.
                String real_name = CarSourceApplication.getApplication().getShare().getString("real_name", "");
                String auth = CarSourceApplication.getApplication().getShare().getString("is_real_name", "");
                if (TextUtils.equals("1", auth)) {
                    isAuthName = true;
                } else {
                    isAuthName = false;
                }
                intent.setClass(getActivity(), PersonalSetActivity.class);
                intent.putExtra("img", imgPath);
                intent.putExtra("remark", user_nick);
                intent.putExtra("isAuth", isAuthName);
                intent.putExtra("real_name", real_name);
                break;

            case R.id.mWodejifen_rl:
                intent.setClass(getActivity(), New_My_Integration.class);
                // This sends the integer parsed from the profile response, not the text shown in
                // mJifen.
                intent.putExtra("Jifenvalue", mIntegral);
                break;
        }
        startActivity(intent);
    }

    /**
     * 保证金详情
     */
    public void requestNetData() {
        // The params map is empty, so the URL carries no query values.
        HashMap<String, Object> params = new HashMap<String, Object>();
        NetWorking.getInstance(getActivity())
                .get(Urls.getUrl("/auctionhall/v1/insurance_detail", params),
                        new CarSourceCompile2Listener<Net_Auction_Money_Model>(getActivity()) {
                            @Override
                            public void success(Net_Auction_Money_Model net_auction_money_model) {
                                super.success(net_auction_money_model);

                                // The deposit text view is looked up by id each time a response
                                // arrives, rather than being held in a field.
                                TextView mDepositmanage = PersonCenterFragment.this.findFontTextView(R.id.deposit);
                                mDepositmanage.setText(net_auction_money_model.getTotal_money());
                                Log.e("保证金：", net_auction_money_model.getTotal_money());
                            }

                            @Override
                            public boolean isDialogShow() {
                                // Unlike the other requests, this one shows a progress dialog.
                                return true;
                            }
                        });
    }







    private void requestMoney() {
        // The balance can only be requested after the token is initialised, so the balance call is
        // nested inside this success callback.
        RedPacket.getInstance().initRPToken(RedPacketUtil.getTokenData(), new RPCallback() {
            @Override
            public void onSuccess() {
                BalancePresenter presenter = new BalancePresenter(getActivity(), new BalanceCallback() {
                    @Override
                    public void showBalance(String s) {
                        // The balance goes into the first child of the ling_qian layout, so that
                        // child must be a TextView.
                        TextView textView = (TextView) mLinQIanRl.getChildAt(0);
                        textView.setText(s);
                    }

                    @Override
                    public void showCertificationState(int i, int i1, String s) {

                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });
                presenter.getBalance();
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * 个人信息
     */
    private void requestUserDetilInfor() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        NetWorking
                .getInstance(mContext)
                .get(Urls.getUrl("/user/v1/detail", params),
                        new CarSourceCompileListener<PersonCenterEntity>(
                                mContext) {
                            @Override
                            public void success(PersonCenterEntity result) {
                                // Both the cached nickname and the displayed name come from
                                // getUser_name().
                                user_nick = (result.getUser_name());
                                mName.setText(result.getUser_name());
                                // The integral arrives as a string and is parsed to int here; 0
                                // stays in place until this runs.
                                mIntegral = Integer.parseInt(result
                                        .getIntegral());
                                imgPath = result.getHead_image();
                                NetWorking.getInstance(mContext).img(imgPath,
                                        mTouxiang);
                            }

                            @Override
                            public void failure(String code) {
                            }
                        });
    }

    /**
     * 我的积分
     */
    private void requestJiFen() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        NetWorking.getInstance(mContext)
                .get(Urls.getUrl("/user/v1/integral", params),
                        new CarSourceCompileListener(mContext) {
                            @Override
                            public void success(String result) {
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    // Only the "integral" key is read. A parse error is logged,
                                    // and the shown points text stays unchanged.
                                    mJifen.setText(obj.getString("integral"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(String code) {
                            }

                            @Override
                            public boolean isDialogShow() {
                                return false;
                            }
                        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is re-read on every resume, so it follows a preference change made in another
        // activity.
        showAuth();
    }
}
