/*
 * Routes group chat tab switches to ChatActivity.changeFragment. The constructor creates one
 * instance of each of the three tab fragments up front. Each tab callback then passes the matching
 * stored instance, so going back to a tab shows the same fragment object, with whatever state it
 * kept, instead of a new one.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.controller;

import android.os.Bundle;

import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.GroupChangeTabListener;
import com.norrevo.carsourcecompile.main.message.chat_room.group_announcement.GroupGgFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.CarSourceFrag_UI;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment.SellCarsFragment;

public class FragmentChangeUtils implements GroupChangeTabListener {

    private ChatActivity mActivity;
    private SellCarsFragment mSellCarsFragment;
    private CarSourceFrag_UI mCarSourceFraUI;
    private GroupGgFragment mGroupGgFragment;

    public FragmentChangeUtils(ChatActivity chatActivity) {
        mActivity = chatActivity;
        // Created with an empty Bundle, so this fragment starts with no arguments.
        mSellCarsFragment = SellCarsFragment.newInstance(new Bundle());
        mCarSourceFraUI = new CarSourceFrag_UI();
        mGroupGgFragment = new GroupGgFragment();
    }

    @Override
    public void changeToNotice() {
        mActivity.changeFragment(mGroupGgFragment);
    }

    @Override
    public void changeToCarSource() {

        mActivity.changeFragment(mCarSourceFraUI);
    }

    @Override
    public void changeToGroupManagerTurf() {
        mActivity.changeFragment(mSellCarsFragment);
    }

    @Override
    public void closeBombBox() {

    }


}
