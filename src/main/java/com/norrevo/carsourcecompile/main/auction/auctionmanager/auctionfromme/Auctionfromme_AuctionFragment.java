/*
 * Shows the auction halls the current user has put up, as a list screen on the shared list base
 * fragment. This class supplies the endpoint path, response key, row layout and per-row binding,
 * while the base class does the loading and fills each row through setValueToView. Tapping a row
 * opens GroupAuctionOwner_Activity for that hall. The list reloads whenever the fragment resumes,
 * and an empty result shows a fixed message.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionfromme;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseListFragment;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.GroupAuctionOwner_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionfromme.model.Net_AuctionFromeModel;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

public class Auctionfromme_AuctionFragment extends BaseListFragment<Net_AuctionFromeModel> {

    @Override
    public String getUrl() {

        return "/auctionhall/v1/my_put_up_auction";

    }

    @Override
    public HashMap<String, Object> getParams() {
        // An empty map: this list adds no request parameters of its own.
        return new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.it_auction_from_me_layout;
    }

    @Override
    public String getKey() {
        return "auction_hall_list";
    }

    @Override
    public void setValueToView(View view, Net_AuctionFromeModel t) {
        //创建的竞价群


        NetworkImageView mAuction_img = (NetworkImageView) view.findViewById(R.id.mAuction_img);
        mAuction_img.setDefaultImageResId(R.drawable.leibiaomorentu);
        String imgUrl = t.getHead_image();
        Log.e("ws","--imgUrl-"+imgUrl);
        // A null or empty head image falls back to a fixed local drawable reference instead of a
        // network URL.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl != null) {
            NetWorking.getInstance(getActivity()).img(imgUrl, mAuction_img);
        } else {
            NetWorking.getInstance(getActivity()).img("drawable://2130838085", mAuction_img);
        }


        FontTextView mAuction_name = (FontTextView) view.findViewById(R.id.mAuction_name);
        String name_auction = t.getAuction_hall_name();
        mAuction_name.setText(name_auction);

        NetworkImageView mCer_type_img = (NetworkImageView) view.findViewById(R.id.mCer_type_img);
        String cer_type = t.getCer_type();
        // Certification badge: cer_type "1" or "2" shows it, while "0", null or any other value
        // hides it; TextUtils.equals takes null without throwing.
        if (TextUtils.equals("1", cer_type)) {
            mCer_type_img.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", cer_type)) {
            mCer_type_img.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("0", cer_type)) {
            mCer_type_img.setVisibility(View.GONE);
        } else {
            mCer_type_img.setVisibility(View.GONE);
        }


        FontTextView mAuction_carnum = (FontTextView) view.findViewById(R.id.mAuction_carnum);
        String carNum = t.getAuction_num();
        // A null or empty count reads as zero, giving "正在竞价的车：0辆"; otherwise the text goes in
        // unchanged, so "3" gives "正在竞价的车：3辆".
        if (TextUtils.isEmpty(carNum)) {
            mAuction_carnum.setText("正在竞价的车：0辆");
        } else {
            mAuction_carnum.setText("正在竞价的车：" + carNum + "辆");
        }


        FontTextView mAuction_time = (FontTextView) view.findViewById(R.id.mAuction_time);
        String timebegin = t.getBegin_time();
        String endtime = t.getEnd_time();
        // The time line is hidden only when begin and end are both empty or null; otherwise it
        // shows as "时间：begin—end". Visibility is set in both branches, so the result never depends
        // on the view's earlier state.
        if (TextUtils.isEmpty(timebegin) && TextUtils.isEmpty(endtime)) {
            mAuction_time.setVisibility(View.GONE);
        } else {
            mAuction_time.setVisibility(View.VISIBLE);
            mAuction_time.setText("时间：" + timebegin + "—" + endtime);
        }


    }

    @Override
    protected void clickItem(final Net_AuctionFromeModel mModel) {
        super.clickItem(mModel);

        // Hall id, name and cer_type travel inside a Bundle stored as the "bundle" extra, so the
        // owner screen must read them with getBundleExtra("bundle") rather than as top-level
        // extras.
        Bundle bundle = new Bundle();
        String auction_hall_id = mModel.getAuction_hall_id();

        bundle.putString("auction_hall_id", auction_hall_id);

        String groupName = mModel.getAuction_hall_name();
        String cer_type = mModel.getCer_type();
        bundle.putString("name", groupName);

        bundle.putString("cer_type",cer_type);

        Intent intent = new Intent(getActivity(), GroupAuctionOwner_Activity.class);

        intent.putExtra("hall_status",mModel.getCer_type());

        intent.putExtra("bundle", bundle);

        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the list pick up changes made on other screens, such as
        // after returning from the owner screen.
        refreshListView();
    }

    @Override
    protected void noData(FrameLayout frag) {
        // Builds the empty-state view with the fixed message that no bidding group has been
        // created yet, and adds it to the given frame before the base class handles the empty
        // case.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.cash_userd_history_layout, null);
        FontTextView mText_no_message = (FontTextView) view.findViewById(R.id.text_no_message);
                mText_no_message.setText("您还没有新建竞价群");
        frag.addView(view);
        super.noData(frag);
    }


}
