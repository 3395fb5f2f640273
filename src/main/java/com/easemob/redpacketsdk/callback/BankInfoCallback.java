package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;

import java.util.ArrayList;

/**
 * Province, city and branch lists for completing a withdraw card.
 */
public interface BankInfoCallback {
    /**
     * Entries use only the province, city or branch fields of BankInfo.
     */
    void showProvinceList(ArrayList<BankInfo> provinces);

    void showCityList(ArrayList<BankInfo> cities);

    /**
     * @param branchKey prefix put in front of a picked branch name, e.g. the bank's name
     */
    void showBankBranchList(ArrayList<BankInfo> branches, String branchKey);

    void onBankInfoError(String code, String message);
}
