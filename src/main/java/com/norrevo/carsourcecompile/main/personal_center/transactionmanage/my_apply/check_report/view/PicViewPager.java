/*
 * Photo gallery block. The constructor inflates car_photos_layout. setData(imageList, title) turns
 * each URL into a network image page, feeds the pages to the ExViewPager, and sets the
 * "current/total" counter and the title text. The pager's page callback writes the current index
 * into currentPhotoNum, which every image click passes to the OnPicViewPagerClickListener given to
 * the constructor. getPicView() returns the inflated view for the caller to attach.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆照片组件
 *
 */
public class PicViewPager {
	private Context mContext;
	private View mView;
	private TextView mPhoto_num_tv;
	private ExViewPager mCar_pic_vp;
	private TextView mCar_photo_title_tv;
	/**
	 * Zero-based index of the page the pager last reported; it starts at 0 and setData does not
	 * reset it.
	 */
	private int currentPhotoNum;
	private OnPicViewPagerClickListener mOnPicViewPagerClickListener;
	public PicViewPager(Context mContext,OnPicViewPagerClickListener onPicViewPagerClickListener) {
		super();
		this.mContext = mContext;
		this.mOnPicViewPagerClickListener = onPicViewPagerClickListener;
		mView =  LayoutInflater.from(mContext).inflate(R.layout.car_photos_layout, null);
		mPhoto_num_tv = mView.findViewById(R.id.mPhoto_num_tv);
		mCar_pic_vp = mView.findViewById(R.id.mCar_pic_vp);
		mCar_photo_title_tv = mView.findViewById(R.id.mCar_photo_title_tv);
	}
	/**
	 * 传入数据
	 * @param imageList 图片地址列表
	 * @param title 拍照分类
	 */
	public void setData(final List<String> imageList,String title) {
		List<View> networkImageViewList = new ArrayList<View>();
		for (String imageUrl : imageList) {
			NetworkImageView niv = new NetworkImageView(mContext);
			niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			NetWorking.getInstance(mContext).img(imageUrl, niv);
			niv.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Passes currentPhotoNum rather than this image's position in the list.
					mOnPicViewPagerClickListener.onPicViewPagerClick(currentPhotoNum);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			networkImageViewList.add(niv);
		}
		// An empty list shows 0/0; otherwise the counter starts at 1 of N, so five URLs show 1/5.
		if(imageList.size() == 0) {
			mPhoto_num_tv.setText("0/0");
		}else {
			mPhoto_num_tv.setText("1/"+imageList.size());
		}
		mCar_pic_vp.setBuilder((new ExViewPager.Builder())
				.setAdsModels(networkImageViewList)
				.setIndicationConversionPic(new int[] {
						com.norrevo.extend.R.drawable.dot_foused, 
						com.norrevo.extend.R.drawable.dot_common }));
		mCar_pic_vp.execute();
		mCar_pic_vp.setPhotoNumCallBack(new ExViewPager.PhotoNumCallBack() {
			@Override
			public void showPhotoNum(int photoNum) {
				currentPhotoNum = photoNum;
				// photoNum is zero-based, so the third page of five shows 3/5.
				mPhoto_num_tv.setText((photoNum+1)+"/"+imageList.size());
			}
		});
		mCar_photo_title_tv.setText(title);
	}
	
	
	/**
	 * 获取当前组件View
	 */
	public View getPicView() {
		return mView;
	}
	
	
	/**
	 * Implemented by the caller to react to a photo tap, which receives the current zero-based
	 * page index.
	 */
	public interface OnPicViewPagerClickListener {
		public void onPicViewPagerClick(int position);
	}	
}
