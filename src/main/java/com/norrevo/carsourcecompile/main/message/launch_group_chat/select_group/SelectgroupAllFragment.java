/*
 * Shows a contact picker over the inherited ContactFragment list with its own layout, and keeps a
 * list of the contacts the user has picked. init binds fresh group and child lists to a
 * SelectMemberAdapter and seeds mSelectedContacts from the list held in FlashIntentUtils. It then
 * calls getContactList, which asks /friend/v1/list with relation_type "2" and sets isOk once a
 * reply is passed to buildContactData. A child tap toggles that contact's checked flag, updates
 * the selection and reports the change to mListener. refreshadapter applies the same toggle from
 * outside, matching entries by chat id.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter.SelectMemberAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.utils.SelectedListener;
import com.norrevo.extend.R;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshExpandableListView;
import com.norrevo.net.netroid.DefaultRetryPolicy;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.netroid.request.StringRequest;
import com.norrevo.net.network.NetWorking;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录界面
 */
public class SelectgroupAllFragment extends ContactFragment implements ExpandableListView.OnChildClickListener {
    public View topView;
    /**
     * Told of every toggle made in onChildClick. It must be set before the first tap, because it
     * is called without a null check.
     */
    private SelectedListener mListener;

    /**
     * Becomes true after the first successful list reply has been passed to buildContactData.
     * Shown code never sets it back to false.
     */
    public boolean isOk = false;

    /**
     * Runs on the thread that created the fragment, the UI thread, where refreshadapter's loop also
     * runs, so the lists it changes are never read while they change.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is not read, so any message redraws the whole list.
            mContactAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void init() {
        mContact_ptr_lv.setMode(PullToRefreshBase.Mode.DISABLED);

        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        // The side bar and the adapter get the same mGroupList instance, so filling that list in
        // place updates both.
        mSide_bar.setCharList(mGroupList);
        mSide_bar.setSideTextSize((int) getActivity().getResources().getDimension(R.dimen.width15));
        mSide_bar.setPaintColor("#1081e0");
        mContactAdapter = new SelectMemberAdapter(getActivity(), mGroupList, mChildList);
        mContact_elv.setAdapter(mContactAdapter);
        // 初始化已经选中的联系人的集合
        if (mSelectedContacts == null)
            mSelectedContacts = new ArrayList<>();


        // The earlier selection comes from the shared FlashIntentUtils holder, with an unchecked
        // cast to a contact list.
        List<ContactEntity> mselectedList = (List<ContactEntity>) FlashIntentUtils.getInstance().getExtra();
        if (mselectedList != null && mselectedList.size() > 0) {
            Log.e("--11---", "-----eeeeeee----");
            // Only the selection list is seeded here. The checked flags of the list entries are
            // not touched in this method.
            mSelectedContacts.addAll(mselectedList); // 初始化已选中的用户
        }
        mContact_elv.setOnChildClickListener(this);
        // Set before getContactList so that its check shows the progress dialog.
        isShowDialog = true;

        getContactList(true);
    }

    @Override
    public void findView() {
        // Binds the inherited view fields to IDs in this fragment's own layout, given by postView.
        mSide_bar = (SideBar) findView(com.example.zhihuangtongerqi.R.id.mSide_bars);
        mLetter_tv = findFontTextView(com.example.zhihuangtongerqi.R.id.letter_tv);
        mContact_ptr_lv = (PullToRefreshExpandableListView) findView(com.example.zhihuangtongerqi.R.id.mContact_ptr_lvs);
        // init also sets this mode, to DISABLED.
        mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContact_elv = mContact_ptr_lv.getRefreshableView();
        mNo_date_vs = (TextView) findView(com.example.zhihuangtongerqi.R.id.no_date_vs);
        mDialog = new NetWorkProgressDialog(getActivity());

    }


    @Override
    public Object postView() {
        // The layout resource ID is returned boxed as an Object.
        return com.example.zhihuangtongerqi.R.layout.frag_contact_new_layout;
    }

    @Override
    @Instrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
        // groupPosition picks the section in mChildList and childPosition picks the row inside it.
        ContactEntity contactEntity = mChildList.get(groupPosition).get(childPosition);

        // Default-selected contacts are locked: the tap changes nothing and no callback fires.
        if (contactEntity.isDefaultSelected()) {
            VdsAgent.handleClickResult(new Boolean(false));
            return false;
        }


        // 判断是否选中,
        // 选中把他设置未选中和去除被选中的集合
        // 没选中把他设置为选中并且加入到被选中的集合
        if (contactEntity.isChecked()) {
            contactEntity.setIsChecked(false);
            // The index is read before removal so the listener learns where the entry was, and it
            // is -1 when there is no match.
            int position = mSelectedContacts.indexOf(contactEntity);// 去除之前的索引位置

            mSelectedContacts.remove(contactEntity);
            mListener.selected(contactEntity, 0, position);// 去除选中回调
        } else {
            contactEntity.setIsChecked(true);
            mSelectedContacts.add(contactEntity);
            // The position passed is the new size, which is the entry's 1-based slot. For example,
            // with four contacts seeded from the extra, the first tap reports 5.
            mListener.selected(contactEntity, 1, mSelectedContacts.size());// 选中回调
        }
        mContactAdapter.notifyDataSetChanged();
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }


    public void setListener(SelectedListener mListener) {
        this.mListener = mListener;
    }

    public void notifyDataChange() {
        mContactAdapter.notifyDataSetChanged();
    }

    public ExpandableListView getContactElv() {
        return mContact_elv;
    }



    @Override
    protected void getContactList(boolean isNeedProgress) {
        // The dialog shows only when it exists and isShowDialog is set. The isNeedProgress
        // argument is not read.
        if (null != mDialog)
            if (isShowDialog)
                mDialog.show();
        HashMap<String, Object> parmas = new HashMap<>();

        parmas.put("key_word", "");  // 选填
        parmas.put("relation_type", "2");

        parmas.put("peers", "0");
        StringRequest stringRequest = new StringRequest(0, Urls.getUrl("/friend/v1/list", parmas),
                new Listener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("jdr", "stringRequest success");
                        buildContactData(s);
                        // Set only after buildContactData returns, so an exception thrown there
                        // leaves isOk false.
                        isOk = true;
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // On failure the refresh state is ended and any open dialog is closed, but
                        // isOk stays false.
                        mContact_ptr_lv.onRefreshComplete();
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                    }
                });

        // 设置超时时间
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // The request runs on the shared NetWorking queue, so the callbacks arrive later.
        NetWorking.getInstance(getActivity()).getQueue().add(stringRequest);
    }



    /**
     * Marks the contact with the same chat id as checked or unchecked, and adds or removes the
     * passed entity in mSelectedContacts. The break leaves only the inner loop, so a chat id
     * present in two sections is matched in each.
     */
    public void refreshadapter(final ContactEntity mAddPersonTypeEntity, final boolean isceck) {
        handlers.post(new Runnable() {
            @Override
            public void run() {
                // With no sections loaded nothing changes and no refresh message is sent.
                if (mChildList.size() > 0) {
                    for (int j = 0; j < mChildList.size(); j++) {
                        int size = mChildList.get(j).size();
                        for (int i = 0; i < size; i++) {
                            ContactEntity mContactEntity = mChildList.get(j).get(i);
                            if (mContactEntity.getChatId().equals(mAddPersonTypeEntity.getChatId())) {
                                ContactEntity mContactEntity1 = mChildList.get(j).get(i);
                                mContactEntity1.setIsChecked(isceck);
                                if (isceck) {
                                    mSelectedContacts.add(mAddPersonTypeEntity);
                                } else {
                                    mSelectedContacts.remove(mAddPersonTypeEntity);
                                }
                                break;
                            }
                        }
                    }
                    // Sent once after the scan, and handleMessage then calls notifyDataSetChanged.
                    handlers.sendEmptyMessage(0);
                }
            }
        });
    }
}
