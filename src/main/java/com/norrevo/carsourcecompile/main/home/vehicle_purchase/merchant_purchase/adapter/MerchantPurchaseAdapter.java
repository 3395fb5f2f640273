/*
 * Fills each list row with one MerchantPurchaseEntity. buindViewHolder looks up the row views once
 * into a ViewHolder, and buildViewData sets labelled text from the entity's getters. The contacted
 * marker is shown only when contacted_flag is "1". Tapping the phone area of a row that has a
 * mobile number does three things: it reports the call through takePhone, starts an ACTION_CALL
 * intent and shows the marker. A row with no number shows a toast instead.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.model.MerchantPurchaseEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class MerchantPurchaseAdapter extends HolderAdapter<MerchantPurchaseEntity> {


	/**
	 * Used only by takePhone for the network client and its listener; binding uses the context
	 * passed to buildViewData.
	 */
	private Context mContext;

	public MerchantPurchaseAdapter(Context context, List<MerchantPurchaseEntity> mDateList) {
		super(context, mDateList);
		this.mContext = context;
	}

	@Override
	public int buildLayoutView() {
		return R.layout.item_merchant_purchase_layout;
	}

	/**
	 * Every id must exist in item_merchant_purchase_layout, since buildViewData calls setters on
	 * all twelve views without null checks.
	 */
	@Override
	public Object buindViewHolder(View converView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mQiu_gou_name_tv = (TextView) converView.findViewById(R.ViewIds.mQiu_gou_name_tv);
		viewHolder.mYou_xiao_time_tv = (TextView) converView.findViewById(R.ViewIds.mYou_xiao_time_tv);
		viewHolder.mPrice_tv = (TextView) converView.findViewById(R.ViewIds.mPrice_tv);
		viewHolder.mShang_pai_time_tv = (TextView) converView.findViewById(R.ViewIds.mShang_pai_time_tv);
		viewHolder.mCar_color_tv = (TextView) converView.findViewById(R.ViewIds.mCar_color_tv);
		viewHolder.mPai_liang_tv = (TextView) converView.findViewById(R.ViewIds.mPai_liang_tv);
		viewHolder.mBian_su_xiang_tv = (TextView) converView.findViewById(R.ViewIds.mBian_su_xiang_tv);
		viewHolder.mHe_shi_tv = (TextView) converView.findViewById(R.ViewIds.mHe_shi_tv);
		viewHolder.mHe_shi_time_tv = (TextView) converView.findViewById(R.ViewIds.mHe_shi_time_tv);
		viewHolder.mBrand_series_tv = (TextView) converView.findViewById(R.ViewIds.mBrand_series_tv);
		viewHolder.mYi_lian_xi_iv = (ImageView) converView.findViewById(R.ViewIds.mYi_lian_xi_iv);
		viewHolder.mTake_phone_ll = (LinearLayout) converView.findViewById(R.ViewIds.mTake_phone_ll);
		return viewHolder;
	}

	@Override
	public void buildViewData(final Context context, Object holder, final MerchantPurchaseEntity merchantPurchaseEntity, int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		// Address and name are joined with no separator. As with every field below, a null getter
		// value is printed as the text "null" by string concatenation.
		viewHolder.mQiu_gou_name_tv.setText(merchantPurchaseEntity.getRq_addr() + merchantPurchaseEntity.getRq_name());
		viewHolder.mYou_xiao_time_tv.setText("有效期：" + merchantPurchaseEntity.getRq_validity_term());
		viewHolder.mBrand_series_tv.setText("车   系：" + merchantPurchaseEntity.getSeries());
		viewHolder.mShang_pai_time_tv.setText("上牌时间：" + merchantPurchaseEntity.getLicence_year());
		viewHolder.mPrice_tv.setText("最高价：" + merchantPurchaseEntity.getMax_price());
		viewHolder.mCar_color_tv.setText("车辆颜色：" + merchantPurchaseEntity.getColor());
		viewHolder.mPai_liang_tv.setText("排   量：" + merchantPurchaseEntity.getDisplacement());
		viewHolder.mBian_su_xiang_tv.setText("变  速 箱：" + merchantPurchaseEntity.getGearbox());
		viewHolder.mHe_shi_tv.setText(merchantPurchaseEntity.getVerify_content());
		viewHolder.mHe_shi_time_tv.setText("核实时间：" + merchantPurchaseEntity.getVerify_date());
		// TextUtils.equals accepts null, so a missing flag hides the marker. Both branches set
		// visibility because a reused row would otherwise keep the previous entity's state.
		if(TextUtils.equals(merchantPurchaseEntity.getContacted_flag(), "1")){
			viewHolder.mYi_lian_xi_iv.setVisibility(View.VISIBLE);
		}else {
			viewHolder.mYi_lian_xi_iv.setVisibility(View.GONE);
		}
		// A click listener is set only when a mobile number exists; otherwise the listener is
		// cleared, so a recycled row does not call an earlier row's number.
		if(!TextUtils.isEmpty(merchantPurchaseEntity.getRq_mobile())){
			// The listener captures this row's entity and holder, and each bind replaces it, so a
			// tap always uses the entity last bound to the row.
			viewHolder.mTake_phone_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					NBSEventTraceEngine.onClickEventEnter(view, this);
					// The report is sent first and is not waited on, so the dial starts whatever
					// the report's outcome; ACTION_CALL needs the CALL_PHONE permission on
					// Android.
					takePhone(merchantPurchaseEntity);
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + merchantPurchaseEntity.getRq_mobile()));
					context.startActivity(intent);
					// Only the view changes here, not the entity's contacted flag, so the next
					// bind sets the marker from the flag again.
					viewHolder.mYi_lian_xi_iv.setVisibility(View.VISIBLE);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}else{
			// A row with no number shows a notice when its phone button is tapped.
			viewHolder.mTake_phone_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Toast toast = Toast.makeText(context, "此用户没有电话", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast((Toast) toast);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}

	/**
	 * auth_code and user_id come from the application's shared preferences and default to "". The
	 * rest is taken from the entity. Unlike the fragment's GET, these values are posted as a map
	 * to BASE_URL plus the path, and the empty success handler ignores the response body.
	 */
	private void takePhone(MerchantPurchaseEntity merchantPurchaseEntity) {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
		parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
		parmas.put("requirement_id", merchantPurchaseEntity.getRq_id());
		parmas.put("mobile", merchantPurchaseEntity.getRq_mobile());
		parmas.put("requirement_type", merchantPurchaseEntity.getRq_type());
		NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/action/v1/call_onfire",parmas, new CarSourceCompileListener<String>(mContext) {

			@Override
			public void success(String entity) {
			}
		});
	}

	/**
	 * One instance per inflated row: created by buindViewHolder and cast back in buildViewData.
	 */
	class ViewHolder {
		TextView mQiu_gou_name_tv;
		TextView mYou_xiao_time_tv;
		TextView mPrice_tv;
		TextView mShang_pai_time_tv;
		TextView mCar_color_tv;
		TextView mPai_liang_tv;
		TextView mBian_su_xiang_tv;
		TextView mHe_shi_tv;
		TextView mHe_shi_time_tv;
		TextView mBrand_series_tv;
		ImageView mYi_lian_xi_iv;
		LinearLayout mTake_phone_ll;
	}
}
