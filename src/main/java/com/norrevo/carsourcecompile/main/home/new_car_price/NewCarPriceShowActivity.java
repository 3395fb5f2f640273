/*
 * Shows the price trend curve for a model chosen on NewCarPriceActivity. initData puts the
 * intent's title into the model label, requests the price trends path with model_id only, and
 * wraps the DrawView in a DrawGraphController. On success initSimilarCarInfo converts each trend
 * point to a DrawModel for the controller, reveals the trend container and source tips, and stores
 * the source URL that the link click opens in MyWebViewActivity. The title bar's left button is
 * routed to onBackPressed, so both back paths set the controller's stop flag.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.DrawGraphController;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.model.DrawModel;
import com.norrevo.carsourcecompile.common.view.DynamicPathView.draw.DrawView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.SimilarPriceTrendEntity;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.TrendEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.MyWebViewActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新车价格
 */
@NBSInstrumented
public class NewCarPriceShowActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
	private TextView mCar_model_tv; // 选择车型

	/**
	 * Revealed only once a response contains trend points.
	 */
	private LinearLayout mCar_price_trend_ll; // 汽车价格趋势

	private FontTextView mDataSourceDesTex; // 数据来源描述
	private FontTextView mDataSourceLinkTex; // 数据来源连接
	/**
	 * Assigned only on a non-empty trend list; onClick passes whatever it holds.
	 */
	private String mSourceUrl; // 数据来源地址

	private DrawView mDraw_view_dv;   // 动态曲线

	private LinearLayout mTipLin; // 提示语句包括

	private DrawGraphController mController;   // 画图控制器

	@Override
	public void findView() {
		setTitleViewText("新车价格");
		setContentView(R.layout.aty_new_car_price_show_layout);
		mCar_model_tv = (TextView) findViewById(R.id.mCar_model_tv);
		mCar_price_trend_ll = (LinearLayout) findViewById(R.id.mCar_price_trend_ll);
		mDraw_view_dv = (DrawView) findViewById(R.id.draw_view_dv);
		mTipLin = (LinearLayout) findViewById(R.id.tips);
		mDataSourceDesTex = (FontTextView) findViewById(R.id.data_source);
		mDataSourceLinkTex = (FontTextView) findViewById(R.id.data_source_link);

		// Sending the title-bar back through onBackPressed keeps the stop flag handling in one
		// place.
		setOnLeftClickListener(new TitleView.OnClickLeftListener() {
			@Override
			public void onClickLeft() {
				onBackPressed();
			}
		});
	}

	@Override
	public void setEvent() {
		mDataSourceLinkTex.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Both extras come from the brand picker callback in NewCarPriceActivity; a missing extra
		// reads as null.
		if (getIntent() != null){
			mCar_model_tv.setText(getIntent().getStringExtra("title"));
			getNewCarPrice(getIntent().getStringExtra("model_id"));
		}

		mController = new DrawGraphController(mDraw_view_dv);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mController.setIsStopDraw(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Repeats the stop so the flag is set even when the activity ends without a back press.
		mController.setIsStopDraw(true);
	}

	/**
	 * 相同车信息
	 */
	private void initSimilarCarInfo(SimilarPriceTrendEntity similarPriceTrendEntity){
		List< TrendEntity> trendEntityList = similarPriceTrendEntity.getTrends();
		// No points means a toast only: the trend container and tips stay hidden and no source URL
		// is stored.
		if (trendEntityList != null && trendEntityList.size() > 0){
			List<DrawModel> drawModelList =  new ArrayList<>();
			for (TrendEntity trendEntity : trendEntityList){
				DrawModel drawModel = new DrawModel();
				// Points keep response order, price becoming Y and s_dt X; for example a price of
				// 9.8 yields priceY 9.8f.
				drawModel.setPriceY(Float.valueOf(trendEntity.getPrice()));
				drawModel.setTimeX(trendEntity.getS_dt());
				drawModelList.add(drawModel);

			}
			mController.setData(drawModelList);
			mCar_price_trend_ll.setVisibility(View.VISIBLE);
			mTipLin.setVisibility(View.VISIBLE);
			mDataSourceDesTex.setText(getResources().getString(R.string.data_source_tip));
			mDataSourceLinkTex.setText("查看汽车之家报价");
			// setFlags overwrites all paint flags with underline alone, which is why anti-aliasing
			// is re-enabled on the next line.
			mDataSourceLinkTex.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mDataSourceLinkTex.getPaint().setAntiAlias(true);//抗锯齿

			mSourceUrl = similarPriceTrendEntity.getSource_url();
		}else {
			showToast("暂无价格数据。");
		}
	}

	private void getNewCarPrice(String model_id) {
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		// Unlike CarPriceTrendActivity, no geo_code is sent and the response title is not
		// displayed.
		parmas.put("model_id", model_id);
		NetWorking.getInstance(this).get(
				Urls.getUrl("/car_models/v1/price_trends", parmas),
				new CarSourceCompileListener<SimilarPriceTrendEntity>(this) {
					@Override
					public void success(SimilarPriceTrendEntity entity) {
						// Only success is handled here; other outcomes are left to
						// CarSourceCompileListener.
						initSimilarCarInfo(entity);
					}
				});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// No view id check is needed because setEvent registers only the source link with this
		// listener.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// 数据来源链接
		Intent intent = new Intent(NewCarPriceShowActivity.this, MyWebViewActivity.class);
		intent.putExtra("url", mSourceUrl);
		startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Lifecycle overrides report the class name to the monitoring engine before calling super.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
