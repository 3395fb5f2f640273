/*
 * Shows a test screen: findView inflates the test_fragment layout and places a TestForListFragment
 * into its container view, while the event and data hooks do nothing.
 */
package com.norrevo.carsourcecompile;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.baselistfragment.TestForListFragment;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

/**
 * @action测试TestActivity
 */
public class TestActivity extends BaseActivity {

	@Override
	public void findView() {
		setContentView(R.layout.test_fragment);
		addContent(getSupportFragmentManager(), new TestForListFragment(), ViewIds.container);
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

	}

}
