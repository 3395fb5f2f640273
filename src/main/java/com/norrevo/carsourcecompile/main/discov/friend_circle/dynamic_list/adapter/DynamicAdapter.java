/*
 * Binds each DynamicModel to a row built from item_dynamic_layout for the friend-circle message
 * list. buindViewHolder gathers the row's avatar, name, content, time, deleted-notice and
 * like-icon views into a ViewHolder, and buildViewData casts that holder back and fills it from
 * one model. The model's type string decides which optional view shows: "0" shows comment text,
 * "1" shows the like icon and "2" shows the deleted-comment notice.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.model.DynamicModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * 动态列表适配器
 */
public class DynamicAdapter extends HolderAdapter<DynamicModel> {

    public DynamicAdapter(Context mContext, List<DynamicModel> mDateList) {
        super(mContext, mDateList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_dynamic_layout;
    }

    @Override
    public Object buindViewHolder(View contentView) {
        // Returned as Object, and buildViewData casts it back to ViewHolder, so both methods must
        // agree on this type.
        ViewHolder mNewTabHolder = new ViewHolder();
        mNewTabHolder.mFriend_touxiang_iv = (RoundAngleImageView) contentView.findViewById(R.id.mFriend_touxiang_iv);
        mNewTabHolder.mName_tv = (TextView) contentView.findViewById(R.id.mName_tv);
        mNewTabHolder.mDynamic_content_tv = (TextView) contentView.findViewById(R.id.mDynamic_content_tv);
        mNewTabHolder.mcomment_deleted_tv = (TextView) contentView.findViewById(R.id.mcomment_deleted_tv);
        mNewTabHolder.mDynamic_time_tv = (TextView) contentView.findViewById(R.id.mDynamic_time_tv);
        mNewTabHolder.mDian_zan_iv = (ImageView) contentView.findViewById(R.id.mDian_zan_iv);
        return mNewTabHolder;
    }

    @Override
    public void buildViewData(Context mContext, Object mHolder, DynamicModel mDate, int Position) {
        ViewHolder mNewTabHolder = (ViewHolder) mHolder;
        // Set on every bind, before any image load is started for this view.
        mNewTabHolder.mFriend_touxiang_iv.setDefaultImageResId(R.drawable.fc_touxiang);
        try {
            // An empty head URL, or any exception thrown while starting the remote load, falls
            // back to the same fixed drawable URI.
            if (TextUtils.isEmpty(mDate.getHeadUrl())) {
                NetWorking.getInstance(mContext).img("drawable://2130837983", mNewTabHolder.mFriend_touxiang_iv);
            } else {
                NetWorking.getInstance(mContext).img(mDate.getHeadUrl(), mNewTabHolder.mFriend_touxiang_iv);
            }
        } catch (Exception e) {
            NetWorking.getInstance(mContext).img("drawable://2130837983", mNewTabHolder.mFriend_touxiang_iv);
        }
        mNewTabHolder.mName_tv.setText(mDate.getName());
        // Each case sets the visibility of all three optional views, so a matched row's look
        // depends only on its type. A type outside "0" to "2" matches no case and leaves the
        // visibilities as they were.
        switch (mDate.getDynamicType()){
            case "0"://评论
                mNewTabHolder.mDynamic_content_tv.setVisibility(View.VISIBLE);
                mNewTabHolder.mDian_zan_iv.setVisibility(View.GONE);
                mNewTabHolder.mcomment_deleted_tv.setVisibility(View.GONE);
                mNewTabHolder.mDynamic_content_tv.setText(mDate.getDynamicContent());
                break;
            case "1"://点赞
                mNewTabHolder.mDynamic_content_tv.setVisibility(View.GONE);
                mNewTabHolder.mDian_zan_iv.setVisibility(View.VISIBLE);
                mNewTabHolder.mcomment_deleted_tv.setVisibility(View.GONE);
                break;
            case "2"://评论已被删除
                mNewTabHolder.mDynamic_content_tv.setVisibility(View.GONE);
                mNewTabHolder.mDian_zan_iv.setVisibility(View.GONE);
                mNewTabHolder.mcomment_deleted_tv.setVisibility(View.VISIBLE);
                break;
        }
        mNewTabHolder.mDynamic_time_tv.setText(mDate.getDynamicTime());
    }

    /**
     * Holds one row's child views. buindViewHolder fills it, and buildViewData reads it on each
     * bind.
     */
    class ViewHolder {
        RoundAngleImageView mFriend_touxiang_iv;
        TextView mName_tv;
        TextView mDynamic_content_tv;
        TextView mDynamic_time_tv;
        TextView mcomment_deleted_tv;
        ImageView mDian_zan_iv;
    }
}
