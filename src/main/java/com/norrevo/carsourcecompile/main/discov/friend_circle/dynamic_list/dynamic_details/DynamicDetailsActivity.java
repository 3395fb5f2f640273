/*
 * Shows one friend-circle moment, fetched by the id passed in the launching intent, and lets the
 * user comment on it or reply to an existing comment. The BaseActivity hooks findView, setEvent
 * and initData build the views, attach listeners, start the load and register a local broadcast
 * receiver. The adapter calls back into the FriendCircleClickListener methods, which store the
 * target position, moment id and comment-or-reply choice in fields that the send path reads later.
 * A successful post appends a ReplyModel to the in-memory list and refreshes the adapter. Shared
 * preferences supply the user's name, id, avatar and auth code, and also decide whether a share
 * dialog opens.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleAdapter;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleClickListener;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleNormalModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ReplyModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetMomentsModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.DisCoverFcAndPicPublishActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态详情的activity
 */
@NBSInstrumented
public class DynamicDetailsActivity extends BaseActivity implements View.OnClickListener, FriendCircleClickListener, AbsListView.OnScrollListener, TraceFieldInterface {

    private ListView mFriend_circle_plv;
    private FrameLayout mComment_fl;
    private EditText mComment_et;
    private TextView mSubmit_tv;
    private FriendCircleAdapter mFriendCircleAdapter;
    /**
     * Backing list handed to the adapter by reference, so it is changed in place (clear, addAll,
     * appending replies) and then followed by notifyDataSetChanged instead of being replaced.
     */
    private List<FriendCircleNormalModel> mFriendCircleNormalModelList;
    private InputMethodManager imm;

    //点击评论还是回复
    private boolean isComment;
    private Dialog mDeleteDialog;
    /**
     * Row index for a top-level comment, set by clickPopComment and read by submitComment after
     * the server answers.
     */
    private int mCommentPosition;
    /**
     * Row index for a reply, set by clickCommentContent and read by submitReply; it must still
     * index mFriendCircleNormalModelList when the response arrives.
     */
    private int mReplyPosition;
    private String mReplyTo;
    /**
     * Comment being replied to; only clickCommentContent sets it, and the reply path reads its id,
     * name and image, so it must be non-null whenever isComment is false.
     */
    private ReplyModel mReplyModel;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Moment id taken from the adapter callback and sent with each comment, unlike momentId, which
     * comes from the intent and drives the detail request.
     */
    private String mMomentId;
    private String momentId;
    /**
     * The current user's name, id and avatar, read once in initData and stamped on every locally
     * appended ReplyModel.
     */
    private String mUserName;
    private String mUserId;
    private String mHeadImg;

    /**
     * setContentView has to run before initView, because findViewById only finds views after the
     * layout is inflated.
     */
    @Override
    public void findView() {
        setTitleViewText("详情");
        setContentView(R.layout.aty_dynamic_details_layout);
        initView();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void initView() {
        mFriend_circle_plv = (ListView) findViewById(R.id.mFriend_circle_plv);
        mComment_fl = (FrameLayout) findViewById(R.id.mComment_fl);
        mComment_et = (EditText) findViewById(R.id.mComment_et);
        mSubmit_tv = (TextView) findViewById(R.id.mSubmit_tv);
    }

    /**
     * Relies on the views found in findView, so it has to run after that hook.
     */
    @Override
    public void setEvent() {
        mSubmit_tv.setOnClickListener(this);
        mFriend_circle_plv.setOnScrollListener(this);
    }

    @Override
    public void initData() {
        // momentId stays null when the "moment_id" extra is missing, and that null is what the
        // detail request then sends.
        if (getIntent() != null) {
            momentId = getIntent().getStringExtra("moment_id");
        }
        // Missing preference keys fall back to empty strings, so local replies can carry blank
        // names or ids.
        mUserName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        mUserId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        mHeadImg = CarSourceApplication.getApplication().getShare().getString("head_image", "");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        mFriendCircleNormalModelList = new ArrayList<>();
        mFriendCircleAdapter = new FriendCircleAdapter(this, mFriendCircleNormalModelList);
        mFriendCircleAdapter.setFriendCircleClickListener(this);
        mFriendCircleAdapter.setLineGoneInDynamicDetail();
        mFriend_circle_plv.setAdapter(mFriendCircleAdapter);
        // The delay lets the list finish layout so getHeight is real; for example, a 1200 px list
        // gets a blank 600 px footer, which leaves room for setSelectionFromTop to lift the last
        // rows above the input bar.
        mFriend_circle_plv.postDelayed(new Runnable() {
            @Override
            public void run() {
                int footViewHeight = mFriend_circle_plv.getHeight() / 2;
                View view = new View(DynamicDetailsActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footViewHeight));
                mFriend_circle_plv.addFooterView(view);
            }
        }, 200L);

        requestFriendCircleMomentDetail();

        // Registration here is paired with unregisterReceiver in onDestroy; removing either side
        // breaks that pairing.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracing enter and exit calls bracket the whole switch, so each click is recorded
        // even when nothing in it runs.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.mSubmit_tv://发送
                // The text is captured before the field is cleared, and submitCommentOrReply reads
                // its state synchronously, so clearing afterwards does not affect the request.
                String commentStr = mComment_et.getText().toString();
                if (!TextUtils.isEmpty(commentStr)) {
                    submitCommentOrReply(commentStr);
                    mComment_et.setText("");
                    mComment_fl.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(mComment_et.getWindowToken(), 0);
                } else {
                    showToast("请输入内容");
                }
                break;
            // setEvent only registers the submit button with this listener, so this branch runs
            // only if some other code attaches this activity to a view with this id.
            case R.id.mFriend_name_tv://名称点击
                showToast("人名");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds a reply from the current user to mReplyModel's author and appends it to that row's
     * reply list, creating the list when it is null; it runs only after the server accepts the
     * post.
     */
    private void submitReply(String commentStr) {
        ReplyModel replyModel = new ReplyModel();
        replyModel.setReplyName(mUserName);
        replyModel.setReplyId(mUserId);
        replyModel.setHead_img(mHeadImg);
        replyModel.setToReplyName(mReplyModel.getReplyName());
        replyModel.setToReplyId(mReplyModel.getReplyId());
        replyModel.setToReplyImg(mReplyModel.getHead_img());
        replyModel.setContent(commentStr);
        if (mFriendCircleNormalModelList.get(mReplyPosition).getReplyMArray() != null) {
            mFriendCircleNormalModelList.get(mReplyPosition).getReplyMArray().add(replyModel);
        } else {
            List<ReplyModel> replyModelList = new ArrayList<>();
            replyModelList.add(replyModel);
            mFriendCircleNormalModelList.get(mReplyPosition).setReplyMArray(replyModelList);
        }
    }

    /**
     * Same as submitReply but without the to-reply fields, which is what makes the entry a
     * top-level comment rather than a reply.
     */
    private void submitComment(String commentStr) {
        ReplyModel replyModel = new ReplyModel();
        replyModel.setReplyName(mUserName);
        replyModel.setReplyId(mUserId);
        replyModel.setHead_img(mHeadImg);
        replyModel.setContent(commentStr);
        if (mFriendCircleNormalModelList.get(mCommentPosition).getReplyMArray() != null) {
            mFriendCircleNormalModelList.get(mCommentPosition).getReplyMArray().add(replyModel);
        } else {
            List<ReplyModel> replyModelList = new ArrayList<>();
            replyModelList.add(replyModel);
            mFriendCircleNormalModelList.get(mCommentPosition).setReplyMArray(replyModelList);
        }
    }

    @Override
    public void clickPopComment(String momentId, int position, int viewHeight) {
        mCommentPosition = position;
        mMomentId = momentId;
        isComment = true;
        beginCommentAndSlipTo("", position, viewHeight);
    }

    @Override
    public void clickCommentContent(String momentId, ReplyModel model, int position, int viewHeight) {

        mReplyPosition = position;
        mMomentId = momentId;
        mReplyModel = model;
        isComment = false;
        beginCommentAndSlipTo(model.getReplyName(), position, viewHeight);
    }

    @Override
    public void clickDeleteContent(String momentId, FriendCircleNormalModel model) {
        if (model.getImages() == null || model.getImages().size() == 0) {
            Intent intent_delete = new Intent("com.example.zhihuangtongerqi.LISTVIEW_DELETE_TAG");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent_delete);
            finish();
        } else {//直接删除 发送刷新列表的广播
            Intent intent_delete = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LT");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent_delete);
            finish();
        }
    }

    @Override
    public void clickShareContent(String momentId, FriendCircleNormalModel model) {
        Intent intent = new Intent(this, DisCoverFcAndPicPublishActivity.class);
        intent.putExtra("content", model.getContent());
        intent.putExtra("img", model.getImages());
        intent.putExtra("moment_id", momentId);
        intent.putExtra("share_bei", "1");
        intent.putExtra("from", "3");
        startActivity(intent);
    }

    /**
     * GETs the detail with moment_id as a query parameter. The list contents are replaced only
     * when at least one moment comes back; otherwise a toast is shown and any earlier rows stay,
     * and the adapter is refreshed in both cases.
     */
    private void requestFriendCircleMomentDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("moment_id", momentId);
        String url = Urls.getUrl("/moments/v1/detail", params);
        NetWorking.getInstance(this).get(url, new CarSourceCompileListener<NetMomentsModel>(DynamicDetailsActivity.this) {

            @Override
            public void success(NetMomentsModel result) {
                super.success(result);
                if (result.getMoments() != null && result.getMoments().size() > 0) {
                    mFriendCircleNormalModelList.clear();
                    mFriendCircleNormalModelList.addAll(FriendCircleTransformUtil.getFriendCirlceList(result.getMoments()));
                } else {
                    showToast("暂无朋友圈数据");
                }
                mFriendCircleAdapter.notifyDataSetChanged();
            }
        });
    }

    private void submitCommentOrReply(final String commentStr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moment_id", mMomentId);
        try {
            // The content is URL-encoded as UTF-8; if the encoding were unsupported, the exception
            // is printed and the "content" key is simply left out.
            params.put("content", URLEncoder.encode(commentStr, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For a reply this sends the target user's id, and for a top-level comment an empty
        // string.
        params.put("reply_to", !isComment ? mReplyModel.getReplyId() : "");
        //回复于用户
        //auth_code、user_id
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));

        NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/comment", params, new CarSourceCompileListener<String>(DynamicDetailsActivity.this) {
            @Override
            public void success(String result) {
                // isComment and the position fields are read when the response arrives, not when
                // the request was sent, so a click on another row in between redirects where the
                // new entry is appended.
                if (isComment) {
                    submitComment(commentStr);

                } else {
                    submitReply(commentStr);
                }
                mFriendCircleAdapter.notifyDataSetChanged();

            }

            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
                showToast("网络异常，请重试");
            }
        });
    }

    /**
     * Shows the input bar, resets the hint, focuses the field and toggles the keyboard, then waits
     * 300 ms so the visible window frame reflects the keyboard before scrolling.
     */
    private void beginCommentAndSlipTo(String title, final int position, final int viewHeight) {
        mComment_fl.setVisibility(View.VISIBLE);
        mComment_et.setHint("");
        if (!TextUtils.isEmpty(title)) {
            mReplyTo = title;
            mComment_et.setHint("回复" + title + ":");
        }
        mComment_et.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mComment_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                mFriend_circle_plv.getWindowVisibleDisplayFrame(r);
                // For example, with a 1000 px visible frame, a 200 px row and the two dimens at
                // 100 and 90 px, moveHeight is 610, so the row's top sits 610 px down and its
                // bottom ends at 810, just above the bar.
                int moveHeight = r.height() - (int) getResources().getDimension(com.norrevo.extend.R.dimen
                        .height50) - viewHeight - (int) getResources().getDimension(com.norrevo.extend.R.dimen
                        .height45);
                Log.e("ah", "r.height() == " + r.height());
                Log.e("ah", "viewHeight == " + viewHeight);
                Log.e("ah", "moveHeight == " + moveHeight);
                Log.e("ah", "position == " + position);
                Log.e("ah", "++++++++++++++++++++++++++++");
                mFriend_circle_plv.setSelectionFromTop(position, moveHeight);
            }
        }, 300L);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger-driven scroll closes the input bar and keyboard; flings and the idle state
        // leave them open.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mComment_fl.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(mComment_et.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void getDataFromBundle(Bundle bundle) {
        super.getDataFromBundle(bundle);
        if (bundle != null) {
            String shareBei = CarSourceApplication.getApplication().getShare().getString("share_bei", "");
            String shareTo = CarSourceApplication.getApplication().getShare().getString("shrea_to", "");
            if (shareBei.equals("0") && shareTo.equals("1")) {
                String share_desc = CarSourceApplication.getApplication().getShare().getString("share_desc", "");
                String share_title = CarSourceApplication.getApplication().getShare().getString("share_title", "");
                String share_img = CarSourceApplication.getApplication().getShare().getString("share_img", "");
                String share_url = CarSourceApplication.getApplication().getShare().getString("share_url", "");
                SharedUtil.showShare(this, share_desc, share_title, share_img, share_url);
                CarSourceApplication.getApplication().getShare().edit().putString("share_bei", "1").commit();

            }
        }

    }

    /**
     * Listens for the refresh action registered in initData and defers its work by 200 ms on the
     * list view's queue.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            mFriend_circle_plv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //广播接受者
                    String share_to = intent.getStringExtra("share_to");
                    Log.e("share", "--sss---" + share_to);
                    if (share_to != null) {
                        // Only share_to "1" together with from "3" opens the share dialog, and
                        // then the "share" serializable extra must be present, because its getters
                        // are called without a null check.
                        if (share_to.equals("1")) {
                            String from = intent.getStringExtra("from");
                            if (TextUtils.equals("3", from)) {
                                ShareContentEntity shareContentEntity = (ShareContentEntity) intent.getSerializableExtra("share");
                                SharedUtil.showShare(DynamicDetailsActivity.this, shareContentEntity.getDesc(), shareContentEntity.getTitle(), shareContentEntity.getImage(), shareContentEntity.getExtenal_url());
                            }
                        }
                    }
                }
            }, 200);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration done in initData.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these lifecycle overrides calls its tracing hook first and then the superclass,
        // keeping the activity's normal behaviour unchanged.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
