/*
 * A newer points screen that shows the balance with the number in red, a web page of point history
 * and a line of coloured notes. findView binds the views and sets up the WebView, setEvent makes
 * this activity the click listener, and initData shows the balance passed in the intent. Every
 * onResume requests both the history data and the balance again, so the figures refresh whenever
 * the user returns, for example from the payment page. Two tappable views lead to the payment
 * selection page and to IntegraRuleActivty. Clicks and lifecycle events are also reported to
 * tracing agents.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.ContentModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.JiFenNetModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PaySelectWebActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版积分
 */
@NBSInstrumented
public class New_My_Integration extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    private FontTextView mJifen;
    private int mJifenValue;
    /**
     * Tapping this view opens the payment selection page.
     */
    private FontTextView pay_money;
	private WebView mWebScore;
    /**
     * Serves both as the coloured notes label filled by settext and as the tap target that opens
     * the rules page.
     */
    private FontTextView jifen_tishii;

	@Override
	public void findView() {
		setTitleViewText("我的积分");
		setContentView(R.layout.my_integration);
		mJifen=findFontTextView(R.ViewIds.jifen);
		pay_money=(FontTextView)findViewById(R.ViewIds.pay_money);
		jifen_tishii=(FontTextView)findViewById(R.ViewIds.jifen_tishii);
		mWebScore=(WebView)findViewById(R.ViewIds.web_score);
		initWebView(mWebScore);

	}

	/**
	 * Uses the same settings as the rules activity: the page opens at full width with zoom
	 * allowed, and links stay inside this WebView.
	 */
	private void initWebView(WebView mWebView) {
	mWebView.getSettings().setBuiltInZoomControls(true);   
     mWebView.getSettings().setJavaScriptEnabled(true);			
     mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
     mWebView.getSettings().setSupportZoom(true);
     mWebView.getSettings().setUseWideViewPort(true);
     mWebView.getSettings().setLoadWithOverviewMode(true);
     mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);      //提高渲染的优先级
     mWebView.setWebViewClient(new WebViewClient());
		
	}

	@Override
	public void setEvent() {
		pay_money.setOnClickListener(this);
		jifen_tishii.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mJifenValue=getIntent().getIntExtra("Jifenvalue", 0);
		// Html.fromHtml turns the font tag into a colour span, so only the number is drawn in
		// #ec0934. For example, a value of 120 shows 当前积分： followed by a red 120.
		mJifen.setText(Html.fromHtml("当前积分：<font color='#ec0934'>"+mJifenValue+"</font>"));
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
		// Both requests run on every resume, not only the first, so the history page and the
		// balance are reloaded after coming back from another screen.
		requestScoreRule();
		requestJiFen();
	}

	private void requestJiFen() {
		NetWorking.getInstance(this).get(Urls.getUrl("/user/v1/integral"), new CarSourceCompileListener(this) {

			@Override
			public void success(String result) {
				try {
					JSONObject obj=NBSJSONObjectInstrumentation.init(result);
					// The server value replaces the intent value in the same red format; a missing
					// "integral" key throws and leaves the earlier text in place.
					mJifen.setText(Html.fromHtml("当前积分：<font color='#ec0934'>"+obj.getString("integral")+"</font>"));
				   } catch (JSONException e) {
					e.printStackTrace();
				   }
			   }

			@Override
			public void failure(String code) {
				
			 }
		});
		
	}

	private void requestScoreRule() {
		// Typed with JiFenNetModel, so success receives a parsed model that carries both the
		// history page URL and the list of notes.
		final CarSourceCompileListener<JiFenNetModel> listener=new CarSourceCompileListener<JiFenNetModel>(this){

			@Override
			public void success(JiFenNetModel result) {
				mWebScore.loadUrl(result.getUrl());
				// The page load and the notes update both come from one response.
				settext(result.getContent());
			}
			
		};
		NetWorking.getInstance(this).get(Urls.getUrl("/user/v1/integral_history_url"), listener);
	}

	/**
	 * Builds the notes label from the server's list. A null or empty list leaves whatever text the
	 * label already had.
	 */
	private void settext(List<ContentModel> content) {
		if (content!=null&&content.size()>0) {
			SpannableStringBuilder builder=new SpannableStringBuilder();
			builder.append("\r\r\r");
			for (int i = 0; i < content.size(); i++) {
				// Each item's colour is placed after '#', so it is expected without the hash. For
				// example, color "1a1a1a" with desc "签到" becomes that text in #1a1a1a. The desc is
				// parsed as HTML too, and items are appended with no separator.
				Spanned spanned=Html.fromHtml("<font color='#"+content.get(i).getColor()+"'>"+content.get(i).getDesc()+"</font>");
				builder.append(spanned);
			}
			jifen_tishii.setText(builder);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Both click hooks run before the switch and onClickEventExit runs after it, so every tap
		// is bracketed even when no case matches.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent;
		switch (v.getId()) {
		case R.ViewIds.pay_money:
			intent=new Intent(this,PaySelectWebActivity.class);
			startActivity(intent);
			break;
		case R.ViewIds.jifen_tishii:
			intent=new Intent(this,IntegraRuleActivty.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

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
		// The tracing agent is told of start and stop before the superclass handles them.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
