package com.norrevo.carsourcecompile.main.address_list.view;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.SMSCallBack;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.NewSelectOneGroupActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新联系人
 * 
 */
public class NewContactFragment extends BaseFragment implements View.OnClickListener, SMSCallBack {

	/**
	 * Tags used with the activity's fragment manager to find an already-added tab fragment, so
	 * each tab is added once and later only shown or hidden.
	 */
	public static final String FRAGMENT_TAG_MY = "my";
	public static final String FRAGMENT_TAG_ALL = "allfragment";
	public static final String FRAGMENT_TAG_LOCAl = "local_fragment";
	public static final String FRAGMENT_TAG_PEER = "peerfragment";

	private FontTextView mFridView, mAllFridView, mLocalTex, mPeerFridView;
	/** 联系人节点 **/
	private FrameLayout mFragmentLin, mFragmentLins;
	/** 申请群聊 邀请好友 **/
	protected FrameLayout mInvite_qun;
	protected FrameLayout mInvite_fl;

	private String mSmsContent;

	/**我的联系人界面**/
	private MyContactFragment mFriendContact;
	/**全部联系人界面**/
	private AllContactFragment mAllContact;
	/** 同行界面 **/
	private PeerContactFragment mPeerContact;
	/** 本地联系人界面 **/
	private LocalContactFragment mLocalContact;
	/**当前Fragment**/
	private Fragment currentFragment = null;

	/**
	 * Builds all four tab fragments up front; the first three get this fragment as SMS callback,
	 * the local one does not.
	 */
	@Override
	public void findView() {
		mFridView = findFontTextView(R.ViewIds.person_my);
		mAllFridView = findFontTextView(R.ViewIds.friend_all);
		mPeerFridView = findFontTextView(R.ViewIds.friend_peer);
		mLocalTex = findFontTextView(R.ViewIds.ben_di);
		mFragmentLin = (FrameLayout) findView(R.ViewIds.content_contain);
		// 申请群聊 邀请好友
		mInvite_qun = (FrameLayout) findView(R.ViewIds.mInvite_qun);
		mInvite_fl = (FrameLayout) findView(R.ViewIds.mInvite_fl);

		mFriendContact = new MyContactFragment();
		mAllContact = new AllContactFragment();
		mPeerContact = new PeerContactFragment();
		mLocalContact = new LocalContactFragment();
		
		mFriendContact.setListener(this);
		mAllContact.setListener(this);
		mPeerContact.setListener(this);
	}

	@Override
	public void setEvent() {
		// Listeners must be set before performClick below, or the default tab would not be opened.
		mFridView.setOnClickListener(this);
		mAllFridView.setOnClickListener(this);
		mPeerFridView.setOnClickListener(this);
		mLocalTex.setOnClickListener(this);
		mInvite_qun.setOnClickListener(this);
		mInvite_fl.setOnClickListener(this);
		// 默认点击第一个
		mFridView.performClick();
	}

	/**
	 * Resets the "addFrid" flag to "0" each time this screen initializes, so the peer tab only
	 * jumps to the top after a friend was added later.
	 */
	@Override
	public void init() {
		CarSourceApplication.getApplication().getShare().edit().putString("addFrid", "0").commit();
		uploadContacts();
	}

	/** 上传手机通讯录，本地联系人、同行联系人按它匹配 **/
	private void uploadContacts() {
		Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,
				new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
		if (cursor == null) {
			return;
		}
		JSONArray contacts = new JSONArray();
		while (cursor.moveToNext()) {
			HashMap<String, String> contact = new HashMap<String, String>();
			contact.put("name", cursor.getString(0));
			contact.put("mobile", cursor.getString(1));
			contacts.put(new JSONObject(contact));
		}
		cursor.close();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("contacts", contacts.toString());
		NetWorking.getInstance(getActivity()).post(Urls.getUrl(Urls.URL_UPLOAD_CONTACT), params, new CarSourceCompileListener(getActivity()) {
			@Override
			public boolean isDialogShow() {
				return false;
			}
		});
	}

	@Override
	public Object postView() {
		return R.layout.new_contact_fra_layout;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// One transaction per click; it is committed inside each tab case, and the invite cases
		// leave it uncommitted.
		FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment fragmentToShow = null;
		switch (v.getId()) {
		case R.ViewIds.person_my:
			conditionDefault();
			mFridView.setTextColor(Color.parseColor("#1081e0"));
			mFridView.setBackgroundResource(R.drawable.left_tab_white_round_bg);

			// The fragment manager, not the mFriendContact field, decides whether this tab was
			// already added; a found fragment is reused as is.
			fragmentToShow = getActivity().getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_MY);
			if (fragmentToShow == null) {
				// 如果当前这个frg，以前没有显示过 ，那么add进fragment历史栈
				fragmentToShow = mFriendContact;
				// 隐藏当前的fragment
				if(currentFragment != null){
					beginTransaction.hide(currentFragment);
				}
				beginTransaction.add(R.ViewIds.content_contain, fragmentToShow, FRAGMENT_TAG_MY);
			} else {
				// Clicking the tab already shown finds it not hidden, so nothing is hidden or
				// shown and the transaction is empty.
				if (fragmentToShow.isHidden()) {
					// 隐藏当前的fragment
					beginTransaction.hide(currentFragment).show(fragmentToShow);
				}
			}
			beginTransaction.commit();
			// currentFragment must track the visible tab, since the next tab switch hides it.
			currentFragment = fragmentToShow;
			
			break;
		case R.ViewIds.friend_all:
			conditionDefault();
			mAllFridView.setTextColor(Color.parseColor("#1081e0"));
			mAllFridView.setBackgroundResource(R.drawable.zhong_tab_white_round_bg);
			
			fragmentToShow = getActivity().getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ALL);
			if (fragmentToShow == null) {
				// 如果当前这个frg，以前没有显示过 ，那么add进fragment历史栈
				// 隐藏当前的fragment
				fragmentToShow = mAllContact;
				// Unlike the first tab there is no null check; this relies on the first tab having
				// been opened by performClick in setEvent.
				beginTransaction.hide(currentFragment);
				beginTransaction.add(R.ViewIds.content_contain, fragmentToShow, FRAGMENT_TAG_ALL);
			} else {
				if (fragmentToShow.isHidden()) {
					// 隐藏当前的fragment
					beginTransaction.hide(currentFragment).show(fragmentToShow);
				}
			}
			beginTransaction.commit();
			currentFragment = fragmentToShow;
			
			break;
		case R.ViewIds.ben_di:
			conditionDefault();
			mLocalTex.setTextColor(Color.parseColor("#1081e0"));
			mLocalTex.setBackgroundResource(R.drawable.right_tab_white_bg);

			fragmentToShow = getActivity().getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_LOCAl);
			if (fragmentToShow == null) {
				// 如果当前这个frg，以前没有显示过 ，那么add进fragment历史栈
				// 隐藏当前的fragment
				fragmentToShow = mLocalContact;
				beginTransaction.hide(currentFragment);
				beginTransaction.add(R.ViewIds.content_contain, fragmentToShow, FRAGMENT_TAG_LOCAl);
			} else {
				if (fragmentToShow.isHidden()) {
					// 隐藏当前的fragment
					beginTransaction.hide(currentFragment).show(fragmentToShow);
				}
			}
			beginTransaction.commit();
			currentFragment = fragmentToShow;
			
			break;
		// 同行联系人
		case R.ViewIds.friend_peer:
			conditionDefault();
			mPeerFridView.setTextColor(Color.parseColor("#1081e0"));
			// Selected peer tab reuses the local tab's right-hand background.
			mPeerFridView.setBackgroundResource(R.drawable.right_tab_white_bg);
			fragmentToShow = getActivity().getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PEER);
			if (fragmentToShow == null) {
				// 如果当前这个frg，以前没有显示过 ，那么add进fragment历史栈
				// 隐藏当前的fragment
				fragmentToShow = mPeerContact;
				beginTransaction.hide(currentFragment);
				beginTransaction.add(R.ViewIds.content_contain, fragmentToShow, FRAGMENT_TAG_PEER);
			} else {
				if (fragmentToShow.isHidden()) {
					// 隐藏当前的fragment
					beginTransaction.hide(currentFragment).show(fragmentToShow);
				}
			}
			beginTransaction.commit();
			currentFragment = fragmentToShow;
			break;

		case R.ViewIds.mInvite_qun:
			Intent applyGourpIntent = new Intent(getActivity(), NewSelectOneGroupActivity.class);
			getActivity().startActivity(applyGourpIntent);
			break;
		case R.ViewIds.mInvite_fl:
			// An empty smsto address opens the SMS composer with no recipient; mSmsContent stays
			// null until getSms has been called.
			Uri smsToUri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", mSmsContent);
			getActivity().startActivity(intent);
			break;
		default:

			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/** 默认条件 **/
	private void conditionDefault() {
		mFridView.setTextColor(Color.parseColor("#ffffff"));
		mFridView.setBackgroundResource(R.drawable.left_tab_blue_round_bg);
		mAllFridView.setTextColor(Color.parseColor("#ffffff"));
		mAllFridView.setBackgroundResource(R.drawable.zhong_tab_blue_round_bg);
		mLocalTex.setTextColor(Color.parseColor("#ffffff"));
		mLocalTex.setBackgroundResource(R.drawable.zhong_tab_blue_round_bg);
		mPeerFridView.setTextColor(Color.parseColor("#ffffff"));
		mPeerFridView.setBackgroundResource(R.drawable.right_tab_blue_round_bg);
	}
	
	/**
	 * Called by the contact tab fragments to supply the invite text sent by the mInvite_fl button.
	 */
	@Override
	public void getSms(String sms) {
		this.mSmsContent = sms;
	}

}
