/*
 * Loads a friend list from the "/friend/v1/list" endpoint and shows it as an expandable list
 * grouped by first letter, with a letter side bar for jumping between groups. getContactList
 * queues the request. On success, buildContactData parses the JSON on a background thread into
 * entity and mMsgContent, then sends message 0 to mHandler. On the UI thread, mHandler clears
 * mGroupList and mChildList and regroups the friends through transferModel2. It then refreshes the
 * adapter, expands every group, and updates the side bar, footer count and no-data view, ending
 * with setDataToView. init needs findView to have run first, because it binds the adapter to
 * mContact_elv and the lists to mSide_bar.
 */
package com.norrevo.carsourcecompile.main.address_list.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.carsourcecompile.main.address_list.adapter.ContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactListEntity;
import com.norrevo.carsourcecompile.main.address_list.model.SMSCallBack;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView;
import com.norrevo.net.netroid.DefaultRetryPolicy;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.netroid.request.StringRequest;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录
 * 
 * @Package com.norrevo.carsourcecompile.main.address_list.view
 * @ClassName: ContactFragment
 */
public class ContactFragment extends BaseFragment implements SideBar.OnTouchingLetterChangedListener, ExpandableListView.OnChildClickListener{
	/**
	 * Built in init over mGroupList and mChildList, and notified after every rebuild and after
	 * checks are restored.
	 */
	public ContactAdapter mContactAdapter;
	/**
	 * Overlay showing the letter currently touched on the side bar; onComplete hides it again.
	 */
	protected TextView mLetter_tv;
	public ExpandableListView mContact_elv;
	protected View mLineView;
	/**
	 * Pull-to-refresh wrapper whose inner list is mContact_elv; a pull from the top calls
	 * getContactList(false).
	 */
	public PullToRefreshExpandableListView mContact_ptr_lv;
	public SideBar mSide_bar;
	/**
	 * Shown by mHandler when no group is left after a rebuild, hidden otherwise.
	 */
	public TextView mNo_date_vs;
	/**
	 * Footer label added once by setCountTex; later counts are copied into this same view.
	 */
	private FontTextView mCountTex;
	/**
	 * Shown by getContactList only when isShowDialog is true; dismissed on request error or at the
	 * end of the UI rebuild.
	 */
	protected NetWorkProgressDialog mDialog;

	/**
	 * These two lists are cleared and refilled in place on the UI thread, never replaced,
	 * because the adapter and side bar keep references to these exact instances.
	 */
	protected List<String> mGroupList;
	protected List<List<ContactEntity>> mChildList;
	private List<ContactEntity> mContactList;

	/**
	 * Contacts whose matching list entries reFreshAdapter marks as checked, matched by chat id.
	 */
	protected List<ContactEntity> mSelectedContacts;
	/**
	 * Written by the parsing thread in buildContactData and read by mHandler once message 0
	 * arrives.
	 */
	protected NetContactListEntity entity;
	/**
	 * Invite description from the response, handed to smsCallBack after each rebuild.
	 */
	public String mMsgContent;
	public List<ContactEntity> mDefaultSelectedContacts;
	/**
	 * User ids given to transferModel2; friends whose user id appears here are flagged
	 * default-selected.
	 */
	public List<String> mDefaultSelectedContact;
    /**
     * The only switch for showing the progress dialog in getContactList.
     */
    protected boolean isShowDialog;
	@Override
	public void findView() {
		mSide_bar = (SideBar) findView(R.ViewIds.mSide_bar);
		mLetter_tv = findFontTextView(R.ViewIds.letter_tv);
		mContact_ptr_lv = (PullToRefreshExpandableListView) findView(R.ViewIds.mContact_ptr_lv);
		// Only pulling down from the top of the list starts a refresh.
		mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mContact_elv = mContact_ptr_lv.getRefreshableView();
		mNo_date_vs = (TextView) findView(R.ViewIds.no_date_vs);
		mDialog = new NetWorkProgressDialog(getActivity());
	}

	@Override
	public void setEvent() {
		mSide_bar.setOnTouchingLetterChangedListener(this);
		mContact_ptr_lv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
						// Reloads the list; whether a dialog appears depends on isShowDialog, not
						// on this argument.
						getContactList(false);
					}
				});
		mContact_elv.setOnChildClickListener(this);
	}

	@Override
	public void init() {
		mGroupList = new ArrayList<String>();
		mChildList = new ArrayList<List<ContactEntity>>();
		mContactAdapter = new ContactAdapter(getActivity(), mGroupList,
				mChildList);

		mContact_elv.setAdapter(mContactAdapter);
		// Side bar letters come from mGroupList, so after a rebuild it lists only letters that
		// have contacts.
		mSide_bar.setCharList(mGroupList);
		mSide_bar.setSideTextSize((int) getActivity().getResources()
				.getDimension(com.norrevo.extend.R.dimen.width15));
		mSide_bar.setPaintColor("#1081e0");
	}

	@Override
	public Object postView() {
		return R.layout.frag_contact_layout;
	}

	@Override
	public void onTouchingLetterChanged(int s, String currentLetter) {
		mLetter_tv.setVisibility(View.VISIBLE);
		mLetter_tv.setText(currentLetter);
		mContact_elv.setSelectedGroup(s);
	}

	@Override
	public void onComplete() {
		// Hides the letter overlay shown by onTouchingLetterChanged.
		mLetter_tv.setVisibility(View.GONE);
	}

	/**
	 * On success the response goes to buildContactData; on error only the refresh animation ends
	 * and the dialog closes, and the lists keep their old contents.
	 */
	protected void getContactList(boolean isNeedProgress) {
		if (mDialog != null && isShowDialog) {
			mDialog.show();
		}
		// The base list asks for relation_type 3 and peers 0 with an empty keyword; subclasses
		// override this method to send other values.
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("key_word", "");
		parmas.put("relation_type", "3");
		parmas.put("peers", "0");
		StringRequest stringRequest = new StringRequest(0,
				Urls.getUrl("/friend/v1/list", parmas),
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						Log.e("skk", "stringRequest success");
						buildContactData(response);
					}

					@Override
					public void onError(NetroidError error) {
						mContact_ptr_lv.onRefreshComplete();
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
					}
				});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		NetWorking.getInstance(getActivity()).getQueue().add(stringRequest);
	}

	/**
	 * Fixed order of section keys: "*" first, then A to Z, then "#". A friend whose first_letter
	 * is not one of these, such as a lowercase letter or null, is parsed but never placed in a
	 * group.
	 */
	protected String[] groups = { "*", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };

	/**
	 * 在后台线程解析联系人数据，完成后通知 mHandler 刷新界面
	 * 
	 * @param result
	 *            接口返回的 JSON
	 */
	public void buildContactData(final String result) {
		// Parsing runs off the UI thread. The shared lists are rebuilt and the UI is refreshed
		// only through mHandler.
		new Thread() {
			@Override
			public void run() {
				Log.e("skk", "data run......start");
				JSONObject jsonObjectData = null;
				try {
					// If the response or its data object fails to parse, jsonObjectData stays
					// null, so nothing is mapped and mHandler is never signalled. A missing
					// invite_friend_desc alone still lets parsing continue.
					JSONObject temp = new JSONObject(result);
					jsonObjectData = temp.getJSONObject("data");
					mMsgContent = jsonObjectData
							.getString("invite_friend_desc");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jsonObjectData != null) {
					// The data object is turned back into a string and mapped by Gson onto
					// NetContactListEntity. Since jsonObjectData is a non-null JSONObject here,
					// the instrumented toString branch is the one taken.
					entity = ParseJsonUtil.parseResultJson(
							!(jsonObjectData instanceof JSONObject) ? jsonObjectData
									.toString()
									: NBSJSONObjectInstrumentation
											.toString((JSONObject) jsonObjectData),
							NetContactListEntity.class, new Gson());
					// The Gson-mapped value replaces the one read directly from the JSON above.
					mMsgContent = entity.getInvite_friend_desc();

					Log.e("skk", "data run......end");
					// Message 0 hands control to mHandler on the UI thread; the what value is not
					// checked there.
					mHandler.sendEmptyMessage(0);
				}
			}
		}.start();

	}

	/**
	 * 
	 * 数据结构简化
	 * 
	 * @param entyties
	 *            网络数据
	 * @param defalutSelectList
	 *            已选择的数据
	 */
	public void transferModel(List<NetContactEntyty> entyties,
			List<ContactEntity> defalutSelectList) {

		// Used as a set of the preselected contacts' chat ids.
		HashMap<String, String> userMap = new HashMap<String, String>();

		if (defalutSelectList != null && defalutSelectList.size() > 0) {
			for (ContactEntity entity : defalutSelectList) {
				String chatID = entity.getChatId();
				Log.e("--zou11111111---", "-----" + chatID);
				userMap.put(chatID, chatID);
			}
		}

		ContactEntity contactEntity;
		HashMap<String, List<ContactEntity>> hashMap = new HashMap<String, List<ContactEntity>>();
		// Each network friend becomes a ContactEntity bucketed by first_letter; within a bucket,
		// server order is kept.
		for (NetContactEntyty netContactEntyty : entyties) {
			contactEntity = new ContactEntity();
			String letter = netContactEntyty.getFirst_letter();
			contactEntity.setFirst_letter(letter);
			contactEntity.setFriend_mobile(netContactEntyty.getFriend_mobile());
			contactEntity.setName(netContactEntyty.getFriend_name());
			contactEntity.setPicUrl(netContactEntyty.getHead_image());
			contactEntity.setRelation(netContactEntyty.getRelation());
			contactEntity.setBindModel(netContactEntyty);
			contactEntity.setFriend_name_py(netContactEntyty
					.getFriend_name_py());
			contactEntity.setMutual_friend_desc(netContactEntyty
					.getMutual_friend_desc());
			contactEntity.setFriend_shop_name(netContactEntyty.getShop_name());
			contactEntity
					.setFriend_shop_image(netContactEntyty.getBackground());
			contactEntity.setPlcae(netContactEntyty.getTag_city() + "\r\r");
			contactEntity.setSell_car(netContactEntyty.getTag_info());
			contactEntity.setChatId(netContactEntyty.getUser_id());
			// Example: a preselected chat id "42" flags the friend whose user_id is "42" as
			// default-selected.
			if (userMap.containsKey(netContactEntyty.getUser_id())) {
				Log.e("--ufdjsdhfjs----",
						"44444------" + netContactEntyty.getUser_id());
				contactEntity.setIsDefaultSelected(true);
			}
			if (!hashMap.containsKey(letter)) {
				List<ContactEntity> list = new ArrayList<ContactEntity>();
				hashMap.put(letter, list);
			}
			hashMap.get(letter).add(contactEntity);
		}
		// Buckets are appended to the shared lists in groups order, so sections run *, A to Z, #,
		// and letters with no friends are skipped. The lists are appended to rather than cleared,
		// so the caller must clear them first.
		for (String group : groups) {
			if (hashMap.containsKey(group)) {
				mGroupList.add(group);
				mChildList.add(hashMap.get(group));
			}
		}
	}

	/**
	 * Returns the live list, not a copy, so callers see later rebuilds.
	 */
	public List<List<ContactEntity>> getChildList() {
		return mChildList;
	}

	@Override
	@Instrumented
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Reports the click to the GrowingIO agent before handling it.
		VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
		// Positions index straight into mChildList, which is refilled only on the UI thread.
		ContactEntity contactEntity = mChildList.get(groupPosition).get(
				childPosition);
        Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
        intent.putExtra("mobile", contactEntity.getFriend_mobile());
        // The cast holds for entities built here, because both transfer methods bind the source
        // NetContactEntyty.
        intent.putExtra("user_id", ((NetContactEntyty) contactEntity.getBindModel()).getUser_id());
        startActivity(intent);
        VdsAgent.handleClickResult(new Boolean(true));
		// Returning true marks the click as handled.
		return true;
	}

	/**
	 * A Handler made with no Looper runs its messages on the thread that created it, which
	 * buildContactData relies on to reach the UI thread.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("skk", "UI run......start");
			// Clearing both lists before they are refilled keeps groups from piling up across
			// refreshes.
			mGroupList.clear();
			mChildList.clear();
			// With an empty or missing friend list the groups stay cleared, and the no-data view
			// is shown below.
			if (entity.getFriend_list() != null
					&& entity.getFriend_list().size() > 0) {

				transferModel2(entity.getFriend_list(),
						mDefaultSelectedContact);
			}
			// The count is the raw friend_list size, so it includes friends left out for having a
			// first letter outside groups; a null list counts as 0.
			setCountTex((entity.getFriend_list() == null ? 0 : entity.getFriend_list().size()) + "");
			if (smsCallBack != null) {
				smsCallBack.getSms(mMsgContent);
			}
			mContactAdapter.notifyDataSetChanged();
			// Removes the default group arrow; every group is then expanded so the list reads as
			// flat sections.
			mContact_elv.setGroupIndicator(null);
			for (int i = 0; i < mContactAdapter.getGroupCount(); i++)
				mContact_elv.expandGroup(i);

			mSide_bar.setCharList(mGroupList);
			mContact_ptr_lv.onRefreshComplete();
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
			if (mChildList.size() == 0) {
				mNo_date_vs.setVisibility(View.VISIBLE);
			} else {
				mNo_date_vs.setVisibility(View.GONE);
			}
			Log.e("skk", "UI run......end");
			// Checks are restored only when mSelectedContacts has entries; reFreshAdapter posts
			// its work, so it runs after this message finishes.
			if (mSelectedContacts != null && mSelectedContacts.size() > 0)
				reFreshAdapter();
			setDataToView();
		};
	};

	/**
	 * Empty here; runs last in each UI rebuild so overriding code can read the final lists and
	 * views.
	 */
	protected void setDataToView() {
	}

	/**
	 * Receives mMsgContent after every successful rebuild; when null, the step is skipped.
	 */
	public SMSCallBack smsCallBack;

	public void setListener(SMSCallBack smsCallBack) {
		this.smsCallBack = smsCallBack;
	}

	/**
	 * 
	 * 数据结构简化
	 * 
	 * @param entyties
	 *            网络数据
	 * @param defalutSelectList
	 *            已选择的数据
	 */
	public void transferModel2(List<NetContactEntyty> entyties,
							   List<String> defalutSelectList) {

		// Same as transferModel, except that preselection arrives as raw user id strings and the
		// real-name verification flag is also copied.
		HashMap<String, String> userMap = new HashMap<String, String>();

		if (defalutSelectList != null && defalutSelectList.size() > 0) {
			for (String entity : defalutSelectList) {
				String chatID = entity;
				Log.e("--zou11111111---", "-----" + chatID);
				userMap.put(chatID, chatID);
			}
		}

		ContactEntity contactEntity;
		HashMap<String, List<ContactEntity>> hashMap = new HashMap<String, List<ContactEntity>>();
		for (NetContactEntyty netContactEntyty : entyties) {
			contactEntity = new ContactEntity();
			String letter = netContactEntyty.getFirst_letter();
			contactEntity.setIs_real_name_verify(netContactEntyty.getIs_real_name_verify());
			contactEntity.setFirst_letter(letter);
			contactEntity.setFriend_mobile(netContactEntyty.getFriend_mobile());
			contactEntity.setName(netContactEntyty.getFriend_name());
			contactEntity.setPicUrl(netContactEntyty.getHead_image());
			contactEntity.setRelation(netContactEntyty.getRelation());
			contactEntity.setBindModel(netContactEntyty);
			contactEntity.setFriend_name_py(netContactEntyty
					.getFriend_name_py());
			contactEntity.setMutual_friend_desc(netContactEntyty
					.getMutual_friend_desc());
			contactEntity.setFriend_shop_name(netContactEntyty.getShop_name());
			contactEntity
					.setFriend_shop_image(netContactEntyty.getBackground());
			contactEntity.setPlcae(netContactEntyty.getTag_city() + "\r\r");
			contactEntity.setSell_car(netContactEntyty.getTag_info());
			contactEntity.setChatId(netContactEntyty.getUser_id());
			if (userMap.containsKey(netContactEntyty.getUser_id())) {
				Log.e("--ufdjsdhfjs----",
						"44444------" + netContactEntyty.getUser_id());
				contactEntity.setIsDefaultSelected(true);
			}
			if (!hashMap.containsKey(letter)) {
				List<ContactEntity> list = new ArrayList<ContactEntity>();
				hashMap.put(letter, list);
			}
			hashMap.get(letter).add(contactEntity);
		}
		// Same ordering rule as transferModel: groups order, empty letters skipped, and the shared
		// lists must already be cleared.
		for (String group : groups) {
			if (hashMap.containsKey(group)) {
				mGroupList.add(group);
				mChildList.add(hashMap.get(group));
			}
		}
	}

	/**
	 * Runs a nested loop over all selected contacts and all children (selected × total) on the
	 * UI thread, where the lists are rebuilt. It marks entities the adapter is showing, then
	 * notifies the adapter.
	 */
	private void reFreshAdapter() {
		// Posting to mHandler defers the marking until after the handleMessage that called this
		// method has returned.
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				// Example: 2 selected contacts and 50 listed friends give 100 chat id comparisons;
				// each match sets isChecked on the entity the adapter displays.
				for (int i = 0; i < mSelectedContacts.size(); i++) {

					String chatID = mSelectedContacts.get(i).getChatId();
					for (int j = 0; j < mChildList.size(); j++) {
						int num = mChildList.get(j).size();
						for (int k = 0; k < num; k++) {
							String chatids = mChildList.get(j).get(k)
									.getChatId();
							if (chatids.equals(chatID)) {
								mChildList.get(j).get(k).setIsChecked(true);
							}
						}
					}
				}
				// getActivity() returns null if the fragment was detached before the loop ran.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mContactAdapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

    /**
     * Builds a centered grey label around the count; for example, "12" becomes 共有12联系人.
     */
    protected void setCountTex(String countTex) {
		// Without an attached activity there are no resources to read, so nothing is done.
		if(getActivity() != null) {
			FontTextView textView = new FontTextView(getActivity());
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height86));
			textView.setPadding(0, getResources().getDimensionPixelOffset(com.norrevo.extend.R.dimen.height15),0, 0);
			textView.setText("共有" + countTex + "联系人");
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setTextColor(Color.parseColor("#999999"));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width15));
			textView.setLayoutParams(lp);
			// The footer is added only once; later refreshes put their count into it.
			int count = mContact_elv.getFooterViewsCount();
			if (count < 1) {
				mCountTex = textView;
				mContact_elv.addFooterView(textView);
			}
			// A new label is built on every call just to format the text; after the first call it
			// is discarded and only its text is copied.
			mCountTex.setText(textView.getText());
		}
	}

}
