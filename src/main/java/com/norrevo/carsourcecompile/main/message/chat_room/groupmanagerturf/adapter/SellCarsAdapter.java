/*
 * Backs a chat group's list of car listings with one of three row kinds, chosen per row from
 * whether the listing is an auction and whether the stored user is the group owner. Auction rows
 * are built by a separate view builder, while the other two kinds use the view-holder pattern with
 * their own layouts. Each bind fills a row from an AuctionModel and attaches click handlers. Pin,
 * unpin, delete and share clicks go out through an ItemCallBack. Image browsing, private chat and
 * dialing are launched as intents through the owning fragment's skip callback.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ImageContainer;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.HeightChangListerner;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api.ViewEngineer;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ChatBaseFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.abs.ItemCallBack;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.BrowsePicNoDeleteActivity;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;

public class SellCarsAdapter extends BaseAdapter {

    /**
     * Used for inflating layouts, building dialogs and creating the intents the rows launch.
     */
    private Context mContext;

    /**
     * Held by reference, so the count and items follow whatever the list holds at the moment the
     * list view asks.
     */
    private List<AuctionModel> models;
    private String mOwnerId;
    /**
     * Read once in the constructor, so a later change to the stored user id does not change row
     * kinds for this adapter.
     */
    private String mUser_id;
    /**
     * The list view requires every type from getItemViewType to be below this count, and the codes
     * returned are 0 to 2.
     */
    private final int ITEM_COUNT = 4;
    /**
     * Must be set through setItemClickListener before any pin, delete or share click, because
     * those handlers call it without a null check.
     */
    private ItemCallBack mCallBack;
    private String mChatID;
    private SellCarFragmentInterface sellCarFragmentInterface;
    /**
     * Replaced with a new builder on every auction-row bind, so it only refers to the row most
     * recently built.
     */
    ViewEngineer viewEngineer;

    private final int TYPE_VIEW_1 = 0;
    private final int TYPE_VIEW_2 = 1;
    private final int TYPE_VIEW_3 = 2;
    private ChatBaseFragment fragment;
    /**
     * A listing counts as an auction only when getIsAution() returns exactly this string.
     */
    private String IS_AUCTION = "1";
    private final String ISTOP = "1";

    /**
     * The fragment must return a non-null skip callback, because image, chat and dial navigation
     * all go through it.
     */
    public SellCarsAdapter(Context context, List<AuctionModel> models, String ownerId, String chatId, ChatBaseFragment fragment) {
        this.mContext = context;
        this.models = models;
        this.mOwnerId = ownerId;
        this.mChatID = chatId;
        this.fragment = fragment;
        // Falls back to an empty string when nothing is stored, so owner rows appear only if
        // ownerId is empty as well.
        this.mUser_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    }

    /**
     * Only passed on to auction-row builders and has no effect on the other two row kinds.
     */
    public void setFriendCircleClickListener(SellCarFragmentInterface sellCarFragmentInterface) {
        this.sellCarFragmentInterface = sellCarFragmentInterface;
    }

    public void setItemClickListener(ItemCallBack itemCallBack) {
        mCallBack = itemCallBack;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_COUNT;
    }

    /**
     * Auction rows take priority over ownership. For example, a listing with isAution "1" is type
     * 0 even for the owner, while a non-auction listing is type 1 when the stored user id equals
     * the owner id and type 2 otherwise. A null getIsAution() throws here.
     */
    @Override
    public int getItemViewType(int position) {
        AuctionModel model = models.get(position);
        return model.getIsAution().equals(IS_AUCTION) ? TYPE_VIEW_1 : mUser_id.equals(mOwnerId) ? TYPE_VIEW_2 : TYPE_VIEW_3;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids move when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The list view only hands back a recycled view that came from this same type, so the tag
        // cast in each branch matches its holder.
        int type = getItemViewType(position);
        ViewHolderMaster holderMaster = null;
        ViewHolderMembers holderMembers = null;
        if (type == TYPE_VIEW_1) {
            // The builder receives the recycled view and decides for itself whether to reuse it.
            viewEngineer = new SellCarViewEnfineer(mContext, position, convertView, parent, sellCarFragmentInterface, mOwnerId, mChatID);
            convertView = viewEngineer.getFinalView();
        } else if (type == TYPE_VIEW_2) {
            // The first inflation stores the holder as the view's tag, and recycled views get it
            // back so the lookups are skipped.
            if (convertView == null) {
                holderMaster = new ViewHolderMaster();
                convertView = getMaster_View(parent, holderMaster);
                convertView.setTag(holderMaster);
            } else {
                holderMaster = (ViewHolderMaster) convertView.getTag();
            }
        } else if (type == TYPE_VIEW_3) {
            if (convertView == null) {
                holderMembers = new ViewHolderMembers();
                convertView = getMembers_View(parent, holderMembers);
                convertView.setTag(holderMembers);
            } else {
                holderMembers = (ViewHolderMembers) convertView.getTag();
            }
        }
        Log.e("sj", "models---" + models.size());
        // Binding is split from view creation so recycled and new views of the same type are
        // filled by one code path.
        final AuctionModel model = models.get(position);
        if (type == TYPE_VIEW_1) {
            viewEngineer.setModel(model);
            viewEngineer.updateViewHeightCallBack(new HeightChangListerner() {
                @Override
                public void heightChang(float finalHeight,int pos) {

                }
            });
        } else if (type == TYPE_VIEW_2) {
            setGroupMasterItemContent(holderMaster, model, position);
        } else if (type == TYPE_VIEW_3) {
            setMembersItem(position, holderMembers, model);
        }
        return convertView;
    }

    /**
     * Member rows have a chat, call and share action but no delete or pin control.
     */
    @NonNull
    private View getMembers_View(ViewGroup parent, ViewHolderMembers holderMembers) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sell_cars_frag_layout, parent, false);
        holderMembers.mTopLin = (LinearLayout) convertView.findViewById(R.id_2.top_layout);
        holderMembers.mDescView = (FontTextView) convertView.findViewById(R.id_2.mText_pic_content);
        holderMembers.mPic_container_ic = (ImageContainer) convertView.findViewById(R.id_2.mPic_container_ic);
        holderMembers.mCar_TimeView = (FontTextView) convertView.findViewById(R.id_2.mCar_Time_view);
        holderMembers.mUser_Chats = (FontTextView) convertView.findViewById(R.id_2.mUser_Chats);
        holderMembers.mCall_out_View = (FontTextView) convertView.findViewById(R.id_2.mCall_out_View);
        holderMembers.mCar_Share = (FontTextView) convertView.findViewById(R.id_2.mCar_Share);
        return convertView;
    }

    /**
     * Owner rows add the delete and pin/unpin controls and a divider shown only for pinned items.
     */
    @NonNull
    private View getMaster_View(ViewGroup parent, ViewHolderMaster holderMaster) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.group_owner_client, parent, false);
        holderMaster.mTop_linear = (LinearLayout) convertView.findViewById(R.id_2.zhi_ding_linears);
        holderMaster.mTop_xian = convertView.findViewById(R.id_2.zhiding_xian);
        holderMaster.mCarDescView = (FontTextView) convertView.findViewById(R.id_2.car_desc);
        holderMaster.mPic_container_ic = (ImageContainer) convertView.findViewById(R.id_2.mPic_container_ic);
        // This id comes from a different module's R class than the other lookups here.
        holderMaster.mTimeView = (FontTextView) convertView.findViewById(com.norrevo.extend.R.id_2.time);
        holderMaster.mDeleteView = (FontTextView) convertView.findViewById(R.id_2.delete);
        holderMaster.mISTopView = (FontTextView) convertView.findViewById(R.id_2.zhi_ding);
        holderMaster.mShareView = (FontTextView) convertView.findViewById(R.id_2.share);
        return convertView;
    }

    /**
     * Every visible field and listener is reset on each bind, because a recycled view still
     * carries the previous listing's state.
     */
    private void setGroupMasterItemContent(ViewHolderMaster holderMaster, final AuctionModel model, final int position) {
        // A pinned item shows the pin banner and divider, and its button gets the text for
        // removing the pin. Otherwise both are hidden and the button gets the text for setting it.
        if (TextUtils.equals(model.getIs_top(), ISTOP)) {
            holderMaster.mISTopView.setText("取消置顶");
            holderMaster.mTop_linear.setVisibility(View.VISIBLE);
            holderMaster.mTop_xian.setVisibility(View.VISIBLE);
        } else {
            holderMaster.mISTopView.setText("设置置顶");
            holderMaster.mTop_linear.setVisibility(View.GONE);
            holderMaster.mTop_xian.setVisibility(View.GONE);
        }
        holderMaster.mCarDescView.setText(model.getCar_desc());
        // A null or empty image list hides the container, so a recycled row does not show another
        // listing's pictures.
        if (model.getImgs() != null && model.getImgs().size() > 0) {
            holderMaster.mPic_container_ic.setVisibility(View.VISIBLE);
            holderMaster.mPic_container_ic.setImageList(model.getImgs());
            // The inner position is the index of the tapped image within this listing, not the row
            // position.
            holderMaster.mPic_container_ic.setmOnImageClickListener(new ImageContainer.OnImageClickListener() {
                @Override
                public void imageClick(int position) {
                    bigImgSkiip(position, model);
                }
            });
        } else {
            holderMaster.mPic_container_ic.setVisibility(View.GONE);
        }
        holderMaster.mTimeView.setText(model.getCar_time());
        // Deletion is not immediate. It first opens a confirmation dialog with this listing's id
        // and row position.
        holderMaster.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createContactDelect(model.getAction_id(), position);
            }
        });
        holderMaster.mISTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pin state is read again at click time from the model, so if the list is
                // refreshed the same button flips between pinning and unpinning.
                if (!TextUtils.equals(model.getIs_top(), ISTOP)) {
                    mCallBack.setStick(model.getAction_id(), position);
                } else {
                    mCallBack.cancelStick(model.getAction_id(), position);
                }
            }
        });
        holderMaster.mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.share(position);
            }
        });
    }

    /**
     * Opens the image browser at the tapped index. getBigImgs() must return an ArrayList, because
     * the cast to ArrayList fails on any other List.
     */
    private void bigImgSkiip(int position, AuctionModel model) {
        Intent intent = new Intent(mContext, BrowsePicNoDeleteActivity.class);
        intent.putStringArrayListExtra("photoList", (ArrayList<String>) model.getBigImgs());
        intent.putExtra("pos", position);
        fragment.getSkipCallBack().skipToAct(intent);
    }

    /**
     * Pin state only toggles the top banner here, since members get no pin button.
     */
    private void setMembersItem(final int position, ViewHolderMembers holderMembers, final AuctionModel model) {
        if (TextUtils.equals(model.getIs_top(), ISTOP)) {
            holderMembers.mTopLin.setVisibility(View.VISIBLE);
        } else {
            holderMembers.mTopLin.setVisibility(View.GONE);
        }
        holderMembers.mDescView.setText(model.getCar_desc());
        if (model.getImgs() != null && model.getImgs().size() > 0) {
            holderMembers.mPic_container_ic.setVisibility(View.VISIBLE);
            holderMembers.mPic_container_ic.setImageList(model.getImgs());
            holderMembers.mPic_container_ic.setmOnImageClickListener(new ImageContainer.OnImageClickListener() {
                @Override
                public void imageClick(int position) {
                    bigImgSkiip(position, model);
                }
            });
        } else {
            holderMembers.mPic_container_ic.setVisibility(View.GONE);
        }
        holderMembers.mCar_TimeView.setText(model.getCar_time());
        // The private chat always targets the group owner, not the poster of this listing, and
        // uses chat type 1.
        holderMembers.mUser_Chats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 1);
                bundle.putString("userId", mOwnerId);
                intent.putExtra("chat", bundle);
                fragment.getSkipCallBack().skipToAct(intent);
            }
        });
        // The dialog shows the listing's contact name and phone number and only dials once the
        // user confirms.
        holderMembers.mCall_out_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createContactDialog(model.getUserName(), model.getPhone());
            }
        });
        holderMembers.mCar_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.share(position);
            }
        });
    }

    /**
     * Builds a new dialog on each tap, so no dialog state is shared between rows.
     */
    private void createContactDialog(String contact_Name, final String contact_Phone) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        // A throwaway LinearLayout is passed as parent only so the root's layout params resolve,
        // and attach is false so the view is not added to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_dialog_layout_new, new LinearLayout(mContext), false);
        dialog.setContentView(view);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id_2.cancel_out);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id_2.que_ren);
        FontTextView contactName = (FontTextView) dialog.findViewById(R.id_2.contact_name);
        FontTextView contactPhone = (FontTextView) dialog.findViewById(R.id_2.contact_phone);
        contactName.setText("联系人：" + contact_Name);
        contactPhone.setText(contact_Phone);
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact_Phone));
                // ACTION_DIAL opens the dialer with the number already filled in and does not
                // place the call.
                fragment.getSkipCallBack().skipToAct(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The dialog captures the id and position at bind time, so confirming deletes the listing this
     * row showed when it was bound.
     */
    private void createContactDelect(final String auctionid, final int position) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_delete_dialog, new LinearLayout(mContext), false);
        dialog.setContentView(view);
        FontTextView view1 = (FontTextView) dialog.findViewById(R.id_2.content);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id_2.que_ren);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id_2.cancel_out);
        // The view with id que_ren is the one that confirms. It calls delete on the callback and
        // then dismisses the dialog.
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.delete(auctionid, position);
                dialog.dismiss();
            }
        });
        // The cancel_out view only dismisses the dialog and triggers nothing else.
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Caches the owner-row views found once at inflation and stored as the row's tag.
     */
    class ViewHolderMaster {
        private LinearLayout mTop_linear;
        private View mTop_xian;
        private FontTextView mCarDescView;
        private ImageContainer mPic_container_ic;
        private FontTextView mTimeView;
        private FontTextView mISTopView;
        private FontTextView mDeleteView;
        private FontTextView mShareView;
    }

    /**
     * Caches the member-row views in the same way for the member layout.
     */
    class ViewHolderMembers {
        private LinearLayout mTopLin;
        private FontTextView mDescView;
        private ImageContainer mPic_container_ic;
        private FontTextView mCar_TimeView;
        private FontTextView mUser_Chats;
        private FontTextView mCall_out_View;
        private FontTextView mCar_Share;
    }
}
