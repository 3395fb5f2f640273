/*
 * Shows a group's announcement list loaded from "/chatgroup/v1/actions" with action_type "2". A
 * pull-down reload replaces the list, and a pull-up requests the next page using the trhd and
 * ex_ids of the loaded items. transferSellCar turns each network item into an AuctionModel and
 * remembers the pinned one in mHashMap. The adapter calls back into delete, setStick, cancelStick
 * and share, and each change edits mList in place only after the server reports success. init
 * relies on the views found in findView, registers a local broadcast receiver, and onDestroy
 * unregisters it.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.group_announcement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.DisCoverFcAndPicPublishActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ChatBaseFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.abs.ItemCallBack;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter.SellCarsAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment.IRefreshComplete;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment.PublishImageTextFrag_UI;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.Actions;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionInfo;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.ImageNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.TransferUtils;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群公告
 */
public class GroupGgFragment extends ChatBaseFragment
        implements PullToRefreshBase.OnRefreshListener2, ItemCallBack {

    private PullToRefreshListView mGgListView;
    private FontButtonView mGG_button;
    private FontTextView no_gg_texts; //没有数据的提示
    /**
     * Empty means the next successful response replaces the list; "1" means it is appended as a
     * further page. It is set before each request and read inside the success callback.
     */
    private String isFirst = "";

    /**
     * The same list instance is handed to SellCarsAdapter, so edits here followed by
     * notifyDataSetChanged are what the list view shows.
     */
    private List<AuctionModel> mList;
    /**
     * Only the key "top_model" is used; it holds the item currently marked as pinned so that
     * pinning another item can unmark it.
     */
    private HashMap<String, AuctionModel> mHashMap;
    private SellCarsAdapter mSellAdapter;

    /**
     * Owner id and current group id come from mPrivide, and the logged-in user id comes from
     * shared preferences; chatId is sent as group_id when loading the list.
     */
    private String mOwenId, chatId, mUserId;
    private PublishImageTextFrag_UI mPublishImageTextFrag_ui;

    /**
     * ISTOP is compared with the server's fix_flag, while NOT_TOP and IS_TOP are written to items
     * after local pin changes.
     */
    private static final String ISTOP = "1"; //置顶标识
    private String NOT_TOP = "0"; //不置顶
    private String IS_TOP = "1"; //置顶

/**
 * Set through setFreshListener and called on every successful full reload, so it must be set
 * before the first pull-down response arrives.
 */
private IRefreshComplete mRefreshComplete;
    /**
     * Kept so that onDestroy unregisters with the same manager instance that registered the
     * receiver.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    public void findView() {
        no_gg_texts = findFontTextView(R.id.no_gg_texts);
        mGgListView = (PullToRefreshListView) findView(R.id.mGgListView);
        // BOTH enables pull-down and pull-up, which arrive as onPullDownToRefresh and
        // onPullUpToRefresh below.
        mGgListView.setMode(PullToRefreshBase.Mode.BOTH);
        mGG_button = findFontButton(R.id.mGG_button);
        // One publish fragment is created here and reused on every button click.
        mPublishImageTextFrag_ui = new PublishImageTextFrag_UI();
        mGG_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mFragmentChange.changeFragment(mPublishImageTextFrag_ui);
            }
        });
        mGgListView.setOnRefreshListener(this);
    }

    @Override
    public void setEvent() {
    }

    @Override
    public void init() {
        mList = new ArrayList<AuctionModel>();
        mHashMap = new HashMap<String, AuctionModel>();
        mOwenId = mPrivide.getOwner();
        chatId = mPrivide.getCurrentId();
        mUserId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        // The fragment is passed in as the item callback and also set as the click listener, so
        // delete, pin, unpin and share requests come back here.
        mSellAdapter = new SellCarsAdapter(getActivity(), mList, mOwenId, chatId, this);
        mGgListView.setAdapter(mSellAdapter);
        mSellAdapter.setItemClickListener(this);
        no_gg_texts.setVisibility(View.GONE);
        mGgListView.setVisibility(View.VISIBLE);
        //只有群主才可以发布群公告
        if (TextUtils.equals(mOwenId, mUserId)) {
            no_gg_texts.setText("还没有内容，点击下方发布，发一条吧！");
            mGG_button.setVisibility(View.VISIBLE);
        } else {
            mGG_button.setVisibility(View.GONE);
            no_gg_texts.setText("群主很懒，这儿啥也没有...");
        }
        SimulationGestureUtil.simulationGesture(mGgListView, getActivity());

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // The receiver only reacts when the intent carries share_to "1" and from "4".
        intentFilter.addAction("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public Object postView() {
        return R.layout.group_gg_layout;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The pull-down always starts from the first page with empty trhd and ex_ids.
        isFirst = ""; //代表下拉刷新
        RequestList("", "", chatId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Paging needs at least one loaded item to build the cursor; with an empty list a pull-up
        // behaves like a full reload.
        if (mList != null && mList.size() > 0) {
            isFirst = "1";
            AuctionModel carListModel = mList.get(mList.size() - 1);
            // The cast relies on transferSellCar having bound each item's AuctionNetModel.
            AuctionNetModel netModel = (AuctionNetModel) carListModel.getBindModel();
            String ex_ids = netModel.getEx_ids();
            String trhd = netModel.getTrhd();
            Log.e("sj", "--exids--" + ex_ids + "--trhd--" + trhd);
            // The ex_ids sent are all loaded items sharing the last item's trhd, not only the last
            // item's own ex_ids.
            String ex_id = getEx_ids(mList, netModel);
            RequestList(trhd, ex_id, chatId);
        } else {
            isFirst = "";
            RequestList("", "", chatId);
        }
    }

    //拼接与最后一条 trhd 相同的所有条目的 ex_ids，以逗号分隔
    private String getEx_ids(List<AuctionModel> mCarList, AuctionNetModel model) {
        // Example: trhd values t1, t2, t2 with ex_ids a, b, c and a last item of t2 give "b,c".
        StringBuffer sb = new StringBuffer();
        String trhd = model.getTrhd();
        for (int i = 0; i < mCarList.size(); i++) {
            AuctionNetModel netmodel = (AuctionNetModel) mCarList.get(i).getBindModel();
            String trhd1 = netmodel.getTrhd();
            if (trhd.equals(trhd1)) {
                sb.append(netmodel.getEx_ids()+",");
            }
        }
        // Drops the trailing comma left by the loop; the length check skips this when nothing was
        // appended.
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    public void RequestList(final String trhd, final String ex_ids, String group_id) {
        // Empty trhd and ex_ids ask for the first page; non-empty values continue after the items
        // already shown.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("group_id", group_id);
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        params.put("action_type", "2");

        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/chatgroup/v1/actions", params), new CarSourceCompileListener<Actions>(getActivity()) {
            @Override
            public void success(Actions actions) {
                // The refresh indicator is stopped before anything else, on both the data and the
                // empty paths.
                mGgListView.onRefreshComplete();
                List<AuctionNetModel> list = actions.getActions();
                // Full-reload path: the refresh listener is notified, the list is shown again and
                // the old items are cleared before the new ones are added.
                if (TextUtils.isEmpty(isFirst)) {
                    mSellAdapter.notifyDataSetChanged();
                    mRefreshComplete.refreshComplete();
                    mGgListView.setVisibility(View.VISIBLE);
                    no_gg_texts.setVisibility(View.GONE);
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                }
                // Three outcomes: items are appended; an empty full reload shows the empty-state
                // text; an empty page load only shows a toast.
                if (list != null && list.size() > 0) {
                    List<AuctionModel> models = transferSellCar(list);
                    mList.addAll(models);
                    mSellAdapter.notifyDataSetChanged();
                } else if (TextUtils.isEmpty(isFirst)) {
                    //没有公告显示的页面
                    mGgListView.setVisibility(View.GONE);
                    no_gg_texts.setVisibility(View.VISIBLE);
                } else {
                    showToast("没有更多数据了");
                }
            }

            @Override
            public void failure(String err_no) {
                // On failure only the indicator stops; the list and isFirst stay as they were.
                mGgListView.onRefreshComplete();
            }

            @Override
            public void error(String message) {
                // Errors are handled the same way as failures.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                // No progress dialog is shown for list loads.
                return false;
            }
        });

    }

    /**
     * Converts the items in server order. As a side effect, every item whose fix_flag equals ISTOP
     * is stored under "top_model", so if several are flagged the last one wins.
     */
    public List<AuctionModel> transferSellCar(List<AuctionNetModel> auctionNetModels) {
        List<AuctionModel> modelList = new ArrayList<AuctionModel>();
        for (int i = 0; i < auctionNetModels.size(); i++) {
            AuctionModel autionModel = new AuctionModel();
            AuctionNetModel netModel = auctionNetModels.get(i);
            autionModel.setAction_id(netModel.getAction_id());
            autionModel.setCar_id(netModel.getCar_id());
            autionModel.setDetect_id(netModel.getDetect_id());
            autionModel.setCar_time(FriendCircleTransformUtil.getTimeString(netModel.getAction_time()));
            autionModel.setCar_desc(netModel.getAction_content());
            autionModel.setImage(netModel.getAction_images());
            // Without an action user, name and phone become empty strings.
            if (netModel.getAction_user() != null) {
                autionModel.setUserName(netModel.getAction_user().getUser_name());
                autionModel.setPhone(netModel.getAction_user().getMobile());
            } else {
                autionModel.setUserName("");
                autionModel.setPhone("");
            }

            // Image lists are filled only when images exist; the small url and big url of each
            // image share the same index in the two lists.
            if (netModel.getAction_images() != null && netModel.getAction_images().size() > 0) {
                List<String> smallImg = new ArrayList<String>();
                List<String> bigImg = new ArrayList<String>();
                for (int m = 0; m < netModel.getAction_images().size(); m++) {
                    ImageNetModel imageNetModel = (ImageNetModel) netModel.getAction_images().get(m);
                    smallImg.add(imageNetModel.getUrl());
                    bigImg.add(imageNetModel.getBig());
                }
                autionModel.setImgs(smallImg);
                autionModel.setBigImgs(bigImg);
            }

            autionModel.setIs_top(netModel.getFix_flag());
            if (TextUtils.equals(netModel.getFix_flag(), ISTOP)) {
                mHashMap.put("top_model", autionModel);
            }
            // Only the value "1" fills the auction fields; other values leave them unset.
            String is_aution = netModel.getIs_auction();
            autionModel.setIsAution(is_aution);
            if (is_aution.equals("1")) {
                Log.e("sj", "netModel.getAuction_info()==" + netModel.getAuction_info());
                AuctionInfo auctionInfos = netModel.getAuction_info();
                Log.e("sj", "---" + auctionInfos.getIs_open() + "--i-" + i);
                autionModel.setIs_open(auctionInfos.getIs_open());

                // Without a highest bid, the four highest-bid fields are set to empty strings.
                if (auctionInfos.getMax_bid() == null) {
                    autionModel.setMax_price_people("");
                    autionModel.setMax_price("");
                    autionModel.setGetMax_price_time("");
                    autionModel.setMax_price_people_ID("");
                } else {
                    // The bidder's remark is shown when non-empty; otherwise the user name is
                    // used.
                    if (TextUtils.isEmpty(auctionInfos.getMax_bid().getBid_user().getRemark())) {
                        autionModel.setMax_price_people(auctionInfos.getMax_bid().getBid_user().getUser_name());
                    } else {
                        autionModel.setMax_price_people(auctionInfos.getMax_bid().getBid_user().getRemark());
                    }

                    autionModel.setMax_price(auctionInfos.getMax_bid().getBid());

                    autionModel.setGetMax_price_time(TransferUtils.getTimeString(auctionInfos.getMax_bid().getBid_time()));
                    // The user id is turned into a string by concatenating it with "".
                    autionModel.setMax_price_people_ID(auctionInfos.getMax_bid().getBid_user().getUser_id()+ "");
                    Log.e("ws", "最高价人ID：" + auctionInfos.getMax_bid().getBid_user().getUser_id() + "000: " + autionModel.getMax_price_people_ID());
                }
                // Without the user's last bid, the four related fields are set to empty strings.
                if (auctionInfos.getUser_last_bid() == null) {
                    autionModel.setMing_pai_price("");
                    autionModel.setMingpai_people("");
                    autionModel.setMingpai_people_id("");
                    autionModel.setMingpai_time("");
                } else {
                    autionModel.setMing_pai_price(netModel.getAuction_info().getUser_last_bid().getBid());
                    // The same rule applies as for the highest bidder: the remark is shown if
                    // present, otherwise the user name.
                    if (TextUtils.isEmpty(netModel.getAuction_info().getUser_last_bid().getBid_user().getRemark())) {
                        autionModel.setMingpai_people(netModel.getAuction_info().getUser_last_bid().getBid_user().getUser_name());
                    } else {
                        autionModel.setMingpai_people(netModel.getAuction_info().getUser_last_bid().getBid_user().getRemark());
                    }
                    autionModel.setMingpai_people_id(netModel.getAuction_info().getUser_last_bid().getBid_user().getUser_id() + "");

                    String ming_pai_time = netModel.getAuction_info().getUser_last_bid().getBid_time();
                    autionModel.setMingpai_time(TransferUtils.getTimeString(ming_pai_time));
                }
            }

            // The bound network model is what onPullUpToRefresh and getEx_ids read the paging
            // cursor from.
            autionModel.setBindModel(netModel);
            modelList.add(autionModel);
        }
        return modelList;
    }

    //删除公告
    @Override
    public void delete(String action_id, final int pos) {
        // Delete, pin and unpin all post the stored user_id and auth_code with the group id and
        // action id.
        HashMap<String, String> params = new HashMap<String, String>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_id", mPrivide.getCurrentId());
        params.put("action_id", action_id);
        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/chatgroup/v1/delete_action", params, new CarSourceCompileListener(getActivity()) {
            @Override
            public void success(String result) {
                // pos is the index captured when the callback fired, so it must still point at the
                // same item when the response arrives.
                mList.remove(pos);
                mSellAdapter.notifyDataSetChanged();
            }
        });
    }

    //公告置顶
    @Override
    public void setStick(String action_id, final int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_id", mPrivide.getCurrentId());
        params.put("action_id", action_id);
        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/chatgroup/v1/fix", params, new CarSourceCompileListener(getActivity()) {
            @Override
            public void success(String result) {
                showToast("设置置顶成功");
                // The previous pinned item may be absent, for example when none was loaded, hence
                // the null check.
                AuctionModel topModel = mHashMap.get("top_model");
                if (topModel != null) {
                    topModel.setIs_top(NOT_TOP);
                }

                // The item moves to the front: pinning index 3 puts it at index 0 and shifts the
                // former items 0 to 2 down to 1 to 3.
                AuctionModel model = mList.get(pos);
                model.setIs_top(IS_TOP);
                mList.remove(pos);
                mList.add(0, model);
                // Records the new pinned item so that the next pin can unmark it.
                mHashMap.put("top_model", model);
                mSellAdapter.notifyDataSetChanged();
            }
        });
    }

    //取消置顶
    @Override
    public void cancelStick(String action_id, final int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_id", mPrivide.getCurrentId());
        params.put("action_id", action_id);
        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/chatgroup/v1/unfix", params, new CarSourceCompileListener(getActivity()) {
            @Override
            public void success(String result) {
                showToast("取消置顶成功");
                // Unpinning only clears the flag; the item keeps its position, and "top_model" in
                // mHashMap is left unchanged.
                AuctionModel model = mList.get(pos);
                model.setIs_top(NOT_TOP);
                mSellAdapter.notifyDataSetChanged();
            }
        });
    }

    //分享
    @Override
    public void share(int pos) {
        // Opens the publish screen with the item's text, its small image urls and its action id as
        // moment_id. The from value "4" matches the value the broadcast receiver checks.
        AuctionModel item = mList.get(pos);
        Intent intent = new Intent(getActivity(), DisCoverFcAndPicPublishActivity.class);
        intent.putExtra("content", item.getCar_desc());
        intent.putExtra("img", (ArrayList<String>) item.getImgs());
        intent.putExtra("moment_id", item.getAction_id());
        intent.putExtra("from", "4");
        intent.putExtra("share_bei", "0");
        mSkipImp.skipToAct(intent);
    }

    /**
     * Must be called before a full reload succeeds, because the success path calls the listener
     * without a null check.
     */
    public void setFreshListener(IRefreshComplete refreshComplete) {
        mRefreshComplete = refreshComplete;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the next response is marked as a full reload, the list is made visible
        // and, after 300 ms, scrolled to its first row. No request is made here.
        if (!hidden) {
            //重新显示时回到列表顶部
            isFirst = "";
            mGgListView.setVisibility(View.VISIBLE);
            if (no_gg_texts.getVisibility() == View.VISIBLE) {
                no_gg_texts.setVisibility(View.GONE);
            }
            mGgListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ListView) mGgListView.getRefreshableView()).setSelection(0);
                    SimulationGestureUtil.simulationGesture(mGgListView, getActivity());
                }
            }, 300);
            // Redraws from the current mList.
            mSellAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Shows the share dialog only for intents with share_to "1" and from "4", using the
     * ShareContentEntity in the "share" extra. The dialog is posted 300 ms later on the list view.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String share_to = intent.getStringExtra("share_to");
            if (share_to != null && share_to.equals("1")) {
                //来源为公告分享时，延迟弹出分享
                if (TextUtils.equals(intent.getStringExtra("from"), "4")) {
                    final ShareContentEntity entry = (ShareContentEntity) intent.getSerializableExtra("share");
                    mGgListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SharedUtil.showShare(getActivity(), entry.getDesc(), entry.getTitle(), entry.getImage(), entry.getExtenal_url());
                        }
                    }, 300);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in init.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }
}
