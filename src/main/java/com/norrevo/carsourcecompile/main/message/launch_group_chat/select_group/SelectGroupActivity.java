/*
 * Lets the user pick contacts for a new chat from two tabbed fragments, or by searching their
 * names, and shows each pick as an avatar in a horizontal strip above the list. Picks are stored
 * in mSelectedContacts, and the strip's children in mContactLin are added and removed in step with
 * it, so index i in one matches index i in the other. Selections made inside a fragment come back
 * through selected(), and this activity then updates the other fragment. Search lists are built on
 * a worker thread and handed to the main thread through the Handler. Confirming with one contact
 * opens a one-to-one chat; with several it posts a create-group request and opens the group chat
 * it returns.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter.SearchResultAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.utils.SelectedListener;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 选择发起群聊
 */
@NBSInstrumented
public class SelectGroupActivity extends BaseActivity implements TitleView.OnClickRightListener, SelectedListener, AdapterView.OnItemClickListener, View.OnClickListener, TraceFieldInterface {
    // 添加联系人
    public static final int ADD_CONTACT = 1;
    // 删除联系人
    public static final int DELETE_CONTACT = 0;
    /**
     * Hosts the avatar strip; setScrollLayoutParams sets its width explicitly as avatars come and
     * go.
     */
    protected HorizontalScrollView mScrollView;
    /**
     * Holds one avatar view per selected contact; onKeyDown and the DELETE_CONTACT branch remove
     * views by list index, so its child order must track mSelectedContacts.
     */
    protected LinearLayout mContactLin;
    protected ImageView mSearchImg;
    protected FontEditView mSearchInput;
    protected FontTextView mTipTex;
    /**
     * Cleared by beforeTextChanged when the field held text; onKeyDown reads it to tell a text
     * deletion from one meant for the avatars.
     */
    protected boolean isCanDeleView = true;//删除键可删除已选头像
    private int mBeforeChangeCount = 0;
    /**
     * 1 while the my-contacts tab is shown, 2 for the all-contacts tab; decides which fragment is
     * searched and which fragments are refreshed.
     */
    protected int positon = 1;
    /**
     * Grouped contact lists read from the current tab's fragment on each text change; set to null
     * on every tab switch and refilled on the next edit.
     */
    protected List<List<ContactEntity>> mChildList;
    protected FontTextView mMyContact;
    protected FontTextView mAllContact;
    protected FrameLayout mSearchContainerFra;
    protected ListView mSearchList;
    protected FrameLayout mFrag_contain;
    /**
     * Selection in the order contacts were added; its size drives the confirm label and the
     * one-to-one versus group branch.
     */
    protected List<ContactEntity> mSelectedContacts;// 选择的联系人
    public SelectGroupContactFragment groupContactFragment;// 通讯录
    public SelectgroupAllFragment groupAllContactFragment;// 全部联系人
    private SearchResultAdapter mResultAdapter;
    /**
     * Replaced by the handler with each list the search worker produces.
     */
    private List<ContactEntity> mSearchResultList;
    protected FrameLayout mInvite_qun;
    /**
     * Static reference set to the current instance in findView.
     */
    public static SelectGroupActivity groupActivity;
    protected LinearLayout ll_ishow;
    /**
     * Static flag set the first time the all-contacts tab is opened and reset in onDestroy; until
     * it is set, picks made on the first tab are not pushed to the all-contacts fragment.
     */
    public static boolean isGroupShow=false;

    /**
     * Binds the layout's views and creates both tab fragments, registering this activity as their
     * listener so their selections arrive in selected().
     */
    @Override
    public void findView() {
        setTitleInfo();
        setContentView(R.layout.launch_group_layout);
        mContactLin = (LinearLayout) findViewById(R.ViewIds.contact_container);
        mScrollView = (HorizontalScrollView) findViewById(R.ViewIds.contact_hor);
        mSearchImg = (ImageView) findViewById(R.ViewIds.search_icon);
        mSearchInput = (FontEditView) findViewById(R.ViewIds.search_input);
        mSearchContainerFra = (FrameLayout) findViewById(R.ViewIds.search_list_container);
        mSearchList = (ListView) findViewById(R.ViewIds.search_list);
        mTipTex = (FontTextView) findViewById(R.ViewIds.tip);
        groupContactFragment = new SelectGroupContactFragment();
        groupContactFragment.setListener(this);
        groupAllContactFragment = new SelectgroupAllFragment();
        groupAllContactFragment.setListener(this);
        mMyContact = (FontTextView) findViewById(R.ViewIds.my_contact);
        mAllContact = (FontTextView) findViewById(R.ViewIds.all_contact);
        mInvite_qun = (FrameLayout) findViewById(R.ViewIds.mInvite_qun);
        mFrag_contain = (FrameLayout) findViewById(R.ViewIds.frag_contain);
        groupActivity=this;
        ll_ishow = (LinearLayout) findViewById(R.ViewIds.ll_ishow);
    }

    // 标题栏
    protected void setTitleInfo() {
        setTitleViewText("发起群聊");
        setRightText("确定");
    }

    @Override
    public void setEvent() {
        mMyContact.setOnClickListener(this);
        mAllContact.setOnClickListener(this);
        setOnRightClickListener(this);
        mSearchList.setOnItemClickListener(this);

        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // s is the text before the edit, so a non-empty field means this key press edits
                // text rather than removing an avatar.
                if (s.length() >= 1) {
                    isCanDeleView = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("sj", "afterTextChanged1---");
                //判断如果输入框里没有内容
                if (s.length() > 0) {
                    mFrag_contain.setVisibility(View.GONE);
                    mSearchContainerFra.setVisibility(View.VISIBLE);
                } else {
                    mFrag_contain.setVisibility(View.VISIBLE);
                    mSearchContainerFra.setVisibility(View.GONE);
                }
                // The lists are fetched from the active tab's fragment before each search, so the
                // search sees that fragment's current data.
                if(positon==1) {
                    mChildList = groupContactFragment.getChildList();
                }else{
                    mChildList = groupAllContactFragment.getChildList();
                }


                String inputContent = s.toString();

                // Empty text starts no search; earlier results stay in the adapter, only hidden.
                if (!TextUtils.isEmpty(inputContent)) {
                    // Emptied before a new search; the handler then swaps in the worker's own
                    // list.
                    mSearchResultList.clear();
                    Log.e("sj", "afterTextChanged2---");
                    SearchList(inputContent);
                }
            }
        });
        mInvite_qun.setOnClickListener(this);
        mMyContact.performClick();
    }

    @Override
    public void initData() {
        if (mSelectedContacts == null) {
            mSelectedContacts = new ArrayList<ContactEntity>();
        }
        mResultAdapter = new SearchResultAdapter(this, R.layout.child_item);
        mSearchList.setAdapter(mResultAdapter);
        // Search results are collected on a worker thread, then stored here and copied into the
        // adapter by the handler.
        mSearchResultList = new ArrayList<ContactEntity>();
    }

    @Override
    public void onClickRightImageView() {

    }

    /**
     * 单人直接启动对话界面，多人创建群聊
     */
    @Override
    public void onClickRight() {
        if (mSelectedContacts == null || mSelectedContacts.size() < 1) {
            showToast("请选择联系人");
        } else if (mSelectedContacts.size() == 1) {
            Intent intent = new Intent();
            intent.setClass(this, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 1);
            // The contact's bound model is cast to NetContactEntyty to read the user id sent as
            // userId with chatType 1.
            String userId = ((NetContactEntyty) mSelectedContacts.get(0).getBindModel()).getUser_id();
            bundle.putString("userId", userId);
            intent.putExtra("chat", bundle);
            startActivity(intent);
            // finish removes this screen from the back stack, so going back from the chat skips
            // it.
            this.finish();
        } else {
            StringBuilder sb = new StringBuilder();
            List<String> chatIds = new ArrayList<String>();
            for (ContactEntity ce : this.mSelectedContacts) {
                String chatId = ((NetContactEntyty) ce.getBindModel()).getUser_id();
                sb.append("," + chatId);// 逗号拼接
            }
            // Guards the empty builder; in this branch at least two ids were appended, so it
            // holds.
            if (sb.length() > 0) {
                sb.deleteCharAt(0);
                createGroupChat(sb.toString());
            }
        }
    }

    /**
     * 网络创建群
     */
    private void createGroupChat(String con) {
        // Sends the stored user_id and auth_code (empty strings when not saved), fixed group
        // settings and the comma-joined member ids.
        HashMap<String, String> params = new HashMap<>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_desc", "交流");
        params.put("public_flag", "1");
        params.put("max_users", "2000");
        params.put("approval", "0");
        params.put("members", con);
        //群名称默认 群聊
        try {
            String gn = "群聊";
            String groupName = URLEncoder.encode(gn, "utf-8");
            params.put("group_name", groupName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // On success the JSON field groupid opens ChatActivity as chatType 2; member_count adds
        // one to the selection for the current user, so 3 picks send "4". A missing field only
        // prints the JSONException and the screen stays open.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/chat/v1/create_group", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                try {
                    String groupid = NBSJSONObjectInstrumentation.init(result).getString("groupid");
                    Intent intent = new Intent(SelectGroupActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", 2);
                    bundle.putString("userId", groupid);
                    bundle.putString("member_count", "" + (mSelectedContacts.size() + 1));
                    intent.putExtra("chat", bundle);
                    SelectGroupActivity.this.startActivity(intent);
                    SelectGroupActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("sj", "onKeyDown....");
        if (keyCode == KeyEvent.KEYCODE_DEL) {//点击删除按钮
            // When the flag is false the press edited text: the flag is reset and false is
            // returned without calling super, leaving the avatars alone.
            if (!isCanDeleView) {//输入框还有文字时不删除头像
                isCanDeleView = true;
                return false;
            } else if (isCanDeleView && mSelectedContacts != null && mSelectedContacts.size() > 0) {
                int size = mSelectedContacts.size();
                Log.e("sj", "onKeyDown:" + mSelectedContacts.size());

                mContactLin.removeViewAt(size - 1);
                // Both fragments are refreshed while on tab 2 or once the all-contacts tab has
                // been opened; otherwise only the entity's checked flag changes.
                if(positon==2){
                    groupContactFragment.refreshadapter(mSelectedContacts.get(size - 1), false);
                    groupAllContactFragment.refreshadapter(mSelectedContacts.get(size - 1), false);
                }else if(isGroupShow){
                    groupContactFragment.refreshadapter(mSelectedContacts.get(size - 1), false);
                    groupAllContactFragment.refreshadapter(mSelectedContacts.get(size - 1), false);
                }

                mSelectedContacts.get(size - 1).setIsChecked(false);
                mSelectedContacts.remove(size - 1);
                setRightText();
                deleteView();

            }
            // An emptied selection shows the search icon again.
            if(isCanDeleView && mSelectedContacts!=null && mSelectedContacts.size() ==0){
                mSearchImg.setVisibility(View.VISIBLE);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Running width of the avatar strip in pixels: plus width20 per avatar added, minus width20
     * per removal, reset to 0 when empty; the scroll view is capped at width280.
     */
    private int mLinWidth;

    /**
     * 选中或取消联系人
     */
    @Override
    public void selected(ContactEntity contactEntity, int type, int index) {
        Log.e("sj", "index:" + index);
        Log.e("size----", "--" + mSelectedContacts.size() + "------" + contactEntity);
        switch (type) {
            case DELETE_CONTACT:
                if (mSelectedContacts.size() > 0) {
                    for (int i = 0; i < mSelectedContacts.size(); i++) {
                        if (mSelectedContacts.get(i).getFriend_mobile().equals(contactEntity.getFriend_mobile())) {
                            mSelectedContacts.remove(i);
                            mContactLin.removeViewAt(i);
                            deleteView();
                            break;
                        }
                    }
                }
               // Refreshes the fragment that did not raise the event: on tab 1 the all-contacts
               // fragment, only once it has been opened; on tab 2 the contacts fragment.
               if(positon==1){
                   if(isGroupShow) {
                       groupAllContactFragment.refreshadapter(contactEntity, false);
                   }
               }else{
                   groupContactFragment.refreshadapter(contactEntity, false);
               }
                break;
            case ADD_CONTACT:
                // With a non-empty selection the entity is appended at most once, at the first
                // existing entry whose mobile differs from it; an empty selection appends it and
                // hides the search icon.
                if (mSelectedContacts.size() > 0) {
                    for (int i = 0; i < mSelectedContacts.size(); i++) {
                        if (!mSelectedContacts.get(i).getFriend_mobile().equals(contactEntity.getFriend_mobile())) {
                            mSelectedContacts.add(contactEntity);
                            break;
                        }
                    }
                } else {
                    mSelectedContacts.add(contactEntity);
                    mSearchImg.setVisibility(View.GONE);
                }
                // The avatar is added in both cases, after the list update.
                addViewToTop(contactEntity);
                if(positon==1){
                    if(isGroupShow) {
                        groupAllContactFragment.refreshadapter(contactEntity, true);

                    }
                }else{
                    groupContactFragment.refreshadapter(contactEntity, true);
                }
                break;
        }
    }

    /**
     * Shows the count in brackets, so 2 picks read 确定(2); with none the plain label is restored.
     */
    private void setRightText() {
        setRightText("确定" + "(" + mSelectedContacts.size() + ")");
        if (mSelectedContacts.size() == 0) {
            setRightText("确定");
        }
    }

    /**
     * Applies an explicit pixel width with full parent height, plus a left margin of width13.
     */
    private void setScrollLayoutParams(int width) {
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollLp.setMargins(getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width13), 0, 0, 0);
        mScrollView.setLayoutParams(scrollLp);
    }

    /**
     * Called after each removal. An empty selection hides the strip, zeroes its width and
     * mLinWidth, and shows the search icon. Otherwise one width20 slot is taken off, and the new
     * width is applied only when it is at or below the width280 cap; at 3×width20 it becomes
     * 2×width20.
     */
    private void deleteView() {
        setRightText();
        if (mSelectedContacts.size() == 0) {// 删完后没有人员
            mScrollView.setVisibility(View.GONE);
            setScrollLayoutParams(0);
            mLinWidth = 0;
            mSearchImg.setVisibility(View.VISIBLE);
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            mLinWidth -= getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width20);
            if (mLinWidth <= getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width280)) {
                setScrollLayoutParams(mLinWidth);
            }
        }
    }

    /**
     * 输入框左移动添加View
     */
    private void addViewToTop(final ContactEntity entity) {
        setRightText();
        mScrollView.setVisibility(View.VISIBLE);

        final String headUrl = entity.getPicUrl();
        final NetworkImageView imageView = new NetworkImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width18),
                getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height18));
        lp.setMargins(getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width2), 0, 0, 0);
        imageView.setLayoutParams(lp);
        imageView.setDefaultImageResId(R.drawable.morentouxiang);
        NetWorking.getInstance(SelectGroupActivity.this).img(headUrl, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {//点击头像取消选中
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                entity.setIsChecked(false);
                mContactLin.removeView(imageView);
                mSelectedContacts.remove(entity);
                deleteView();
                // The contacts fragment is always notified; the refreshadapter calls follow the
                // same tab rule as onKeyDown.
                SelectGroupActivity.this.groupContactFragment.notifyDataChange();
                if(positon==2){
                    groupContactFragment.refreshadapter(entity, false);
                    groupAllContactFragment.refreshadapter(entity, false);
                }else if(isGroupShow){
                    groupContactFragment.refreshadapter(entity, false);
                    groupAllContactFragment.refreshadapter(entity, false);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mContactLin.addView(imageView);

        // Below the cap the strip widens to fit its content. At or past it the strip stays
        // width280 and scrolls to (size + 1) × width20, past the newest avatar; with 14 picks that
        // is 15 × width20.
        mLinWidth += getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width20);
        if (mLinWidth < getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width280)) {
            setScrollLayoutParams(mLinWidth);
        } else {
            setScrollLayoutParams(getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width280));
            mScrollView.smoothScrollTo((mSelectedContacts.size() + 1) * getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width20), 0);
        }
    }

    /**
     * Built without an explicit Looper, so it runs on the thread that creates the activity, and
     * the adapter is only touched there. Empty result lists leave the adapter showing its previous
     * items.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                mSearchResultList = (List<ContactEntity>) msg.obj;
            }
            if (mSearchResultList.size() > 0) {
                mResultAdapter.getItems().clear();
                mResultAdapter.setItems(mSearchResultList);
                mResultAdapter.notifyDataSetChanged();
            }
        }

    };
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (position >= mSearchResultList.size()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        final ContactEntity entity = mSearchResultList.get(position);
        if (entity.isDefaultSelected()) {//判读是否已在对话群里。如果在，不可选中
            showToast("已在群里");
            NBSEventTraceEngine.onItemClickExit();
        } else {
            mSearchContainerFra.setVisibility(View.GONE);
            mSearchInput.setText("");
            isCanDeleView = true;

            Log.e("sj", "entity name:" + entity.getName() + "   position:" + position);
            if (entity.isChecked()) {
                entity.setIsChecked(false);//设置下一次请求数据不会被选中
                Log.e("--size---", "------" + mSelectedContacts.size());
                int index = 0;
                // Finds the avatar's position by chatId so the view at the same index is removed;
                // index stays 0 if no entry matches.
                for (int i = 0; i < mSelectedContacts.size(); i++) {
                    if (mSelectedContacts.get(i).getChatId().equals(entity.getChatId())) {
                        index = i;
                        break;
                    }
                }
                Log.e("--index-", "-----" + index + "------" + mContactLin.getChildCount());
                mSelectedContacts.remove(entity);
                mContactLin.removeViewAt(index);//删除此图片view
                deleteView();
                groupContactFragment.refreshadapter(entity, false);
                if(isGroupShow) {
                    groupAllContactFragment.refreshadapter(entity, false);
                }
            } else {
                // Checking appends to the end of both the list and the strip, keeping their order
                // aligned.
                entity.setIsChecked(true);
                mSelectedContacts.add(entity);
                addViewToTop(entity);
                groupContactFragment.refreshadapter(entity, true);
                if(isGroupShow) {
                    groupAllContactFragment.refreshadapter(entity, true);
                    groupAllContactFragment.notifyDataChange();
                }
            }
            // Both fragments redraw after the toggle, the second only once it has been opened.
            groupContactFragment.notifyDataChange();
            if(isGroupShow) {
                groupAllContactFragment.notifyDataChange();
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    }


    /**
     * 点击back键消失输入框，选中状态
     */
    @Override
    public void onBackPressed() {
        if (mSearchContainerFra.getVisibility()==View.VISIBLE) {
            mSearchContainerFra.setVisibility(View.GONE);
            // Clearing the text triggers afterTextChanged with empty input, which shows the
            // fragment container again.
            mSearchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // 如果软键盘没有显示，不做任何操作
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String keyword = mSearchInput.getText().toString().trim();
        switch (v.getId()) {
            case R.ViewIds.my_contact:
                conditionDefault();
                mMyContact.setTextColor(getResources().getColor(com.norrevo.extend.R.color.main_bule));
                mMyContact.setBackgroundResource(R.drawable.left_tab_white_round_bg);
                mChildList = null;
                //也把输入框清空，并解除键盘功能启用
                if (!TextUtils.isEmpty(keyword)) {
                    mSearchInput.setText("");
                    isCanDeleView=true;
                    mSearchContainerFra.setVisibility(View.GONE);
                }
                positon = 1;
                addContent(getSupportFragmentManager(), groupContactFragment, R.ViewIds.frag_contain);
                break;
            case R.ViewIds.all_contact:
                conditionDefault();
                mAllContact.setTextColor(getResources().getColor(com.norrevo.extend.R.color.main_bule));
                mAllContact.setBackgroundResource(R.drawable.right_tab_white_bg);
                mChildList = null;
                //也把输入框清空，并解除键盘功能启用
                if (!TextUtils.isEmpty(keyword)) {
                    mSearchInput.setText("");
                    isCanDeleView=true;
                    mSearchContainerFra.setVisibility(View.GONE);
                }
               positon = 2;
                if(!isGroupShow){
                    // On the first visit to the all-contacts tab the current selection is handed
                    // over through FlashIntentUtils; the static flag then stops this from
                    // repeating until onDestroy.
                    FlashIntentUtils.getInstance().putExtra(mSelectedContacts);
                    isGroupShow = true;
                }
                addContent(getSupportFragmentManager(), groupAllContactFragment, R.ViewIds.frag_contain);
                break;
            case R.ViewIds.mInvite_qun:
                //邀请联系人新建群聊
                startActivity(new Intent(this, NewSelectOneGroupActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The list reference is copied to a final local, so the worker keeps the lists it started with
     * even if a tab switch sets mChildList to null. It collects every contact whose name contains
     * the input, case-sensitively ("Li" matches "Lily" but not "lily"), and posts the result to
     * the handler with what 0.
     */
    private void SearchList(final String inputContent) {
        final List<List<ContactEntity>> searchList = mChildList;
        new Thread() {
            @Override
            public void run() {
                List<ContactEntity> result = new ArrayList<ContactEntity>();
                for (int i = 0; i < searchList.size(); i++) {
                    List<ContactEntity> childlist = searchList.get(i);

                    for (int j = 0; j < childlist.size(); j++) {
                        ContactEntity ce = childlist.get(j);
                        String name = ce.getName();
                        if (name.contains(inputContent)) {
                            result.add(ce);
                        }
                    }
                }
                handler.obtainMessage(0, result).sendToTarget();
            }
        }.start();
    }

    // 默认状态
    protected void conditionDefault() {
        mMyContact.setTextColor(Color.parseColor("#ffffff"));
        mMyContact.setBackgroundResource(R.drawable.left_tab_blue_round_bg);
        mAllContact.setTextColor(Color.parseColor("#ffffff"));
        mAllContact.setBackgroundResource(R.drawable.right_tab_blue_round_bg);
    }

    @Override
    protected void onDestroy() {
        // Resetting the static flag makes the next instance start with the all-contacts tab
        // unvisited.
        super.onDestroy();
        isGroupShow=false;
    }


    /**
     * This hook and the three lifecycle hooks below it report the event to the NBS agent before
     * calling super.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
