/*
 * Validates the amount field of the group packet form as it is typed, and shows the result in the
 * fragment's views. Before each edit, every highlighted label is reset to black and the tip is
 * hidden. onTextChanged then re-reads the count field and runs its checks in a fixed order. A
 * failing check marks the fields red, shows a tip and disables sending; otherwise the total
 * preview is shown and sending is enabled. afterTextChanged then trims the text to a decimal form.
 * The watcher reads randomMode, the limits and the views from the fragment's package-visible
 * fields, which initViews assigns before attaching it.
 */
package com.easemob.redpacketui.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;

class AmountTextWatcher implements TextWatcher {

	final GroupRedPacketFragment fragment;
	/**
	 * Labels beside the amount and count fields; they are recoloured together with the fields
	 * themselves.
	 */
	final TextView moneyUnitView;
	final TextView moneyCountView;
	final TextView countUnitView;

	AmountTextWatcher(GroupRedPacketFragment homeFragment, TextView moneyUnitText, TextView moneyCountText, TextView countUnitText) {
		fragment = homeFragment;
		moneyUnitView = moneyUnitText;
		moneyCountView = moneyCountText;
		countUnitView = countUnitText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String amount = s.toString();
		int posDot = amount.indexOf(".");
		// A leading dot, for example ".5", empties the whole field.
		if (posDot == 0) {
			s.clear();
		} else if (posDot > 0) {
			// keep at most two decimal places
			if (amount.length() - posDot - 1 > 2) {
				// For "0.123", posDot is 1 and there are 3 digits after it, so delete(4, 5)
				// removes the '3' and leaves "0.12".
				s.delete(posDot + 3, posDot + 4);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// This runs before every edit, so each check in onTextChanged starts from all-black labels
		// and no tip; only the branch that fails repaints anything red.
		fragment.dismissPopup();
		fragment.amountEdit.setTextColor(fragment.getResources().getColor(R.color.text_black));
		fragment.countEdit.setTextColor(fragment.getResources().getColor(R.color.text_black));
		fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.text_black));
		moneyUnitView.setTextColor(fragment.getResources().getColor(R.color.text_black));
		moneyCountView.setTextColor(fragment.getResources().getColor(R.color.text_black));
		countUnitView.setTextColor(fragment.getResources().getColor(R.color.text_black));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// An empty amount clears the preview and disables sending.
		if (s.length() == 0) {
			fragment.moneyText.setText("");
			fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
			fragment.putMoneyButton.setClickable(false);

		} else {
			try {
				double amount = Double.valueOf(s.toString());
				// A blank count is read as "0", which the first check below rejects.
				int count2 = Integer.valueOf(TextUtils
						.isEmpty(fragment.countEdit.getText().toString().trim()) ? "0" : fragment.countEdit.getText().toString()
								.trim());
				// Checks run in order: count zero, count above the configured maximum, zero
				// amount, leading zero, then the per-packet limits. Only the first one that fails
				// acts.
				if (count2 == 0) {
					fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
					fragment.putMoneyButton.setClickable(false);
					fragment.countEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					moneyCountView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					countUnitView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					// The preview still shows the typed amount while the count is zero.
					fragment.moneyText.setText("￥" + fragment.formatAmount(amount));
					fragment.showTip(fragment.anchorView, fragment.msgText, fragment.context.getString(R.string.tip_money_count_zero));

				} else if(count2 > RPPreferenceManager.getInstance().getMaxPacketCount()) {
					fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
					fragment.putMoneyButton.setClickable(false);
					fragment.countEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					moneyCountView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					countUnitView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					fragment.showTip(fragment.anchorView, fragment.msgText, String.format(fragment.context.getString(R.string.tip_money_count_limit),
							RPPreferenceManager.getInstance().getMaxPacketCount() + ""));
				} else if (amount == 0) {
					
					fragment.amountEdit.setTextColor(fragment.getResources().getColor(
							R.color.money_red_light));
					fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					moneyUnitView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
					fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
					fragment.putMoneyButton.setClickable(false);
					fragment.showTip(fragment.anchorView, fragment.msgText, fragment.context.getString(R.string.input_money_amount));
				} else if (s.toString().startsWith("0") && amount > 1) {
					fragment.moneyText.setText("￥");
					fragment.amountEdit.setText("");
					fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
					fragment.putMoneyButton.setClickable(false);
				} else {
					// In random mode the field holds the total, so each share is total / count;
					// for example, 10 over 4 packets gives 2.5. Otherwise the field already holds
					// the per-packet sum.
					double eachAmount = amount;					
					if (fragment.randomMode) {
						eachAmount = amount / count2;
					}
					if (eachAmount < fragment.minLimit) {
						fragment.amountEdit.setTextColor(fragment.getResources().getColor(
								R.color.money_red_light));
						fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
						moneyUnitView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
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
						moneyUnitView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
						// The preview is always a total: the field itself in random mode, and
						// field × count otherwise, for example 2 × 5 = ￥10.
						if (fragment.randomMode) {
							fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(amount)));
						} else {
							fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(amount * count2)));
						}
						String tipStr = String.format(fragment.context.getString(R.string.input_money_limited), fragment.formatAmount(fragment.limit));
						fragment.showTip(fragment.anchorView, fragment.msgText, tipStr);
						
					} else {
						// Sending is enabled only when the count field also holds text.
						if (!TextUtils.isEmpty(fragment.countEdit.getText().toString())) {
							fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_selector);
							fragment.putMoneyButton.setClickable(true);
						} 
						if(fragment.randomMode) {
							fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(amount)));
						} else {
							fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(amount * count2)));
						}
						fragment.dismissPopup();
					}
				}
			} catch (NumberFormatException e) {
				// Unparseable text, such as a count too large for an int, is only logged; the
				// views keep the black colours set in beforeTextChanged.
				e.printStackTrace();
			}
		}
	}
}
