/*
 * Fetches a chat group's member IDs from the server one page at a time and collects them in one
 * shared list. start() resets the state and, on a new thread, requests page 1 with a page size of
 * 100. Each successful page appends its IDs, passes them to the listener and then requests the
 * next page, so the chain stops at the first empty page. clear() stops the chain and drops the
 * list, and getBefore() exposes whatever has arrived so far.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Context;

import com.norrevo.carsourcecompile.common.net.CarSourceErrorListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.network.NetWorking;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组成员获取
 * 每次只获取100个人的信息
 * 因为群的人数未知
 */
public class GroupMemberRequester {
    private static GroupMemberRequester mGroupMemberRequester;
    private Context mContext;
    //每获取到一页群组成员时的监听
    private AfterListener mAfterListener;
    //是否终止
    private boolean isStop;
    //所有的组成员
    private List<String> mBeforeMembers;

    private GroupMemberRequester(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the single instance on the first call. Later calls return that instance and ignore
     * their context argument, so every request uses the first context passed in.
     */
    public static GroupMemberRequester get(Context context) {
        if (mGroupMemberRequester == null) {
            mGroupMemberRequester = new GroupMemberRequester(context);
        }
        return mGroupMemberRequester;
    }

    /**
     * Requests one page, and on success requests the next one from the callback, so pages arrive
     * strictly in order. Example with 250 members: page 1 yields the owner plus 100 IDs, page 2
     * yields 100, page 3 yields 50, and page 4 is empty and ends the chain, leaving 251 entries.
     */
    private void requestMembers(final String groupId, final int page, final int pageCount) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("group_id", groupId);
        paramsMap.put("page_no", "" + page);
        paramsMap.put("page_size", "" + pageCount);
        // Captures the list that was current when this page was requested; the callback compares
        // it by identity with mBeforeMembers.
        final List<String> members = mBeforeMembers;
        NetWorking.getInstance(mContext).get(Urls.getUrl("/chat/v1/group_members", paramsMap), new CarSourceErrorListener(mContext) {
            @Override
            protected void success(String data) {
                super.success(data);
                // clear() sets isStop and start() replaces the list, so a page from an earlier run
                // is dropped and no further page is requested.
                if (!isStop && members == mBeforeMembers) {
                    try {
                        JSONObject result = NBSJSONObjectInstrumentation.init(data);
                        JSONArray arrayJson = result.getJSONArray("members");
                        // An empty members array means there are no more pages, so the chain ends
                        // here without notifying the listener.
                        if (arrayJson.length() == 0) {
                            return;
                        }
                        String owner = result.getString("owner");
                        List<String> temp = new ArrayList<>();
                        // The owner comes from a separate field and is placed ahead of the first
                        // page's members only, so it is added once per run.
                        if (page == 1) {
                            temp.add(owner);
                        }
                        for (int i = 0; i < arrayJson.length(); i++) {
                            temp.add(arrayJson.getString(i));
                        }
                        // The listener receives only the new page, while mBeforeMembers
                        // accumulates every page of the current run.
                        mBeforeMembers.addAll(temp);
                        if (mAfterListener != null) {
                            mAfterListener.after(temp);
                        }
                        //迭代调用
                        requestMembers(groupId, page + 1, pageCount);
                    } catch (JSONException e) {
                        // A page that fails to parse ends the chain, because the next request is
                        // made only after parsing succeeds.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(NetroidError error) {
                // A network error goes to the shared error handler and also ends the chain, since
                // no further page is requested.
                super.onError(error);
            }
        });
    }

    /**
     * 另开线程执行网络请求
     *
     * @param groupId
     */
    public void start(final String groupId, final String memberCount) {
        // Resetting isStop before replacing the list lets a run started after clear() go ahead.
        isStop = false;
        mBeforeMembers = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //每次只获取100个人的信息
                requestMembers(groupId, 1, 100);
            }
        }).start();
    }

    /**
     * Returns the live list that is still being filled, not a copy. It is null before the first
     * start() and after clear().
     */
    public List<String> getBefore() {
        return mBeforeMembers;
    }

    /**
     * Registers the single listener that receives each new page; a later call replaces the earlier
     * listener.
     */
    public void getAfter(AfterListener listener) {
        mAfterListener = listener;
    }

    /**
     * 如果界面销毁的话,清空获取到的成员信息
     */
    public void clear() {
        // isStop is set first so that any page still in flight is ignored. Clearing the list
        // before nulling it also empties the list already held by callers of getBefore().
        isStop = true;
        if (mBeforeMembers != null) {
            mBeforeMembers.clear();
            mBeforeMembers = null;
        }
    }

    public interface AfterListener {
        void after(List<String> members);
    }
}
