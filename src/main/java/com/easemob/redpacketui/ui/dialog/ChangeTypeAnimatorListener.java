/*
 * Finishes a switch between random and equal packets once the slide animation ends. The click has
 * already flipped randomMode, so the amount is rewritten to match the new mode's meaning and the
 * labels are swapped to match.
 */
package com.easemob.redpacketui.ui.dialog;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketui.R;

class ChangeTypeAnimatorListener implements Animator.AnimatorListener {

	final GroupRedPacketFragment fragment;

	ChangeTypeAnimatorListener(GroupRedPacketFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		String amountText = fragment.amountEdit.getText().toString();
		String countText = fragment.countEdit.getText().toString();
		// Both fields must hold text. A count of 0 is treated as 1 so the division cannot be by
		// zero. Switching to random turns 2 per packet with a count of 5 into a total of 10;
		// switching back turns 10 into 2.
		if(!TextUtils.isEmpty(amountText) && !TextUtils.isEmpty(countText)) {
			double amount = Double.valueOf(amountText);
			int count = Integer.valueOf(countText);
			if(count == 0) {
				count = 1;
			}
			String per = fragment.randomMode ? fragment.formatAmount(amount * count) : fragment.formatAmount(amount/count);
			// Setting the text runs AmountTextWatcher again, so the converted value is checked
			// under the new mode.
			fragment.amountEdit.setText(per);
		}
		
		if(fragment.randomMode) {
			fragment.totalMoneyText.setText(fragment.context.getString(R.string.group_money_total));
			fragment.randomIcon.setVisibility(View.VISIBLE);
			fragment.typeInfoText.setText(fragment.context.getString(R.string.group_rule_tips_random));
			fragment.changeTypeText.setText(fragment.context.getString(R.string.group_change_normal));
		} else {
			fragment.totalMoneyText.setText(fragment.context.getString(R.string.group_money_every));
			fragment.randomIcon.setVisibility(View.GONE);
			fragment.typeInfoText.setText(fragment.context.getString(R.string.group_rule_tips_normal));
			fragment.changeTypeText.setText(fragment.context.getString(R.string.group_change_random));
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

}
