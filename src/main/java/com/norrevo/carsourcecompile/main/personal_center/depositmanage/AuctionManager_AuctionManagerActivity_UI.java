/*
 * Deposit management screen. On every resume it requests the summary through the parent's
 * requestNetData, and setModelToView stores the model and writes the total, effective and frozen
 * amounts into three text views. Taps open the record, recharge and withdrawal screens, and the
 * title's right action opens group creation. The withdrawal screen gets the effective amount as
 * its "money" extra, or "0" while no model is held. A local broadcast receiver, registered in
 * initData and removed in onDestroy, closes this screen when the group-creation success action
 * arrives.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.model.Net_Auction_Money_Model;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.AddgroupName_CreateGroupActivity_UI;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositfetch.DepositfetchMoneyActivity_UI;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge.DepositrecordRechargeActivity_UI;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecord.Deppositrecord_MoneyRecodActivty;
import com.example.zhihuangtongerqi.R;

/**
 * 保证金管理
 */
public class AuctionManager_AuctionManagerActivity_UI extends AuctionManager_AuctionManagerActivity_Data {

    private Context mContext;
    private FontTextView mMoneyUseView;
    private FontTextView mAutionUse_Money;
    private FontTextView mAuctionMoney;
    private FontTextView mAuctionHistory;
    private FrameLayout mAuction_recharge_view;
    private FrameLayout mAuction_apply_view;
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    public void findView() {
        setTitleViewText("保证金管理");
        // The right view's text is emptied so its hint is what shows, since a TextView displays
        // its hint only while its text is empty.
        setRightText("");
        ((TextView) getRightView()).setHint("创建");
        setContentView(R.layout.acy_auction_manager_layout);
        mAuctionHistory = findFontTextView(R.ViewIds.aution_history);
        mMoneyUseView = findFontTextView(R.ViewIds.aution_money);
        mAutionUse_Money = findFontTextView(R.ViewIds.aution_money_use);
        mAuctionMoney = findFontTextView(R.ViewIds.aution_money_unuse);
        mAuction_recharge_view = (FrameLayout) findViewById(R.ViewIds.auction_recharge);
        mAuction_apply_view = (FrameLayout) findViewById(R.ViewIds.auction_apply);
        // Kept for the click listeners below, which build their intents from it.
        mContext = this;
    }

    /**
     * Relies on findView having already assigned every view used here.
     */
    @Override
    public void setEvent() {
        mAuctionHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Deppositrecord_MoneyRecodActivty.class));
            }
        });
        mAuction_recharge_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DepositrecordRechargeActivity_UI.class));
            }
        });
        mAuction_apply_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DepositfetchMoneyActivity_UI.class);
                // The model is null until a response has arrived, or when the response carried
                // none, so "0" is passed instead of a missing amount.
                if (model == null) {
                    intent.putExtra("money", "0");
                } else {
                    intent.putExtra("money", model.getEffective_money());
                }
                startActivity(intent);
            }
        });
        setOnRightClickListener(new TitleView.OnClickRightListener() {
            @Override
            public void onClickRight() {
                Intent intent = new Intent(mContext, AddgroupName_CreateGroupActivity_UI.class);
                startActivity(intent);
            }

            @Override
            public void onClickRightImageView() {

            }
        });
    }

    @Override
    public void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match exactly what the group-creation flow broadcasts, or this
        // screen never closes.
        intentFilter.addAction("com.example.zhihuangtongerqi.AUCTION_GROUP_CREATE_SUCCEED");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Created with the activity, so it already exists when initData registers it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume, not once, refreshes the amounts after the user comes back
        // from recharging or withdrawing.
        requestNetData();
    }

    private void setModelData() {
        mMoneyUseView.setText("90000");
        mAutionUse_Money.setText("90000");
        mAuctionMoney.setText("90000");
    }

    @Override
    protected void setModelToView(Net_Auction_Money_Model model) {
        // A null model is stored too, which sends a later withdrawal back to the "0" extra while
        // the views keep their old text.
        this.model = model;
        if (model != null) {
            mMoneyUseView.setText(model.getTotal_money());
            mAutionUse_Money.setText(model.getEffective_money());
            mAuctionMoney.setText(model.getTotal_frozen_money());
        }
    }

    /**
     * Shared between setModelToView, which writes it, and the withdrawal click handler, which
     * reads it.
     */
    private Net_Auction_Money_Model model;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

}
