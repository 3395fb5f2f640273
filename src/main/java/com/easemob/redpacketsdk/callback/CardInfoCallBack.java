package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.WithdrawInfo;

/**
 * Result of loading the card a withdrawal goes to.
 */
public interface CardInfoCallBack {
    /**
     * isCompleteCard false means province, city and branch still need filling.
     */
    void toWithdrawMoney(WithdrawInfo withdrawInfo);

    /**
     * A card must be bound first: 0 when the pay password is missing, 1 when no card is bound.
     */
    void toBindBankCard(int errorCode);

    void onInfoError(String code, String message);
}
