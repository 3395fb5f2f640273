/*
 * Binds one AuctionModel record to a list row for an ordinary group member. The constructor reuses
 * a recycled row or inflates item_sell_cars_frag_layout. setModel is the only entry point that
 * fills it. It casts the model, then shows the pinned header, the description with its image
 * strip, and the time with the chat, call and share buttons. Each child view is looked up on first
 * use and cached in a field. The row position given to the constructor decides whether the pinned
 * header may appear.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
 * Function:群成员显示处理
 */

public class SellCarViewEnfineer_Group_Members implements ViewEngineer{
    private Context mContext;
    private int position;
    private String mUserId, mUserName, mAuth_code;
    private String mOwnerId;
    private String mChatID;
    private View mContentView;
    private AuctionModel mAuctionModel;
    private LinearLayout mTopLin;
    /**
     * Only the exact string "1" from getIs_top counts as pinned.
     */
    private String ISTOP = "1";
    private FontTextView mUser_Chats;
    private FontTextView mCar_TimeView, mCar_Share;
    private FontTextView mCall_out_View;

    private FontTextView mDescView;
    private ImageContainer mPic_container_ic;
    private SellCarFragmentInterface mInterface;

    /**
     * A null contentView is inflated with attachToRoot false. A reused view must already contain
     * this layout's ids. Unlike the owner row, no preferences are read here.
     */
    public SellCarViewEnfineer_Group_Members(Context context, int position, View contentView, ViewGroup parent, SellCarFragmentInterface interfaces, String ownerId, String chatid) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_sell_cars_frag_layout, parent, false);
        }
        mContentView = contentView;
        mContext = context;
        this.position = position;
        mInterface = interfaces;
        mOwnerId = ownerId;
        mChatID = chatid;
    }

    @Override
    public int getViewHeight() {
        // Returns a fixed 0 rather than a measured height.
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
        // The cast throws ClassCastException for a non-AuctionModel. Each step below reads
        // mAuctionModel, so it is set first.
        mAuctionModel = (AuctionModel) o;
        setIsTopViewShow();
        setContentAndImg();
        setTimeAndOther();
    }

    private void setIsTopViewShow() {
        if (mTopLin == null) {
            mTopLin = (LinearLayout) mContentView.findViewById(R.id.top_layout);
        }
        // The header shows only when both conditions hold. For example, a pinned record at
        // position 0 shows it, while a pinned record at position 3 hides it, as does any unpinned
        // record. getIs_top must not be null here.
        if (mAuctionModel.getIs_top().equals(ISTOP)) {
            if (position == 0) {
                mTopLin.setVisibility(View.VISIBLE);
            } else {
                mTopLin.setVisibility(View.GONE);
            }
        } else {
            mTopLin.setVisibility(View.GONE);
        }
    }


    private void setContentAndImg() {
        if (mDescView == null) {
            // The lookup is cached so that rebinding a reused row skips findViewById.
            mDescView = (FontTextView) mContentView.findViewById(R.id.mText_pic_content);
        }
        if (mPic_container_ic == null) {
            mPic_container_ic = (ImageContainer) mContentView.findViewById(R.id.mPic_container_ic);
        }

        mDescView.setText(mAuctionModel.getCar_desc());
        // A null or empty image list hides the container without clearing it, which keeps images
        // left from a reused row out of view.
        if (mAuctionModel.getImage() != null && mAuctionModel.getImage().size() > 0) {
            mPic_container_ic.setVisibility(View.VISIBLE);
            List<String> picList = new ArrayList<>();
            for (int i = 0; i < mAuctionModel.getImage().size(); i++) {
                // Each element is cast to ImageNetModel, and its URL is collected in list order
                // into a new list.
                ImageNetModel netModel = (ImageNetModel) mAuctionModel.getImage().get(i);
                picList.add(netModel.getUrl());
            }
            mPic_container_ic.setImageList(picList);
        } else {
            mPic_container_ic.setVisibility(View.GONE);
        }
    }

    private void setTimeAndOther() {
        if (mCar_TimeView == null) {
            mCar_TimeView = (FontTextView) mContentView.findViewById(R.id.mCar_Time_view);
        }
        if (mUser_Chats == null) {
            mUser_Chats = (FontTextView) mContentView.findViewById(R.id.mUser_Chats);
        }
        if (mCall_out_View == null) {
            mCall_out_View = (FontTextView) mContentView.findViewById(R.id.mCall_out_View);
        }
        if (mCar_Share == null) {
            mCar_Share = (FontTextView) mContentView.findViewById(R.id.mCar_Share);
        }
        mCar_TimeView.setText(mAuctionModel.getCar_time());
        // setOnClickListener replaces the previous listener, so repeated binding leaves one
        // handler per button.
        mUser_Chats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mCall_out_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mCar_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
