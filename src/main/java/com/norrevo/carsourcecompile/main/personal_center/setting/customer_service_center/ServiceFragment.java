/*
 * Shows the customer-service page: on init it configures a WebView, requests contact details, then
 * loads the returned page URL and stores the returned phone number. The number goes into the
 * public static mPhoneNumber, which CustomServiceActivity also reads, so both dialogs see whatever
 * the last successful response set. Tapping the phone image opens the same call dialog as the
 * activity: cancel dismisses it, and call posts a call record and then dials. Views are found in
 * findView, listeners are set in setEvent and data is loaded in init, with the layout id supplied
 * by postView.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting.customer_service_center;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends BaseFragment implements
		 View.OnClickListener {
	private WebView mWebView; 
	private ImageView mTakePhoneImg;
	/**
	 * Static and shared across instances; null until the first successful contact request, and it
	 * keeps its value after this fragment is destroyed.
	 */
	public static String mPhoneNumber; 
	
	@Override
	public void findView() {
		mTakePhoneImg = findImageView(R.id.take_phone);
		mWebView = (WebView)findView(R.id.web_view);
	}

	@Override
	public void setEvent() {
		mTakePhoneImg.setOnClickListener(this);
	}

	@Override
	public void init() {
		// Configures the WebView before the request goes out, so the URL loaded in the response
		// callback gets zoom, JavaScript and the in-app client.
		initWebView(mWebView);
		requestContactUs();
	}

	@Override
	public Object postView() {
		// Supplies the layout resource id used as this fragment's content.
		return R.layout.service_layout;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		showDialog();
		NBSEventTraceEngine.onClickEventExit();
	}
	
	protected void showDialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		// With attachToRoot true, inflate returns the new LinearLayout wrapper holding the layout,
		// and that wrapper becomes the dialog's content.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.take_phone_dialog_layout, new LinearLayout(getActivity()), true);
		dialog.setContentView(view);
		FontTextView cancelTex = (FontTextView) dialog
				.findViewById(com.easemob.redpacketui.R.id.cancel);
		FontTextView callOutTex = (FontTextView) dialog
				.findViewById(R.id.call_out);
		FontTextView dialogContent = (FontTextView) dialog
				.findViewById(R.id.dialog_content);
		// If the contact request has not finished, mPhoneNumber is null and the text is set to
		// null.
		dialogContent.setText(mPhoneNumber);
		cancelTex.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		callOutTex.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// A null or empty number shows an error toast and returns before any network call
				// or dial.
				if (TextUtils.isEmpty(mPhoneNumber)) {
					showToast("电话号码有误");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				// 拨打电话
				callService(mPhoneNumber);
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + mPhoneNumber));

				startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// dialog is a non-null Dialog, so the else branch always runs and passes it to
		// VdsAgent.showDialog.
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog((Dialog) dialog);
		}
	}
	private void requestContactUs() {
		// Urls.getUrl gets null as its second argument, so no extra parameters are passed with
		// this request.
		NetWorking.getInstance(getActivity()).get(
				Urls.getUrl("/feature/v1/contact_us", null),
				new CarSourceCompileListener(getActivity()) {
					@Override
					public void success(String result) {
						try {
							JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
									result);
							// getString throws when a key is missing: a response without url
							// leaves mPhoneNumber unchanged, and one with url but no phone throws
							// before loadUrl, so no page loads.
							String url = jsonObject.getString("url");
							mPhoneNumber = jsonObject.getString("phone");
							mWebView.loadUrl(url);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}
	private void initWebView(WebView mWebView) {
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps pages the site navigates to inside this WebView instead of
		// handing them to an external browser.
		mWebView.setWebViewClient(new WebViewClient());

	}
	/**
	 * Same request as the activity's callService: mobile comes from the stored preference when
	 * present, otherwise from the passed number.
	 */
	private void callService(String mobile) {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("auth_code", CarSourceApplication.getApplication()
				.getShare().getString("auth_code", ""));
		parmas.put("user_id", CarSourceApplication.getApplication()
				.getShare().getString("user_id", ""));
		parmas.put(
				"mobile",
				CarSourceApplication.getApplication()
						.getShare().getString("mobile", mobile));
		NetWorking.getInstance(getActivity()).post(
				Urls.BASE_URL + "/action/v1/call_service",
				parmas, new CarSourceCompileListener(
								getActivity()) {
					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}
}
