/*
 * Supplies views for a group's members, each with an avatar and a shortened name, followed by two
 * fixed icon cells after the last member. setData copies the given members into the adapter's own
 * list and refreshes. getView inflates a cell or reuses one through a holder stored as its tag,
 * then passes it to setViewMessage, which chooses the cell kind by comparing the position with the
 * member count.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;

public class ActionGroupDetailAdapter extends ArrayAdapter {
	private Context mContext;
	private List<UserInfoNetModel> mModelList;

	public ActionGroupDetailAdapter(Context context) {
		super(context, 0);
		mContext = context;
		mModelList = new ArrayList<UserInfoNetModel>();
	}

	/**
	 * A null list is ignored so the current members stay shown; otherwise the elements are copied,
	 * so later changes to the caller's list do not reach the adapter until setData runs again.
	 */
	public void setData(List<UserInfoNetModel> mList) {
		if (mList != null) {
			mModelList.clear();
			mModelList.addAll(mList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Two extra positions after the members hold the fixed icons; with 5 members the count is
		// 7, and positions 5 and 6 are the icons.
		return mModelList.size() + 2;
	}

	@Override
	public View getView(int position, View convertVies, ViewGroup parent) {
		ViewHoler mHoler;
		if (convertVies == null) {
			mHoler = new ViewHoler();
			convertVies = LayoutInflater.from(mContext).inflate(R.layout.chat_group_mem_message_layout, parent, false);
			mHoler.textView = (FontTextView) convertVies.findViewById(R.id.item_name_text);
			mHoler.imagview = (NetworkImageView) convertVies.findViewById(R.id.img_item);
			mHoler.imagview.setDefaultImageResId(R.drawable.morentouxiang_new);
			// Storing the holder as the tag lets a recycled view skip the findViewById lookups on
			// later calls.
			convertVies.setTag(mHoler);
		} else {
			mHoler = (ViewHoler) convertVies.getTag();
		}
		setViewMessage(position, mHoler);
		return convertVies;
	}

	/**
	 * Positions below the member count show a member; the name text is hidden for icon cells and
	 * made visible again for member cells, because a recycled view keeps its earlier visibility.
	 */
	private void setViewMessage(int position, ViewHoler mHolder) {
		if (position == mModelList.size()) {// 列表末尾的第一个固定图标
			mHolder.textView.setVisibility(View.GONE);
			NetWorking.getInstance(mContext).img("drawable://2130837614", mHolder.imagview);
		} else if (position == mModelList.size() + 1) {// 列表末尾的第二个固定图标
			mHolder.textView.setVisibility(View.GONE);
			NetWorking.getInstance(mContext).img("drawable://2130838280", mHolder.imagview);
		} else {// 赋值头像和群人员姓名
			// A null or empty avatar address falls back to a bundled drawable.
			if (TextUtils.isEmpty(mModelList.get(position).getHead_img())) {
				NetWorking.getInstance(mContext).img("drawable://2130837655", mHolder.imagview);
			} else {
				NetWorking.getInstance(mContext).img(mModelList.get(position).getHead_img(), mHolder.imagview);
			}
			mHolder.textView.setVisibility(View.VISIBLE);
			// Names longer than three characters after trimming are cut to three plus an ellipsis,
			// so "Alexander" becomes "Ale..." while " Bob " shows as "Bob".
			if (mModelList.get(position).getUser_name().trim().length() > 3) {
				mHolder.textView.setText(mModelList.get(position).getUser_name().trim().substring(0, 3) + "...");
			} else {
				mHolder.textView.setText(mModelList.get(position).getUser_name().trim());
			}
		}
	}

	private class ViewHoler {
		private NetworkImageView imagview;
		private FontTextView textView;
	}
}
