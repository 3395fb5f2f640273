/*
 * Receives the result of initialising the red-packet token for ChangeFragment. On success it
 * starts a balance request answered through the fragment's balanceCallback; on failure it hides
 * loading and shows an error view whose retry runs the token setup again.
 */
package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;

class InitTokenCallback implements RPCallback {

  final ChangeFragment changeFragment;

  InitTokenCallback(ChangeFragment changeFragment) {
    this.changeFragment = changeFragment;
  }

  @Override public void onSuccess() {
    BalancePresenter balancePresenter =
        new BalancePresenter(changeFragment.context, changeFragment.balanceCallback);
    balancePresenter.getBalance();
  }

  @Override public void onError(String code, String msg) {
    changeFragment.hideLoading();
    changeFragment.showErrorView(true, "", new RetryInitTokenClickListener(this));
  }
}
