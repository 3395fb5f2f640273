/*
 * Binds one AuctionModel record to a list row for the group owner. The constructor reuses a
 * recycled row or inflates group_owner_client, and reads the user name, user id and auth code from
 * the application's shared preferences. setModel is the only entry point that fills the row. It
 * casts the model, then runs three steps in turn: the pinned marker, the description with its
 * image strip, and the time with the action buttons. Each step looks up its child views on first
 * use and keeps them in fields, so binding the same instance again skips findViewById.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ImageContainer;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.HeightChangListerner;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.ViewEngineer;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionModel;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.ImageNetModel;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:群主显示处理
 */

public class SellCarViewEnfineer_Group_Master implements ViewEngineer {
    private Context mContext;
    private int position;
    private String mUserId, mUserName, mAuth_code;
    private String mOwnerId;
    private String mChatID;
    private View mContentView;
    private AuctionModel mAuctionModel;
    private FontTextView mISTopView;
    private LinearLayout mTop_linear;
    private FontTextView mShareView, mDeleteView, mTimeView;
    private View mTop_xian;
    /**
     * Only the exact string "1" from getIs_top counts as pinned; any other value hides the pinned
     * bar.
     */
    private String ISTOP = "1";
    private FontTextView mCarDescView;
    private ImageContainer mPic_container_ic;

    private SellCarFragmentInterface mInterface;

    /**
     * A null contentView is inflated with attachToRoot false, so the caller adds it to the parent.
     * A non-null one is reused as-is and must already hold this layout's ids.
     */
    public SellCarViewEnfineer_Group_Master(Context context, int position, View contentView, ViewGroup parent, SellCarFragmentInterface interfaces, String ownerId, String chatid) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.group_owner_client, parent, false);
        }
        mContentView = contentView;
        mContext = context;
        this.position = position;
        mInterface = interfaces;
        mOwnerId = ownerId;
        mChatID = chatid;

        // The three preference values are read once, at construction, and each falls back to ""
        // when the key is absent.
        mUserName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        mUserId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        mAuth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
    }

    @Override
    public int getViewHeight() {
        // Reports a fixed 0 rather than measuring the row.
        return 0;
    }

    @Override
    public View getFinalView() {
        return mContentView;
    }

    @Override
    public void updateViewHeightCallBack(HeightChangListerner listerner) {

    }

    @Override
    public void setModel(Object o) {
        // The cast throws ClassCastException for any other type. The three steps below all read
        // mAuctionModel, so it must be assigned first.
        mAuctionModel = (AuctionModel) o;

        setISTop();
        setContentOrImg();
        setTimeAndOthers();
    }


    private void setISTop() {
        // Views are looked up once per instance and cached, since the same row view is bound again
        // on reuse.
        if (mTop_linear == null) {
            mTop_linear = (LinearLayout) mContentView.findViewById(R.id.zhi_ding_linears);
        }
        if (mTop_xian == null) {
            mTop_xian = mContentView.findViewById(R.id.zhiding_xian);
        }
        // getIs_top must not return null, because equals is called on it. The bar and its divider
        // line are always shown or hidden together.
        if (mAuctionModel.getIs_top().equals(ISTOP)) {
            mTop_linear.setVisibility(View.VISIBLE);
            mTop_xian.setVisibility(View.VISIBLE);
        } else {
            mTop_linear.setVisibility(View.GONE);
            mTop_xian.setVisibility(View.GONE);
        }
    }

    private void setContentOrImg() {
        if (mCarDescView == null) {
            mCarDescView = (FontTextView) mContentView.findViewById(R.id.car_desc);
        }
        if (mPic_container_ic == null) {
            mPic_container_ic = (ImageContainer) mContentView.findViewById(R.id.mPic_container_ic);
        }
        mCarDescView.setText(mAuctionModel.getCar_desc());
        // When the image list is null or empty, the container is hidden rather than cleared, so
        // images left from a reused row are not seen.
        if (mAuctionModel.getImage() != null && mAuctionModel.getImage().size() > 0) {
            mPic_container_ic.setVisibility(View.VISIBLE);
            List<String> picList = new ArrayList<>();
            for (int i = 0; i < mAuctionModel.getImage().size(); i++) {
                // Each element is cast to ImageNetModel, and its URL is added in list order. For
                // example, two images give a two-entry URL list.
                ImageNetModel netModel = (ImageNetModel) mAuctionModel.getImage().get(i);
                picList.add(netModel.getUrl());
            }
            mPic_container_ic.setImageList(picList);
        } else {
            mPic_container_ic.setVisibility(View.GONE);
        }
    }

    private void setTimeAndOthers() {
        if (mTimeView == null) {
            // This id comes from the com.norrevo.extend resource class, not the app R, so the layout
            // must contain that id.
            mTimeView = (FontTextView) mContentView.findViewById(com.norrevo.extend.R.id.time);
        }
        if (mDeleteView == null) {
            mDeleteView = (FontTextView) mContentView.findViewById(R.id.delete);
        }
        if (mISTopView == null) {
            mISTopView = (FontTextView) mContentView.findViewById(R.id.zhi_ding);
        }
        if (mShareView == null) {
            mShareView = (FontTextView) mContentView.findViewById(R.id.share);
        }
        mTimeView.setText(mAuctionModel.getCar_time());

        // setOnClickListener replaces any earlier listener, so binding the row again does not
        // stack handlers.
        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mISTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
