/*
 * Shows how a car's configuration differs from similar models, along with their new-car reference
 * prices. It is filled by one of two requests: init fetches the diff endpoint by car id and geo
 * code when arguments are present, and getSimilarCar fetches the similar endpoint by model id when
 * the host activity asks. Both responses go to setSimilarPriceView, which picks the layout and
 * calls setsimilarCarView to inflate one row per model into mCar_consult_price_ll. Rows are only
 * appended, never cleared. Each row's click handlers open either the full configuration screen or
 * the price trend screen, and the trend screen reads the stored mSimilarPriceEntity for a fallback
 * geo code.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.tagcontainer.TagCloudLayout;
import com.norrevo.carsourcecompile.main.home.config_inquire.adapter.TagAdapter;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.SimilarPriceEntity;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.SimilarsEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigureDifferenceFragment extends BaseFragment {

	private LinearLayout mCar_consult_price_ll;
	private LinearLayout mConfig_diff_ll;
	private TagCloudLayout mTagCloudLayout;
	private TagAdapter mTagAdapter;
	private TextView mConfigure_title_tv, mSameConfig_tv, mTitle_same_tv,
			mPi_pei_title_tv;
	/**
	 * Read from the arguments in init. mCar_id and mGeo_code are forwarded by the row click
	 * handlers, and mConfig_title titles the no-data view.
	 */
	private String mCar_id, mGeo_code, mConfig_title;
	/**
	 * Holds the no-data layout until isShowNoDataView either inflates it or sets it gone.
	 */
	private ViewStub mNo_data_vs;
	private Bundle mBundle;
	/**
	 * Set only on the success paths; the price trend click reads its geo code when mGeo_code is
	 * empty.
	 */
	private SimilarPriceEntity mSimilarPriceEntity;

	@Override
	public void findView() {
		mCar_consult_price_ll = (LinearLayout) findView(R.id.car_consult_price_ll);
		mConfig_diff_ll = (LinearLayout) findView(R.id.config_diff_ll);
		mTagCloudLayout = (TagCloudLayout) findView(R.id.mTagCloudLayout);
		mConfigure_title_tv = (TextView) findView(R.id.mConfigure_title_tv);
		mSameConfig_tv = (TextView) findView(R.id.mSameConfig_tv);
		mNo_data_vs = (ViewStub) findView(R.id.mNo_data_vs);
	}

	@Override
	public void setEvent() {
	}

	@Override
	public void init() {
		// With no arguments nothing is loaded here; ConfigureDifferenceShowActivity passes null
		// and loads through getSimilarCar instead.
		mBundle = getArguments();
		if (mBundle != null) {
			mCar_id = mBundle.getString("car_id");
			mGeo_code = mBundle.getString("geo_code");
			mConfig_title = mBundle.getString("config_title");
			getSimilarCarPrice();
		}
	}

	@Override
	public Object postView() {
		return R.layout.frag_config_difference_layout;
	}

	/**
	 * The bundle may be null, in which case init skips the diff request.
	 */
	public static ConfigureDifferenceFragment newInstance(Bundle b) {
		ConfigureDifferenceFragment bf = new ConfigureDifferenceFragment();
		bf.setArguments(b);
		return bf;
	}

	private void setSimilarPriceView(SimilarPriceEntity similarPriceEntity) {
		// With exactly one similar model the tag cloud and same-config label are hidden. A null
		// list takes the else branch.
		if (similarPriceEntity.getSimilar_models() != null
				&& similarPriceEntity.getSimilar_models().size() == 1) {
			mConfigure_title_tv.setText(similarPriceEntity.getTitle());
			mSameConfig_tv.setVisibility(View.GONE);
			mTagCloudLayout.setVisibility(View.GONE);

			if (similarPriceEntity.getSimilar_models() != null
					&& similarPriceEntity.getSimilar_models().size() > 0) {
				setsimilarCarView(false, similarPriceEntity.getSimilar_models());
			}
		} else {
			// The tag cloud is fed the response's same_configs list through TagAdapter.
			mTagAdapter = new TagAdapter(getActivity(),
					similarPriceEntity.getSame_configs());
			mTagCloudLayout.setAdapter(mTagAdapter);
			mConfigure_title_tv.setText(similarPriceEntity.getTitle());

			if (similarPriceEntity.getSimilar_models() != null
					&& similarPriceEntity.getSimilar_models().size() > 0) {
				setsimilarCarView(false, similarPriceEntity.getSimilar_models());
			}

			// The on-sale model gets its own heading, then a row built with isSell true, so its
			// diff text is prefixed with its own model name rather than with the compare-to-above
			// label.
			if (similarPriceEntity.getNew_similar_model() != null) {
				LayoutParams lp = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The heading margins come from shared dimension resources and are converted to
				// pixels here.
				lp.topMargin = getResources().getDimensionPixelSize(
						com.norrevo.extend.R.dimen.height10);
				lp.leftMargin = getResources().getDimensionPixelSize(
						com.norrevo.extend.R.dimen.width14);
				TextView sellCarTitle_tv = new TextView(getActivity());
				sellCarTitle_tv.setText("同款在售车型新车参考价");
				sellCarTitle_tv.setTextColor(Color.parseColor("#333333"));
				sellCarTitle_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width16));
				mCar_consult_price_ll.addView(sellCarTitle_tv, lp);

				List<SimilarsEntity> similarsEntityList = new ArrayList<SimilarsEntity>();
				similarsEntityList.add(similarPriceEntity.getNew_similar_model());
				setsimilarCarView(true, similarsEntityList);
			}
		}
	}

	/**
	 * Inflates one row per entry and appends them to mCar_consult_price_ll in list order. isSell
	 * picks the diff prefix: true labels every row with that entry's model name, while false
	 * leaves row 0 without a prefix and gives each later row the compare-to-above label.
	 */
	private void setsimilarCarView(boolean isSell,
			List<SimilarsEntity> similarsEntityList) {

		String upDiffStr = "同上款区别：";

		for (int i = 0; i < similarsEntityList.size(); i++) {
			// Declared final because both anonymous click listeners below capture it.
			final SimilarsEntity similarsEntity = similarsEntityList.get(i);

			// Inflated with a null parent, so its layout params are supplied later at addView.
			LinearLayout similarPriceItem = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(
					R.layout.car_consult_price_item_new, null);

			TextView car_model_tv = (TextView) similarPriceItem
					.findViewById(R.id.car_model_tv);
			TextView car_status_tv = (TextView) similarPriceItem
					.findViewById(R.id.car_status_tv);
			TextView car_parameter_tv = (TextView) similarPriceItem
					.findViewById(R.id.car_parameter_tv);
			LinearLayout more_configure_ll = (LinearLayout) similarPriceItem
					.findViewById(R.id.more_configure_ll);

			RelativeLayout new_car_rl = (RelativeLayout) similarPriceItem
					.findViewById(R.id.new_car_rl);
			TextView new_car_price_tv = (TextView) similarPriceItem
					.findViewById(R.id.new_car_price_tv);
			TextView price_down_up_tv = (TextView) similarPriceItem
					.findViewById(R.id.price_down_up_tv);
			ImageView price_down_up_iv = (ImageView) similarPriceItem
					.findViewById(R.id.price_down_up_iv);
			View consult_line_v = (View) similarPriceItem
					.findViewById(R.id.consult_line_v);

			LinearLayout new_car_market_ll = (LinearLayout) similarPriceItem
					.findViewById(R.id.new_car_market_ll);

			/**
			 * 是否为当前款（0为非当前款，1为当前款）
			 */
			if (TextUtils.equals(similarsEntity.getIs_current(), "0")
					&& TextUtils.equals(similarsEntity.getProducing_flag(), "0")) {
				// Not current and not producing gives an empty label. A current model gets the
				// same marker whether the producing flag is 0 or 1. Any other combination,
				// including current 0 with producing 1 or null values, hides the label.
				car_status_tv.setText("");
			} else if (TextUtils.equals(similarsEntity.getIs_current(), "1")
					&& TextUtils.equals(similarsEntity.getProducing_flag(), "0")) {
				car_status_tv.setText("(本车)");
			} else if (TextUtils.equals(similarsEntity.getIs_current(), "1")
					&& TextUtils.equals(similarsEntity.getProducing_flag(), "1")) {
				car_status_tv.setText("(本车)");
			} else {
				car_status_tv.setVisibility(View.GONE);
			}

			car_model_tv.setText(similarsEntity.getModel());

			/**
			 * 1:主要配置无区别,2:暂无配置数据，其他都是有区别
			 */
			if (TextUtils.equals(similarsEntity.getDiff_type(), "2")) {
				car_parameter_tv.setText("暂无配置数据");
			} else if (TextUtils.equals(similarsEntity.getDiff_type(), "1")) {
				car_parameter_tv.setText("主要配置无区别");
			} else {
				// Any diff_type other than 1 or 2, including null, builds the joined delta list. A
				// null or empty list leaves the text empty.
				StringBuffer diffs = new StringBuffer();
				if (similarsEntity.getDelta_diff() != null
						&& similarsEntity.getDelta_diff().size() > 0) {

					for (String diff : similarsEntity.getDelta_diff()) {
						diffs.append(diff);
						diffs.append(" / ");
					}
					// Deleting the character two from the end removes the last slash, so for items
					// A and B the text "A / B / " becomes "A / B  " with the surrounding spaces
					// kept.
					diffs.deleteCharAt(diffs.length() - 2);
				}
				if (isSell) {
					// Html.fromHtml renders the bold, dark grey model prefix, and the diff text
					// follows it inside the same HTML string.
					car_parameter_tv.setText(Html.fromHtml("<strong><font color=#333333 size=>"
							+ "同 " + similarsEntity.getModel()
							+ " 区别：" + "</font></strong>" + diffs.toString()));
				} else {
					// Row 0 has no row above it to compare with, so it shows the plain diff text.
					if (i == 0) {
						car_parameter_tv.setText(diffs.toString());
					} else {
						car_parameter_tv.setText(Html
								.fromHtml("<strong><font color=#333333 size=>"
										+ upDiffStr
										+ "</font></strong>"
										+ diffs.toString()));
					}
				}
			}

			// Opens AllConfigureActivity for this row's model. The extras are wrapped in a Bundle
			// stored under the key "bundle", not put on the intent directly.
			more_configure_ll.setOnClickListener(new OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent intent = new Intent(getActivity(),
							AllConfigureActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("car_id", mCar_id);
					bundle.putString("model_id", similarsEntity.getModel_id());
					bundle.putString("config_title", similarsEntity.getModel());
					bundle.putString("geo_code", mGeo_code);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			// Any producing flag other than "0", including null, shows the price block and its
			// divider.
			if (!TextUtils.equals(similarsEntity.getProducing_flag(), "0")) {
				new_car_rl.setVisibility(View.VISIBLE);
				consult_line_v.setVisibility(View.VISIBLE);
				new_car_price_tv.setText("新车参考价:"
						+ similarsEntity.getCurrent_new_price() + "万");
				/**
				 * -1-降 0-不变 1-升
				 */
				switch (similarsEntity.getPrice_trend()) {
				case "-1":
					price_down_up_iv
							.setImageResource(R.drawable.car_price_down_icon);
					price_down_up_tv.setTextColor(Color.parseColor("#19c319"));
					price_down_up_tv.setText("一个月内"
							+ similarsEntity.getPrice_spread() + "万");
					break;
				// An unchanged price hides both the trend icon and the trend text.
				case "0":
					price_down_up_iv.setVisibility(View.GONE);
					price_down_up_tv.setVisibility(View.GONE);
					break;
				case "1":
					price_down_up_iv
							.setImageResource(R.drawable.car_price_up_icon);
					price_down_up_tv.setTextColor(Color.parseColor("#ef2121"));
					price_down_up_tv.setText("一个月内"
							+ similarsEntity.getPrice_spread() + "万");
					break;
				// Unknown trend values leave the icon and text exactly as inflated.
				default:
					break;
				}
			} else {
				new_car_rl.setVisibility(View.GONE);
				consult_line_v.setVisibility(View.GONE);
			}

			new_car_market_ll.setOnClickListener(new OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent intent = new Intent(getActivity(),
							CarPriceTrendActivity.class);// 新车行情
					intent.putExtra("model_id", similarsEntity.getModel_id());
					intent.putExtra(
							"geo_code",
							TextUtils.isEmpty(mGeo_code) ? mSimilarPriceEntity
									.getGeo_code() : mGeo_code);
					startActivity(intent);
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			// Every row gets the same 10-unit top, left and right margins, resolved from dimension
			// resources.
			LayoutParams lp = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.topMargin = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width10);
			lp.leftMargin = getResources().getDimensionPixelSize(
					com.norrevo.extend.R.dimen.width10);
			lp.rightMargin = getResources()
					.getDimensionPixelSize(com.norrevo.extend.R.dimen.width10);
			mCar_consult_price_ll.addView(similarPriceItem, lp);
		}
	}

	/**
	 * Called from init only when arguments exist, with the car id and geo code taken from them.
	 */
	public void getSimilarCarPrice() {
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("car_id", mCar_id);
		parmas.put("geo_code", mGeo_code);
		NetWorking networking = NetWorking.getInstance(getActivity());
		networking.get(Urls.getUrl("/car_models/v1/diff", parmas),
				new CarSourceCompileListener<SimilarPriceEntity>(getActivity()) {

					@Override
					public void success(SimilarPriceEntity response) {
						// A null or empty model list, or an empty same-config list, hides the diff
						// area and shows the no-data view. Only a non-empty response is stored and
						// rendered.
						if (response.getSimilar_models() == null
								|| response.getSimilar_models().size() <= 0
								|| response.getSame_configs().size() <= 0) {
							mConfig_diff_ll.setVisibility(View.GONE);
							isShowNoDataView(true);
						} else {
							mSimilarPriceEntity = response;
							setSimilarPriceView(response);
							mConfig_diff_ll.setVisibility(View.VISIBLE);
							isShowNoDataView(false);
						}

					}

				});
	}

	/**
	 * Showing inflates the stub and titles it with mConfig_title. Hiding sets the stub to GONE.
	 */
	private void isShowNoDataView(boolean isShow) {
		if (isShow) {
			View view_no_data = mNo_data_vs.inflate();
			TextView tv = (TextView) view_no_data.findViewById(R.id.mTitle_tv);
			tv.setText(mConfig_title);
		} else {
			mNo_data_vs.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads similar models by model id and, when it ends, tells the hosting activity to close its
	 * progress dialog. The cast means this call only works when the fragment sits inside
	 * ConfigureDifferenceShowActivity.
	 */
	public void getSimilarCar(String model_id) {
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("model_id", model_id);
		NetWorking networking = NetWorking.getInstance(getActivity());
		networking.get(Urls.getUrl("/car_models/v1/similar",
				parmas),
				new CarSourceCompileListener<SimilarPriceEntity>(getActivity()) {

					@Override
					public void success(SimilarPriceEntity response) {
						// Unlike the diff path, this response is rendered without emptiness
						// checks, and the no-data view is never touched.
						mSimilarPriceEntity = response;
						mConfig_diff_ll.setVisibility(View.VISIBLE);
						setSimilarPriceView(response);
						((ConfigureDifferenceShowActivity) getActivity())
								.requestOver();
					}

					@Override
					public void failure(String err_no) {
						// Skips requestOver when the fragment is no longer attached to an
						// activity.
						if (getActivity() != null) {
							((ConfigureDifferenceShowActivity) getActivity()).requestOver();
						}
					}

					@Override
					public void error(String message) {
						// Errors are handled like failures, which closes the host's progress
						// dialog.
						failure(message);
					}

				});
	}
}
