/*
 * Binds supported-brand items to rows holding a network image and a label, on top of
 * HolderAdapter. One method names the row layout, one caches the two views in a ViewHolder, and
 * one fills them for each item. The brand icon is loaded through NetWorking and falls back to a
 * fixed drawable URI.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.SupportBrand;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class SupportBrandAdapter extends HolderAdapter<SupportBrand> {

	public SupportBrandAdapter(Context mContext, List<SupportBrand> mDateList) {
		super(mContext, mDateList);
	}

	@Override
	public int buildLayoutView() {
		return R.layout.item_support_brand_layout;
	}

	@Override
	public Object buindViewHolder(View converView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.support_brand_icon_iv = (NetworkImageView) converView.findViewById(R.ViewIds.support_brand_icon_iv);
		viewHolder.support_brand_tv = (TextView) converView.findViewById(R.ViewIds.support_brand_tv);
		return viewHolder;
	}

	@Override
	public void buildViewData(Context context, Object holder, SupportBrand item, int position) {
		// The holder must be the ViewHolder built by buindViewHolder, or this cast throws
		// ClassCastException.
		ViewHolder viewHolder = (ViewHolder)holder;
		viewHolder.support_brand_icon_iv.setDefaultImageResId(R.drawable.jiazaitupian);
		try {
			if(TextUtils.isEmpty(item.getBrand_image())){
				// A null or empty image URL and any exception from either load call both fall back
				// to this same fixed drawable URI.
				NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.support_brand_icon_iv);
	 		}else{
	 			// 显示品牌图标
	 			NetWorking.getInstance(context).img(item.getBrand_image(), viewHolder.support_brand_icon_iv);
	 		}
		} catch (Exception e) {
			// 显示品牌图标
			NetWorking.getInstance(context).img("drawable://2130838391", viewHolder.support_brand_icon_iv);
		}
		viewHolder.support_brand_tv.setText(item.getBrand());
	}

	
	class ViewHolder{
		
		NetworkImageView support_brand_icon_iv;
		TextView support_brand_tv;
		
	}
	
}
