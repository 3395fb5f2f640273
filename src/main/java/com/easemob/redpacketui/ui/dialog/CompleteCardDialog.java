/*
 * Form for completing a withdrawal card by choosing province, city and branch, then submitting.
 * Each level's list is loaded once through BankCardInfoPresenter, cached, and shown in a
 * BankCityListDialog. listType records which list was asked for and comes back as the request code
 * in onBankSelected. Picking a higher level clears the lower caches and codes, so those lists
 * reload for the new parent. Submit copies the choices into the WithdrawInfo and sends it through
 * CompleteCardPresenter. On success the screen pops back and the target fragment, which must
 * implement RefreshWithdrawCallback, is told to refresh.
 */
package com.easemob.redpacketui.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.BankInfoCallback;
import com.easemob.redpacketsdk.callback.CompleteCardCallBack;
import com.easemob.redpacketsdk.presenter.impl.BankCardInfoPresenter;
import com.easemob.redpacketsdk.presenter.impl.CompleteCardPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.ClickGuard;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * Class: CompleteCardDialog
 * Description: 完善提现信息页面(省市支行信息列表、提现操作)
 * @see BankCityListDialog
 */
public class CompleteCardDialog extends BaseFragment2 implements View.OnClickListener, BankInfoCallback, CompleteCardCallBack, BankCityListDialog.BankItemListener {
    private TextView provinceView;  // 省份文本
    private TextView cityView;      // 市文本
    private TextView branchView;    // 支行文本
    private Button completeButton;  // 完善按钮
    private WithdrawInfo withdrawInfo;      // 提现对象信息
    private RefreshWithdrawCallback refreshCallback;    // 刷新提现列表回调

    private BankCardInfoPresenter presenter;

    private String provinceNo;
    private String cityNo;
    private String branchCode;
    private String branchPrefix;
    private ArrayList<BankInfo> provinces = new ArrayList<>();              // 所在省列表
    private ArrayList<BankInfo> cities = new ArrayList<>();                 // 所在市列表
    private ArrayList<BankInfo> branches = new ArrayList<>();               // 所在支行列表
    private int listType = 0;                                         // 列表类型(0:默认, 276:省列表, 286:市列表, 296:支行列表)

    /**
     * 完善银行卡信息(省市支行信息)
     * @param info
     * @return
     */
    public static CompleteCardDialog newInstance(WithdrawInfo info) {
        CompleteCardDialog dialog = new CompleteCardDialog();

        Bundle args = new Bundle();
        args.putParcelable("args_withdraw_info", info);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Shows nothing while listType is still 0 or the list is empty; otherwise the chosen row comes
     * back to onBankSelected, because this fragment is set as the target.
     */
    private void showListDialog(ArrayList<BankInfo> infos) {
        if (listType != 0 && infos.size() > 0) {
            DialogFragment newFragment = BankCityListDialog.newInstance(infos, listType);
            newFragment.setTargetFragment(this, 0);
            if (getActivity() != null) {
                FragmentManager fragmentManager = fragmentManagerOf(getActivity());
                if (newFragment instanceof DialogFragment) {
                    VdsAgent.showDialogFragment((DialogFragment) newFragment, fragmentManager, "dialog");
                } else {
                    newFragment.show(fragmentManager, "dialog");
                }
            }
        }
    }

    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        try {
            // Rethrows a failed cast with a message naming the interface the caller must
            // implement.
            refreshCallback = (RefreshWithdrawCallback)getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement RefreshWithdrawCallback");
        }
        if (getArguments() != null) {
            withdrawInfo = getArguments().getParcelable("args_withdraw_info");
        }

        TextView bankNameView = (TextView)view.findViewById(R.id.tv_add_bankcard_name);
        TextView bankNoView = (TextView)view.findViewById(R.id.tv_add_bankcard_no);
        completeButton = (Button)view.findViewById(R.id.btn_complete_ok);
        provinceView = (TextView)view.findViewById(R.id.tv_province_name);
        cityView = (TextView)view.findViewById(R.id.tv_city_name);
        branchView = (TextView)view.findViewById(R.id.tv_open_bank_name);

        // Relies on newInstance having put a WithdrawInfo in the arguments, since it is
        // dereferenced here without a check.
        bankNameView.setText(withdrawInfo.bankName);
        bankNoView.setText(withdrawInfo.cardNo);
        // Starts disabled and is enabled later by enableCompleteButton, once the selections have
        // filled the text views.
        completeButton.setEnabled(false);
        completeButton.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        branchView.setOnClickListener(this);

        // The single presenter serves all three list loads and reports back through this
        // fragment's BankInfoCallback methods.
        presenter = new BankCardInfoPresenter(hostContext, this);
    }

    @Override
    public void onBankSelected(BankInfo info, int reqCode) {
        // A null selection changes nothing, not even the button state.
        if (info == null) return;
        enableCompleteButton();
        // A new province makes the cached cities and branches and their codes stale, so they are
        // dropped and the next city or branch tap loads again.
        if (reqCode == 276) {
            provinceView.setText(info.province);
            // An empty provinceNo keeps the previous number, though the shown name is still
            // replaced.
            if (!TextUtils.isEmpty(info.provinceNo)) provinceNo = info.provinceNo;
            // 如果市列表有值则清空再重新获取列表项
            if (cities != null && cities.size() > 0) cities.clear();
            if (branches != null && branches.size() > 0) branches.clear();
            cityNo = null;
            branchCode = null;
        } else if (reqCode == 286) {
            cityView.setText(info.city);
            if (!TextUtils.isEmpty(info.cityNo)) cityNo = info.cityNo;
            // 如果支行列表有值则清空再重新获取列表项
            if (branches != null && branches.size() > 0) branches.clear();
            branchCode = null;
        } else if (reqCode == 296) {
            branchView.setText(info.branchName);
            // The branch code is taken even when empty, and submit then rejects it.
            branchCode = info.branchCode;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rp_fragment_complete_card_info;
    }

    public void enableCompleteButton() {
        // Once enabled, the button is never disabled again here; submit does its own checks.
        if (completeButton.isEnabled()) return;
        if (!TextUtils.isEmpty(provinceView.getText().toString())
                && !TextUtils.isEmpty(cityView.getText().toString())
                && !TextUtils.isEmpty(cityView.getText().toString())) {
            completeButton.setEnabled(true);
        }
    }

    @Override
    public void finishAndRefresh() {
        hideLoading();
        getActivity().onBackPressed();
        refreshCallback.onRefresh();
    }

    @Override
    public void onBankInfoError(String code, String error) {
        hideLoading();
        showMessage(error);
    }

    /**
     * 完善提现信息(选择省份、市、支行名称信息列表;提交完善的银行卡信息)
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A fast repeat tap returns early, but the trace exit is still recorded so enter and exit
        // stay paired.
        if (ClickGuard.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Submit checks each level in order, province, city, branch; the first one missing gives
        // its prompt and stops.
        if (id == R.id.btn_complete_ok) {
            if (provinces.size() == 0 || TextUtils.isEmpty(provinceNo)) {
                showMessage(hostContext.getString(R.string.choose_province_plz));
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else if (cities.size() == 0 || TextUtils.isEmpty(cityNo)) {
                showMessage(hostContext.getString(R.string.choose_city_plz));
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else if (branches.size() == 0 || TextUtils.isEmpty(branchCode)){
                showToast(hostContext.getString(R.string.choose_bank_branch_name_plz));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // The stored names come from the view texts. A branch prefix from the branch list is
            // put in front, so prefix "A" and text "B" give "AB".
            withdrawInfo.province = provinceView.getText().toString();
            withdrawInfo.city = cityView.getText().toString();
            if (!TextUtils.isEmpty(branchPrefix)) {
                withdrawInfo.branchName = branchPrefix + branchView.getText().toString();
            } else {
                withdrawInfo.branchName = branchView.getText().toString();
            }
            withdrawInfo.branchCode = branchCode;
            // The loading view stays up until finishAndRefresh or onError hides it.
            new CompleteCardPresenter(getActivity(), this).completeCardInfo(withdrawInfo);
            showLoading();
        }
        // Uses the cached provinces if there are any; otherwise it loads them, and
        // showProvinceList hides the loading view when they arrive.
        if (id == R.id.tv_province_name) {
            listType = 276;
            if (provinces.size() > 0) {
                showProvinceList(provinces);
            } else {
                presenter.loadBankProvince(listType);
                showLoading();
            }
        }
        // Cities need a chosen provinceNo; the cache is reused until a new province clears it.
        if (id == R.id.tv_city_name) {
            listType = 286;
            if (provinces.size() == 0 || TextUtils.isEmpty(provinceNo)) {
                showMessage(hostContext.getString(R.string.choose_province_plz));
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else if (cities.size() > 0) {
                showCityList(cities);
            } else {
                presenter.loadBankCity(provinceNo, listType);
                showLoading();
            }
        }
        // Branches need both provinceNo and cityNo, and the branch load also sends the card's bank
        // number and name.
        if (id == R.id.tv_open_bank_name) {
            listType = 296;
            if (provinces.size() == 0 || TextUtils.isEmpty(provinceNo)) {
                showMessage(hostContext.getString(R.string.choose_province_plz));
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else if (cities.size() == 0 || TextUtils.isEmpty(cityNo)) {
                showMessage(hostContext.getString(R.string.choose_city_plz));
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else if (branches.size() > 0) {
                showBankBranchList(branches, branchPrefix);
            } else {
                presenter.loadBankBranch(cityNo, withdrawInfo.bankNo, withdrawInfo.bankName, listType);
                showLoading();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Hides the loading view and shows the error as a toast, leaving the form as it was so the
     * user can submit again.
     */
    @Override
    public void onError(String code, String error) {
        hideLoading();
        showToast(error);
    }

    @Override
    public void showBankBranchList(ArrayList<BankInfo> infos, String branchKey) {
        hideLoading();
        // Replaces the cache with the loaded list, so later taps reuse it, and keeps the key the
        // presenter gives, which submit puts in front of the branch name.
        branches = infos;
        branchPrefix = branchKey;
        showListDialog(infos);
    }

    @Override
    public void showCityList(ArrayList<BankInfo> infos) {
        hideLoading();
        cities = infos;
        showListDialog(infos);
    }

    @Override
    public void showProvinceList(ArrayList<BankInfo> infos) {
        hideLoading();
        provinces = infos;
        showListDialog(infos);
    }

    public interface RefreshWithdrawCallback {
        void onRefresh();
    }
}
