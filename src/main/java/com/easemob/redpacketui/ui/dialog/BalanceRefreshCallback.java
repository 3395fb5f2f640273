/*
 * Callback run after a retried init-token request: on failure it hides the change activity's
 * progress and shows the error, and on success it starts the balance load with the fragment's
 * balanceCallback.
 */
package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

/**
 * Class: BalanceRefreshCallback
 * Description: 失败时提示错误信息, 成功时拉取零钱余额
 */
class BalanceRefreshCallback implements RPCallback {
    /**
     * Reaches the change fragment through the listener's initCallback chain, so all three links
     * must be set before a result arrives.
     */
    final RetryInitTokenClickListener owner;

    BalanceRefreshCallback(RetryInitTokenClickListener listener) {
        owner = listener;
    }

    /**
     * 失败时隐藏进度并显示错误信息
     * @param code
     * @param error
     */
    @Override
    public void onError(String code, String error) {
        // The activity can be gone once the fragment is detached, so progress is hidden only while
        // it is still attached.
        if (owner.initCallback.changeFragment.getActivity() != null) ((RPChangeActivity)owner.initCallback.changeFragment.getActivity()).hideProgress();
        // The message is shown even when the activity check above failed.
        owner.initCallback.changeFragment.showMessage(error);
    }

    /**
     * 成功时拉取零钱余额
     */
    @Override
    public void onSuccess() {
        // 成功则拉取零钱包显示
        new BalancePresenter(owner.initCallback.changeFragment.hostContext, owner.initCallback.changeFragment.balanceCallback).getBalance();
    }
}
