/*
 * Validates the red packet amount as the user types and shows the result on the owning
 * SingleRedPacketFragment's views. Before each change it refreshes the fragment's limits and
 * resets the field and both labels to black. After the change it checks the parsed amount against
 * zero, the minimum and the maximum: any failure paints the field red, disables the send button
 * and shows a tip, while a pass enables the button and closes the tip. Once the text is final it
 * trims the input to at most two decimal places.
 */
package com.easemob.redpacketui.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.easemob.redpacketui.R;

/**
 * 监听金额输入框
 */
class AmountTextWatcher2 implements TextWatcher{

    /**
     * Labels next to the amount field, recoloured along with it.
     */
    final TextView amountLabel;
    final TextView unitLabel;
    /**
     * Fragment whose views, limits and tip popup this watcher drives through its package-private
     * fields.
     */
    final SingleRedPacketFragment owner;

    AmountTextWatcher2(SingleRedPacketFragment owner, TextView amountLabel, TextView unitLabel) {
        this.owner = owner;
        this.amountLabel = amountLabel;
        this.unitLabel = unitLabel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // Refreshing the limits here means the range checks in onTextChanged compare against
        // current values.
        owner.loadLimits();

        // Resetting to black means only the error branches below need to paint red, and a valid
        // amount keeps the default colour.
        owner.amountEdit.setTextColor(owner.getResources().getColor(R.color.text_black));
        amountLabel.setTextColor(owner.getResources().getColor(R.color.text_black));
        unitLabel.setTextColor(owner.getResources().getColor(R.color.text_black));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An emptied field clears the preview and disables sending without showing a tip.
        if (s.length() == 0){
            owner.amountTextView.setText("");
            owner.sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
            owner.sendButton.setClickable(false);
        }else {
            double amount = 0L;
            try {
                // Input such as "1.2.3" throws here and is caught below, leaving the views as
                // beforeTextChanged set them.
                amount = Double.valueOf(s.toString());
                // "0", "0.0" and "0.00" all parse to zero and land here.
                if (amount == 0){
                    owner.amountTextView.setText("￥0.00");
                    owner.sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                    owner.sendButton.setClickable(false);
                    owner.amountEdit.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    amountLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    unitLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    owner.showTip(owner.anchorView, owner.msgText, owner.context.getString(R.string.input_money_zero));
                }else if (amount < owner.minLimit){
                    owner.sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                    owner.sendButton.setClickable(false);
                    owner.amountEdit.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    owner.amountTextView.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    amountLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    unitLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    String strLimitedMini = String.format(owner.getString(R.string.input_money_limited_minimum), owner.formatAmount(owner.minLimit));
                    owner.showTip(owner.anchorView, owner.msgText, strLimitedMini);
                } else if (amount > owner.limit){
                    owner.sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                    owner.sendButton.setClickable(false);
                    owner.amountEdit.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    amountLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    unitLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    owner.amountTextView.setText(String.format("￥%s",owner.formatAmount(amount)));
                    String str = String.format(owner.context.getString(R.string.input_money_limited), owner.formatAmount(owner.limit));
                    owner.showTip(owner.anchorView, owner.msgText, str);
                } else {
                    // Sending is enabled only for a non-zero amount from minLimit to limit
                    // inclusive.
                    owner.sendButton.setBackgroundResource(R.drawable.rp_btn_selector);
                    owner.sendButton.setClickable(true);
                    owner.amountTextView.setText(String.format("￥%s",owner.formatAmount(amount)));
                    owner.dismissPopup();
                }
            } catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // Changing the Editable here fires the watcher again, so onTextChanged then sees the
        // trimmed text.
        int pointIndex = str.indexOf(".");
        // A leading point, as in ".5", clears the whole field.
        if(pointIndex == 0){
            s.clear();
        } else if(pointIndex > 0 && str.length() - pointIndex - 1 > 2){
            s.delete(pointIndex + 3, pointIndex + 4);
        }
    }
}
