/*
 * Shows a list of text labels from subclass-supplied ModelWrapper entries and sends each row tap
 * to that entry's listener. getWrappers is called once to build the labels and again on every tap,
 * so a subclass must return entries in the same order each time.
 */
package com.norrevo.carsourcecompile.main.personal_center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PersonCenterSimpleListAc extends BaseActivity {
	@Override
	public void findView() {
		setContentView(R.layout.personcenter_transactionmanage_layout);
		ListView lv = (ListView) findViewById(R.id.tranmanage_lv);
		// The labels are rebuilt by letting Gson parse the list's toString text, which is made of
		// each wrapper's content.
		List<String> contents=new Gson().fromJson(getWrappers().toString(), new TypeToken<List<String>>() {
		}.getType());
		lv.setAdapter(new ArrayAdapter(PersonCenterSimpleListAc.this, R.layout.personcenter_transactionmanage_item, R.id.lefttext, contents.toArray()));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes into a fresh getWrappers() result and calls its
				// listener with the row view.
				getWrappers().get(position).clickListener.onClick(view);
			}
		});
	}

	public class ModelWrapper {
		public ModelWrapper(String con, View.OnClickListener onClickListener) {
			content = con;
			clickListener = onClickListener;
		}

		String content;
		View.OnClickListener clickListener;

		@Override
		public String toString() {
			return content;
		}
	}
	public List<ModelWrapper> getWrappers() {
		// The base class has no entries; each subclass must override this, or findView fails as
		// soon as it runs.
		throw new RuntimeException("需要子类实现！");
	}

	@Override
	public void setEvent() {

	}

	@Override
	public void initData() {

	}

}
