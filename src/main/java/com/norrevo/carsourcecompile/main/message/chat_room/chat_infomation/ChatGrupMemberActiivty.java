/*
 * Shows the members of a group chat as a list, with a local name search and an "add" action in the
 * title bar. Member records arrive from GroupMemberRequester as JSON strings. Those already
 * fetched (getBefore) are parsed on a background thread and posted to mHandler as what-0 batches
 * of 100. Later ones (getAfter) are posted as what-1 lists. On the main thread, mHandler appends
 * each batch to mGsonList and the member adapter. While isHave is true it holds what-1 lists in
 * mGsonOldList until the first what-0 message has been handled. Typing filters mGsonList by name
 * into mSearList and swaps which list is visible, and tapping any row opens that member's detail
 * screen by user_id.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.adapter.ChatMemsAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群成员
 */
@NBSInstrumented
public class ChatGrupMemberActiivty extends BaseActivity implements TitleView.OnClickRightListener, TraceFieldInterface
{
    private ImageView mSearchImg;
    protected FontEditView mSearchInput;
    private FrameLayout mSearchContainerFra;
    /**
     * Shows the search hits from mSearList. afterTextChanged toggles it against mMem_list, so at
     * most one of the two lists is visible at a time.
     */
    protected ListView mSearchList;
    /**
     * Holds the full member list; findView disables pull-to-refresh, so it scrolls as a plain
     * list.
     */
    protected PullToRefreshListView mMem_list;
    protected ChatMemsAdapter mSearMemAdapter;
    protected List<UserInfoNetModel> mSearList;
    protected ChatMemsAdapter mChatMemAdapter;
    /**
     * Group chat id read from the "mems" intent extra. It is sent as chatId to the contact picker
     * and as group_id in the members request.
     */
    protected String mChatID;
    private GroupMemberRequester mGroupRequester;
    /**
     * Every parsed member added so far; both the name search and clicks on mMem_list index into
     * it.
     */
    public List<UserInfoNetModel> mGsonList;
    private List<String> mRequesteredList;
    protected FontTextView mTipTex;
    private String mTotalCount;
    private String mGroupName;
    /**
     * True while members from getBefore are still being parsed. The first what-0 message handled
     * sets it to false, which releases the what-1 lists held back in mGsonOldList.
     */
    private boolean isHave = true;
    private GroupMemberRequester.AfterListener mAfterListener;
    private InputMethodManager imm;
    /**
     * Accumulates what-1 member lists while isHave is true; it is also the object the handler
     * keeps re-posting to itself.
     */
    private List<UserInfoNetModel> mGsonOldList;
    /**
     * Static reference to the instance whose findView ran most recently.
     */
    public static ChatGrupMemberActiivty chatGrupMemberActiivty;
    /**
     * User ids handed to ChooseContactsActivity through FlashIntentUtils; it is seeded from
     * whatever the opener left there.
     */
    private List<String> mSeletedList;

    @Override
    public void findView()
    {
        // The title starts empty; initData replaces it with the group name and member count.
        setTitleViewText("");
        setRightText("添加");
        setContentView(R.layout.chat_group_layout);
        chatGrupMemberActiivty = this;
        mSearchImg = (ImageView) findViewById(R.id.search_icon);
        mSearchInput = (FontEditView) findViewById(R.id.search_input);
        mSearchContainerFra = (FrameLayout) findViewById(R.id.search_list_container);
        mSearchList = (ListView) findViewById(R.id.search_list);
        mMem_list = (PullToRefreshListView) findViewById(R.id.mem_list);
        mTipTex = (FontTextView) findViewById(R.id.tip);
        mMem_list.setMode(PullToRefreshBase.Mode.DISABLED);
        // Two adapters share one row layout: this one backs the full list and the next backs
        // search hits, so filtering works on a separate item set.
        mChatMemAdapter = new ChatMemsAdapter(this, R.layout.chat_mem_item_layout);
        mSearMemAdapter = new ChatMemsAdapter(ChatGrupMemberActiivty.this, R.layout.chat_mem_item_layout);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    @Override
    public void setEvent()
    {
        setOnRightClickListener(this);
        mSearchInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            // Runs after every edit. The tip is hidden first and shown again below only when a
            // non-empty query matches no one.
            @Override
            public void afterTextChanged(Editable s)
            {
                mTipTex.setVisibility(View.GONE);
                if (s.length() > 0)
                {

                    mMem_list.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                } else
                {
                    mMem_list.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                }
                String inputContent = s.toString();
                // An empty query only restores the full list; the last search results stay in the
                // hidden search adapter.
                if (!TextUtils.isEmpty(inputContent))
                {
                    mSearList.clear();
                    //遍历胡集合加入符合的
                    for (int i = 0; i < mGsonList.size(); i++)
                    {
                        UserInfoNetModel entity = mGsonList.get(i);
                        String name = entity.getUser_name();
                        Log.e("--name---", "----" + name);
                        // Uses a case-sensitive substring test on user_name, so the query "an"
                        // matches "Dan" but not "AN".
                        if (name.contains(inputContent))
                        {
                            Log.e("--name--", "----baohan");
                            mSearList.add(entity);
                        }
                    }
                    // With no match, both lists are hidden so that only the tip text shows.
                    if (mSearList.size() == 0)
                    {
                        mMem_list.setVisibility(View.GONE);
                        mSearchList.setVisibility(View.GONE);
                        mTipTex.setVisibility(View.VISIBLE);
                    }
                    mSearMemAdapter.getItems().clear();
                    mSearMemAdapter.setItems(mSearList);
                    mSearMemAdapter.notifyDataSetChanged();
                }

            }
        });
        mMem_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
        {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each click is reported to the tracing agents on entry and exit, around the
                // navigation.
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(ChatGrupMemberActiivty.this, FriendsDetailActivity.class);
                // The row position is reduced by one before indexing mGsonList, so position 1
                // opens the first member. The search list below uses its position unchanged.
                intent.putExtra("user_id", mGsonList.get(position - 1).getUser_id());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mSearchList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
        {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(ChatGrupMemberActiivty.this, FriendsDetailActivity.class);
                intent.putExtra("user_id", mSearList.get(position).getUser_id());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mSearchList.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                //滚动时隐藏输入法
                imm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
            }
        });
    }

    @Override
    public void initData()
    {
        Intent intent = getIntent();
        mGsonList = new ArrayList<>();
        mGsonOldList = new ArrayList<>();
        mSeletedList = new ArrayList<>();
        // The opener may have left a list of member ids in the FlashIntentUtils singleton; if that
        // extra is null, mSeletedList stays empty.
        List<String> allListId = (List<String>) FlashIntentUtils.getInstance().getExtra();
        if (allListId != null)
        {
            mSeletedList.addAll(allListId);
        }
        mChatID = intent.getStringExtra("mems");
        mGroupName = intent.getStringExtra("mem_name");
        mTotalCount = intent.getStringExtra("mem_num");
        // For example, the name "Team" and the count "12" give the title "Team(12)".
        setTitleViewText(mGroupName + "(" + mTotalCount + ")");
        mMem_list.setAdapter(mChatMemAdapter);
        mSearchList.setAdapter(mSearMemAdapter);
        mSearList = new ArrayList<>();

        // getBefore returns the member JSON strings already fetched. If there are any, isHave is
        // set so that later what-1 lists wait until the first what-0 batch has been handled.
        mGroupRequester = GroupMemberRequester.get(this);
        mRequesteredList = mGroupRequester.getBefore();
        if (mRequesteredList != null && mRequesteredList.size() > 0)
        {
            isHave = true;
            First_gsonLists(mRequesteredList);
        } else
        {
            isHave = false;
        }
        // getAfter delivers further member JSON strings; a non-empty list is parsed and posted as
        // a what-1 message.
        mGroupRequester.getAfter(new GroupMemberRequester.AfterListener()
        {
            @Override
            public void after(List<String> members)
            {
                if (members != null && members.size() > 0)
                {
                    gsonList(members);
                }
            }
        });

    }


    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    public void onClickRight()
    {
        //添加好友
        Intent intent = new Intent(this, ChooseContactsActivity.class);
        // The id list travels through the FlashIntentUtils singleton rather than the intent; type
        // 2 and the chat id go as ordinary extras.
        FlashIntentUtils.getInstance().putExtra(mSeletedList);
        intent.putExtra("type", 2);
        intent.putExtra("chatId", mChatID);
        startActivity(intent);
    }

    @Override
    public void onClickRightImageView()
    {
    }

    /**
     * Parses each JSON string into a UserInfoNetModel on a new thread and posts the whole list
     * once as a what-1 message. Null or empty input posts nothing.
     */
    private void gsonList(final List<String> requesteredList)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if (requesteredList != null && requesteredList.size() > 0)
                {
                    List<UserInfoNetModel> list = new ArrayList<UserInfoNetModel>();
                    for (int i = 0; i < requesteredList.size(); i++)
                    {
                        UserInfoNetModel netModel = ParseJsonUtil.parseResultJson(requesteredList.get(i), UserInfoNetModel.class, new Gson());
                        list.add(netModel);
                    }
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = list;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Built while the activity is constructed, so it is bound to the main thread's looper. Both
     * parser threads send to it, and every change to mGsonList and the member adapter happens
     * here.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // what 0 is a batch from First_gsonLists. Any such message, even an empty one,
                // sets isHave to false.
                case 0:
                    Log.e("ws", "sjafkjafkajf");
                    List<UserInfoNetModel> list = (List<UserInfoNetModel>) msg.obj;
                    if (list.size() > 0)
                    {
                        mGsonList.addAll(list);
                        mChatMemAdapter.setItems(list);
                    }
                    isHave = false;
                    break;
                case 1:
                    // While the first batches are still loading, later members are held back and re-posted
                    if (isHave)
                    {
                        List<UserInfoNetModel> listold = (List<UserInfoNetModel>) msg.obj;
                        UserInfoNetModel oldmodel1, newmodel1, oldmodel2, newmodel2;
                        // A list is merged only when both its first and last user_id differ from
                        // those in mGsonOldList. That rule drops the re-posted mGsonOldList
                        // itself, whose first element equals its own first element. For example,
                        // held [A..C] plus incoming [D..F] is appended, but [A..C] again is not.
                        if (mGsonOldList.size() > 0 && listold.size() > 0)
                        {
                            oldmodel1 = mGsonOldList.get(0);
                            newmodel1 = listold.get(0);
                            oldmodel2 = mGsonOldList.get(mGsonOldList.size() - 1);
                            newmodel2 = listold.get(listold.size() - 1);
                            if (!TextUtils.equals(oldmodel2.getUser_id(), newmodel2.getUser_id()) && !TextUtils.equals(oldmodel1.getUser_id(), newmodel1.getUser_id()))
                            {
                                mGsonOldList.addAll(listold);
                            }
                        } else
                        {
                            mGsonOldList.addAll(listold);
                        }
                        // Re-posting keeps the held members cycling through the message queue
                        // until a what-0 message clears isHave. The next pass then adds all of
                        // them to mGsonList in one step.
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = mGsonOldList;
                        mHandler.sendMessage(message);
                    } else
                    {
                        List<UserInfoNetModel> listnew = (List<UserInfoNetModel>) msg.obj;
                        mGsonList.addAll(listnew);
                        mChatMemAdapter.setItems(listnew);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Parses the members from getBefore on a new thread and posts them as what-0 batches of 100,
     * followed by one message with the remainder. For example, 250 strings give 100, 100 and 50,
     * while exactly 200 give two batches of 100 and an empty final message.
     */
    private void First_gsonLists(final List<String> mList)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mList != null && mList.size() > 0)
                {
                    List<UserInfoNetModel> list = new ArrayList<>();
                    Log.e("ws", "=====11111111111==================");
                    List<UserInfoNetModel> modelList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++)
                    {
                        UserInfoNetModel netModel = ParseJsonUtil.parseResultJson(mList.get(i), UserInfoNetModel.class, new Gson());
                        list.add(netModel);
                        // Members are handed to the UI in batches of 100
                        if (list.size() > 99)
                        {
                            // The first batch reuses the empty modelList. Later batches get a
                            // fresh list, because the earlier one has already been handed to the
                            // handler and must not change under it.
                            if (modelList.size() > 0)
                            {
                                modelList = new ArrayList<>();
                            }
                            modelList.addAll(list);
                            Log.e("ws", "name-----" + modelList.get(0).getUser_name());
                            // list is cleared rather than replaced, since its contents were just
                            // copied into modelList.
                            list.clear();
                            Message message = Message.obtain();
                            message.obj = modelList;
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
                    }
                    Log.e("ws", "=====22222222222222222==================");
                    // This message is sent even when list is empty, so non-empty input always ends
                    // with a what-0 message that clears isHave.
                    Message message = Message.obtain();
                    message.obj = list;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Requests the group's members by group_id. On success it replaces mSeletedList with the
     * server's all_member ids and refreshes the member adapter.
     */
    private void requestUserInfo(String friend_ids)
    {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("group_id", mChatID);
        NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/group_members", hashMap), new CarSourceCompileListener<ChatMemsNetModel>(this)
        {
            @Override
            public void success(ChatMemsNetModel chatUserInfoEntityList)
            {
                mSeletedList.clear();
                List<UserInfoNetModel> list = chatUserInfoEntityList.getMembers();
                addQunZhu(chatUserInfoEntityList);
                for (UserInfoNetModel entity : list)
                {
                    String user_id = entity.getUser_id();
                    String nick = entity.getUser_name();
                    String headImg = entity.getHead_img();

                    ContactEntity contact = new ContactEntity();
                    contact.setName(nick);
                    contact.setPicUrl(headImg);
                    contact.setChatId("" + user_id);
                    contact.setMutual_friend_desc(entity.getMutual_friend_desc());
                    contact.setPlcae(entity.getTag_city() + "\r" + "\r");
                    contact.setSell_car(entity.getTag_info());
                    contact.setRelation(entity.getRelationship());
                    contact.setBindModel(entity);
                }
                mSeletedList.addAll(chatUserInfoEntityList.getAll_member());
                mChatMemAdapter.notifyDataSetChanged();
            }
        });
    }

    private void addQunZhu(ChatMemsNetModel chatUserInfoEntityList)
    {
        UserInfoNetModel infoNetModel = chatUserInfoEntityList.getOwner();
        ContactEntity ownerentity = new ContactEntity();
        ownerentity.setName(infoNetModel.getUser_name());
        ownerentity.setPicUrl(infoNetModel.getHead_img());
        ownerentity.setChatId(infoNetModel.getUser_id());
    }

    /**
     * Each lifecycle hook below reports the activity's class name to the tracing agents before
     * calling super.
     */
    @Override
    public void onPostCreate(Bundle bundle)
    {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume()
    {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
