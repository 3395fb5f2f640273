/*
 * Shows a group's list of posts and auctions, loads it from the server in pages, and lets the
 * group owner publish, pin, unpin, delete and share posts while other members place bids through
 * an input bar. RequestList fetches AuctionNetModel pages, transferSellCar converts them to
 * AuctionModel, and the results go into mCarList, the same list SellCarsAdapter shows; adapter
 * callbacks then act on positions or objects in that list. A bid typed into mComment_et is
 * filtered by isPriceOk, checked by Bid_Rule, posted by submitMoney and shown through mHandle. A
 * message listener registered on each onResume updates prices from pushed bids. Owner or member
 * behaviour everywhere comes from comparing mQunZhuID with mUserId, and init relies on the views
 * found in findView.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ExSwipeRefreshLayout;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.DisCoverFcAndPicPublishActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.MessageListenerImp;
import com.norrevo.carsourcecompile.main.message.chat_room.ReceiverMessageHelper;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ChatBaseFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.view.NewExSwipeRefreshLayout;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.abs.ItemCallBack;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter.SellCarFragmentInterface;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter.SellCarsAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.Actions;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionInfo;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.BidModle;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.ImageNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.TransferUtils;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.view.ReleaseMorePop;
import com.norrevo.net.network.NetWorking;
import com.norrevo.support.manager.SupportKeyboardManager;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 代卖车
 */
public class SellCarsFragment extends ChatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, ExSwipeRefreshLayout.OnScrollStateChangedListener, View.OnClickListener, ExSwipeRefreshLayout.OnPullUpToRefreshListener, SellCarFragmentInterface, ItemCallBack {

    private static final String ISTOP = "1";
    private FontButtonView mSellButton;
    private FontTextView mNoCarView;
    private ListView mSell_Car_plv;
    private List<AuctionModel> mCarList;
    /**
     * mQunZhuID holds the owner ID from mPrivide.getOwner() and is compared with mUserId to pick
     * owner or member behaviour; chatID is the current group ID sent as group_id in list, bid and
     * delete requests.
     */
    private String mQunZhuID, chatID;
    private SellCarsAdapter mSellAdapter;
    private ReleaseMorePop mReleasePop;
    /**
     * Set through setFreshListener; refreshComplete is called once after the response to a
     * pull-down refresh, whether it succeeds or fails.
     */
    private IRefreshComplete mRefreshComplete;
    /**
     * Set in onRefresh and cleared by the first response handler that sees it, so mRefreshComplete
     * fires once per pull-down refresh and not for page loads.
     */
    private boolean isRefresh;
    private ChooseCarFragment mChoseCarFragment;
    /**
     * Compared against AuctionModel.getIs_open(); an item whose is_open equals this value is
     * checked against the user's own last bid, and any other item against the current maximum
     * price.
     */
    private String IS_AN_PAI = "0";
    /**
     * IS_TOP and NOT_TOP are the is_top flag strings written by setStick and cancelStick;
     * transferSellCar also treats fix_flag "1" as pinned.
     */
    private String IS_TOP = "1";
    private String NOT_TOP = "0";
    /**
     * Empty means the pending request loads the first page, so an empty result shows the "no
     * content" text; "1" means a further page is loading, so an empty result only shows a "no more
     * data" toast.
     */
    private String isFirst = "";
    /**
     * mSelectModel and mCommentPosition are set together by clickCommentContent and read by
     * Bid_Rule, submitMoney and mHandle; the position indexes mCarList.
     */
    private AuctionModel mSelectModel;
    private int mCommentPosition;
    private FrameLayout mComment_fl;
    private FontEditView mComment_et;
    private TextView mSubmit_tv;
    private String authCode;
    private String mUserId;
    private String mUserName;
    private InputMethodManager imm;
    private ChatActivity chatActivity;
    /**
     * Holds at most one entry under "top_model", the item currently pinned, so that pinning
     * another item can clear the old item's flag first.
     */
    private HashMap<String, AuctionModel> mHashMap;
    private MessageListenerImp mMessageListener;
    /**
     * Becomes true once a bid bar has been opened by clickCommentContent; after that
     * checkKeyboardHeight no longer overwrites mKeyboardHeight.
     */
    private boolean clickOutPrice;

    public static SellCarsFragment newInstance(Bundle bundle) {
        SellCarsFragment mSellCarsFragment = new SellCarsFragment();
        mSellCarsFragment.setArguments(bundle);
        return mSellCarsFragment;
    }

    @Override
    public void findView() {
        mSellButton = findFontButton(R.id.sell_button);
        mSell_Car_plv = (ListView) findView(R.id.mFriend_circle_plv);
        mNoCarView = findFontTextView(R.id.no_car_text);
        mComment_fl = (FrameLayout) findView(R.id.mComment_fl);
        mComment_et = (FontEditView) findView(R.id.mComment_et);
        mSubmit_tv = (TextView) findView(R.id.mSubmit_tv);
        // mSellcar_srl is declared further down with the other late fields and must be set here
        // before setEvent and init use it.
        mSellcar_srl = (NewExSwipeRefreshLayout) findView(R.id.mSwipe_srl);
        mSellcar_srl.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
    }

    @Override
    public void setEvent() {
        mSubmit_tv.setOnClickListener(this);
        mSellcar_srl.setOnRefreshListener(this);
        mSellcar_srl.setOnPullUpToRefreshListener(this);
        mSellcar_srl.setOnScrollStateChangedListener(this);
        mSellButton.setOnClickListener(this);
    }

    @Override
    public void init() {
        mHashMap = new HashMap<>();
        // auth_code, user_name and user_id come from the application's shared preferences, with an
        // empty string when a key is missing.
        authCode = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        chatActivity = (ChatActivity) getActivity();
        mQunZhuID = mPrivide.getOwner();
        chatID = mPrivide.getCurrentId();
        mUserName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        Log.e("sj", "--user_name--" + mUserName);
        mUserId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // One ChooseCarFragment is created here and reused for both car-selection choices in the
        // publish popup; only its mode field changes.
        mChoseCarFragment = ChooseCarFragment.newInstance(new Bundle());

        mCarList = new ArrayList<>();
        // The adapter receives the mCarList reference itself, so every add, remove or reorder
        // below must be followed by notifyDataSetChanged; this fragment also acts as the adapter's
        // SellCarFragmentInterface for delete, pin, unpin and share.
        mSellAdapter = new SellCarsAdapter(getActivity(), mCarList, mQunZhuID, chatID, this);
        mSellAdapter.setFriendCircleClickListener(this);
        mSellAdapter.setItemClickListener(this);
        mSell_Car_plv.setAdapter(mSellAdapter);

        initPop();
        mComment_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit that leaves the text not matching isPriceOk drops the last character.
            // Deleting from the Editable runs this watcher again, so the text keeps shrinking
            // until it matches or is empty. For example, "12345" becomes "1234", and "1.234"
            // becomes "1.23".
            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                if (temp.length() > 0) {
                    if (!isPriceOk(temp)) {
                        editable.delete(temp.length() - 1, temp.length());
                    }
                }
            }
        });

        // The owner gets the publish button and an invitation to post; members get no button and a
        // different empty message, and setViews receives the same visibility.
        if (mQunZhuID.equals(mUserId)) {
            mNoCarView.setText("还没有内容，点击下方发布，发一条吧！");
            mSellButton.setVisibility(View.VISIBLE);
            mSellcar_srl.setViews(View.VISIBLE);
        } else {
            mNoCarView.setText("群主很懒，这儿啥也没有...");
            mSellButton.setVisibility(View.GONE);
            mSellcar_srl.setViews(View.GONE);
        }
        mPublishImageTextFrag_ui = new PublishImageTextFrag_UI();

        SimulationGestureUtil.simulationGesture(mSellcar_srl, getActivity());
        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole lifetime between init and destruction, including while the fragment is hidden.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new message listener is built and registered on every resume; onStop removes the one
        // currently held, so pushed bids update the list only between resume and stop.
        refesh();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mMessageListener)
            ReceiverMessageHelper.removeMessageListener(mMessageListener);
    }

    private void initPop() {
        mReleasePop = new ReleaseMorePop(getActivity(), new ReleaseMorePop.ClickListener() {
            @Override
            public void clickItem(int type) {
                Bundle bundle = new Bundle();
                // Type 1 opens the image-and-text publisher, type 2 opens car selection in sealed
                // mode and type 3 in open mode. Other types do nothing.
                switch (type) {
                    case 1:
                        mFragmentChange.changeFragment(mPublishImageTextFrag_ui);
                        mReleasePop.dismiss();
                        break;
                    case 2:
                        // The mode is written to is_sell_an before the switch and passed to
                        // setIsAnPai after it, so ChooseCarFragment sees the value either way.
                        mChoseCarFragment.is_sell_an = mChoseCarFragment.AN_PAI;
                        mFragmentChange.changeFragment(mChoseCarFragment);
                        mChoseCarFragment.setIsAnPai(mChoseCarFragment.AN_PAI);
                        mReleasePop.dismiss();

                        break;
                    case 3:
                        mChoseCarFragment.is_sell_an = mChoseCarFragment.MING_PAI;
                        mFragmentChange.changeFragment(mChoseCarFragment);
                        mChoseCarFragment.setIsAnPai(mChoseCarFragment.MING_PAI);
                        mReleasePop.dismiss();
                        break;

                }

            }
        });
    }

    @Override
    public Object postView() {
        return R.layout.sell_car_frag_layout;
    }

    @Override
    public void onRefresh() {
        // Requests the first page with empty trhd and ex_ids. isRefresh is set after the call, and
        // the response handlers read it to notify mRefreshComplete.
        RequestList("", "", chatID);
        isRefresh = true;
    }

    private LocalBroadcastManager mLocalBroadcastManager;
    private PublishImageTextFrag_UI mPublishImageTextFrag_ui;
    private NewExSwipeRefreshLayout mSellcar_srl;

    /**
     * Does nothing unless the broadcast carries a "share_to" extra. When share_to is "1" and
     * "from" is "2", the value share() puts in its intent, it opens the share sheet with the
     * serialized ShareContentEntity after a 300 ms delay.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String share_to = intent.getStringExtra("share_to");
            if (null != share_to) {
                final ShareContentEntity entry = (ShareContentEntity) intent.getSerializableExtra("share");
                if (share_to.equals("1") && TextUtils.equals(intent.getStringExtra("from"), "2")) {
                    mSell_Car_plv.postDelayed(new Runnable() {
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
        Log.e("ws", "onDestroy");
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onPullUpToRefresh() {
        // With items loaded, the last item's trhd and every ex_ids sharing that trhd form the
        // paging cursor, and isFirst becomes "1". With an empty list, this behaves like a first
        // load.
        if (mCarList != null && mCarList.size() > 0) {
            isFirst = "1";
            AuctionModel carListModel = mCarList.get(mCarList.size() - 1);
            AuctionNetModel netModel = (AuctionNetModel) carListModel.getBindModel();
            String ex_ids = netModel.getEx_ids();
            String trhd = netModel.getTrhd();
            Log.e("sj", "--exids--" + ex_ids + "--trhd--" + trhd);
            String ex_id = getEx_ids(mCarList, netModel);
            RequestList(trhd, ex_id, chatID);
        } else {
            isFirst = "";
            RequestList("", "", chatID);
        }
    }

    /**
     * Joins, with commas, the ex_ids of every item whose bound model has the same trhd as model.
     * For items with trhd values a, b, b and ex_ids 1, 2, 3, and model trhd b, the result is
     * "2,3". The trailing comma is trimmed, and no match gives an empty string.
     */
    private String getEx_ids(List<AuctionModel> mCarList, AuctionNetModel model) {
        StringBuffer sb = new StringBuffer();
        String trhd = model.getTrhd();
        for (int i = 0; i < mCarList.size(); i++) {
            AuctionNetModel netmodel = (AuctionNetModel) mCarList.get(i).getBindModel();
            String trhd1 = netmodel.getTrhd();
            if (trhd.equals(trhd1)) {
                sb.append(netmodel.getEx_ids() + ",");
            }
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a touch-driven scroll reacts: the publish button is restored for the owner, and the
        // bid bar and keyboard are hidden, closing any bid in progress.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            //滚动
            if (mQunZhuID.equals(mUserId)) {
                mSellButton.setVisibility(View.VISIBLE);
            } else
                mSellButton.setVisibility(View.GONE);
            mComment_fl.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(mComment_et.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSubmit_tv:
                // An empty or all-blank amount only shows a toast. Otherwise the input is cleared
                // and the bar closed right after Bid_Rule runs, even if Bid_Rule rejects the
                // amount with a toast.
                String money = mComment_et.getText().toString().trim();
                if (!TextUtils.isEmpty(money)) {
                    Bid_Rule(money);
                    mComment_et.setText("");
                    mComment_fl.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(mComment_et.getWindowToken(), 0);
                } else {
                    showToast("请输入金额");
                }
                break;
            case R.id.sell_button:
                // Non-owners only get a toast. For the owner, a visible popup is closed; otherwise
                // the popup opens to pick picture-and-text, sealed or open bidding.
                if (mQunZhuID.equals(mUserId)) {
                    if (mReleasePop.isShowing()) {
                        mReleasePop.dismiss();
                    } else {
                        mReleasePop.showAsDropDown(mSellButton);
                    }
                } else {
                    showToast("您不是群主");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Owners never bid, so nothing happens for them. If is_open equals IS_AN_PAI, the new amount
     * must be at least the user's own last bid; otherwise it must be at least the current maximum.
     * An empty stored price allows any amount, and an equal amount is accepted. Because the input
     * filter allows a trailing dot, "12." is parsed as 12.0. For example, a stored 5 rejects 4.5
     * and accepts 5.
     */
    private void Bid_Rule(String money) {
        if (!mQunZhuID.equals(mUserId)) {
            String price = mSelectModel.getMax_price();
            String user_price = mSelectModel.getMing_pai_price();
            Double price2 = Double.parseDouble(money);
            String is_open = mSelectModel.getIs_open();
            if (is_open.equals(IS_AN_PAI)) {
                if (user_price.equals("")) {
                    submitMoney(money);
                } else {
                    Double price1 = Double.parseDouble(user_price);
                    if ((price2 - price1) >= 0) {
                        submitMoney(money);
                    } else {
                        showToast("您出价低于您的上一次出价");
                    }
                }
            } else {
                if (price.equals("")) {
                    submitMoney(money);
                } else {
                    Double price1 = Double.parseDouble(price);
                    if ((price2 - price1) >= 0) {
                        submitMoney(money);
                    } else {
                        showToast("您出价低于最高价");
                    }
                }
            }

        }
    }

    private void submitMoney(final String money) {
        // getChildCount counts only the rows currently attached to the ListView, not the adapter's
        // items, so the list scrolls to the bid row only when the position is below that count.
        if (mSell_Car_plv.getChildCount() > mCommentPosition) {
            mSell_Car_plv.setSelection(mCommentPosition);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mUserId);
        params.put("auth_code", authCode);
        params.put("group_id", chatID);
        params.put("auction_id", mSelectModel.getAction_id());
        params.put("bid", money);

        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/auction/v1/bids", params, new CarSourceCompileListener(getActivity()) {
            @Override
            public void success(String result) {
                showToast("出价成功");
                String is_open = mSelectModel.getIs_open();
                Log.e("ws", "----" + mUserName);
                if (!mQunZhuID.equals(mUserId)) {//不是群主
                    if (is_open.equals(IS_AN_PAI)) {
                        mCarList.get(mCommentPosition).setMing_pai_price(money);
                        mCarList.get(mCommentPosition).setMingpai_people(mUserName);
                        mCarList.get(mCommentPosition).setMingpai_time(TransferUtils.getTimeString());
                        mCarList.get(mCommentPosition).setMingpai_people_id(mUserId);
                        mHandle.sendEmptyMessage(0);
                    } else {
                        mCarList.get(mCommentPosition).setMax_price(money);
                        mCarList.get(mCommentPosition).setMax_price_people_ID(mUserId);
                        mCarList.get(mCommentPosition).setMax_price_people(mUserName);
                        mCarList.get(mCommentPosition).setGetMax_price_time(TransferUtils.getTimeString());
                        mHandle.sendEmptyMessage(0);
                    }
                }

            }

            @Override
            public void failure(String code) {

            }

            @Override
            public boolean isDialogShow() {
                return true;
            }

            // A server-side rejection message sends message 1, which removes mSelectModel from the
            // list.
            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
                mHandle.sendEmptyMessage(1);
            }

            @Override
            public void error(String error) {
                showToast(error);
                Log.e("ws", "jdfhjsdhfjasdfjaks--------zjhfdxjdshfkja");
            }
        });


    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the fragment.
     * Message 0 only redraws. Message 1 removes the selected item and, if the list becomes empty,
     * swaps the list for the empty text.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mSellAdapter.notifyDataSetChanged();
            } else if (msg.what == 1) {
                mCarList.remove(mSelectModel);
                mSellAdapter.notifyDataSetChanged();
                if (null != mCarList && mCarList.size() == 0) {
                    mSellcar_srl.setVisibility(View.GONE);
                    mNoCarView.setVisibility(View.VISIBLE);
                }

            }
        }
    };


    /**
     * Builds ten sample items that alternate by index: even indices get is_open "0", six copies of
     * the stored head image, isAution "0" and is_top "1"; odd indices get "1", three images, "1"
     * and "0". It then ends any refresh or load-more state, the same way RequestList does.
     */
    private void getDataModel() {
        // 生成测试用的车源数据
        mNoCarView.setVisibility(View.GONE);
        String head = CarSourceApplication.getApplication().getShare().getString("head_image", "");
        for (int i = 0; i < 10; i++) {
            AuctionModel model = new AuctionModel();
            model.setCar_desc("这是车  这时车，回复时间哈就发货快 话费就撒谎发的交话费看按积分卡是");
            model.setCar_id("1222222");
            model.setDetect_id("");
            model.setCar_time("2015年12月13日");
            model.setGetMax_price_time("20160812153033");
            model.setIs_open(i % 2 + "");
            model.setMax_price("2.9万元");
            model.setMax_price_people("张三疯");
            model.setMax_price_people_ID("110");
            model.setMing_pai_price("1.0万元");
            model.setMingpai_people("张三疯");
            model.setMax_price_people_ID("110");
            model.setMingpai_time("20160812153033");
            List<String> img = new ArrayList<>();
            int num;
            if (i % 2 == 0) {
                num = 6;
                model.setIsAution("0");
                model.setIs_top("1");
            } else {
                num = 3;
                model.setIsAution("1");
                model.setIs_top("0");
            }
            for (int m = 0; m < num; m++) {
                img.add(head);
            }
            model.setImgs(img);
            Log.e("sj", "00000000");
            mCarList.add(model);
        }
        Log.e("sj", "11111---" + mCarList.size());
        mSellAdapter.notifyDataSetChanged();

        if (mSellcar_srl.isRefreshing()) {
            mSellcar_srl.setRefreshing(false);
        }
        if (mSellcar_srl.isLoading()) {
            mSellcar_srl.setLoading(false);
        }
    }

    @Override
    public void clickDeleteContent(final AuctionModel model, final String carid) {
        // The que_ren text confirms and calls DeletModel before closing the dialog, while the
        // cancel_out text only closes it.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.car_delete_dialog,
                new LinearLayout(getActivity()), false);
        dialog.setContentView(view);
        FontTextView view1 = (FontTextView) dialog.findViewById(R.id.content);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.que_ren);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.cancel_out);
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeletModel(model, carid);
                dialog.dismiss();
            }
        });

        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Keyboard height in pixels; onKeyboardShown keeps the first value it sees, and
     * checkKeyboardHeight overwrites it only while clickOutPrice is false.
     */
    private int mKeyboardHeight;


    @Override
    public void clickCommentContent(final String carId, AuctionModel actionModel, final int position, int viewHeight, View view) {
        mSelectModel = actionModel;
        mCommentPosition = position;
        mSellButton.setVisibility(View.GONE);
        mComment_fl.setVisibility(View.VISIBLE);
        mComment_et.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        clickOutPrice = true;
        final int listViewHeight = mSell_Car_plv.getHeight();
        final int viewBottom = getViewByPosition(position, mSell_Car_plv).getBottom();
        final int viewTop = getViewByPosition(position, mSell_Car_plv).getTop();
        SupportKeyboardManager keyboardMananager = new SupportKeyboardManager();
        keyboardMananager.invokeKeyboardListerner(getActivity(), new SupportKeyboardManager.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                Log.e("keyboardHeight", "keyboardHeight--------->>" + keyboardHeight);
                if (mKeyboardHeight == 0) {
                    mKeyboardHeight = keyboardHeight;
                }
                int editHeight = (int) getActivity().getResources().getDimension(com.norrevo.extend.R.dimen.height38);
                int keyBoardHeightToatal = editHeight + keyboardHeight;
                int viewBottomHeight = listViewHeight - viewBottom;
                int offset = keyBoardHeightToatal - viewBottomHeight;

                mSell_Car_plv.setSelectionFromTop(position, viewTop - offset);

            }

            @Override
            public void onKeyboardHidden() {
                // Hiding the keyboard puts the row back at its captured top and closes the bid
                // bar.
                mSell_Car_plv.setSelectionFromTop(position, viewTop);
                mComment_fl.setVisibility(View.GONE);
            }
        });
    }

    //得到指定索引的view
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * The delete is sent by action ID. On success the same model object is removed, not a
     * position, so later shifts in the list do not matter; carid is not sent.
     */
    private void DeletModel(final AuctionModel model, String carid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mUserId);
        params.put("auth_code", authCode);
        params.put("group_id", chatID);
        params.put("action_id", model.getAction_id());

        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/chatgroup/v1/delete_action", params, new CarSourceCompileListener<String>(getActivity()) {
            @Override
            public void success(String result) {
                Log.e("sj", "kfjsdf-------" + Urls.BASE_URL + "/chatgroup/v1/delete_action");
                showToast("删除成功");
                mCarList.remove(model);
                mSellAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean isDialogShow() {
                return true;
            }
        });


    }

    /**
     * When the fragment is shown again, the next load counts as a first load, the list replaces
     * the empty text, and after 300 ms the list jumps to the top and the refresh gesture is
     * simulated again. The bid bar is closed and the button is set for the owner when shown or
     * hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            isFirst = "";
            mSellcar_srl.setVisibility(View.VISIBLE);
            if (mNoCarView.getVisibility() == View.VISIBLE) {
                mNoCarView.setVisibility(View.GONE);
            }
            mSell_Car_plv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSell_Car_plv.setSelection(0);
                    SimulationGestureUtil.simulationGesture(mSellcar_srl, getActivity());
                }
            }, 300);
            mSellAdapter.notifyDataSetChanged();
        }
        mComment_fl.setVisibility(View.GONE);
        if (mQunZhuID.equals(mUserId)) {
            mSellButton.setVisibility(View.VISIBLE);
        } else
            mSellButton.setVisibility(View.GONE);
    }

    /**
     * Performs a GET with the parameters built into the URL by Urls.getUrl and action_type fixed
     * at "1", and shows no progress dialog. Both success and failure end the refresh and load-more
     * indicators.
     */
    public void RequestList(String trhd, String ex_ids, String group_id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", group_id);
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        params.put("action_type", "1");

        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/chatgroup/v1/actions", params), new CarSourceCompileListener<Actions>(getActivity()) {
            @Override
            public void success(Actions actions) {
                if (isRefresh) {
                    isRefresh = false;
                    mRefreshComplete.refreshComplete();
                }
                List<AuctionNetModel> list = actions.getActions();
                if (TextUtils.isEmpty(isFirst)) {
                    mSellcar_srl.setVisibility(View.VISIBLE);
                    mNoCarView.setVisibility(View.GONE);
                }
                // The list is cleared only when the layout is in the pull-down refreshing state,
                // so page loads append, and a first load started without that state appends to
                // whatever mCarList holds.
                if (mSellcar_srl.isRefreshing()) {
                    mCarList.clear();
                }
                if (null != list && list.size() > 0) {
                    List<AuctionModel> models = transferSellCar(list);
                    mCarList.addAll(models);
                    mSellAdapter.notifyDataSetChanged();
                } else {
                    // An empty page hides the list only on a first load; during load-more the
                    // items already shown stay.
                    if (TextUtils.isEmpty(isFirst)) {
                        mSellcar_srl.setVisibility(View.GONE);
                        mNoCarView.setVisibility(View.VISIBLE);
                    } else {
                        showToast("没有更多数据了");
                    }
                }


                if (mSellcar_srl.isRefreshing()) {
                    mSellcar_srl.setRefreshing(false);
                }
                if (mSellcar_srl.isLoading()) {
                    mSellcar_srl.setLoading(false);
                }
            }

            @Override
            public void failure(String err_no) {
                if (isRefresh) {
                    isRefresh = false;
                    mRefreshComplete.refreshComplete();
                }
                if (mSellcar_srl.isRefreshing()) {
                    mSellcar_srl.setRefreshing(false);
                }
                if (mSellcar_srl.isLoading()) {
                    mSellcar_srl.setLoading(false);
                }
            }

            @Override
            public void error(String message) {
                // Transport errors take the same path as server failures, passing the message in
                // place of an error code.
                failure(message);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    public void setFreshListener(IRefreshComplete refreshComplete) {
        this.mRefreshComplete = refreshComplete;
    }

    /**
     * Pushed bids are ignored when the list is empty or the group differs from chatID; otherwise
     * the first item with the same action ID is updated. An empty maximum counts as 0. For the
     * owner, a bid at least equal to the maximum replaces it, and return ends the callback. For
     * members, items whose is_open equals IS_AN_PAI take the pushed bid unconditionally, and other
     * items use the owner's rule. Example: a maximum of 3.5 ignores a push of 3.2.
     */
    private void refesh() {
        mMessageListener = new MessageListenerImp() {
            @Override
            protected void cmdMessage(BidModle modle) {
                if (null != mCarList && mCarList.size() > 0) {
                    String groupid = modle.getGroup_id();
                    Log.e("sj", "---" + groupid);
                    if (groupid.equals(chatID)) {
                        for (int i = 0; i < mCarList.size(); i++) {
                            AuctionModel auctionModel = mCarList.get(i);
                            if (auctionModel.getAction_id().equals(modle.getAuction_id())) {
                                // 还没有人出价时最高价为空
                                String maxPrice = auctionModel.getMax_price();
                                Double price1 = TextUtils.isEmpty(maxPrice) ? 0.0 : Double.parseDouble(maxPrice);
                                Double price2 = Double.parseDouble(modle.getBid());
                                Log.e("sj", "---" + price1 + "----" + price2 + "-------" + modle.getBid_user());
                                if (mQunZhuID.equals(mUserId)) {
                                    if ((price2 - price1) >= 0) {
                                        auctionModel.setCar_time(TransferUtils.getTimeString(modle.getBid_time()));
                                        auctionModel.setMax_price_people(modle.getBid_user());
                                        auctionModel.setMax_price(modle.getBid());
                                        auctionModel.setMax_price_people_ID(modle.getBid_user_id());
                                        mHandle.sendEmptyMessage(0);
                                    }
                                    return;
                                }
                                String is_open = auctionModel.getIs_open();
                                if (is_open.equals(IS_AN_PAI)) {
                                    String user_price = auctionModel.getMing_pai_price();
                                    auctionModel.setMing_pai_price(modle.getBid());
                                    auctionModel.setMingpai_people(modle.getBid_user());
                                    auctionModel.setMingpai_time(TransferUtils.getTimeString(modle.getBid_time()));
                                    auctionModel.setMingpai_people_id(modle.getBid_user_id());
                                    mHandle.sendEmptyMessage(0);
                                } else {
                                    if ((price2 - price1) >= 0) {
                                        Log.e("sj", "---" + price1 + "---ddd-" + price2);
                                        auctionModel.setCar_time(TransferUtils.getTimeString(modle.getBid_time()));
                                        auctionModel.setMax_price_people(modle.getBid_user());
                                        auctionModel.setMax_price(modle.getBid());
                                        auctionModel.setMax_price_people_ID(modle.getBid_user_id());
                                        mHandle.sendEmptyMessage(0);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

            }
        };
        ReceiverMessageHelper.addMessageListener(mMessageListener);
    }

    /**
     * The layout listener takes keyboard height as root view height minus the bottom of the
     * visible window frame. For example, 1920 minus 1200 gives 720, and the value is stored while
     * clickOutPrice is false. The bid bar and keyboard are then opened and closed again after one
     * second, so a height can be measured before any real bid.
     */
    private void checkKeyboardHeight(final View parentLayout) {
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentLayout.getWindowVisibleDisplayFrame(r);

                int screenHeight = parentLayout.getRootView().getHeight();

                int keyboardHeight = screenHeight - r.bottom;
                Log.e("lxl--KeyboardHeight0", keyboardHeight + "");
                if (keyboardHeight != 0) {
                    if (!clickOutPrice) {
                        mKeyboardHeight = keyboardHeight;
                        Log.e("lxl-checkKeyboardHeight", mKeyboardHeight + "");
                    }
                }
            }
        });
        mComment_fl.setVisibility(View.VISIBLE);
        mComment_et.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mComment_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                mComment_fl.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(mComment_et.getWindowToken(), 0);
            }
        }, 1000);
    }

    /**
     * The whole input must match: one to four digits, then optionally a dot alone or a dot with
     * one or two digits. "9999", "12.5" and "12." pass; "12345", ".5" and "1.234" fail.
     */
    private boolean isPriceOk(String inputPrice) {
        String regex = "\\d{1,4}(\\.\\d{1,2}|\\.)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputPrice);
        boolean isOk;
        if (matcher.matches()) {
            isOk = true;
        } else {
            isOk = false;
        }
        return isOk;
    }


    /**
     * Unlike DeletModel, this reads user_id and auth_code from preferences again, takes the group
     * from mPrivide, and on success removes by the position given at call time.
     */
    @Override
    public void delete(final String action_id, final int pos) {
        HashMap<String, String> params = new HashMap<>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_id", mPrivide.getCurrentId());
        params.put("action_id", action_id);

        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/chatgroup/v1/delete_action", params, new CarSourceCompileListener<String>(getActivity()) {
            @Override
            public void success(String result) {
                mCarList.remove(pos);
                mSellAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * On success, the item recorded under top_model loses its flag, and the item at pos is flagged
     * and moved to index 0 and becomes the new top_model. Example: pinning index 3 moves it to the
     * front and shifts items 0 to 2 down by one.
     */
    @Override
    public void setStick(final String action_id, final int pos) {
        HashMap<String, String> params = new HashMap<>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_id", mPrivide.getCurrentId());
        params.put("action_id", action_id);

        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/chatgroup/v1/fix", params, new CarSourceCompileListener<String>(getActivity()) {
            @Override
            public void success(String result) {
                showToast("设置置顶成功");
                AuctionModel topModel = mHashMap.get("top_model");
                if (topModel != null)
                    topModel.setIs_top(NOT_TOP);
                AuctionModel model = mCarList.get(pos);
                model.setIs_top(IS_TOP);
                mCarList.remove(pos);
                mCarList.add(0, model);
                mHashMap.put("top_model", model);

                mSellAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * On success, only the flag at pos changes: the item stays at its index and the top_model
     * entry is left as it was.
     */
    @Override
    public void cancelStick(final String action_id, final int pos) {

        HashMap<String, String> params = new HashMap<>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_id", mPrivide.getCurrentId());
        params.put("action_id", action_id);

        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/chatgroup/v1/unfix", params, new CarSourceCompileListener<String>(getActivity()) {
            @Override
            public void success(String result) {
                showToast("取消置顶成功");
                AuctionModel model = mCarList.get(pos);
                model.setIs_top(NOT_TOP);
                mSellAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens the publish activity with the item's text, image list and action ID as moment_id,
     * marked with from "2" and share_bei "0". The receiver in this fragment later acts on
     * broadcasts whose from is "2".
     */
    @Override
    public void share(int pos) {
        AuctionModel item = mCarList.get(pos);
        Intent intent = new Intent(getActivity(), DisCoverFcAndPicPublishActivity.class);
        intent.putExtra("content", item.getCar_desc());
        intent.putExtra("img", (ArrayList<String>) item.getImgs());
        intent.putExtra("moment_id", item.getAction_id());
        intent.putExtra("from", "2");
        intent.putExtra("share_bei", "0");
        mSkipImp.skipToAct(intent);
    }

    /**
     * Builds one AuctionModel per network model, in order. A missing action user gives an empty
     * name and phone, and images are split into small-URL and big-URL lists only when present.
     * Each fix_flag "1" item overwrites top_model, so the last pinned item in a page wins. The
     * source model is bound to each result so paging can read trhd and ex_ids later.
     */
    public List<AuctionModel> transferSellCar(List<AuctionNetModel> auctionNetModels) {
        List<AuctionModel> modelList = new ArrayList<>();
        for (int i = 0; i < auctionNetModels.size(); i++) {
            AuctionModel autionModel = new AuctionModel();
            AuctionNetModel netModel = auctionNetModels.get(i);
            autionModel.setAction_id(netModel.getAction_id());
            autionModel.setCar_id(netModel.getCar_id());
            autionModel.setDetect_id(netModel.getDetect_id());
            autionModel.setCar_time(FriendCircleTransformUtil.getTimeString(netModel.getAction_time()));
            autionModel.setCar_desc(netModel.getAction_content());
            autionModel.setImage(netModel.getAction_images());
            if (null != netModel.getAction_user()) {
                autionModel.setUserName(netModel.getAction_user().getUser_name());
                autionModel.setPhone(netModel.getAction_user().getMobile());
            } else {
                autionModel.setUserName("");
                autionModel.setPhone("");
            }
            if (null != netModel.getAction_images() && netModel.getAction_images().size() > 0) {

                List<String> smallImg = new ArrayList<>();
                List<String> bigImg = new ArrayList<>();
                for (int m = 0; m < netModel.getAction_images().size(); m++) {
                    ImageNetModel imageNetModel = netModel.getAction_images().get(m);
                    smallImg.add(imageNetModel.getUrl());
                    bigImg.add(imageNetModel.getBig());
                }

                autionModel.setImgs(smallImg);
                autionModel.setBigImgs(bigImg);
            }

            autionModel.setIs_top(netModel.getFix_flag());
            if (TextUtils.equals(netModel.getFix_flag(), "1")) {
                mHashMap.put("top_model", autionModel);
            }
            String is_aution = netModel.getIs_auction();
            autionModel.setIsAution(is_aution);
            // Only items with is_auction "1" get is_open and bid fields; a missing maximum or last
            // bid becomes empty strings, which Bid_Rule and the push listener treat as no price
            // yet.
            if (is_aution.equals("1")) {
                Log.e("sj", "netModel.getAuction_info()==" + netModel.getAuction_info());
                AuctionInfo auctionInfos = netModel.getAuction_info();
                Log.e("sj", "---" + auctionInfos.getIs_open() + "--i-" + i);
                autionModel.setIs_open(auctionInfos.getIs_open());
                if (auctionInfos.getMax_bid() == null) {
                    autionModel.setMax_price_people("");
                    autionModel.setMax_price("");
                    autionModel.setGetMax_price_time("");
                    autionModel.setMax_price_people_ID("");
                } else {
                    // The bidder's remark is shown in place of the user name whenever the remark
                    // is not empty; the same rule is applied to the user's last bid below.
                    if (TextUtils.isEmpty(auctionInfos.getMax_bid().getBid_user().getRemark())) {
                        autionModel.setMax_price_people(auctionInfos.getMax_bid().getBid_user().getUser_name());
                    } else {
                        autionModel.setMax_price_people(auctionInfos.getMax_bid().getBid_user().getRemark());
                    }
                    autionModel.setMax_price(auctionInfos.getMax_bid().getBid());
                    autionModel.setGetMax_price_time(TransferUtils.getTimeString(auctionInfos.getMax_bid().getBid_time()));
                    autionModel.setMax_price_people_ID(auctionInfos.getMax_bid().getBid_user().getUser_id() + "");
                    Log.e("ws", "最高价人ID：" + auctionInfos.getMax_bid().getBid_user().getUser_id() + "000: " + autionModel.getMax_price_people_ID());
                }
                if (auctionInfos.getUser_last_bid() == null) {
                    autionModel.setMing_pai_price("");
                    autionModel.setMingpai_people("");
                    autionModel.setMingpai_people_id("");
                    autionModel.setMingpai_time("");
                } else {
                    autionModel.setMing_pai_price(netModel.getAuction_info().getUser_last_bid().getBid());
                    if (TextUtils.isEmpty(netModel.getAuction_info().getUser_last_bid().getBid_user().getRemark())) {
                        autionModel.setMingpai_people(netModel.getAuction_info().getUser_last_bid().getBid_user().getUser_name());
                    } else {
                        autionModel.setMingpai_people(netModel.getAuction_info().getUser_last_bid().getBid_user().getRemark());
                    }
                    autionModel.setMingpai_people_id(netModel.getAuction_info().getUser_last_bid().getBid_user().getUser_id() + "");
                    autionModel.setMingpai_time(TransferUtils.getTimeString(netModel.getAuction_info().getUser_last_bid().getBid_time()));
                }
            }
            // onPullUpToRefresh and getEx_ids read trhd and ex_ids from this bound model, so every
            // item in mCarList needs it.
            autionModel.setBindModel(netModel);

            modelList.add(autionModel);
        }
        return modelList;
    }
}
