/*
 * Binds one friend-circle moment into a list item view and keeps a running pixel estimate of that
 * item's height. The constructor reuses or inflates the item layout and caches the current user's
 * id, name, auth code and head image from shared preferences. setModel resets the height to a base
 * value, then runs five display steps in a fixed order, each adding its part to textHeight. Click
 * handlers open activities, popups and dialogs, call the server, or notify the
 * FriendCircleClickListener. View lookups are cached in fields, so repeated binds on the same
 * instance skip findViewById.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.adapter.FriendCircleClickListener;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.CommentTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ImageContainer;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameInterface;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.HeightChangListerner;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.ViewEngineer;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetMomentModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.BrowsePicNoDeleteActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckCarShowDetailActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendCircleEngineer implements ViewEngineer<FriendCircleNormalModel> {
    /**
     * Used to read dimensions, inflate the popup and dialogs, and start every activity launched
     * from this item.
     */
    private Context mContext;
    /**
     * When true, setModel hides the divider line; setModel never sets it back to visible.
     */
    private boolean mIsVisible;
    private View mContentView;
    private FontTextView mFriend_name_tv;
    private FontTextView mDynamic_content_tv;
    private FontTextView mDynamic_time_tv;
    private FrameLayout mTime_pinglun_fl;
    private FontTextView mFc_delete_tv;
    private RoundAngleImageView mFriend_touxiang_iv;

    private ImageContainer mPic_container_ic;

    private LinearLayout mDian_zan_ll;
    /**
     * Praise-name block height plus its top margin, as last added to textHeight. When
     * showDianZanUnit runs again on the same instance, it adds only the difference from this
     * value, or subtracts it when the names are gone.
     */
    private int mDianZanHeight;

    private FrameLayout mFramLayout;

    private LinearLayout mPing_lun_ll;

    private ImageView mPing_lun_dian_zan_iv;

    /**
     * Running height estimate in pixels, rebuilt on each setModel call. getViewHeight returns it,
     * heightChangePerform applies it, the comment popup passes it to the listener, and
     * showCommentUnit uses it to derive scroll offsets.
     */
    private int textHeight;

    private HeightChangListerner mHeightChangListerner;
    /*** 删除消息的dialog */
    private Dialog mDeleteDialog;

    private String mUserId;
    private String mUserName;

    /**
     * Created on the first tap of the comment/praise icon and reused for later taps.
     */
    private PopupWindow mCommentOrPraisePop;

    private FriendCircleNormalModel mFriendCircleNormalModel;

    /**
     * Mirrors the model's praise flag. It decides which x offset the popup uses.
     */
    private boolean isPraiseThisMement;

    /**
     * Adapter position, passed back to the listener so it can find this item.
     */
    private int mIndex;

    private String mUserImg;
    private FriendCircleClickListener mFriendCircleClickListener;

    private FontTextView isMyFriends;

    private FontTextView mLookCar;

    private ImageView mAuthFlagImg;

    private View mDivide_line;

    /**
     * Current user's auth code, read once in the constructor and appended to the check-car URL.
     */
    private String auth_code;

    /**
     * @param position    position of the item in the list
     * @param isVisible   when true the divider line is hidden
     * @param convertView recycled item view from the adapter, or null
     * @param parent      parent the item layout is inflated into
     */
    public FriendCircleEngineer(Context mContext, int position, View convertView, ViewGroup parent
            , boolean isVisible, FriendCircleClickListener friendCircleClickListener) {
        // A null convertView means there is nothing to recycle. The layout is inflated with
        // attachToRoot false because the adapter adds the view to its parent itself.
        if (convertView == null) {
            mContentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_friend_circle_layout, parent, false);
        } else {
            mContentView = convertView;
        }
        mIndex = position;
        mIsVisible = isVisible;
        this.mContext = mContext;
        mFriendCircleClickListener = friendCircleClickListener;
        // Each preference falls back to an empty string when its key is missing, so these fields
        // are never null.
        mUserName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        mUserId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code","");
        mUserImg = CarSourceApplication.getApplication().getShare().getString("head_image", "");
    }

    public void setFriendCircleClickListener(FriendCircleClickListener mFriendCircleClickListener) {
        this.mFriendCircleClickListener = mFriendCircleClickListener;
    }

    @Override
    public int getViewHeight() {
        return textHeight;
    }

    public void heightChangePerform() {
        // If the view has no layout params yet (it has not been laid out in a parent), the new
        // height is not applied.
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = getViewHeight();
            mContentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public View getFinalView() {
        return mContentView;
    }

    @Override
    public void updateViewHeightCallBack(HeightChangListerner listerner) {
        mHeightChangListerner = listerner;
    }

    @Override
    public void setModel(FriendCircleNormalModel friendCircleNormalModel) {
        // The model's user id must be non-null, because equals is called on it below and again in
        // showNameAndContentUnit.
        mFriendCircleNormalModel = friendCircleNormalModel;

        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        // Own moments start from a smaller base height than other users' moments
        if (friendCircleNormalModel.getUserId().equals(user_id)) {
            // Resets the estimate for this bind: height26 for the current user's own moment,
            // height52 for anyone else's. Each display step below then adds to this base.
            textHeight = (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height26);
        } else {
            textHeight = (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height52);
        }

        mDivide_line = mContentView.findViewById(R.id.mDivide_line);
        if(mIsVisible){
            mDivide_line.setVisibility(View.GONE);
        }

        // TextUtils.equals tolerates null, so a missing flag, or any value other than "1", counts
        // as not praised.
        if (TextUtils.equals(mFriendCircleNormalModel.getIsDianZan(), "1")) {
            isPraiseThisMement = true;
        } else {
            isPraiseThisMement = false;
        }
        mAuthFlagImg = (ImageView) mContentView.findViewById(R.id.auth_flag);
        // The auth badge is set in both branches, because a recycled view may still show the
        // previous item's state.
        if(friendCircleNormalModel.isAuth()){
            mAuthFlagImg.setVisibility(View.VISIBLE);
        }else{
            mAuthFlagImg.setVisibility(View.GONE);
        }

        // The order matters. showCommentUnit computes scroll offsets from textHeight, so every
        // section above the comments must have added its height first.
        showNameAndContentUnit();
        showPicturesUnit();
        showTimeAndCommentPraisePopUnit();
        showDianZanUnit();
        showCommentUnit();
    }

    /**
     * Shows avatar, name, content, the check-car entry and the friend relation.
     */
    private void showNameAndContentUnit() {
        // Each view is looked up only while its field is still null.
        if (mFriend_touxiang_iv == null) {
            mFriend_touxiang_iv = (RoundAngleImageView) mContentView.findViewById(R.id.mFriend_touxiang_iv);
        }
        if(mFramLayout == null){
            mFramLayout = (FrameLayout) mContentView.findViewById(R.id.fram_ll);
        }

        if (mFriend_name_tv == null) {
            mFriend_name_tv = (FontTextView) mContentView.findViewById(R.id.mFriend_name_tv);
        }
        if (mDynamic_content_tv == null) {
            mDynamic_content_tv = (FontTextView) mContentView.findViewById(R.id.mDynamic_content_tv);
        }
        if(mLookCar == null){
            mLookCar = (FontTextView) mContentView.findViewById(R.id.jiance_car);
        }
        // The label text is set on every bind, whatever the visibility chosen below.
        mLookCar.setText("\u5e73\u53f0\u53ef\u4ee3\u68c0\u6d4b\u6b64\u8f66");

        mFriend_touxiang_iv.setDefaultImageResId(R.drawable.head_img);
        // A missing icon URL, or any exception from the image loader, falls back to the same
        // built-in drawable URI.
        try {
            if(TextUtils.isEmpty(mFriendCircleNormalModel.getIconUrl()))
            {
                NetWorking.getInstance(mContext).img("drawable://2130838007", mFriend_touxiang_iv);
            }
            else
                NetWorking.getInstance(mContext).img(mFriendCircleNormalModel.getIconUrl(), mFriend_touxiang_iv);
        }catch (Exception e){
            NetWorking.getInstance(mContext).img("drawable://2130838007", mFriend_touxiang_iv);
        }
        mFriend_name_tv.setText(mFriendCircleNormalModel.getFriendAlias());
        mDynamic_content_tv.setText(mFriendCircleNormalModel.getContent());
        // The avatar, name and content text all open the publisher's personal album with the same
        // id, alias and icon.
        mFriend_touxiang_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonAlbum(mFriendCircleNormalModel.getUserId(), mFriendCircleNormalModel.getFriendAlias(), mFriendCircleNormalModel.getIconUrl());
            }
        });
        mFriend_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonAlbum(mFriendCircleNormalModel.getUserId(), mFriendCircleNormalModel.getFriendAlias(), mFriendCircleNormalModel.getIconUrl());
            }
        });
        mDynamic_content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonAlbum(mFriendCircleNormalModel.getUserId(), mFriendCircleNormalModel.getFriendAlias(), mFriendCircleNormalModel.getIconUrl());
            }
        });

        Log.e("sj","---" + mFriendCircleNormalModel.getCar_id() +"----"+mFriendCircleNormalModel.getTransmit_id());
        // The check-car entry is hidden only when car_id and transmit_id are both exactly "0". A
        // null or any other value shows it.
        if(TextUtils.equals(mFriendCircleNormalModel.getCar_id(),"0") && (TextUtils.equals(mFriendCircleNormalModel.getTransmit_id(), "0"))){
            mLookCar.setVisibility(View.GONE);
        }else {
            mLookCar.setVisibility(View.VISIBLE);
        }
        mLookCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CheckCarShowDetailActivity.class);
                // Appends the current user's id, the auth code and from=1 to the model's check URL
                // as further query parameters.
                intent.putExtra("url",mFriendCircleNormalModel.getCheck_url()+"&user_id="+mUserId+"&auth_code="+auth_code+"&from=1");
                mContext.startActivity(intent);
            }
        });
        // Name and content heights are measured at the width287 text width, with a height6 gap
        // between them. For example, 40 + 12 + 90 adds 142 to the base.
        textHeight += ViewHeightUtil.getCalculateHeight(mFriend_name_tv, (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width287));
        textHeight += (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height6);
        textHeight += ViewHeightUtil.getCalculateHeight(mDynamic_content_tv, (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width287));


        if(isMyFriends == null){
            isMyFriends = (FontTextView) mContentView.findViewById(R.id.is_friends);
        }
        // The friend relation is not shown on the user's own moments
        if(mFriendCircleNormalModel.getUserId().equals(CarSourceApplication.getApplication().getShare().getString("user_id",""))){
            isMyFriends.setVisibility(View.GONE);
        }else {
            isMyFriends.setVisibility(View.VISIBLE);
            isMyFriends.setText(mFriendCircleNormalModel.getIsWhoFriend());
        }
        isMyFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonAlbum(mFriendCircleNormalModel.getUserId(), mFriendCircleNormalModel.getFriendAlias(), mFriendCircleNormalModel.getIconUrl());
            }
        });
    }

    /**
     * Shows the picture grid.
     */
    private void showPicturesUnit() {
        if (mPic_container_ic == null) {
            mPic_container_ic = (ImageContainer) mContentView.findViewById(R.id.mPic_container_ic);
        }
        // A null or empty image list hides the grid and adds no height.
        if (mFriendCircleNormalModel.getImages() != null && mFriendCircleNormalModel.getImages().size() > 0) {
            mPic_container_ic.setVisibility(View.VISIBLE);
            mPic_container_ic.setImageList(mFriendCircleNormalModel.getImages());
            mPic_container_ic.setmOnImageClickListener(new ImageContainer.OnImageClickListener() {
                @Override
                public void imageClick(int pos) {
                    // The tapped grid position indexes into the large-image list, not the
                    // thumbnail list shown in the grid.
                    Intent intent = new Intent(mContext, BrowsePicNoDeleteActivity.class);
                    intent.putStringArrayListExtra("photoList", mFriendCircleNormalModel.getBigImgs());
                    intent.putExtra("pos", pos);
                    mContext.startActivity(intent);
                }
            });
            // Adds a height16 gap plus the grid height measured at the width212 width.
            textHeight += (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height16);
            textHeight += ViewHeightUtil.getCalculateHeight(mPic_container_ic, (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width212));

        } else {
            mPic_container_ic.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the time, the delete entry and the comment/praise popup trigger.
     */
    private void showTimeAndCommentPraisePopUnit() {
        // All four views are looked up together, keyed only on the frame layout, so they are
        // either all cached or all unset.
        if (mTime_pinglun_fl == null) {
            mTime_pinglun_fl = (FrameLayout) mContentView.findViewById(R.id.mTime_pinglun_fl);
            mPing_lun_dian_zan_iv = (ImageView) mContentView.findViewById(R.id.mPing_lun_dian_zan_iv);
            mDynamic_time_tv = (FontTextView) mContentView.findViewById(R.id.mDynamic_time_tv);
            mFc_delete_tv = (FontTextView) mContentView.findViewById(R.id.mFc_delete_tv);
        }

        // The listener is reattached on each bind, so the praise state it reads is the current
        // one.
        mPing_lun_dian_zan_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentOrPraisePop == null) {
                    mCommentOrPraisePop = createCommentOrDianZanPop();
                }
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Places the popup to the left of the icon and slightly above it. The x offset is
                // width187 when the moment is praised and width200 otherwise, and both cases raise
                // y by width3.
                if (isPraiseThisMement) {
                    mCommentOrPraisePop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width187), location[1] - (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width3));
                } else {
                    mCommentOrPraisePop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width200), location[1] - (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width3));
                }
            }
        });
        mFc_delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once, but its confirm handler reads mFriendCircleNormalModel
                // when clicked, so it deletes whichever moment is bound at that time.
                if (mDeleteDialog == null) {
                    mDeleteDialog = createDeleteDialog();
                }
                mDeleteDialog.show();
            }
        });
        mDynamic_time_tv.setText(mFriendCircleNormalModel.getTime());
        // Uses the user id cached in the constructor. Delete is offered only on the current user's
        // own moments.
        if (TextUtils.equals(mUserId, mFriendCircleNormalModel.getUserId())) {
            mFc_delete_tv.setVisibility(View.VISIBLE);
        } else {
            mFc_delete_tv.setVisibility(View.GONE);
        }
        // The time row always adds a fixed height33, whatever its content.
        textHeight += (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height33);
    }

    /**
     * Shows the names of the users who praised this moment.
     */
    private void showDianZanUnit() {
        if (mDian_zan_ll == null) {
            mDian_zan_ll = (LinearLayout) mContentView.findViewById(R.id.mDian_zan_ll);
        }
        // The praise block is shown only when the model has at least one praise name.
        if (mFriendCircleNormalModel.getAliasMArray() != null && mFriendCircleNormalModel.getAliasMArray().size() > 0) {
            mDian_zan_ll.setVisibility(View.VISIBLE);
            // Index 0 is kept as a fixed child. Index 1 holds the name view from a previous run,
            // and it is removed so that names do not stack when this step runs again.
            if (mDian_zan_ll.getChildCount() > 1) {
                mDian_zan_ll.removeViewAt(1);
            }
            PraiseNameView praiseNameView = new PraiseNameView(mContext);

            // Returning true consumes the long click, so it does not reach the item behind the
            // names.
            praiseNameView.setOnLongClickListener(new View.OnLongClickListener() {
                // Consume long clicks on the praise names
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            praiseNameView.addPraiseNames(mFriendCircleNormalModel.getAliasMArray(), new PraiseNameView.OnPraiseNameClickListener() {
                @Override
                public void clickPraiseName(Object model) {
                    AliasModel tempAliasModel = (AliasModel) model;
                    openPersonAlbum(tempAliasModel.getPriseUserId(), tempAliasModel.getPriseName(), tempAliasModel.getHead_img());
                }
            });

            mDian_zan_ll.addView(praiseNameView);

            // Example: on the first run mDianZanHeight is 0. With a block of 40 and a margin of
            // 10, textHeight grows by 50 and 50 is stored. If the block later measures 80, only 40
            // more is added, and 90 is stored.
            int margintop = (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height10);
            int newDianZanHeight = ViewHeightUtil.getCalculateHeight(mDian_zan_ll, (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width287));
            if (mDianZanHeight != newDianZanHeight + margintop) {
                textHeight += (newDianZanHeight + margintop - mDianZanHeight);
                mDianZanHeight = (newDianZanHeight + margintop);
            }
        } else {
            // Removes exactly the amount added earlier, so textHeight drops back to the height
            // without praise names.
            textHeight -= mDianZanHeight;
            mDianZanHeight = 0;
            mDian_zan_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the comment list.
     */
    private void showCommentUnit() {
        if (mPing_lun_ll == null) {
            mPing_lun_ll = (LinearLayout) mContentView.findViewById(R.id.mPing_lun_ll);
        }
        if (mFriendCircleNormalModel.getReplyMArray() != null && mFriendCircleNormalModel.getReplyMArray().size() > 0) {
            mPing_lun_ll.setVisibility(View.VISIBLE);
            // A single height8 gap above the comment list, added once per bind and not per
            // comment.
            textHeight += (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height8);
            // Clears the comments from any earlier bind before they are rebuilt.
            mPing_lun_ll.removeAllViews();
            int margintop = (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height3);
            // One params object with a height3 top margin is shared by every comment row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, margintop, 0, 0);
            for (final ReplyModel replyModel : mFriendCircleNormalModel.getReplyMArray()) {
                final CommentTextView commentTextView = new CommentTextView<ReplyModel>(mContext);
                // The three click callbacks open the commenter's album, open the reply target's
                // album, or hand a content click to the listener.
                commentTextView.addComment(replyModel.getReplyName(), replyModel.getToReplyName(), replyModel.getContent(), replyModel, new CommentTextView.OnCommentClickListener<ReplyModel>() {
                    @Override
                    public void clickCommentName(ReplyModel tempReplyModel) {
                        openPersonAlbum(tempReplyModel.getReplyId(), tempReplyModel.getReplyName(), tempReplyModel.getHead_img());
                    }

                    @Override
                    public void clickReplyToName(ReplyModel tempReplyModel) {
                        // The reply-to click passes the target's id, name and image.
                        openPersonAlbum(tempReplyModel.getToReplyId(), tempReplyModel.getToReplyName(), tempReplyModel.getToReplyImg());
                    }

                    @Override
                    public void clickContent(ReplyModel tempReplyModel) {
                        if (mFriendCircleClickListener != null) {
                            // The tag read here is the Integer scroll offset stored just below,
                            // after the row was added.
                            mFriendCircleClickListener.clickCommentContent(mFriendCircleNormalModel.getMomnetId(), tempReplyModel, mIndex, (Integer) commentTextView.getTag());
                        }
                    }
                });
                mPing_lun_ll.addView(commentTextView, layoutParams);
                // Measured after each add, so this value is the height of all comment rows so far,
                // this one included.
                int pingLunViewHeight = ViewHeightUtil.getCalculateHeight(mPing_lun_ll, (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width287));

                // Offset used to scroll the list when replying to this comment
                int moveHeight = textHeight + pingLunViewHeight - (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height9);
                commentTextView.setTag(moveHeight);
            }
            // Adds the height of the whole comment list once, after every row has been added.
            textHeight += ViewHeightUtil.getCalculateHeight(mPing_lun_ll, (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width287));
        } else {
            mPing_lun_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the popup with the call, comment and share entries.
     *
     * @return
     */
    private PopupWindow createCommentOrDianZanPop() {
        // The throwaway LinearLayout parent lets the root's layout attributes resolve without
        // attaching the view anywhere.
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_or_praise_pops_layout, new LinearLayout(mContext), false);
        // The popup is focusable, so it takes input while shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView dian_zan_tv = (TextView) view.findViewById(R.id.dian_zan_tv);
        TextView ping_lun_tv = (TextView) view.findViewById(R.id.ping_lun_tv);
        TextView fen_xiang_tv = (TextView) view.findViewById(R.id.fen_xiang_tv);

        // The praise entry opens the call dialog for the moment's publisher
        dian_zan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getT() is cast to NetMomentModel, so a model built from any other type fails
                // here.
                NetMomentModel netMomentModel = (NetMomentModel)mFriendCircleNormalModel.getT();
                String phone = netMomentModel.getUser_info().getMobile();
                openPhoneDialog(mContext,phone,netMomentModel.getMoment_id());
                popupWindow.dismiss();
            }
        });
        ping_lun_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener call, so it is gone when the comment
                // input opens. The current textHeight is passed as the item's height.
                popupWindow.dismiss();
                if (mFriendCircleClickListener != null) {
                    mFriendCircleClickListener.clickPopComment(mFriendCircleNormalModel.getMomnetId(), mIndex, textHeight);
                }
            }
        });
        fen_xiang_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (mFriendCircleClickListener != null) {
                    mFriendCircleClickListener.clickShareContent(mFriendCircleNormalModel.getMomnetId(), mFriendCircleNormalModel);
                }
            }
        });

        // A non-null transparent background, together with outside touchability, lets a touch
        // outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.CommentOrPraisePopAnimation);
        return popupWindow;
    }

    /**
     * Creates the dialog confirming the deletion of the moment.
     *
     * @return
     */
    private Dialog createDeleteDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.contactdialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_fc_message_layout, new LinearLayout(mContext), false);
        view.findViewById(R.id.mCancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog closes as soon as the request is sent. The list changes only when the delete
        // succeeds.
        view.findViewById(R.id.mConfirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriendCircle(mFriendCircleNormalModel.getMomnetId());
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Opens the personal album of the given user.
     */
    private void openPersonAlbum(String user_id, String user_name, String user_img) {
        // The target activity reads these three extras, keyed user_img, user_name and user_id.
        Intent intent = new Intent(mContext, PersonAlbumActivity.class);
        intent.putExtra("user_img", user_img);
        intent.putExtra("user_name", user_name);
        intent.putExtra("user_id", user_id);
        mContext.startActivity(intent);
    }

    /**
     * Deletes the moment on the server.
     */
    private void deleteFriendCircle(final String moment_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moment_id", moment_id);
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        // Posts the moment id with the current credentials. On success, the listener gets the id
        // and model so the list can drop this item. On failure, the base handler runs first and
        // then a toast is shown.
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/moments/v1/delete", params, new CarSourceCompileListener<String>(mContext) {
            @Override
            public void success(String s) {
                mFriendCircleClickListener.clickDeleteContent(moment_id, mFriendCircleNormalModel);
            }

            @Override
            public void failMessage(String message) {
                super.failMessage(message);
                Toast.makeText(mContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Toggles the praise of the moment on the server.
     */
    private void requestFriendCirclePraise(String moment_id, final TextView dian_zan_tv) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moment_id", moment_id);
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/moments/v1/like", params, new CarSourceCompileListener<String>(mContext) {
            @Override
            public void success(String s) {
                if (!isPraiseThisMement) {
                    mFriendCircleNormalModel.setIsDianZan("1");
                    dian_zan_tv.setText("\u53d6\u6d88");
                    AliasModel aliasModel = new AliasModel();
                    aliasModel.setPriseName(mUserName);
                    aliasModel.setPriseUserId(mUserId);
                    aliasModel.setHead_img(mUserImg);
                    if (mFriendCircleNormalModel.getAliasMArray() != null) {
                        mFriendCircleNormalModel.getAliasMArray().add(aliasModel);
                    } else {
                        List<PraiseNameInterface> tempPraiseNameInterfaceList = new ArrayList<>();
                        tempPraiseNameInterfaceList.add(aliasModel);
                        mFriendCircleNormalModel.setAliasMArray(tempPraiseNameInterfaceList);
                    }
                    isPraiseThisMement = true;
                } else {
                    dian_zan_tv.setText("\u6c42\u52fe\u642d");
                    mFriendCircleNormalModel.setIsDianZan("0");
                    isPraiseThisMement = false;
                    // Remove the current user from the praise names
                    List<PraiseNameInterface> tempPraiseNameInterfaceList = mFriendCircleNormalModel.getAliasMArray();
                    if (tempPraiseNameInterfaceList != null) {
                        for (int i = 0; i < tempPraiseNameInterfaceList.size(); i++) {
                            String praiseNameStr = mFriendCircleNormalModel.getAliasMArray().get(i).getPraiseNameStr();
                            if (praiseNameStr.equals(mUserName)) {
                                tempPraiseNameInterfaceList.remove(i);
                            }
                        }
                    }
                }
                showDianZanUnit();
                heightChangePerform();
            }

            @Override
            public void failMessage(String message) {
                super.failMessage(message);
                Toast.makeText(mContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }


    /**
     * Shows the dialog for calling the publisher of the moment.
     *
     * @param mContext
     * @param phone
     */
    private void openPhoneDialog(Context mContext, final String phone, final String moment_id) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);

        // The view is inflated against a throwaway parent and then set as the dialog content, so
        // the dialog's findViewById calls below resolve inside it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_dialog_layout_new, new LinearLayout(mContext), false);
        dialog.setContentView(view);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel_out);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.que_ren);
        FontTextView contactName = (FontTextView) dialog.findViewById(R.id.contact_name);
        FontTextView contactPhone = (FontTextView) dialog.findViewById(R.id.contact_phone);
        contactName.setText("\u8054\u7cfb\u4eba\uff1a\u8f66\u5c0f\u4e8c");

        // The contact name is given text but stays hidden. Only the phone number is shown.
        contactName.setVisibility(View.GONE);
        contactPhone.setText(phone);
        callOutTex.setText("\u547c\u53eb");
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The call report is sent after the dialog closes.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
                dialog.dismiss();
                requestCall(moment_id);
            }
        });
        dialog.show();
    }

    private void requestCall(String moment_id) {
        // The moment id is the only parameter, sent as a GET query built by Urls.getUrl.
        HashMap<String, Object> paramsmap = new HashMap<String, Object>();
        paramsmap.put("moment_id", moment_id);

        NetWorking.getInstance(mContext).get(Urls.getUrl("/moments/v1/call", paramsmap), new CarSourceCompileListener(mContext) {
            @Override
            public void success(String value) {
                super.success(value);
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    class ViewHolder {
        TextView mFriend_name_tv;
        TextView mDynamic_content_tv;
        TextView mDynamic_time_tv;

        RoundAngleImageView mFriend_touxiang_iv;

        ImageContainer mPic_container_ic;

        LinearLayout mPing_lun_ll;
        LinearLayout mDian_zan_ll;

        ImageView mPing_lun_dian_zan_iv;
    }
}
