/*
 * Presents a picker list of BankInfo entries for a province, a city or a bank branch, chosen by
 * the event_tag argument. It reports the tapped entry and the list type to the target fragment's
 * BankItemListener, then dismisses. For the branch list it also shows a search box and registers a
 * BankSearchTextWatcher bound to this dialog. The list and type come from newInstance arguments
 * read in onCreate, and initViewsAndEvents builds the view from them.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.BankCityAdapter;
import com.easemob.redpacketui.callback.RecyclerItemTouchListener;
import com.easemob.redpacketui.recyclerview.widget.LinearLayoutManager;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.widget.RPTitleBar;

import java.util.ArrayList;

public class BankCityListDialog extends BaseDialogFragment implements RecyclerItemTouchListener.OnItemClickListener {
  BankCityAdapter adapter;
  private int listType;
  private BankItemListener itemListener;
  ArrayList<BankInfo> bankList;
  ArrayList<BankInfo> filteredList;
  private EditText searchEdit;
  ArrayList<BankInfo> originalList;

  public void addSearchWatcher() {
    // Called only for the branch list, after searchEdit has been found in the layout.
    searchEdit.addTextChangedListener(new BankSearchTextWatcher(this));
  }

  @Override
  public void onItemClick(View view, int position) {
    // Only the branch list has a search field, so the keyboard is closed only in that case.
    if (this.listType == 296)
        hideSoftInput(this.searchEdit);
    // The position is resolved against the list the adapter currently holds, which is the list on
    // screen.
    this.itemListener.onBankSelected((BankInfo) this.adapter.getBankList().get(position), this.listType);
    dismiss();
  }

  @Override
  protected void initViewsAndEvents(View view, Bundle bundle) {
    RPTitleBar titleBar = (RPTitleBar) view.findViewById(R.id.title_bar);
    // 8 is View.GONE.
    titleBar.setSubTitleVisibility(8);
    // 276: province list, 286: city list, 296: bank branch list with search
    if (this.listType == 276)
      titleBar.setTitle(this.context.getString(R.string.choose_province_title));
    if (this.listType == 286)
      titleBar.setTitle(this.context.getString(R.string.choose_city_title));
    if (this.listType == 296) {
      titleBar.setTitle(this.context.getString(R.string.choose_bank_branch_title));
      this.filteredList = new ArrayList();
      this.searchEdit = ((EditText) view.findViewById(R.id.ed_search));
      this.searchEdit.setVisibility(View.VISIBLE);
      addSearchWatcher();
    }
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bank_city_list);
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
    recyclerView.setLayoutManager(layoutManager);
    layoutManager.setAutoMeasureEnabled(true);
    // The adapter gets the list type as well and is filled with the list read from the arguments
    // in onCreate.
    this.adapter = new BankCityAdapter(this.listType);
    recyclerView.setAdapter(this.adapter);
    this.adapter.setBankList(this.bankList);
    recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this.context, this));
  }

  @Override
  protected View getLoadingTargetView() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.rp_bank_city_list_dialog;
  }

  public static BankCityListDialog newInstance(ArrayList<BankInfo> bankInfoList, int eventTag) {
    BankCityListDialog dialog = new BankCityListDialog();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("bank_info_list", bankInfoList);
    bundle.putInt("event_tag", eventTag);
    dialog.setArguments(bundle);
    return dialog;
  }

  /**
   * Returns true, and shows a toast asking for more specific input, when the search term is
   * exactly one of a fixed set of short generic words. Matching is exact, so longer text that
   * contains these words is not rejected.
   */
  public boolean isGenericBankName(String name) {
    if ((name.equals("支行")) || (name.equals("分行")) || (name.equals("交通"))
            || (name.equals("工商")) || (name.equals("农业")) || (name.equals("建设"))
            || (name.equals("华夏"))) {
      showToast("请输入具体的信息");
      return true;
    }
    return false;
  }

  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    try {
      // The target fragment must implement BankItemListener; any other fragment fails with this
      // message.
      this.itemListener = ((BankItemListener) getTargetFragment());
    } catch (ClassCastException e) {
      throw new ClassCastException("Calling Fragment must implement OnItemClickListener");
    }

    // Requires the arguments from newInstance; event_tag selects the list type and the title.
    this.listType = getArguments().getInt("event_tag");
    this.bankList = getArguments().getParcelableArrayList("bank_info_list");
    // This is the same list object as bankList, not a copy.
    this.originalList = this.bankList;
  }

  public static abstract interface BankItemListener {
    public abstract void onBankSelected(BankInfo info, int eventTag);
  }
}
