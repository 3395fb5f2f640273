package com.easemob.redpacketui.callback;

/**
 * What the recharge screen hears from its dialogs: a card bound in the add-card dialog, and the
 * pay dialog's result.
 */
public interface RechargeCallback extends AddBankCardCallback, PayDialogCallback {
}
