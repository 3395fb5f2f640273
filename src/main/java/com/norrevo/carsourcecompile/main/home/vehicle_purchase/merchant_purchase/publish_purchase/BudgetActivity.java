/*
 * Lets the user pick a price band either by tapping one of eleven preset ranges in a grid or by
 * typing a minimum and maximum and confirming. Both paths build a NewBudgetEntity from a minimum,
 * a maximum and a label, put it in the result Intent under "data" with result code 1, hide the
 * keyboard and finish. setEvent and initData use views that findView assigns, so findView has to
 * run first.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.model.NewBudgetEntity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @desc 商家求购-选择价格
 * 
 */
@NBSInstrumented
public class BudgetActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TraceFieldInterface {
	private EditText start_price, end_price;
	private GridView mBudgetGri;
	/**
	 * min, max and budgets are parallel arrays indexed by grid position. Position 0 pairs "" and
	 * "" with the unlimited label, position 3 gives "10", "15" and "10-15万", and position 10
	 * leaves the maximum empty for the open-ended top band.
	 */
	private String[] min = { "", "5", "8", "10", "15", "20", "25", "35", "50",
			"70", "100" };
	private String[] max = { "", "8", "10", "15", "20", "25", "35", "50", "70",
			"100", "" };

	private String[] budgets = { "不限", "5-8万", "8-10万", "10-15万", "15-20万", "20-25万",
			"25-35万", "35-50万", "50-70万", "70-100万", "100万以上" };

	@Override
	public void findView() {
		setTitleViewText("选择价格");
		setContentView(R.layout.select_budget);
		start_price = (EditText) findViewById(R.id.start_price);
		end_price = (EditText) findViewById(R.id.end_price);
		mBudgetGri = (GridView) findViewById(R.id.budget_list);
		commit = (Button) findViewById(R.id.sure);
	}

	@Override
	public void setEvent() {
		commit.setOnClickListener(this);
		mBudgetGri.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		// The adapter is built from budgets, so grid positions 0 to 10 line up with the indexes
		// that onItemClick reads from min and max.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.age_budget_item, R.id.content, budgets);
		mBudgetGri.setAdapter(adapter);
	}

	private long mFirstTime;
	private Button commit;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.sure:
			// ignore repeated taps within 1.5 seconds
			if ((System.currentTimeMillis() - mFirstTime) < 1500) {
				// Resetting the timestamp on an ignored tap means a steady run of taps keeps
				// extending the block. mFirstTime starts at 0, so the first tap always passes.
				mFirstTime = System.currentTimeMillis();
				Log.e("sj", "return.....");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			mFirstTime = System.currentTimeMillis();
			String minprice = start_price.getText().toString();
			String maxprice = end_price.getText().toString();
			if (TextUtils.isEmpty(minprice) || TextUtils.isEmpty(maxprice)) {
				showToast("请填写价格区间");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			int startPrice, endPirce;
			try {
				// Parsing trims the text, but the entity below is built from the untrimmed
				// strings. Non-numeric input, or a value beyond int range, lands in the catch and
				// shows the same range message.
				startPrice = Integer.parseInt(minprice.trim());
				endPirce = Integer.parseInt(maxprice.trim());
			} catch (Exception e) {
				showToast("您的要求超出了我们找车的价格范围（0-200万），如确有需要请联系客服");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			// Values above 200 (in 万) are refused. A minimum equal to the maximum passes the next
			// check, which refuses only a maximum below the minimum.
			if (endPirce > 200 || startPrice > 200) {
				showToast("您的要求超出了我们找车的价格范围（0-200万），如确有需要请联系客服");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (endPirce < startPrice) {
				showToast("填写有误!");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// The label joins the raw texts, so "10" and "15" give "10-15万", the same format as
			// the preset labels.
			NewBudgetEntity budget = new NewBudgetEntity(minprice, maxprice,
					minprice + "-" + maxprice + "万");
			Intent data = new Intent();
			data.putExtra("data", budget);
			setResult(1, data);
			closeKeyBoard(start_price);
			finish();
			break;
		}
		// Every early return above calls onClickEventExit itself, so each enter call is paired
		// with exactly one exit.
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		NewBudgetEntity budget = new NewBudgetEntity(min[position],
				max[position], budgets[position]);
		Intent data = new Intent();
		data.putExtra("data", budget);
		setResult(1, data);
		closeKeyBoard(start_price);
		finish();
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * Hides the soft keyboard for the window holding the given view and returns what the input
	 * method reports. Both result paths pass start_price.
	 */
	public static boolean closeKeyBoard(View view) {
		InputMethodManager mInputMethodManager = (InputMethodManager) view
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		return mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				0);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// The tracing hooks record the event before delegating to the superclass.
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
