/*
 * Lists the user's bank cards inside RPChangeActivity and lets the user add or remove one.
 * initViews wires the list and starts a MyBankCardPresenter fetch, whose reply arrives through
 * showBankCardList or onCardListError. Removal takes two steps: showRemoveConfirm records the
 * card's id and list position and shows a HintMessageDialog, then onConfirm sends the remove
 * request and removeBankCard drops the row at the recorded position. Adding a card starts
 * RPBankCardActivity for a result and reloads the list when it returns OK.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.CardListCallback;
import com.easemob.redpacketsdk.callback.RemoveBankCardCallback;
import com.easemob.redpacketsdk.presenter.impl.MyBankCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.RemoveBankCardPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.BankCardAdapter;
import com.easemob.redpacketui.recyclerview.widget.DefaultItemAnimator;
import com.easemob.redpacketui.recyclerview.widget.LinearLayoutManager;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;

public class BankCardListFragment extends BaseFragment2
        implements CardListCallback, RemoveBankCardCallback, BankCardAdapter.BankCardAdapterListener,
        HintMessageDialog.Callback {

  /**
   * Id of the card chosen in showRemoveConfirm, which onConfirm sends with the remove request.
   */
  private String selectedCardId = "";
  private LinearLayout emptyLayout;

  /**
   * Adapter position of the card awaiting removal; while it is -1, removeBankCard leaves the list
   * untouched.
   */
  private int removePosition = -1;
  private BankCardAdapter cardAdapter;

  public static BankCardListFragment newInstance() {
    return new BankCardListFragment();
  }

    @Override protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override protected int getLayoutId() {
    return R.layout.rp_fragment_card_list;
  }

  @Override protected void initViews(View view, Bundle savedInstanceState) {
    emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty_view);

    view.findViewById(R.id.btn_add_card).setOnClickListener(new AddCardClickListener(this));

    RecyclerView cardList = (RecyclerView) view.findViewById(R.id.bankcard_list);
    cardList.setHasFixedSize(true);
    cardList.setLayoutManager(new LinearLayoutManager(context));
    cardList.setItemAnimator(new DefaultItemAnimator());
    cardAdapter = new BankCardAdapter(context);
    cardAdapter.setListener(this);
    cardList.setAdapter(cardAdapter);
    // The fetch is asynchronous, so the loading indicator shown next stays up until
    // showBankCardList or onCardListError hides it.
    MyBankCardPresenter cardListPresenter = new MyBankCardPresenter(context, this);
    cardListPresenter.getCardList();
    showLoading();
  }

  /**
   * Runs when the user accepts the remove dialog and uses the id stored by showRemoveConfirm.
   */
  @Override public void onConfirm() {
    RemoveBankCardPresenter removeBankCardPresenter = new RemoveBankCardPresenter(context, this);
    removeBankCardPresenter.RemoveBankCard(selectedCardId);
    showLoading();
  }

  @Override public void onCancel() {
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is the one openAddCard passes, so only a successful return from the add-card
    // screen triggers a reload.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      reloadCardList();
    }
  }

  @Override public void onCardListError(String error, String msg) {
    this.showToast(msg);
    hideLoading();
    // The cast assumes the host is RPChangeActivity; the null check only skips it once the
    // fragment is detached.
    if (getActivity() != null) {
      ((RPChangeActivity) getActivity()).hideProgress();
    }
    // Replaces the content with an error view whose retry button fetches the list again through
    // RetryCardListClickListener.
    this.showErrorView(true, "", new RetryCardListClickListener(this));
    if (TextUtils.equals(getString(R.string.error_not_net_connect), msg)) {
      this.showToast(msg);
    }
  }

  @Override public void removeBankCard() {
    hideLoading();
    this.showToast(context.getString(R.string.msg_remove_bankcard_success));
    // The row is removed only after the server confirms, using the position captured when the
    // dialog opened.
    if (removePosition != -1) {
      cardAdapter.removeItem(removePosition);
    }
  }

  @Override public void removeBankCardError(String error, String msg) {
    hideLoading();
    this.showToast(msg);
  }

  @Override public void showBankCardList(ArrayList<BankInfo> cardList) {
    hideLoading();
    if (getActivity() != null) {
      ((RPChangeActivity) getActivity()).hideProgress();
    }

    // A null or empty list only reveals the empty layout and leaves the adapter's current rows as
    // they are; otherwise the empty layout is hidden and the adapter gets the new list.
    if (cardList == null || cardList.size() == 0) {
      emptyLayout.setVisibility(View.VISIBLE);
    } else {
      if (emptyLayout.getVisibility() == View.VISIBLE) {
        emptyLayout.setVisibility(View.GONE);
      }
      cardAdapter.setData(cardList);
    }
  }

  public void openAddCard() {
    Intent intent = new Intent(context, RPBankCardActivity.class);
    intent.putExtra("bind_from_tag", 5);
    // The request code 1 here must match the check in onActivityResult, or a finished add will not
    // refresh the list.
    startActivityForResult(intent, 1);
  }

  /**
   * Starts a fresh fetch whose result comes back through the same callbacks as the first load.
   */
  public void reloadCardList() {
    MyBankCardPresenter cardListPresenter = new MyBankCardPresenter(context, this);
    cardListPresenter.getCardList();
    showLoading();
  }

  @Override public void showRemoveConfirm(BankInfo cardInfo, int position) {
    //删除弹框
    String msg = getString(R.string.msg_you_are_remove_bankcard);
    HintMessageDialog fragment = HintMessageDialog.newInstance(msg, 102);
    fragment.setListener(this);
    if (getActivity() != null) {
      FragmentManager manager = getActivityFragmentManager(getActivity());
      if (!(fragment instanceof DialogFragment)) {
        fragment.show(manager, "HintMessageDialog");
      } else {
        VdsAgent.showDialogFragment((DialogFragment) fragment, manager, "HintMessageDialog");
      }
    }
    // These fields are set after the dialog is shown but before the user can confirm it, so
    // onConfirm and removeBankCard act on this card's id and position.
    this.removePosition = position;
    this.selectedCardId = cardInfo.bankCardId;
  }
}
