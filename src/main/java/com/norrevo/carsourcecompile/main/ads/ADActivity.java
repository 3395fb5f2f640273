package com.norrevo.carsourcecompile.main.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class ADActivity extends BaseActivity implements TraceFieldInterface {
	private String image;
	private NetworkImageView ad_img;
	private Timer mTimer;
	private FontTextView skip_acy;
	/**
	 * Countdown seconds; the timer ticks it down once per second and reaching 0 leaves the screen.
	 */
	int num = 5;

	/**
	 * Runs on the Timer thread, so the value is posted to mHandler to update the UI on the main
	 * thread.
	 */
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			num--;
			mHandler.sendEmptyMessage(num);
		}
	};
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// At 0 the screen is left and the timer stopped; if the user skipped earlier,
			// onDestroy cancels it instead.
			if (msg.what == 0) {
				skip_acy.setText(msg.what + "秒 跳过");

				skipActivity();
				if (mTimer != null) {
					mTimer.cancel();
				}
			} else {
				skip_acy.setText(msg.what + "秒 跳过");
			}

		};
	};

	@Override
	public void findView() {
		setContentView(R.layout.ads_layout);

		ad_img = (NetworkImageView) findViewById(R.ViewIds.ad_img);
		skip_acy = findFontTextView(R.ViewIds.skip_acy);
		skip_acy.setText(num + "秒 跳过");
		skip_acy.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				skipActivity();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {
		// With no stored ad image the screen is left at once, but the timer below is still
		// scheduled until onDestroy cancels it.
		image = CarSourceApplication.getApplication().getShare("").getString("ads_img", "");
		if (TextUtils.isEmpty(image)) {
			skipActivity();
		} else {
			NetWorking.getInstance(this).img(image, ad_img);
		}
		mTimer = new Timer();

		// First tick after 1000 ms, then every 1000 ms, so from 5 the screen closes after about 5
		// seconds.
		mTimer.schedule(task, 1000, 1000);// 1秒後開始調度，每次停頓1秒

	}

	// 跳轉界面
	private void skipActivity() {
		Intent it = new Intent();
		// A non-empty stored user_id goes to HomeActivity; otherwise LoginActivity.
		if (!TextUtils.equals(CarSourceApplication.getApplication().getShare().getString("user_id", ""), "")) {
			it.setClass(ADActivity.this, HomeActivity.class);
		} else {
			it.setClass(ADActivity.this, LoginActivity.class);
		}
		startActivity(it);
		finish();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
		}
		Log.e("ws", "---mTimer.cancel()----");
	};

	/**
	 * Loads the image through a separate Volley queue, decoded at most 10x10 in RGB_565; errors
	 * are ignored.
	 */
	private void setImg(String urls) {

		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		ImageRequest imageRequest = new ImageRequest(urls, new Response.Listener<Bitmap>() {

			@Override
			public void onResponse(Bitmap bitmap) {
				Log.e("ws", "--bitmap-111-" + bitmap.toString());
				ad_img.setImageBitmap(bitmap);

			}
		}, 10, 10, Bitmap.Config.RGB_565, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}

		});
		mRequestQueue.add(imageRequest);
	};

	@Override
	public void onPostCreate(Bundle bundle) {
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
