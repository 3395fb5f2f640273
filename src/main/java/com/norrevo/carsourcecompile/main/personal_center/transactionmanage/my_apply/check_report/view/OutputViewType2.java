/*
 * Read-only row that shows a title and either a tick, when select_value is "1", or an error block
 * holding a numbered position marker and a network photo. The constructor fills a map from 27
 * option keys to marker drawables. show() looks up the item's option key in that map and loads the
 * photo URL into a NetworkImageView. Tapping the photo opens BrowsePicNoDeleteActivity with that
 * one photo and the item's input text. Like the other output rows, show() ends by pinning the
 * measured height. save() and getParams() return null, and setCallBack ignores its callbacks.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.BrowsePicNoDeleteActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OutputViewType2 implements InputViewTemplate {

	private TextView mQuestion_title_tv;
	private View mView;
	private Context mContext;
	private NetworkImageView mError_iv;
	private ImageView mOk_iv, mError_num_iv;
	private LinearLayout mError_ll;

	public OutputViewType2(Context context) {
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.output_view_type2,
				null);
		mError_num_iv = (ImageView) mView.findViewById(R.id.mError_num_iv);
		mError_iv = (NetworkImageView) mView.findViewById(R.id.mError_iv);
		// CENTER_CROP fills the photo slot and crops whatever overflows.
		mError_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mOk_iv = (ImageView) mView.findViewById(R.id.mOk_iv);
		mQuestion_title_tv = (TextView) mView
				.findViewById(R.id.mQuestion_title_tv);
		mError_ll = (LinearLayout) mView.findViewById(R.id.mError_ll);
		// Field initializers run before the constructor body, so servierKeyNum already exists here
		// even though it is declared below. Keys are unique, and each row builds its own copy of
		// the map.
		servierKeyNum.put("engine_paint", R.drawable.e1);

		servierKeyNum.put("left_before_fender_paint", R.drawable.e2);

		servierKeyNum.put("left_before_door_paint", R.drawable.e3);

		servierKeyNum.put("left_after_door_paint", R.drawable.e4);
		servierKeyNum.put("left_after_fender_paint", R.drawable.e5);
		servierKeyNum.put("right_before_fender_paint", R.drawable.e11);
		servierKeyNum.put("right_before_door_paint", R.drawable.e10);

		servierKeyNum.put("right_after_door_paint", R.drawable.e9);
		servierKeyNum.put("right_after_fender_paint", R.drawable.e8);

		servierKeyNum.put("trunk_lid_paint", R.drawable.e6);
		servierKeyNum.put("car_roof_paint", R.drawable.e7);

		servierKeyNum.put("before_bumper_paint", R.drawable.e12);
		servierKeyNum.put("after_bumper_paint", R.drawable.e13);
		servierKeyNum.put("before_light_paint", R.drawable.e14);
		servierKeyNum.put("after_light_paint", R.drawable.e15);

		servierKeyNum.put("left_before_wheel_scratch", R.drawable.e16);
		servierKeyNum.put("left_after_wheel_scratch", R.drawable.e17);
		servierKeyNum.put("right_before_wheel_scratch", R.drawable.e18);
		servierKeyNum.put("right_after_wheel_scratch", R.drawable.e19);

		servierKeyNum.put("before_windshield_damage", R.drawable.e20);
		servierKeyNum.put("after_windshield_damage", R.drawable.e21);
		servierKeyNum.put("left_before_door_windshield_damage", R.drawable.e22);
		servierKeyNum.put("left_after_door_windshield_damage", R.drawable.e23);
		servierKeyNum.put("right_before_door_windshield_damage", R.drawable.e24);
		servierKeyNum.put("right_after_door_windshield_damage", R.drawable.e25);

		servierKeyNum.put("left_rearview_mirror", R.drawable.e26);
		servierKeyNum.put("right_rearview_mirror", R.drawable.e27);
	}

	// 选项key对应的位置编号图片
	private HashMap<String, Integer> servierKeyNum = new HashMap<String, Integer>();

	@Override
	public View getItem() {
		return mView;
	}

	@Override
	public void show(final ChackItem item) {
		// 题目标题
		mQuestion_title_tv.setText(item.getTitle());
		String message = item.getExtend().getOption().getSelect_value();
		// Any value other than "1", null included, takes the error branch.
		if (!TextUtils.equals(message, "1")) {
			// 隐藏
			mOk_iv.setVisibility(View.GONE);
			mError_ll.setVisibility(View.VISIBLE);
			Iterator<Map.Entry<String, Integer>> iter = servierKeyNum.entrySet()
					.iterator();
			// Entries are visited in HashMap order. A matching key makes the marker visible and
			// stops the loop, while each mismatch hides it, so the marker ends visible only on a
			// match. For example, optionkey "car_roof_paint" shows the e7 drawable, and an unknown
			// key leaves the marker hidden.
			while (iter.hasNext()) {
				Map.Entry<String, Integer> entry = iter.next();
				String key2 = entry.getKey();
				int imgNum = entry.getValue();
				if (TextUtils.equals(item.getExtend().getOption()
						.getOptionkey(), key2)) {
					mError_num_iv.setVisibility(View.VISIBLE);
					mError_num_iv.setBackgroundResource(imgNum);
					break;
				} else {
					mError_num_iv.setVisibility(View.GONE);
				}
			}
			// The photo goes through NetWorking's shared instance, using the same URL that is
			// later handed to the browser.
			NetWorking.getInstance(mContext).img(
					item.getExtend().getImg().getImgvalue(), mError_iv);
			// Final so the click listener can capture it; it holds exactly one URL.
			final ArrayList<String> imageList = new ArrayList<String>();
			imageList.add(item.getExtend().getImg().getImgvalue());
			mError_iv.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					// Tracing hooks: this enter call pairs with the exit call after startActivity.
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent intent = new Intent(mContext,
							BrowsePicNoDeleteActivity.class);
					intent.putStringArrayListExtra("photoList", imageList);
					intent.putExtra("imageDes", item.getExtend().getInput()
							.getInputvalue());
					intent.putExtra("receiver_action", "");
					// Each show() in the error branch installs a fresh listener, so the item
					// captured by the latest call is the one opened.
					mContext.startActivity(intent);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		} else {
			// 对号显示
			mOk_iv.setVisibility(View.VISIBLE);
			mError_ll.setVisibility(View.GONE);
			// The marker is hidden here as well, because the lookup loop runs only in the error
			// branch.
			mError_num_iv.setVisibility(View.GONE);
		}
		ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(lp1);
		// The measurement taken under WRAP_CONTENT, in whichever state was just set, becomes the
		// fixed height that HandleTypeView reads.
		int viewHeight = ViewHeightUtil.getViewHeight(mView);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				viewHeight);
		mView.setLayoutParams(lp);
	}

	@Override
	public Map<String, String> save() {
		return null;
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public void setCallBack(HeightCallBack height, KeyBoardCallBack keyBoard) {
	}
}
