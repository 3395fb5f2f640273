/*
 * Screen for composing a group red packet. It sets up the amount, count and greeting fields, and
 * attaches two watchers that validate them live and set the shared preview and send button.
 * Tapping the type switch flips randomMode and slides the amount row in; the animation listener
 * then converts the amount and swaps the labels. Choosing a single recipient through the member
 * picker (request 1) locks the count at 1; choosing all members restores the saved input. On send,
 * the input is checked again, redPacketInfo is filled with the greeting, total amount, type and
 * count, and PayInfoPresenter is asked for payment info.
 */
package com.easemob.redpacketui.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.PayInfoPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.activity.RPGroupMemberActivity;
import com.easemob.redpacketui.utils.ClickGuard;
import com.easemob.redpacketui.utils.RPGroupMemberUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * @description fragment for choose sending group redPacket
 */
public class GroupRedPacketFragment extends BaseRedPacketFragment {
	/**
	 * These fields are package-visible so the watchers and the animation listener in this package
	 * can read and restyle them directly.
	 */
	Button putMoneyButton;
	TextView changeTypeText;
	TextView typeInfoText;
	private EditText greetingsEdit;
	
	TextView totalMoneyText;
	EditText amountEdit;
	EditText countEdit;
	//text showed under the edit text
	TextView moneyText;
	private TextView receiveNameText;
	private TextView groupCountText;
	ImageView randomIcon;

	private View moneyAmountLayout;
	/**
	 * When true, the amount field holds a total that is split at random; when false, it holds the
	 * sum for each packet.
	 */
	boolean randomMode = true;
	/**
	 * Set when a single member is picked. It locks the count at 1 and makes the send type
	 * "member".
	 */
	private boolean memberMode = false;
	private String amountString;
	/**
	 * Updated by CountTextWatcher on each parsed count, and read again from the field on send.
	 */
	int packetCount = 1;
	
	/**
	 * Amount and count typed before opening the member picker; resetViews restores them when all
	 * members are chosen again.
	 */
	private String savedAmount = "";
	private String savedCount = "";
	
	/**
	 * Member list returned by the picker, passed back to it on the next launch.
	 */
	private ArrayList<RPUserBean> groupMembers;
	private RPUserBean selectedMember;

	
	/**
	 * The info travels under "money_info" and is read back in onCreate.
	 */
	public static GroupRedPacketFragment newInstance(RedPacketInfo redPacketInfo) {
		GroupRedPacketFragment fragment = new GroupRedPacketFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("money_info", redPacketInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected View getTargetLayout() {
		return getView().findViewById(R.id.target_layout);
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		randomIcon = (ImageView)view.findViewById(R.id.iv_random_icon);
		groupCountText = (TextView) view.findViewById(R.id.tv_group_count);
		// A non-positive member count hides the count line.
		if(redPacketInfo.groupMemberCount <= 0) {
			groupCountText.setVisibility(View.GONE);
		} else {
			String countTip = String.format(getResources().getString(R.string.group_member_count), redPacketInfo.groupMemberCount);
			groupCountText.setText(countTip);
			
		}
		
		// The member picker row is shown only when a group member listener is registered.
		if(RPGroupMemberUtil.getInstance() != null && RPGroupMemberUtil.getInstance().getGroupMemberListener() != null) {
			view.findViewById(R.id.layout_members).setVisibility(View.VISIBLE);
		}

		moneyAmountLayout = view.findViewById(R.id.money_amount_layout);
		//for tip use
		anchorView = getActivity().findViewById(R.id.title_bar);
		putMoneyButton = (Button) view.findViewById(R.id.btn_group_put_money);
		putMoneyButton.setOnClickListener(this);
		changeTypeText = (TextView) view.findViewById(R.id.tv_change_type);
		changeTypeText.setOnClickListener(this);
		typeInfoText = (TextView) view.findViewById(R.id.tv_type_info);
		
		view.findViewById(R.id.btn_layout).setOnClickListener(this);
		// Sending starts disabled; the watchers enable it once a check passes.
		putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
		putMoneyButton.setClickable(false);
		
		
		
		TextView moneyCountText = (TextView) view.findViewById(R.id.tv_money_count);
		TextView countUnitText = (TextView) view.findViewById(R.id.tv_count_unit);
		totalMoneyText = (TextView) view.findViewById(R.id.tv_total_money);
		TextView moneyUnitText = (TextView) view.findViewById(R.id.tv_money_unit);
		amountEdit = (EditText) view.findViewById(R.id.et_money_amount);
		countEdit = (EditText) view.findViewById(R.id.et_money_count);
		moneyText = (TextView) view.findViewById(R.id.tv_money);
		greetingsEdit = (EditText) view.findViewById(R.id.et_greetings);
		greetingsEdit.setHint(greetings[0]);
		
		receiveNameText = (TextView) view.findViewById(R.id.tv_receive_name);
		view.findViewById(R.id.layout_members).setOnClickListener(this);
		
		initPopup();
		// The watchers are attached last, after every view they touch has been assigned.
		amountEdit.addTextChangedListener(new AmountTextWatcher(this, moneyUnitText, moneyCountText, countUnitText));
		countEdit.addTextChangedListener(new CountTextWatcher(this, moneyCountText, countUnitText, moneyUnitText));
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.rp_fragment_group_chat_packet;
	}

	public void resetViews() {
		// Setting both texts runs both watchers again, so the restored values are re-validated.
		countEdit.setText(savedCount);
		amountEdit.setText(savedAmount);
		randomIcon.setBackgroundResource(R.drawable.rp_random_icon);
		if (randomMode) {
			totalMoneyText.setText(context.getString(R.string.group_money_total));
			randomIcon.setVisibility(View.VISIBLE);
			typeInfoText.setText(context.getString(R.string.group_rule_tips_random));
			changeTypeText.setText(context.getString(R.string.group_change_normal));
		} else {
			totalMoneyText.setText(context.getString(R.string.group_money_every));
			randomIcon.setVisibility(View.GONE);
			typeInfoText.setText(context.getString(R.string.group_rule_tips_normal));
			changeTypeText.setText(context.getString(R.string.group_change_random));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null) {
			// Request 1 is the member picker started by the layout_members click.
			if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
				selectedMember = data.getParcelableExtra("group_member");
				groupMembers = data.getParcelableArrayListExtra("group_members");
				
				receiveNameText.setText(selectedMember.userNickname);
				// Any name other than the "all members" string means a single recipient. The count
				// is forced to 1 and disabled, the amount is cleared, sending is disabled and the
				// mode switch is hidden.
				if(!TextUtils.equals(selectedMember.userNickname, context.getString(R.string.tv_all_person))) {

					memberMode = true;	
					countEdit.setEnabled(false);
					countEdit.setText("1");
					amountEdit.setText("");
					totalMoneyText.setText("");
					putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
					putMoneyButton.setClickable(false);
					randomIcon.setVisibility(View.VISIBLE);
					randomIcon.setBackgroundResource(R.drawable.rp_exclusive_icon);
					changeTypeText.setVisibility(View.GONE);
					totalMoneyText.setText(context.getString(R.string.group_money_total));
					// Without a known member count, a fixed prompt is shown instead of the
					// formatted one.
					if(redPacketInfo.groupMemberCount <= 0) {
						groupCountText.setVisibility(View.VISIBLE);
						groupCountText.setText(R.string.group_choose_few_person2);
					} else {
						String countTip = String.format(getResources().getString(R.string.group_choose_few_person), redPacketInfo.groupMemberCount);
						groupCountText.setText(countTip);
					}
					typeInfoText.setText(context.getString(R.string.msg_choose_few_person_red_packet));
					
				} else {
					// Choosing all members leaves member mode, unlocks the count and restores the
					// saved values and mode labels through resetViews.
					memberMode = false;
					countEdit.setEnabled(true);
					changeTypeText.setVisibility(View.VISIBLE);
					if(redPacketInfo.groupMemberCount <= 0) {
						groupCountText.setVisibility(View.GONE);
					} else {
						String countTip = String.format(getResources().getString(R.string.group_member_count), redPacketInfo.groupMemberCount);
						groupCountText.setText(countTip);
					}
									
					resetViews();
				}
			}
		}
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		// Every exit path calls onClickEventExit to pair with this onClickEventEnter.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		if (v.getId() == R.id.btn_group_put_money) {
			// Rapid repeat taps are ignored.
			if (ClickGuard.isFastClick()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			hideKeyboard();
			amountString = amountEdit.getText().toString().trim();
			// The count is read again from the field, so the send uses the count currently shown.
			packetCount = Integer.valueOf(countEdit.getText().toString());
			String greetings = greetingsEdit.getText().toString().trim();
			// validateInput returns true when it found an error and showed a tip.
			if(validateInput()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			// An empty greeting falls back to the hint shown in the field.
			if (TextUtils.isEmpty(greetings)) {
				greetings = greetingsEdit.getHint().toString();
			}
			redPacketInfo.redPacketGreeting = greetings;
			
			double amount = 0;
			String moneyType = "";
			// In member and random mode the field already holds the total. In equal mode it is per
			// packet, so 2.5 with 4 packets sends 10.
			if(memberMode) {
				moneyType = "member";
				amount = Double.valueOf(amountString);
				redPacketInfo.toUserId = selectedMember.userId;
			} else if(randomMode) {
				moneyType = "rand";
				amount = Double.valueOf(amountString);
			} else {
				moneyType = "avg";
				amount = Double.valueOf(amountString) * packetCount;
				
			}
			redPacketInfo.redPacketAmount = formatAmount(amount);
			redPacketInfo.groupMoneyType = moneyType;
			redPacketInfo.totalCount = packetCount;
			// Results come back through this fragment. The loading view is shown only when the
			// network is available.
			new PayInfoPresenter(context, this).getPayInfo(redPacketInfo);
			if (NetStatusUtil.isNetworkAvailable(context)) {
				showLoading();
			}
		}
		
		if(v.getId() == R.id.btn_layout) {
			String text;
			// Greetings cycle through the array: after the last one the index wraps to 0, so with
			// three greetings the order is 0, 1, 2, 0.
			if (greetingIndex < greetings.length) {
				text = greetings[greetingIndex];
				greetingIndex++;
			} else {
				greetingIndex = 0;
				text =greetings[greetingIndex];
				greetingIndex++;
			}
			greetingsEdit.setText(text);
		}
		
		if(v.getId() == R.id.tv_change_type) {
			// The mode flips at once. The amount conversion and label change wait for
			// ChangeTypeAnimatorListener at the end of the 300 ms slide from the layout's width to
			// 0.
			randomMode = !randomMode;
			//animation
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(moneyAmountLayout, "translationX",
					moneyAmountLayout.getWidth(), 0f);
			animator2.setDuration(300);
			animator2.start();
			animator2.addListener(new ChangeTypeAnimatorListener(this));
		}
		
		if(v.getId() == R.id.layout_members) {
			// Values are saved only outside member mode, so the forced count of 1 and the cleared
			// amount never overwrite them.
			if(!memberMode) {
				savedAmount = amountEdit.getText().toString();
				savedCount = countEdit.getText().toString();
			}
			
			Intent intent = new Intent(context, RPGroupMemberActivity.class);
			intent.putExtra("group_id", redPacketInfo.toGroupId);
			intent.putParcelableArrayListExtra("group_members", groupMembers);
			startActivityForResult(intent, 1);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			redPacketInfo = getArguments().getParcelable("money_info");
		}
	}

	private boolean validateInput() {
		boolean hasError = false;
		// Checks run in order: empty amount, non-positive amount, then the per-packet maximum. The
		// minimum is checked only by the watchers.
		if(TextUtils.isEmpty(amountString)) {
			showTip(anchorView, msgText, context.getString(R.string.input_money_amount));
			hasError = true;
		} else if(Double.valueOf(amountString) <= 0) {
			showTip(anchorView, msgText, context.getString(R.string.input_money_zero));
			hasError = true;
		}else if((randomMode || memberMode ? Double.valueOf(amountString)/packetCount : Double.valueOf(amountString)) > limit){
			String tipStr =  String.format(context.getResources().getString(R.string.input_money_limited), formatAmount(limit));
			showTip(anchorView, msgText, tipStr);
			hasError = true;
		}
		return hasError;
	}


}
