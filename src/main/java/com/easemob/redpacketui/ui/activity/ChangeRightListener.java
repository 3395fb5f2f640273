package com.easemob.redpacketui.ui.activity;

import android.view.View;

import com.easemob.redpacketui.ui.dialog.BankCardListFragment;

/**
 * The title bar's right button, shown over the bank card list: adds a card.
 */
class ChangeRightListener implements View.OnClickListener {
    final RPChangeActivity activity;

    ChangeRightListener(RPChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whatever is tagged "tag_card_list" must be a BankCardListFragment, or this cast throws.
        BankCardListFragment fragment = (BankCardListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_card_list");
        // When no card list is attached under that tag, the tap does nothing.
        if (fragment != null) {
            fragment.openAddCard();
        }
    }
}
