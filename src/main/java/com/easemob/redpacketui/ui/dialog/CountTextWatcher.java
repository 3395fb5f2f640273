/*
 * Validates the packet count field as it is typed, using the same check order and colouring as the
 * amount watcher but driven by the count. Each parsed count is stored in the fragment's
 * packetCount, which the send step reads. The current amount is then re-checked against the
 * per-packet limits with that count, and the total preview and send button are updated.
 */
package com.easemob.redpacketui.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;

class CountTextWatcher implements TextWatcher {

	final GroupRedPacketFragment fragment;
	final TextView moneyCountText;
	final TextView countUnitText;
	final TextView moneyUnitText;

	CountTextWatcher(GroupRedPacketFragment homeFragment, TextView moneyCountText, TextView countUnitText, TextView moneyUnitText) {
		fragment = homeFragment;
		this.moneyCountText = moneyCountText;
		this.countUnitText = countUnitText;
		this.moneyUnitText = moneyUnitText;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Both fields and their labels go back to black before each edit. Unlike the amount
		// watcher, dismissPopup is not called here; only the passing branch below calls it.
		fragment.countEdit.setTextColor(fragment.getResources().getColor(R.color.text_black));
		fragment.amountEdit.setTextColor(fragment.getResources().getColor(R.color.text_black));
		moneyCountText.setTextColor(fragment.getResources().getColor(R.color.text_black));
		countUnitText.setTextColor(fragment.getResources().getColor(R.color.text_black));
		fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.text_black));
		moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.text_black));
	}

	@Override
	public void onTextChanged(CharSequence countText, int start, int before,
			int count) {
		// An empty count only disables sending; the colours and the preview are left as they are.
		if(countText.length() == 0) {
			fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
			fragment.putMoneyButton.setClickable(false);
		} else {
			try {
				// A blank amount is read as 0, so a count can be checked before any amount is
				// typed.
				double amount = Double.valueOf(TextUtils
						.isEmpty(fragment.amountEdit.getText().toString().trim()) ? "0" : fragment.amountEdit.getText().toString()
								.trim());
				// This is stored before the range checks, so packetCount keeps even a 0 or
				// over-limit count; sending stays disabled in those cases.
				fragment.packetCount = Integer.valueOf(TextUtils
						.isEmpty(countText.toString().trim()) ? "0" : countText.toString()
								.trim());
				int count2 = fragment.packetCount;
				if (count2 == 0) {
					fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
					fragment.putMoneyButton.setClickable(false);
					fragment.countEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					moneyCountText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					countUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					
					// Unlike the amount watcher, this branch leaves the preview text unchanged.
					fragment.showTip(fragment.anchorView, fragment.msgText, fragment.context.getString(R.string.tip_money_count_zero));
					
				} else if(count2 > RPPreferenceManager.getInstance().getMaxPacketCount()) {
					fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
					fragment.putMoneyButton.setClickable(false);
					fragment.countEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					moneyCountText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					countUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					fragment.showTip(fragment.anchorView, fragment.msgText, String.format(fragment.context.getString(R.string.tip_money_count_limit),
							RPPreferenceManager.getInstance().getMaxPacketCount() + ""));
				} else if (amount == 0) {
					// A zero or missing amount only disables sending, without a tip.
					fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
					fragment.putMoneyButton.setClickable(false);
				} else {
					double eachAmount = amount;
					// in random mode the limits apply to each packet's share
					if (fragment.randomMode) {
						eachAmount = amount / fragment.packetCount;
					}
					// With a total of 1 over 200 packets in random mode, each share is 0.005, and
					// that is the value compared with minLimit here.
					if (eachAmount < fragment.minLimit) {
						fragment.amountEdit.setTextColor(fragment.getResources().getColor(
								R.color.money_red_light));
						fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
						moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
						fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
						fragment.putMoneyButton.setClickable(false);
						String tipStr = String.format(fragment.getString(R.string.input_money_limited_minimum), fragment.formatAmount(fragment.minLimit));
						fragment.showTip(fragment.anchorView, fragment.msgText, tipStr);
					} else if (eachAmount > fragment.limit) {
						fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
						fragment.putMoneyButton.setClickable(false);
						fragment.amountEdit.setTextColor(fragment.getResources().getColor(
								R.color.money_red_light));
						fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
						moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
						if (fragment.randomMode) {
							fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(amount)));
						} else {
							// In equal mode the preview total is per-packet amount × count, for
							// example 3 × 4 = ￥12.
							fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(amount * fragment.packetCount)));
						}
						String tipStr = String.format(fragment.context.getString(R.string.input_money_limited), fragment.formatAmount(fragment.limit));
						fragment.showTip(fragment.anchorView, fragment.msgText, tipStr);
					} else {
						// Sending is enabled only when the amount field also holds text.
						if (!TextUtils.isEmpty(fragment.amountEdit.getText().toString())) {
							fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_selector);
							fragment.putMoneyButton.setClickable(true);
						}
						if (fragment.randomMode) {
							fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(amount)));
						} else {
							fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(amount * fragment.packetCount)));
						}
						fragment.dismissPopup();
					}


				}
			} catch (NumberFormatException e) {
				// A count that does not fit in an int, or an amount that does not parse, is only
				// logged.
				e.printStackTrace();
			}
		}
	}


}
