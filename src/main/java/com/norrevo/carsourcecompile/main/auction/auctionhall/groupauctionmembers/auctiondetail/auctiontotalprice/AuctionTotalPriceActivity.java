/*
 * Shows an auction's total-price web page in the WebView inherited from CreateGroupDescActivity,
 * and turns phone links on that page into a confirm-then-dial dialog. initData reads the title and
 * auction_id extras plus the stored user_id and auth_code, builds the page URL and loads it.
 * setWebClient installs the client that intercepts phone links. The lifecycle overrides report
 * each stage to the NBS tracing hooks before handing off to the superclass.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.auctiontotalprice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname.creategroupdesc.CreateGroupDescActivity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 总成价
 */
@NBSInstrumented
public class AuctionTotalPriceActivity extends CreateGroupDescActivity implements TraceFieldInterface {
	private String title;
	private String auction_id;
	private String mUrl;

	/**
	 * Missing credentials default to empty strings. If the auction_id extra was not sent it is
	 * null, and string concatenation then puts the text "null" into the query. Values are joined
	 * without URL encoding.
	 */
	@Override
	public void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		auction_id = intent.getStringExtra("auction_id");
		setTitleViewText(title);
		SharedPreferences sp = CarSourceApplication.getApplication().getShare();
		String user_id = sp.getString("user_id", "");
		String auth_code = sp.getString("auth_code", "");
		mUrl = "http://h5.carsource.example:8089/carsourceH5/auction/totalbid.html?auction_id=" + auction_id + "&auth_code=" + auth_code + "&user_id=" + user_id;
		mWebview.loadUrl(mUrl);
	}


	/**
	 * Starts with an empty title; initData sets the intent's title through the same setter.
	 */
	@Override
	protected void initTitleView() {
		setTitleViewText("");
	}


	@Override
	protected void setWebClient(WebView mWebView) {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Log.e("ws", "-url-" + url);
				boolean flag = false;
				if (url.contains("tel")) {
					String phone = url.replace("tel://", "");
					openPhoneDialog(AuctionTotalPriceActivity.this, phone);
					flag = true;

				} else {
					flag = super.shouldOverrideUrlLoading(view, url);
				}
				return flag;


			}
		});

	}

	/**
	 * Builds a custom dialog showing the number with cancel and call buttons; the contact-name row
	 * is filled but hidden. Calling opens the dialer with the number prefilled through ACTION_DIAL
	 * rather than placing the call, then dismisses the dialog.
	 */
	private void openPhoneDialog(Context mContext, final String phone) {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.contacts_dialog_layout_new,
				new LinearLayout(mContext), false);
		dialog.setContentView(view);

		FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel_out);
		FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.que_ren);
		FontTextView contactName = (FontTextView) dialog.findViewById(R.id.contact_name);
		FontTextView contactPhone = (FontTextView) dialog.findViewById(R.id.contact_phone);
		contactName.setText("联系人：小明");
		contactName.setVisibility(View.GONE);
		contactPhone.setText(phone);
		callOutTex.setText("呼叫");
		// 设置点击事件
		cancelTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View p1) {
				VdsAgent.onClick(this, p1);
				NBSEventTraceEngine.onClickEventEnter(p1, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		callOutTex.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View p1) {
				VdsAgent.onClick(this, p1);
				NBSEventTraceEngine.onClickEventEnter(p1, this);
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				startActivity(intent);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});


		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog((Dialog) dialog);
		}
	}

	/**
	 * This override and the next three notify the NBS tracing hooks first, then run the superclass
	 * step.
	 */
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
