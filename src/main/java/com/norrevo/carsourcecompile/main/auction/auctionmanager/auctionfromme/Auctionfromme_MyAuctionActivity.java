/*
 * Hosts the list of auction halls the user started, inside a titled screen whose right-hand title
 * action opens the group-creation screen. findView sets the layout and adds the list fragment to
 * its container. A local broadcast receiver registered in initData closes this screen when its
 * action arrives, and onDestroy unregisters it.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionfromme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.AddgroupName_CreateGroupActivity_UI;
import com.example.zhihuangtongerqi.R;

public class Auctionfromme_MyAuctionActivity extends BaseActivity {

    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    public void findView() {
        setTitleViewText("我发起的竞价");
        setRightText("新建竞价群");
        setContentView(R.layout.acy_auctionfrome_layout);
        FragmentManager fm = getSupportFragmentManager();

        // The container id must exist in the layout set just above, so setContentView has to run
        // before this call.
        addContent(fm, new Auctionfromme_AuctionFragment(), R.id.auction_from_me_container);


    }

    @Override
    public void setEvent() {


        setOnRightClickListener(new TitleView.OnClickRightListener() {
            @Override
            public void onClickRight() {

                startActivity(new Intent(Auctionfromme_MyAuctionActivity.this,AddgroupName_CreateGroupActivity_UI.class));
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
        intentFilter.addAction("com.example.zhihuangtongerqi.AUCTION_GROUP_CREATE_SUCCEED");
        // Registered with LocalBroadcastManager, so only broadcasts sent in-process through the
        // same manager reach it. The receiver field is already set, because field initializers run
        // at construction.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

    }

    // Closes this screen once a new auction group has been created
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Auctionfromme_MyAuctionActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initData, so the manager no longer
        // holds the finished activity through its receiver.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }


}
