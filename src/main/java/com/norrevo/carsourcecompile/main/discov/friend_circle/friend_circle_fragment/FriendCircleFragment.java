/*
 * Runs a moments feed screen: a list whose header shows a cover image, the user's avatar and an
 * unread-message banner, with pages loaded from the server and an inline comment bar below. init
 * registers the refresh receiver, builds the header and adapter, and asks for the unread count;
 * onResume reloads the cover, and pull-down or pull-up calls requestFriendCircleMomentList, which
 * fills the list the adapter renders. Adapter clicks store the target moment, row position and
 * comment-or-reply mode in shared fields, and the submit button later reads them in
 * submitCommentOrReply, so a click handler must run before any submit. Picking a new cover
 * compresses the image, shows it at once, uploads it and then posts the uploaded name to the
 * server.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.DynamicListActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleAdapter;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleClickListener;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleNormalModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ReplyModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ExSwipeRefreshLayout;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetMomentModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetMomentsModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetNewMomentModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.DisCoverFcAndPicPublishActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.activity.CustomAlbum;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.norrevo.net.updatafile.QiNiuProxy;
import com.norrevo.net.updatafile.UploadFileRetryPolicy;
import com.norrevo.net.updatafile.UploadFileShowPolicy;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, adapter, refresh, pull-up and scroll listener; setEvent and addTopView
 * register it on the views.
 */
public class FriendCircleFragment extends BaseFragment implements View.OnClickListener, FriendCircleClickListener, SwipeRefreshLayout.OnRefreshListener, ExSwipeRefreshLayout.OnScrollStateChangedListener, ExSwipeRefreshLayout.OnPullUpToRefreshListener {

    private ListView mFriend_circle_plv;
    private NetworkImageView mFriend_Circle_top_bg_iv;
    private NetworkImageView mFriend_Circle_head_iv;
    private RoundAngleImageView mNew_message_head_pic_iv;
    private TextView mNew_message_count_tv;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Handles REFRESH_FRIEND_CIRCLE_LIST broadcasts. The work waits 200 ms on the list's queue,
     * then scrolls to the top and passes mSwipe_srl to SimulationGestureUtil, the same call init
     * makes on first load.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            mFriend_circle_plv.postDelayed(new Runnable() {
                @Override
                public void run() {

                    String share_to = intent.getStringExtra("share_to");
                    Log.e("share","--sss---"+share_to);
                    // The share sheet opens only when share_to is "1" and from is "0"; in that
                    // case the "share" extra must hold a ShareContentEntity, or the getters below
                    // would hit a null.
                    if (share_to != null && share_to.equals("1") && TextUtils.equals(intent.getStringExtra("from"), "0")) {
                        ShareContentEntity entry = (ShareContentEntity) intent.getSerializableExtra("share");
                        SharedUtil.showShare(getActivity(), entry.getDesc(), entry.getTitle(), entry.getImage(), entry.getExtenal_url());
                    }
                    mFriend_circle_plv.setSelection(0);
                    SimulationGestureUtil.simulationGesture(mSwipe_srl, getActivity());
                }
            }, 200);
        }
    };
    //朋友圈列表消息集合

    private List<NetMomentModel> mNetMomentModelList;

    /**
     * Rows shown by the adapter. The adapter gets this same list in init, so rows are changed in
     * place and followed by notifyDataSetChanged; mNetMomentModelList above holds only the raw
     * moments of the last non-empty page.
     */
    private List<FriendCircleNormalModel> mFriendCircleNormalModelList;
    //朋友圈适配器
    private FriendCircleAdapter mFriendCircleAdapter;
    private Bundle mBundle;
    private FrameLayout mComment_fl;
    private EditText mComment_et;
    private TextView mSubmit_tv;
    /**
     * True when the comment button opened the bar, false when the user tapped an existing comment;
     * it decides reply_to and which local insert runs on success.
     */
    private boolean isComment;
    private ReplyModel mReplyModel;
    private InputMethodManager imm;
    private String mUserName;
    private String mUserId;
    private String head_img;
    private String mMomentId;
    /**
     * Five worker threads; here only saveImg uses them, to keep gallery inserts off the main
     * thread.
     */
    private ExecutorService mFixedThreadPool;
    private ExSwipeRefreshLayout mSwipe_srl;
    private FrameLayout mNew_message_fl;
    /**
     * Row index saved by clickPopComment, read by submitComment after the server accepts.
     */
    private int mCommentPosition;
    /**
     * Row index saved by clickCommentContent, read by submitReply after the server accepts.
     */
    private int mReplyPosition;

    /**
     * Creates the fragment with the given arguments attached; init reads them back through
     * getArguments.
     */
    public static FriendCircleFragment newInstance(Bundle bundle) {
        FriendCircleFragment mFriendCircleFragment = new FriendCircleFragment();
        mFriendCircleFragment.setArguments(bundle);
        return mFriendCircleFragment;

    }

    @Override
    public void findView() {
        mFriend_circle_plv = (ListView) findView(R.id.mFriend_circle_plv);
        mComment_fl = (FrameLayout) findView(R.id.mComment_fl);
        mComment_et = (EditText) findView(R.id.mComment_et);
        mSubmit_tv = (TextView) findView(R.id.mSubmit_tv);
        mSwipe_srl = (ExSwipeRefreshLayout) findView(R.id.mSwipe_srl);
        // Colours the refresh spinner, cycling through the four colours while it spins.
        mSwipe_srl.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
    }

    @Override
    public void setEvent() {

        // The fragment handles submit clicks, pull-down refresh, pull-up loading and scroll state
        // changes.
        mSubmit_tv.setOnClickListener(this);
        mSwipe_srl.setOnRefreshListener(this);
        mSwipe_srl.setOnPullUpToRefreshListener(this);
        mSwipe_srl.setOnScrollStateChangedListener(this);

    }

    @Override
    public void init() {
        mBundle = getArguments();
        if (mBundle != null) {

        }
        // Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
        // whole lifecycle.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_FRIEND_CIRCLE_LIST);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

        // The user's name, id and avatar are read once from shared preferences, defaulting to
        // empty strings, and are used as the author of comments added locally.
        mUserName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        mUserId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        head_img = CarSourceApplication.getApplication().getShare().getString("head_image", "");
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Five threads in a fixed pool that saveImg feeds.
        mFixedThreadPool = Executors.newFixedThreadPool(5);
        // The header must be added before setAdapter below.
        addTopView();
        // The list is created before the adapter because the adapter keeps this reference for its
        // rows.
        mFriendCircleNormalModelList = new ArrayList<>();
        mFriendCircleAdapter = new FriendCircleAdapter(getActivity(), mFriendCircleNormalModelList);
        mFriendCircleAdapter.setFriendCircleClickListener(this);
        mFriend_circle_plv.setAdapter(mFriendCircleAdapter);
        // Same gesture call the broadcast receiver makes, run once the adapter is attached.
        SimulationGestureUtil.simulationGesture(mSwipe_srl, getActivity());

        // Asks for the unread count once per init; the banner stays hidden unless the server
        // reports new messages.
        requestFriendCircleAboutMeNewMoment();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so a cover changed elsewhere shows up on return.
        super.onResume();
        // 每次回到当前界面时刷新背景图片
        requestFcBackgroundImage();
    }

    private void addTopView() {
        // Header view with the cover, avatar and unread banner. Because addHeaderView puts it at
        // list position 0, adapter row i sits at list position i + 1, which beginCommentAndSlipTo
        // relies on.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.friend_circle_top_layout, null, true);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        mFriend_Circle_top_bg_iv = (NetworkImageView) view.findViewById(R.id.mFriend_Circle_top_bg_iv);
        mFriend_Circle_head_iv = (NetworkImageView) view.findViewById(R.id.mFriend_Circle_head_iv);
        mNew_message_head_pic_iv = (RoundAngleImageView) view.findViewById(R.id.mNew_message_head_pic_iv);
        mNew_message_count_tv = (TextView) view.findViewById(R.id.mNew_message_count_tv);
        mNew_message_fl = (FrameLayout) view.findViewById(R.id.mNew_message_fl);
        mNew_message_fl.setOnClickListener(this);
        mFriend_Circle_head_iv.setOnClickListener(this);
        mFriend_Circle_top_bg_iv.setDefaultImageResId(R.drawable.friend_circle_head_bg);
        mFriend_Circle_top_bg_iv.setOnClickListener(this);
        mFriend_Circle_head_iv.setDefaultImageResId(R.drawable.default_contact_bg);
        // No stored avatar URL shows a built-in drawable; otherwise the image is loaded from the
        // stored URL.
        if (TextUtils.isEmpty(CarSourceApplication.getApplication().getShare().getString("head_image", ""))) {
            mFriend_Circle_head_iv.setBackgroundResource(R.drawable.head_img);
        } else {
            NetWorking.getInstance(getActivity()).img(CarSourceApplication.getApplication().getShare().getString("head_image", ""), mFriend_Circle_head_iv);
        }
        // addHeaderView runs before init calls setAdapter.
        mFriend_circle_plv.addHeaderView(view);

        // Replaces the listener set a few lines above, so avatar taps run this handler and not the
        // mFriend_Circle_head_iv case in onClick; this one also passes the stored user name.
        mFriend_Circle_head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Instrumentation hooks wrap the handler: enter is recorded first and
                // onClickEventExit last.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(getActivity(), PersonAlbumActivity.class);
                intent.putExtra("user_img", CarSourceApplication.getApplication().getShare().getString("head_image", ""));
                intent.putExtra("user_name", CarSourceApplication.getApplication().getShare().getString("user_name", ""));
                intent.putExtra("user_id", mUserId);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public Object postView() {
        return R.layout.frag_friend_circle_layout;
    }

    @Override
    public void onRefresh() {
        // Empty trhd and ex_ids ask for the first page.
        requestFriendCircleMomentList("", ""); // 刷新时不需要传递参数
    }

    @Override
    public void onPullUpToRefresh() {
        // Builds the next-page cursor from the last page received. The last moment's trhd is sent
        // with the ex_ids of every moment sharing it; for example, trhd values [a, b, b] with
        // ex_ids [1, 2, 3] send trhd "b" and ex_ids "2,3". With no page yet, the first page is
        // requested.
        if (mNetMomentModelList == null) {
            mNetMomentModelList = new ArrayList<>();
        }
        if (mNetMomentModelList.size() == 0) {
            requestFriendCircleMomentList("", "");
        } else {
            String trhd = mNetMomentModelList.get(mNetMomentModelList.size() - 1).getTrhd();
            requestFriendCircleMomentList(trhd, getEx_ids(mNetMomentModelList));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter when the view is torn down.
        mFriend_circle_plv.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        System.gc();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Submit sends the text, the cover opens the picker, the avatar opens the album and the
        // banner opens the message list.
        switch (v.getId()) {

            case R.id.mSubmit_tv:

                // An empty text shows a toast and keeps the bar open. Otherwise the request
                // starts, and the field, bar and keyboard are cleared at once without waiting for
                // the server; the text survives because it is passed as an argument.
                String commentStr = mComment_et.getText().toString();
                if (!TextUtils.isEmpty(commentStr)) {
                    submitCommentOrReply(commentStr);
                    mComment_et.setText("");
                    mComment_fl.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(mComment_et.getWindowToken(), 0);
                } else {
                    showToast("\u8bf7\u8f93\u5165\u5185\u5bb9");
                }

                break;

            case R.id.mFriend_Circle_top_bg_iv:
                // 点击顶部背景图片, 选择新的背景图片
                openTakePhotoDialog();
                break;
            case R.id.mFriend_Circle_head_iv:
                Intent intent = new Intent(getActivity(), PersonAlbumActivity.class);
                intent.putExtra("user_img", head_img);
                intent.putExtra("user_id", mUserId);
                startActivity(intent);
                break;

            // Opens the message list with unread_flag "1" and hides the banner; it is shown again
            // only by a later requestFriendCircleAboutMeNewMoment that reports new messages.
            case R.id.mNew_message_fl:
                Intent intents = new Intent(getActivity(), DynamicListActivity.class);
                intents.putExtra("unread_flag", "1");
                getActivity().startActivity(intents);
                mNew_message_fl.setVisibility(View.GONE);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }


    private void openTakePhotoDialog() {
        // A random UUID makes the target file name unique per pick. The callback passes every
        // returned album entry to handleImg with the dialog's result code.
        String imgName = UUID.randomUUID().toString();
        final String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original.jpg";
        openDialogForPhoto(getActivity(), photoPath, new CustomAlbum.CustomAlbumCallBack() {
            @Override
            public void customAlbum(List<AlbumModel> albumList, int resultCode) {

                for (AlbumModel albumModel : albumList) {
                    String path = albumModel.getPath();
                    handleImg(path, resultCode);
                }
            }
        }, 1);
    }

    // 压缩并显示图片, resultCode 为 1 时另存到系统相册, 然后上传
    private void handleImg(String filePath, int resultCode) {
        String imgName = UUID.randomUUID().toString();
        // A null, empty or missing path is logged, shown as a toast, and stops before any
        // compression or upload.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            UpLoadUtils.uploadLogContent("test_path : " + filePath);
            showToast("\u56fe\u7247\u4e0d\u5b58\u5728");
            return;
        }

        File file = new File(filePath);
        File newFile = Compressor.getDefault(getActivity()).compressToFile(file);
        String photoPathSmall = newFile.getPath();
        NetWorking.getInstance(getActivity()).img("sdcard://" + photoPathSmall, mFriend_Circle_top_bg_iv);
        if (resultCode == 1) {
            saveImg(getActivity(), new File(photoPathSmall));
        }
        uploadImg(photoPathSmall);
    }

    /**
     * 通知系统图片库进行刷新，这样保存的图片才会显示在相册中
     */
    public void saveImg(final Context context, final File file) {
        // Inserts the file into the media store on the worker pool. A FileNotFoundException is
        // only logged, and the scan broadcast is still sent.
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
            }
        });
    }

    // 上传图片, 成功后修改朋友圈背景图片
    private void uploadImg(String path) {
        // Only the ok callback acts: it hands the uploaded file name to modifyBackgroundImage.
        // Start, progress and cancel are ignored, so a failed upload leaves the local preview on
        // the cover.
        QiNiuProxy qiNi = UpLoadUtils.getQiNiuProxy(path);
        qiNi.UpLoad(new UploadFileShowPolicy() {
            @Override
            public void start(String token, String filename) {

            }

            @Override
            public void ok(String token, final String filename) {
                    modifyBackgroundImage(filename);
            }

            @Override
            public void show(float progress, String token, String filename) {

            }

            @Override
            public void cancel(int statue_code, String token, String filename, String error) {

            }
        }, new UploadFileRetryPolicy() {
            @Override
            public int retryCount() {
                // Up to RETRY_COUNT (10) tries, RETRY_DELAY_TIME (1000 ms) apart.
                return RETRY_COUNT;
            }

            @Override
            public int retryDelay() {
                // 单位毫秒
                return RETRY_DELAY_TIME;
            }

            @Override
            public void retryNumber(int success, String failMsg) {
            }
        });
    }

    @Override
    public void clickCommentContent(String momentId, ReplyModel replyModel, int position, int viewHeight) { // 点击评论某一条内容
        // Reply mode: the tapped comment becomes the target whose id goes into reply_to.
        mReplyPosition = position;
        mMomentId = momentId;
        mReplyModel = replyModel;
        isComment = false;
        // Passes the comment's author so beginCommentAndSlipTo can tell a reply to someone else
        // from a tap on the user's own comment.
        beginCommentAndSlipTo(replyModel.getReplyName(), position, viewHeight);
    }

    @Override
    public void clickDeleteContent(String momentId, FriendCircleNormalModel friendCircleNormalModel) { // 点击删除朋友圈
        // Removes the row locally and refreshes; no request is sent from this method.
        mFriendCircleNormalModelList.remove(friendCircleNormalModel);
        mFriendCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickShareContent(String momentId, FriendCircleNormalModel friendCircleNormalModel) { // 点击分享
        // Opens the publish screen with the moment's text, images and id, plus share_bei "0" and
        // from "0".
        Intent intent = new Intent(getActivity(), DisCoverFcAndPicPublishActivity.class);
        intent.putExtra("content", friendCircleNormalModel.getContent());
        intent.putExtra("img", friendCircleNormalModel.getImages());
        intent.putExtra("moment_id", friendCircleNormalModel.getMomnetId());
        intent.putExtra("share_bei", "0");
        intent.putExtra("from", "0");
        startActivity(intent);
    }

    @Override
    public void clickPopComment(String momentId, int position, int viewHeight) { // 点击评论按钮, 开始评论
        // Comment mode: an empty replyTo makes beginCommentAndSlipTo open the bar with a blank
        // hint.
        mCommentPosition = position;
        mMomentId = momentId;
        isComment = true;
        beginCommentAndSlipTo("", position, viewHeight);

    }

    /**
     * Loads one page of moments for the given cursor and feeds it into the adapter.
     */
    private void requestFriendCircleMomentList(String trhd, String ex_ids) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/moments/v1/list", params), new CarSourceCompileListener<NetMomentsModel>(getActivity()) {

            @Override
            public void success(NetMomentsModel netMomentsModel) {
                super.success(netMomentsModel);
                // A non-empty page replaces mNetMomentModelList with just this page, so the next
                // pull-up cursor comes from it. The shown rows are cleared only while a pull-down
                // refresh runs, so pull-up pages are appended.
                if (netMomentsModel.getMoments() != null && netMomentsModel.getMoments().size() > 0) {
                    mNetMomentModelList = netMomentsModel.getMoments();
                    if (mSwipe_srl.isRefreshing()) {
                        mFriendCircleNormalModelList.clear();
                    }
                    // 下面的状态要考虑加载加载更多和刷新状态
                    mFriendCircleNormalModelList.addAll(FriendCircleTransformUtil.getFriendCirlceList(netMomentsModel.getMoments()));
                    mFriendCircleAdapter.notifyDataSetChanged();
                } else {
                    // An empty or missing page shows a toast and leaves rows and cursor unchanged.
                    showToast("\u6682\u65e0\u670b\u53cb\u5708\u6570\u636e");
                }

                // Both spinners stop on success and on error, whichever was active.
                if (mSwipe_srl.isRefreshing()) {
                    mSwipe_srl.setRefreshing(false);
                }
                if (mSwipe_srl.isLoading()) {
                    mSwipe_srl.setLoading(false);
                }
            }

            @Override
            public void error(String err_msg) {
                super.error(err_msg);
                if (mSwipe_srl.isRefreshing()) {
                    mSwipe_srl.setRefreshing(false);
                }
                if (mSwipe_srl.isLoading()) {
                    mSwipe_srl.setLoading(false);
                }
            }

            @Override
            public void failure(String err_no) {
                // Failures take the same path as errors, so the spinners stop there too.
                error(err_no);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Posts a comment or reply for mMomentId; on success it adds the same entry locally and
     * refreshes the adapter.
     */
    private void submitCommentOrReply(final String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moment_id", mMomentId);
        try {
            // The server receives the UTF-8 URL-encoded text, while the local entry keeps the raw
            // text.
            params.put("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // mReplyModel is read only in reply mode, and clickCommentContent always sets it before
        // setting isComment to false.
        params.put("reply_to", isComment ? "" : mReplyModel.getReplyId());

        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/moments/v1/comment", params, new CarSourceCompileListener<String>(getActivity()) {

            @Override
            public void success(String result) {
                // isComment is read when the response arrives, so it holds whichever mode was last
                // chosen by a click.
                if (isComment) {
                    submitComment(content);
                } else {
                    submitReply(content);
                }
                mFriendCircleAdapter.notifyDataSetChanged();
            }

            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
                showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
            }

        });
    }

    /**
     * Saves the uploaded image name as the user's cover on the server.
     */
    private void modifyBackgroundImage(final String image) {
        HashMap<String, String> params = new HashMap<>();
        params.put("image", image);
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/moments/v1/modify_background_image", params, new CarSourceCompileListener<String>(getActivity()) {

            @Override
            public void success(String result) {
                // Loads the cover from the saved name only after the server accepts it; until then
                // the local preview stays.
                NetWorking.getInstance(getActivity()).img(image, mFriend_Circle_top_bg_iv);
            }

            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
                showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
            }

        });
    }

    /**
     * Fetches the cover URL with an empty other_id.
     */
    private void requestFcBackgroundImage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("other_id", "");
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/moments/v1/get_background_image", params), new CarSourceCompileListener(getActivity()) {

            @Override
            public void success(String result) {
                // 返回内容中的 background 字段为背景图片地址
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // A non-empty "background" loads that URL; an empty one falls back to the
                    // default drawable. A JSONException is only logged and leaves the cover
                    // unchanged.
                    String backroundUrl = (String) jsonObject.get("background");
                    if (!TextUtils.isEmpty(backroundUrl)) {
                        NetWorking.getInstance(getActivity()).img(backroundUrl, mFriend_Circle_top_bg_iv);
                    } else {
                        mFriend_Circle_top_bg_iv.setBackgroundResource(R.drawable.friend_circle_head_bg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }


    /**
     * Asks the server for the count of new messages.
     */
    private void requestFriendCircleAboutMeNewMoment() {

        HashMap<String, Object> params = new HashMap<>();
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/moments/v1/cof_new_msg", params), new CarSourceCompileListener<NetNewMomentModel>(getActivity()) {

            @Override
            public void success(NetNewMomentModel netNewMomentModel) {
                super.success(netNewMomentModel);
                // "0" means nothing new. Any other value loads the latest sender's avatar, shows
                // the count followed by fixed text, and reveals the banner.
                if (!TextUtils.equals(netNewMomentModel.getCof_new_msg(), "0")) {
                    NetWorking.getInstance(getActivity()).img(netNewMomentModel.getLast_user_info().getHead_img(), mNew_message_head_pic_iv);
                    mNew_message_count_tv.setText(netNewMomentModel.getCof_new_msg() + "\u6761\u65b0\u6d88\u606f");
                    mNew_message_fl.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean isDialogShow() {
                return false;
            }

        });
    }


    // 点击回复之后的操作
    private void submitReply(String content) {
        // The current user is the author and the tapped comment's author is the target. The entry
        // goes on the row at mReplyPosition, and a new reply list is created when that row has
        // none.
        ReplyModel replyModel = new ReplyModel();
        // 当前用户 返回 回复
        replyModel.setReplyName(mUserName);
        replyModel.setReplyId(mUserId);
        replyModel.setHead_img(head_img);
        // 当前控制界面回复的 对象
        replyModel.setToReplyName(mReplyModel.getReplyName());
        replyModel.setToReplyId(mReplyModel.getReplyId());
        replyModel.setToReplyImg(mReplyModel.getHead_img());
        replyModel.setContent(content);
        if (mFriendCircleNormalModelList.get(mReplyPosition).getReplyMArray() != null) {
            mFriendCircleNormalModelList.get(mReplyPosition).getReplyMArray().add(replyModel);
        } else {
            List<ReplyModel> replyModelList = new ArrayList<>();
            replyModelList.add(replyModel);
            mFriendCircleNormalModelList.get(mReplyPosition).setReplyMArray(replyModelList);
        }
    }

    /**
     * Same as submitReply but with no target, appended to the row at mCommentPosition.
     */
    private void submitComment(String content) {
        ReplyModel replyModel = new ReplyModel();
        // 当前用户 返回 回复
        replyModel.setReplyName(mUserName);
        replyModel.setReplyId(mUserId);
        replyModel.setHead_img(head_img);
        replyModel.setContent(content);
        if (mFriendCircleNormalModelList.get(mCommentPosition).getReplyMArray() != null) {
            mFriendCircleNormalModelList.get(mCommentPosition).getReplyMArray().add(replyModel);
        } else {
            List<ReplyModel> replyModelList = new ArrayList<>();
            replyModelList.add(replyModel);
            mFriendCircleNormalModelList.get(mCommentPosition).setReplyMArray(replyModelList);
        }
    }

    /**
     * Opens the comment bar for a reply or a new comment, then scrolls so the tapped row sits
     * above the keyboard.
     */
    private void beginCommentAndSlipTo(String replyTo, final int position, final int viewHeight) { // 区分回复与评论, 并滚动到点击的位置
        String userName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        // Three cases: someone else's name gives a reply hint; an empty name gives a blank hint;
        // the user's own name returns without opening the bar, though the caller has already
        // updated mMomentId and the mode.
        if (!TextUtils.isEmpty(replyTo) && !TextUtils.equals(userName, replyTo)) { // 当不为空并且不是自己,此时是回复别人
            mComment_fl.setVisibility(View.VISIBLE);
            mComment_et.setHint("");
            mReplyTo = replyTo;
            mComment_et.setHint("\u56de\u590d" + replyTo + "\uff1a");

        } else if (TextUtils.isEmpty(replyTo)) { // 当发生点击按钮回复时
            mComment_fl.setVisibility(View.VISIBLE);
            mComment_et.setHint("");
        } else if (!TextUtils.isEmpty(replyTo) && TextUtils.equals(userName, replyTo)) {
            // 此处为点击自己的评论, 不进行评论或者回复, 直接返回
            return;
        }
        // Focus and the keyboard come first; the 300 ms wait below gives the window time to shrink
        // before it is measured.
        mComment_et.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mComment_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Measures the visible window, which by now excludes the keyboard, and places the
                // clicked row's top so that the row, the bar and the fixed dimensions fit above
                // it.
                Rect r = new Rect();
                mFriend_circle_plv.getWindowVisibleDisplayFrame(r);
                int r_height = r.height();
                int index;
                int moveHeight;
                // 可见区域高度减去底部栏、被点击控件等的高度, 第一条时还要减去头部高度
                if (position == 0) {
                    index = 0;
                    moveHeight = r_height - (int) getActivity().getResources().getDimension(com.norrevo.extend.R.dimen.height50) -
                            viewHeight - (int) getActivity().getResources().getDimension(com.norrevo.extend.R.dimen.height196) -
                            (int) getActivity().getResources().getDimension(com.norrevo.extend.R.dimen.height45);
                } else {
                    index = position + 1;
                    moveHeight = r_height - (int) getActivity().getResources().getDimension(com.norrevo.extend.R.dimen.height50) - viewHeight -
                            (int) getActivity().getResources().getDimension(com.norrevo.extend.R.dimen.height45);
                }
                Log.e("ah", "r.height() == " + r.height() + "");
                Log.e("ah", "viewHeight == " + viewHeight + "");
                Log.e("ah", "moveHeight == " + moveHeight + "");
                Log.e("ah", "position == " + index + "");
                Log.e("ah", "++++++++++++++++++++++++++++");

                mFriend_circle_plv.setSelectionFromTop(index, moveHeight);
            }
        }, 300);


    }

    /**
     * Joins with commas the ex_ids of every moment whose trhd matches the last moment's, with the
     * trailing comma removed; a null or empty list returns "".
     */
    private String getEx_ids(List<NetMomentModel> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            NetMomentModel netMomentModel = list.get(list.size() - 1);
            String trhd = netMomentModel.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                NetMomentModel netMomentModel1 = list.get(i);
                String trhd1 = netMomentModel1.getTrhd();
                if (trhd.equals(trhd1)) {
                    sb.append(netMomentModel1.getEx_id() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger-driven scroll closes the bar and keyboard; fling and idle states leave
        // them as they are.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mComment_fl.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(mComment_et.getWindowToken(), 0);
        }
    }

    /**
     * Public removal that works like clickDeleteContent: the row is dropped locally and the
     * adapter refreshed.
     */
    public void removeData(FriendCircleNormalModel friendCircleNormalModel) {
        mFriendCircleNormalModelList.remove(friendCircleNormalModel);
        mFriendCircleAdapter.notifyDataSetChanged();
    }

    public static boolean IS_SHOW_SHARE = false;
    /**
     * Upload retry settings returned by the retry policy in uploadImg.
     */
    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY_TIME = 1000;
    /**
     * Action registered in init for mBroadcastReceiver.
     */
    public final static String REFRESH_FRIEND_CIRCLE_LIST = "com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST";
    /**
     * Set by beginCommentAndSlipTo to the name being replied to.
     */
    private String mReplyTo;
    protected CustomAlbum.CustomAlbumCallBack mCallBack;
}
