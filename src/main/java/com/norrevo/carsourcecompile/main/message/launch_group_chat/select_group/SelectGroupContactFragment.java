/*
 * Shows a contact picker over the inherited ContactFragment list, side bar and dialog, and keeps a
 * list of the contacts the user has picked. init rebuilds the group and child lists, binds them to
 * a SelectMemberAdapter and calls getContactList. That request asks /friend/v1/list with
 * relation_type "1" and passes the reply to the inherited buildContactData. A child tap toggles
 * that contact's checked flag, updates mSelectedContacts and reports the change to mListener.
 * refreshadapter applies the same toggle from outside, matching entries by friend mobile.
 * setListener must run before the first toggle, since onChildClick calls mListener without a null
 * check.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter.SelectMemberAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.utils.SelectedListener;
import com.norrevo.extend.R;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.net.netroid.DefaultRetryPolicy;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.netroid.request.StringRequest;
import com.norrevo.net.network.NetWorking;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录界面
 */
public class SelectGroupContactFragment extends ContactFragment implements ExpandableListView.OnChildClickListener {
    public View topView;

    /**
     * Contacts picked so far, in the order they were picked. Both init and getSelectedContacts
     * create it when it is null, so either may run first.
     */
    private List<ContactEntity> mSelectedContacts;

    /**
     * Told of every toggle made in onChildClick, with a 0 or 1 flag and a list position.
     */
    private SelectedListener mListener;

    /**
     * Runs on the thread that created the fragment, the UI thread, where refreshadapter's loop also
     * runs, so the lists it changes are never read while they change.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is not read, so any message, such as refreshadapter's 0, redraws the whole
            // list.
            mContactAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void init() {
        // Pull-to-refresh is off, so the list loads only through the getContactList call at the
        // end of init.
        mContact_ptr_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        // The side bar and the adapter get the same mGroupList instance, so filling that list in
        // place updates both.
        mSide_bar.setCharList(mGroupList);
        // getDimension gives pixels as a float, and the cast drops the fraction.
        mSide_bar.setSideTextSize((int) getActivity().getResources().getDimension(R.dimen.width15));
        mSide_bar.setPaintColor("#1081e0");
        mContactAdapter = new SelectMemberAdapter(getActivity(), mGroupList, mChildList);
        mContact_elv.setAdapter(mContactAdapter);
        // 初始化已经选中的联系人的集合
        if (mSelectedContacts == null)
            mSelectedContacts = new ArrayList<>();
        mContact_elv.setOnChildClickListener(this);
        // Set before getContactList so that its check shows the progress dialog.
        isShowDialog = true;
        getContactList(true);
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
            // The index is read before removal so the listener learns where the entry was. indexOf
            // compares with equals and gives -1 when there is no match.
            int position = mSelectedContacts.indexOf(contactEntity);// 去除之前的索引位置

            mSelectedContacts.remove(contactEntity);
            mListener.selected(contactEntity, 0, position);// 去除选中回调
        } else {
            contactEntity.setIsChecked(true);
            mSelectedContacts.add(contactEntity);
            // The position passed is the new size, which is the entry's 1-based slot. For example,
            // with two contacts already picked, adding a third reports 3.
            mListener.selected(contactEntity, 1, mSelectedContacts.size());// 选中回调
        }
        mContactAdapter.notifyDataSetChanged();
        VdsAgent.handleClickResult(new Boolean(false));
        // Returning false reports the click as not handled by this listener.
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

    /**
     * Builds a header whose frame starts NewSelectOneGroupActivity when tapped.
     */
    private View getHeaderView() {
        View headerView = LayoutInflater.from(getActivity())
                .inflate(com.example.zhihuangtongerqi.R.layout.launch_group_header, null);
        FrameLayout frameLayout = (FrameLayout) headerView.findViewById(com.example.zhihuangtongerqi.R.id.select_group_head);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(getActivity(),NewSelectOneGroupActivity.class);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return headerView;
    }

    /**
     * 返回以选中的用户列表
     */
    public List<ContactEntity> getSelectedContacts() {
        // Lazy creation means callers get a non-null list even before init has run.
        if (mSelectedContacts == null)
            mSelectedContacts = new ArrayList<>();
        return mSelectedContacts;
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
        parmas.put("relation_type", "1");

        parmas.put("peers", "0");
        // The first argument is the library's request-method code, and the URL is built by
        // Urls.getUrl from the path and the parameter map.
        StringRequest stringRequest = new StringRequest(0, Urls.getUrl("/friend/v1/list", parmas),
                new Listener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("jdr", "stringRequest success");
                        // Parsing and filling the lists happen in the inherited buildContactData.
                        buildContactData(s);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // On failure the refresh state is ended and any open dialog is closed, so
                        // the screen is not left blocked.
                        mContact_ptr_lv.onRefreshComplete();
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                    }
                });

        // 设置超时时间
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // The request runs on the shared NetWorking queue, so the callbacks arrive later and
        // getContactList returns at once.
        NetWorking.getInstance(getActivity()).getQueue().add(stringRequest);
    }

    /**
     * Marks the contact with the same friend mobile as checked or unchecked. It then adds or
     * removes the passed entity, not the list's own entry, in mSelectedContacts. The break leaves
     * only the inner loop, so a mobile found in two sections matches twice: with isceck true, the
     * entity is added twice.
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
                            if (mContactEntity.getFriend_mobile().equals(mAddPersonTypeEntity.getFriend_mobile())) {
                                ContactEntity mContactEntity1 = mChildList.get(j).get(i);
                                mContactEntity1.setIsChecked(isceck);
                                if (isceck) {
                                    mSelectedContacts.add(mAddPersonTypeEntity);
                                } else {
                                    // remove uses equals and drops only the first equal entry.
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
