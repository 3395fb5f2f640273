/*
 * Binds followed-shop entries to rows showing a network image, the shop name and a follow toggle,
 * reusing row views through a ViewHolder stored as the view tag. The adapter reads the caller's
 * list by reference, so the caller must call notifyDataSetChanged after changing it. Follow clicks
 * are not handled here; they go with the row position to the ShopGuanZhuCallBack given at
 * construction.
 */
package com.norrevo.carsourcecompile.main.personal_center.collect.my_follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.personal_center.collect.my_follow.native_model.MyBidEntity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class My_bid_listAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyBidEntity> mMyBidEntityList;
    private ShopGuanZhuCallBack mShopGuanZhuCallBack;

    public My_bid_listAdapter(Context context, List<MyBidEntity> myBidEntityList, ShopGuanZhuCallBack shopGuanZhuCallBack) {
        mContext = context;
        this.mMyBidEntityList = myBidEntityList;
        this.mShopGuanZhuCallBack = shopGuanZhuCallBack;
    }

    @Override
    public int getCount() {
        return mMyBidEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyBidEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only a fresh row inflates and looks up views; image and title use ids from the
            // extend library's R while guanzhu uses the app's R, so the layout must define all
            // three.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myfocuseitem,
                    parent, false);
            viewHolder.image = (NetworkImageView) convertView
                    .findViewById(com.norrevo.extend.R.id.image);
            viewHolder.title = (TextView) convertView
                    .findViewById(com.norrevo.extend.R.id.title);
            viewHolder.guanzhu = (ImageView) convertView.findViewById(R.id.guanzhu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyBidEntity myBidEntity = mMyBidEntityList.get(position);
        // The placeholder is set before every load so a recycled row starts from the same default;
        // the catch applies it again if starting the load throws.
        viewHolder.image.setDefaultImageResId(R.drawable.default_contact_bg);
        try {
            NetWorking.getInstance(mContext).img(
                    myBidEntity.getShop_image(),
                    viewHolder.image);
        } catch (Exception e) {
            viewHolder.image.setDefaultImageResId(R.drawable.default_contact_bg);
        }
        viewHolder.title.setText(myBidEntity.getShop_name());
        // Exactly "1" shows the followed image; anything else, including null, shows the cancelled
        // image.
        if (TextUtils.equals(myBidEntity.getIsGuanZhu(), "1")) {//已关注
            viewHolder.guanzhu.setBackgroundResource(R.drawable.yiguanzhu);
        } else {//未关注
            viewHolder.guanzhu.setBackgroundResource(R.drawable.yiquxiao);
        }
        // A new listener is attached on every bind so a recycled view reports the position and
        // entity it currently shows.
        viewHolder.guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mShopGuanZhuCallBack.doGuanZhu(position, myBidEntity.getMobile());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Caches the three child views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView title;
        NetworkImageView image;
        ImageView guanzhu;
    }

    /**
     * 点击关注的回调
     *
     */
    interface ShopGuanZhuCallBack {
        /**
         * Receives the tapped row's index in the adapter list and that entry's mobile.
         */
        public void doGuanZhu(int position, String mobile);
    }

}
