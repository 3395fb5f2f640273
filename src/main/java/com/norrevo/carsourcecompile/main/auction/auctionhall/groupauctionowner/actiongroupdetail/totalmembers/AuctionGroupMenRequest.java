/*
 * Fetches the members of an auction hall page by page and keeps them in one shared instance, so a
 * screen opened later can read the pages already loaded through getBefore() and hear about further
 * pages through the listener set with getAfter(). start() resets the stored list and starts a
 * thread that requests page 1 with 50 members per page. Each non-empty page that succeeds is
 * appended to the shared list, handed to the listener as a copy, and then triggers the request for
 * the next page. Paging therefore stops at the first empty or missing page, or on an error.
 * clear() stops the chain and drops the stored list, and calling start() again begins a new chain
 * whose pending responses from the old one are discarded.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.totalmembers;

import android.content.Context;
import android.os.Looper;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.model.AuctionGroupDetailModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.network.NetWorking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竟拍组织者的详情分页请求
 * @see AuctionGroupMenRequest#get(Context)
 * @see AuctionGroupMenRequest#start(String)
 * <p>调用{@link #get(Context)}获取AuctionGroupMenRequest实例</p>
 * <p>调用{@link #start(String)}开始请求数据</p>
 * <p>调用{@link #getBefore()}获取已经请求到的数据</p>
 * <p>调用{@link #getAfter(AuctionGroupMenRequest.AfterListener)}获取以后请求到的数据</p>
 * <p>调用{@link #clear()}销毁时释放资源</p>
 */
public class AuctionGroupMenRequest {

    /**
     * Members collected by the current start(); null before the first start() and after clear().
     * Its identity also marks which chain a response belongs to.
     */
    private List<UserInfoNetModel> mBeforeMembers;
    /**
     * Set by clear() so that responses still in flight add nothing and request no further pages.
     */
    private boolean isStop;
    /**
     * Created once by get(); the Context of that first caller is kept for every later request, and
     * contexts passed to later get() calls are ignored.
     */
    private static AuctionGroupMenRequest mGroupMemberRequester;
    private Context mContext;
    /**
     * Receives each newly loaded page; only one listener is held, so a later getAfter() replaces
     * the earlier one.
     */
    private AfterListener mAfterListener;

    private AuctionGroupMenRequest(Context context) {
        mContext = context;
    }

    /**
     * 获取一个AuctionGroupMenRequest
     */
    public static AuctionGroupMenRequest get(Context context) {
        if (mGroupMemberRequester == null) {
            mGroupMemberRequester = new AuctionGroupMenRequest(context);
        }
        return mGroupMemberRequester;
    }

    /**
     * 开始请求数据
     */
    public void start(final String hall_id) {
        isStop = false;
        // A fresh list makes responses from any earlier chain fail the identity check in
        // success(), so they are dropped.
        mBeforeMembers = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread a Looper; this thread only issues the first request, and
                // later pages are requested from the response callbacks.
                Looper.prepare();
                requestGroupInfo(hall_id, 1, 50);
            }
        }).start();
    }

    /**
     * 请求网络数据
     */
    public void requestGroupInfo(final String hall_id, final int page, final int pageCount) {
        // Captures the list of the chain this request belongs to, so it can be compared with the
        // current list when the response arrives.
        final List<UserInfoNetModel> members = mBeforeMembers;
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Pages count from 1: start() asks for page 1 and each success asks for page + 1, e.g.
        // pages 1, 2, 3 of 50 each until one comes back empty.
        hashMap.put("page_no", page);
        hashMap.put("page_size", pageCount);
        hashMap.put("hall_id", hall_id);
        NetWorking.getInstance(mContext).get(Urls.getUrl("/auctionhall/v1/members", hashMap),
                new CarSourceCompileListener<AuctionGroupDetailModel>(mContext) {

                    @Override
                    public void success(AuctionGroupDetailModel auctionGroupDetailModel) {
                        super.success(auctionGroupDetailModel);
                        // A page that arrives after clear() or a later start() is dropped, and no
                        // further page is requested.
                        if (!isStop && members == mBeforeMembers) {
                            List<UserInfoNetModel> modelList = auctionGroupDetailModel.getUsers();

                            if (modelList != null && modelList.size() > 0) {
                                // The listener gets its own copy of just this page, while the
                                // shared list grows by the same users.
                                List<UserInfoNetModel> list = new ArrayList<>();
                                list.addAll(modelList);
                                mBeforeMembers.addAll(modelList);
                                if (mAfterListener != null) {
                                    mAfterListener.after(list);
                                }
                                // The next page is requested only after this one succeeded, so
                                // pages arrive in order, with one open request per chain.
                                requestGroupInfo(hall_id, page + 1, pageCount);
                            }
                        }
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // An error ends the chain: no further page is requested, and the pages
                        // loaded so far stay in the list.
                        super.onError(error);
                    }

                });
    }

    /**
     * 获取已经请求回来的数据
     */
    public List<UserInfoNetModel> getBefore() {
        // Returns the live shared list, not a copy; it is null before start() and after clear().
        return mBeforeMembers;
    }

    /**
     * 停止请求
     */
    public void clear() {
        // The listener stays set; only the data and the running chain are dropped.
        isStop = true;
        if (mBeforeMembers != null) {
            mBeforeMembers.clear();
            mBeforeMembers = null;
        }
    }

    public void getAfter(AfterListener listener) {
        mAfterListener = listener;
    }

    /**
     * 分页请求聊天群成员，返回空页时结束
     */
    private void requestAllUserInfo(final String hall_id, final int page, final int pageCount) {
        // Pages chat group members the same way, but sends the id as group_id and checks only
        // isStop, not the chain identity. Each page puts the owner into the shared list ahead of
        // its members, but into the listener's list only when page is 0.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("group_id", hall_id);
        hashMap.put("page_no", page);
        hashMap.put("page_size", pageCount);
        NetWorking.getInstance(mContext).get(Urls.getUrl("/chat/v1/group_members", hashMap),
                new CarSourceCompileListener<ChatMemsNetModel>(mContext) {

                    @Override
                    public void success(ChatMemsNetModel auctionGroupDetailModel) {
                        if (!isStop) {
                            List<UserInfoNetModel> modelList = auctionGroupDetailModel.getMembers();

                            if (modelList != null && modelList.size() > 0) {
                                List<UserInfoNetModel> list = new ArrayList<>();
                                if (page == 0) {
                                    list.add(auctionGroupDetailModel.getOwner());

                                }
                                list.addAll(modelList);
                                mBeforeMembers.add(auctionGroupDetailModel.getOwner());
                                mBeforeMembers.addAll(modelList);
                                if (mAfterListener != null) {
                                    mAfterListener.after(list);
                                }
                                requestAllUserInfo(hall_id, page + 1, pageCount);
                            }
                        }
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                    }

                });
    }

    /**
     * 每请求到一页成员数据时回调
     */
    public interface AfterListener {
        /**
         * Called with each non-empty page, in page order within a chain.
         */
        public void after(List<UserInfoNetModel> members);
    }

}
