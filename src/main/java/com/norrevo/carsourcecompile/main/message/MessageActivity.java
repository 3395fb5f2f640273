/*
 * Screen that inflates the head-view layout and looks up its group head image view. It builds a
 * list of nine image addresses inside findView. The remaining overrides are empty hooks or tracing
 * calls that report lifecycle events before delegating to the base class.
 */
package com.norrevo.carsourcecompile.main.message;

import android.os.Bundle;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.message.view.GroupHeadView;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MessageActivity extends BaseActivity implements TraceFieldInterface {

	@Override
	public void findView() {
		setContentView(R.layout.head_view);
		GroupHeadView view = (GroupHeadView) findViewById(R.id.head_img);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 9; i++) {
			list.add("http://ww2.sinaimg.cn/crop.0.0.960.960.1024/a51d9d68jw8eslm56cbyvj20qo0qon09.jpg");
		}
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

	}

	/**
	 * This and the three overrides below only notify the tracing agent before calling the base
	 * implementation.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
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
