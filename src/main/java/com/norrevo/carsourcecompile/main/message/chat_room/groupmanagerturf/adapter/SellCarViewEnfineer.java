/*
 * Binds one AuctionModel to a list row view and reports the row's height to the caller through the
 * ViewEngineer interface. The constructor reuses or inflates the row view and records the viewer's
 * user id from shared preferences. setModel then resets textHeight and runs five binding steps in
 * a fixed order, each looking up its views once and caching them in fields. What each row shows
 * depends on three things: whether the car is an auction car, whether the auction is AN_PAI or
 * MING_PAI, and whether the viewer is the group owner. Clicks open the image browser, report,
 * price list or bidder profile screens, or are passed to the SellCarFragmentInterface callback.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ImageContainer;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.HeightChangListerner;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.ViewEngineer;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.activity.CarPriceListActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.BrowsePicNoDeleteActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance caches its row's child views in the fields below. A lookup happens only while a
 * field is still null, so later setModel calls on the same instance skip findViewById.
 */
public class SellCarViewEnfineer implements ViewEngineer {

    //记录文字计算的高度
    private int textHeight;
    private AuctionModel mAuctionModel;
    private Context mContext;

    private View mContentView;
    private FontTextView mCar_desc;
    private ImageContainer mPic_container_ic;
    private FontTextView mCar_time;
    private FontTextView mCar_del;
    private FrameLayout fram_ll;
    private FontTextView mSeeAllPrice;
    private SellCarFragmentInterface mAuctionClickListener;
    /**
     * Row position, handed back to the callback when the bid button is clicked.
     */
    private int mIndex;

    private FrameLayout fram_lls;
    private FontTextView mUserSeeGov;
    private FontTextView mUserPriceCar;
    private FontTextView mMaxPrice;
    private FontTextView mMax_pricePeople;
    private FontTextView mMaxPrice_time;
    private View view1;
    private View xu_xian;
    private HeightChangListerner mHeightChangListerner;
    private NetworkImageView mIs_sell_img;
    /**
     * Empty-string marker for "no price". TextUtils.equals(value, price) is true only when value
     * is "", so a null price from the model compares unequal and leaves its price frame visible.
     */
    private String price = "";
    /**
     * Only rows whose getIsAution value equals this flag get the auction controls: the badge, bid
     * button, report link and price frames.
     */
    private String isAuction = "1";
    private String mChatID;
    private String mUserId;
    /**
     * Compared with mUserId throughout to decide owner-only controls. equals is called on this
     * field, so it must not be null.
     */
    private String mOwnerId;
    /**
     * AN_PAI and MING_PAI are the two getIs_open values that the branches below compare against.
     * Where a branch tests only AN_PAI, any other value takes the MING_PAI path.
     */
    private static final String AN_PAI = "0";
    private FontTextView max_price_txt;
    private static final String MING_PAI = "1";

    /**
     * Uses convertView when the list hands one back. Otherwise it inflates sell_car_frag_item
     * against parent without attaching it, which gives the row the parent's layout params while
     * leaving attachment to the list.
     */
    public SellCarViewEnfineer(Context context, int position, View convertView, ViewGroup parent, SellCarFragmentInterface mAuctionClickListener, String mOwnerId, String mChatID) {
        //复用视图
        if (convertView == null) {
            mContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sell_car_frag_item, parent, false);
        } else {
            mContentView = convertView;
        }
        mIndex = position;
        mContext = context;
        this.mAuctionClickListener = mAuctionClickListener;
        this.mOwnerId = mOwnerId;
        this.mChatID = mChatID;
        // Read once per instance. If the preference is missing the id is "", and the owner checks
        // then pass only when mOwnerId is also "".
        this.mUserId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    }


    /**
     * Returns the base height set in setModel plus any price-frame height added in setMaxPrice.
     * Before the first setModel call it is 0.
     */
    @Override
    public int getViewHeight() {
        return textHeight;
    }

    @Override
    public View getFinalView() {
        return mContentView;
    }

    @Override
    public void updateViewHeightCallBack(HeightChangListerner heightChangListerner) {
        this.mHeightChangListerner = heightChangListerner;
    }

    /**
     * The cast throws ClassCastException for any object that is not an AuctionModel.
     */
    @Override
    public void setModel(Object object) {
        mAuctionModel = (AuctionModel) object;
        // Resetting to the height23 dimension on every bind stops frame heights from earlier binds
        // of the same instance from adding up.
        textHeight = (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.height23);
        setCarDesc();
        setPic();
        setTimeAndDel();
        setSeeMaxPrice();
        // setMaxPrice must run after setSeeMaxPrice, because it sets a click listener on
        // mSeeAllPrice, and that view is looked up only in setSeeMaxPrice. Reversing the order
        // would leave the field null on the first bind.
        setMaxPrice();
    }

    private void setCarDesc() {
        if (mCar_desc == null) {
            mCar_desc = (FontTextView) mContentView.findViewById(R.id.car_desc);
        }

        Log.e("ws", "desc----" + textHeight);
        mCar_desc.setText(mAuctionModel.getCar_desc());
    }

    private void setPic() {
        if (mPic_container_ic == null) {
            mPic_container_ic = (ImageContainer) mContentView.findViewById(R.id.mPic_container_ic);
        }
        if (mIs_sell_img == null) {
            mIs_sell_img = (NetworkImageView) mContentView.findViewById(R.id.is_sell_img);
        }
        // A null or empty image list falls through to the placeholder branch, so the image
        // container is visible in both cases.
        if (mAuctionModel.getImgs() != null && mAuctionModel.getImgs().size() > 0) {
            mPic_container_ic.setVisibility(View.VISIBLE);
            // With real images, the badge shows only on auction rows.
            if (mAuctionModel.getIsAution().equals(isAuction)) {
                mIs_sell_img.setVisibility(View.VISIBLE);
            } else {
                mIs_sell_img.setVisibility(View.GONE);
            }
            mPic_container_ic.setImageList(mAuctionModel.getImgs());
            mPic_container_ic.setmOnImageClickListener(new ImageContainer.OnImageClickListener() {
                @Override
                public void imageClick(int position) {
                    Intent i = new Intent(mContext, BrowsePicNoDeleteActivity.class);
                    // The browser receives the getBigImgs list, not the thumbnail list that was
                    // displayed, along with the tapped index. The cast requires getBigImgs to
                    // return an ArrayList.
                    i.putStringArrayListExtra("photoList", (ArrayList<String>) mAuctionModel.getBigImgs());
                    i.putExtra("pos", position);
                    mContext.startActivity(i);
                }
            });
        } else {
            // 没有图片时显示默认图
            final List<String> list = new ArrayList<>();
            // The placeholder is a one-item list holding a drawable URI. In this branch the badge
            // is made visible whatever the auction flag is.
            list.add("drawable://2130838111");
            mPic_container_ic.setImageList(list);
            mPic_container_ic.setVisibility(View.VISIBLE);
            mIs_sell_img.setVisibility(View.VISIBLE);
            mPic_container_ic.setmOnImageClickListener(new ImageContainer.OnImageClickListener() {
                @Override
                public void imageClick(int position) {
                    Intent i = new Intent(mContext, BrowsePicNoDeleteActivity.class);
                    i.putStringArrayListExtra("photoList", (ArrayList<String>) list);
                    i.putExtra("pos", position);
                    mContext.startActivity(i);
                }
            });
        }
        // The badge image is chosen here only for auction rows, by open mode: one drawable for
        // AN_PAI and another for MING_PAI.
        if (TextUtils.equals(mAuctionModel.getIsAution(), isAuction)) {
            if (mAuctionModel.getIs_open().equals(AN_PAI)) {
                NetWorking.getInstance(mContext).img("drawable://2130837568", mIs_sell_img);
            } else if (mAuctionModel.getIs_open().equals(MING_PAI)) {
                NetWorking.getInstance(mContext).img("drawable://2130838105", mIs_sell_img);
            }
        }
    }

    private void setTimeAndDel() {
        if (mCar_time == null) {
            mCar_time = (FontTextView) mContentView.findViewById(R.id.car_time);
        }
        if (mCar_del == null) {
            mCar_del = (FontTextView) mContentView.findViewById(R.id.car_del);
        }
        if (mUserSeeGov == null) {
            mUserSeeGov = (FontTextView) mContentView.findViewById(R.id.user_see_gov);
        }
        if (mUserPriceCar == null) {
            mUserPriceCar = (FontTextView) mContentView.findViewById(R.id.user_price_car);
        }

        // Auction row: the owner sees delete and not bid, and other viewers see bid and not
        // delete. Non-auction row: bid and report are hidden, and delete shows only to the owner.
        if (TextUtils.equals(mAuctionModel.getIsAution(), isAuction)) {
            if (mOwnerId.equals(mUserId)) {
                mCar_del.setVisibility(View.VISIBLE);
                mUserPriceCar.setVisibility(View.GONE);
            } else {
                mCar_del.setVisibility(View.GONE);
                mUserPriceCar.setVisibility(View.VISIBLE);
            }
            String detextid = mAuctionModel.getDetect_id();
            // Example: a detect id of "12" parses to 12 > 0, so the report link shows. A detect id
            // of "0", "" or null hides it.
            if (detextid != null && !detextid.equals("")) {
                int detextids = Integer.parseInt(detextid);
                if (detextids > 0) {
                    mUserSeeGov.setVisibility(View.VISIBLE);
                } else {
                    mUserSeeGov.setVisibility(View.GONE);
                }
            } else {
                mUserSeeGov.setVisibility(View.GONE);
            }
        } else {
            mUserSeeGov.setVisibility(View.GONE);
            if (mOwnerId.equals(mUserId)) {
                mCar_del.setVisibility(View.VISIBLE);
            } else {
                mCar_del.setVisibility(View.GONE);
            }
            mUserPriceCar.setVisibility(View.GONE);
        }


        mCar_time.setText(mAuctionModel.getCar_time());
        // Listeners are replaced on every bind. They read the mAuctionModel field when clicked, so
        // they always act on the most recently bound model.
        mUserPriceCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuctionClickListener != null) {
                    // Passes the car id, the model, the row index, the height as it stands at
                    // click time, and the clicked view.
                    mAuctionClickListener.clickCommentContent(mAuctionModel.getCar_id(), mAuctionModel, mIndex, textHeight, v);
                }
            }
        });
        mUserSeeGov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CheckReportActivity.class);
                    // The report screen gets a blank vin and finds the report by detect_id alone.
                    intent.putExtra("vin", "");
                    intent.putExtra("detect_id",mAuctionModel.getDetect_id());
                    mContext.startActivity(intent);
                }


        });

        mCar_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete button is shown only to the owner, and its click hands the model and
                // car id to the callback.
                mAuctionClickListener.clickDeleteContent(mAuctionModel, mAuctionModel.getCar_id());
            }
        });
    }

    private void setSeeMaxPrice() {
        if (fram_ll == null) {
            fram_ll = (FrameLayout) mContentView.findViewById(R.id.fram_ll);
        }
        if (mSeeAllPrice == null) {
            mSeeAllPrice = (FontTextView) mContentView.findViewById(R.id.see_all_price);
        }
        if (max_price_txt == null) {
            max_price_txt = (FontTextView) mContentView.findViewById(R.id.max_price_txt);
        }

        if (xu_xian == null) {
            xu_xian = (View) mContentView.findViewById(R.id.xu_xian);
        }

        if (TextUtils.equals(mAuctionModel.getIsAution(), isAuction)) {

            // The divider is hidden only when both the ming pai price and the max price are empty,
            // meaning null or "".
            if (TextUtils.isEmpty(mAuctionModel.getMing_pai_price()) && TextUtils.isEmpty(mAuctionModel.getMax_price())) {
                xu_xian.setVisibility(View.GONE);
            } else {
                xu_xian.setVisibility(View.VISIBLE);
            }
            // Which price decides whether fram_ll shows: AN_PAI owner uses the max price, AN_PAI
            // non-owner uses the ming pai price, MING_PAI uses the max price. Example: AN_PAI,
            // non-owner, ming pai price "" hides the frame even when the max price is "15".
            if (mAuctionModel.getIs_open().equals(AN_PAI)) {
                if (mOwnerId.equals(mUserId)) {
                    if (TextUtils.equals(mAuctionModel.getMax_price(), price)) {
                        fram_ll.setVisibility(View.GONE);
                    } else {
                        fram_ll.setVisibility(View.VISIBLE);
                        max_price_txt.setText("最高出价");
                    }

                } else {
                    if (TextUtils.equals(mAuctionModel.getMing_pai_price(), price)) {
                        fram_ll.setVisibility(View.GONE);
                    } else {
                        fram_ll.setVisibility(View.VISIBLE);
                        max_price_txt.setText("最高出价");
                    }
                }
            } else {
                if (TextUtils.equals(mAuctionModel.getMax_price(), price)) {
                    fram_ll.setVisibility(View.GONE);
                } else {
                    fram_ll.setVisibility(View.VISIBLE);
                    max_price_txt.setText("最高出价");
                }
            }
            // In AN_PAI mode only the owner sees the full price list link. In MING_PAI mode every
            // viewer sees it.
            if (mAuctionModel.getIs_open().equals(AN_PAI)) {
                if (mOwnerId.equals(mUserId)) {
                    mSeeAllPrice.setVisibility(View.VISIBLE);
                } else {
                    mSeeAllPrice.setVisibility(View.GONE);
                }
            } else {
                mSeeAllPrice.setVisibility(View.VISIBLE);
            }
        } else {
            fram_ll.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the top-price frame. Each branch that shows it also adds its measured height to
     * textHeight, so getViewHeight covers the expanded row.
     */
    private void setMaxPrice() {

        if (fram_lls == null) {
            fram_lls = (FrameLayout) mContentView.findViewById(R.id.fram_lls);
        }

        if (mMaxPrice == null) {
            mMaxPrice = (FontTextView) mContentView.findViewById(R.id.max_price);
        }
        if (mMax_pricePeople == null) {
            mMax_pricePeople = (FontTextView) mContentView.findViewById(R.id.max_price_people);
        }

        if (mMaxPrice_time == null) {
            mMaxPrice_time = (FontTextView) mContentView.findViewById(R.id.max_price_time);
        }
        if (view1 == null) {
            view1 = (View) mContentView.findViewById(R.id.view1);
        }
        if (TextUtils.equals(mAuctionModel.getIsAution(), isAuction)) {
            // Set visible first so the owner and non-owner branches below only need to hide it or
            // fill it.
            fram_lls.setVisibility(View.VISIBLE);
            if (mOwnerId.equals(mUserId)) {
                if (TextUtils.equals(mAuctionModel.getMax_price(), price)) {
                    fram_lls.setVisibility(View.GONE);
                } else {
                    fram_lls.setVisibility(View.VISIBLE);
                    // Example: a max price of "15" is shown as "15" followed by the unit suffix.
                    mMaxPrice.setText(mAuctionModel.getMax_price() + "万元");
                    mMax_pricePeople.setText(mAuctionModel.getMax_price_people());
                    mMaxPrice_time.setText(mAuctionModel.getGetMax_price_time());
                    // The height of the expanded frame, measured against the width287 dimension,
                    // is added to textHeight, so getViewHeight includes it. The non-owner branches
                    // below add the frame height the same way.
                    textHeight += ViewHeightUtil.getCalculateHeight(fram_lls, (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width287));
                }
            } else {
                // Non-owners see the max-price bidder, name and time only in MING_PAI mode. In
                // AN_PAI mode they see the ming pai price, person and time instead.
                if (mAuctionModel.getIs_open().equals(MING_PAI)) {
                    if (TextUtils.equals(mAuctionModel.getMax_price(), price)) {
                        fram_lls.setVisibility(View.GONE);
                    } else {
                        fram_lls.setVisibility(View.VISIBLE);
                        mMaxPrice.setText(mAuctionModel.getMax_price() + "万元");
                        mMax_pricePeople.setText(mAuctionModel.getMax_price_people());
                        mMaxPrice_time.setText(mAuctionModel.getGetMax_price_time());
                        textHeight += ViewHeightUtil.getCalculateHeight(fram_lls, (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width287));
                    }
                } else {
                    if (TextUtils.equals(mAuctionModel.getMing_pai_price(), price)) {
                        fram_lls.setVisibility(View.GONE);
                    } else {
                        fram_lls.setVisibility(View.VISIBLE);
                        mMaxPrice.setText(mAuctionModel.getMing_pai_price() + "万元");
                        mMax_pricePeople.setText(mAuctionModel.getMingpai_people());
                        mMaxPrice_time.setText(mAuctionModel.getMingpai_time());
                        textHeight += ViewHeightUtil.getCalculateHeight(fram_lls, (int) mContext.getResources().getDimension(com.norrevo.extend.R.dimen.width287));
                    }
                }
            }
        } else {
            // Non-auction rows never show the top-price frame and add no height for it.
            fram_lls.setVisibility(View.GONE);
        }
        // Repeats the AN_PAI owner check at click time. A non-owner who reaches it in AN_PAI mode
        // gets a long toast instead of the price list.
        mSeeAllPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuctionModel.getIs_open().equals(AN_PAI)) {
                    if (mOwnerId.equals(mUserId)) {
                        Intent intent = new Intent(mContext, CarPriceListActivity.class);
                        // The auction id is sent under the "car_id" key, together with the chat id
                        // of the current room.
                        intent.putExtra("car_id", mAuctionModel.getAction_id());
                        intent.putExtra("chatID", mChatID);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "暗拍只有群主才能查看", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Intent intent = new Intent(mContext, CarPriceListActivity.class);
                    intent.putExtra("car_id", mAuctionModel.getAction_id());
                    intent.putExtra("chatID", mChatID);
                    mContext.startActivity(intent);
                }
            }
        });
        // Picks the bidder id that matches the name setMaxPrice displayed: the max-price bidder
        // for the owner or in MING_PAI mode, and the ming pai bidder for a non-owner in AN_PAI
        // mode.
        mMax_pricePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FriendsDetailActivity.class);
                String userid = "";
                if (mAuctionModel.getIs_open().equals(AN_PAI)) {
                    if (mOwnerId.equals(mUserId)) {
                        userid = mAuctionModel.getMax_price_people_ID();
                        intent.putExtra("user_id", userid);
                        mContext.startActivity(intent);
                    } else {
                        userid = mAuctionModel.getMingpai_people_id();
                        intent.putExtra("user_id", userid);
                        mContext.startActivity(intent);
                    }
                } else {
                    userid = mAuctionModel.getMax_price_people_ID();
                    intent.putExtra("user_id", userid);
                    mContext.startActivity(intent);
                }

            }
        });
    }

}
