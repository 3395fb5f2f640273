/*
 * Loads pages of chat groups, asks the user to confirm, and posts the chosen group ids to add
 * their members to an auction hall. refreshList and loadMore set the page number and call
 * requestNetData, whose success passes the groups to the overridable showUI hook. In the dialog,
 * the que_ren button runs the changeListToString hook. The subclass's version builds the id string
 * and calls addMembersToGroup. On success that calls the abstract addChatGroupsToGroupOk.
 * Subclasses must fill in these hooks, since the versions here do nothing.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.NewGroupEntity;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.NewGroupListModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AddMembersFromChatGroupActivty_Data extends BaseActivity {
	/**
	 * Page sent as pg_no. It is 0 until refreshList sets it to 1, and loadMore raises it by one
	 * per call with no upper bound.
	 */
	private int mPageNo;

	public void requestNetData() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The page goes out as a string query parameter, so page 2 becomes "2".
		param.put("pg_no", mPageNo + "");
		NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/group_list", param),
				new CarSourceCompileListener<NewGroupListModel>(AddMembersFromChatGroupActivty_Data.this) {
					@Override
					public void success(NewGroupListModel m) {
						// Passes the response's group list unchecked, so showUI must cope with
						// null or empty lists.
						AddMembersFromChatGroupActivty_Data.this.showUI(m.getGroups());
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}

	public void refreshList() {
		mPageNo = 1;
		requestNetData();
	}

	public void loadMore() {
		mPageNo++;
		requestNetData();
	}

	/**
	 * Empty hook, called with each fetched page.
	 */
	protected void showUI(List<NewGroupEntity> groups) {
	}

	public void showDialog(String name, int size) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View contentView = LayoutInflater.from(this).inflate(R.layout.car_delete_dialog, new LinearLayout(this), false);
		dialog.setContentView(contentView);
		FontTextView content = (FontTextView) dialog.findViewById(R.id.content);
		// One group names just that group. Otherwise the text names the first group and the total,
		// for example name "A" with size 3 reads as "A" and 3 groups.
		if (size == 1) {
			content.setText("您确定要把“" + name + "“群的所有成员加入到竞价群吗？");
		} else {
			content.setText("您确定要把“" + name + "“等" + size + "个群的所有成员加入到竞价群吗？");
		}
		// Despite the variable names, the que_ren view confirms and the cancel_out view only
		// closes the dialog.
		FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.que_ren);
		FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.cancel_out);
		// 确认按钮
		cancelTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The add request is started before the dialog is dismissed, and both happen on
				// every confirm tap.
				changeListToString();
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// 取消按钮
		callOutTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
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

	protected void changeListToString() {
	};
	/**
	 * 添加群到竞价群
	 */
	public final void addMembersToGroup(String mHall_id, String strToString) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("hall_id", mHall_id);
		param.put("group_ids", strToString);
		NetWorking.getInstance(this).post(Urls.getUrl("/auctionhall/v1/add_member"), param, new CarSourceCompileListener(AddMembersFromChatGroupActivty_Data.this) {
			@Override
			public void success(String m) {
				addChatGroupsToGroupOk();
			}
		});
	}
	
	/**
	 * 加群成功
	 */
	public  abstract void addChatGroupsToGroupOk();

}
