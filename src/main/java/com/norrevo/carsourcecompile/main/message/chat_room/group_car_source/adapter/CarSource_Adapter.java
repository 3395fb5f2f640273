/*
 * Binds each car-source list row from a NativeCarSourceItemModel: it fills the avatar, name,
 * summary, description, thumbnails and publish time, and wires taps to a profile screen, an image
 * browser, a one-to-one chat, a dial confirmation dialog or a share-publishing screen. Every
 * navigation intent goes to the fragment's ISkipActivity instead of being started here. The user
 * id read at construction decides whether the chat and call controls show. The real-name flag
 * decides whether the verification logo shows.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ImageContainer;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.DisCoverFcAndPicPublishActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ISkipActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.CarSourceFrag_UI;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.model.NativeCarSourceItemModel;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.net_modle.NetCarSourceItemModel;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.BrowsePicNoDeleteActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * Row listeners are reassigned on every update() call because a row view can be rebound to another
 * item. Each listener captures the final item of its own bind.
 */
public class CarSource_Adapter extends SingleTypeAdapter<NativeCarSourceItemModel> {
    /**
     * Read once from shared preferences in the constructor, defaulting to an empty string. A later
     * change of the stored id is not seen by an existing adapter.
     */
    private String user_id;

    public CarSource_Adapter(Context context, int layoutResourceId, CarSourceFrag_UI carSourceFrag) {
        super(context, layoutResourceId);
        mContext=context;
        mCarSourFrag=carSourceFrag;
        user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    }

    private Context mContext;
    private CarSourceFrag_UI mCarSourFrag;
    private  ISkipActivity mSkipActivity;
    /**
     * update() reaches these views by position through view(n). Index 0 is cast to
     * NetworkImageView, 4 to ImageContainer and 6 to FontTextView, and 9 is the verification logo,
     * so the order here must match those uses.
     */
    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.ViewIds.mUserImg, R.ViewIds.mUserName, R.ViewIds.mUser_desc,
                R.ViewIds.mCar_desc,R.ViewIds.mCarImgContainer,R.ViewIds.mCarTime,R.ViewIds.mUserChat,R.ViewIds.mCalloutView,R.ViewIds.mCarShare,
        R.ViewIds.auth_logo};
    }

    /**
     * Each visibility is set in both branches of every check, so a rebound row does not keep the
     * previous item's shown or hidden state.
     */
    @Override
    protected void update(int position, final NativeCarSourceItemModel item) {

        // A null or empty avatar URL falls back to a fixed bundled drawable URI, so the image view
        // is always given a source.
        if (TextUtils.isEmpty(item.getHead_img())){
            NetWorking.getInstance(mContext).img("drawable://2130837655", ((NetworkImageView)view(0)));
        }else {
            NetWorking.getInstance(mContext).img(item.getHead_img(), ((NetworkImageView)view(0)));
        }
        ((FontTextView) view(1)).setText(item.getName());   //用户名
        ((FontTextView) view(2)).setText(item.getAddress()+item.getCar_brand()+item.getCar_model());      //用户描述
        ((FontTextView) view(3)).setText(item.getCar_des());      //车源描述描述

        // The image strip shows only for a non-null, non-empty thumbnail list. An empty list hides
        // it instead of leaving an empty row.
        if (item.getSmallImgs() != null && item.getSmallImgs().size() > 0) {
            view(4).setVisibility(View.VISIBLE);
            ((ImageContainer) view(4)).setImageList(item.getSmallImgs());
        } else {
            view(4).setVisibility(View.GONE);
        }
        ((FontTextView) view(5)).setText(item.getPublish_time());   //发布时间

        ((NetworkImageView)view(0)).setOnClickListener(new View.OnClickListener() {     //头像点击
            @Override
            @Instrumented
            public void onClick(View v) {
                // As in every click handler here, the work sits between
                // NBSEventTraceEngine.onClickEventEnter and onClickEventExit, and new handler code
                // belongs inside that pair.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext,FriendsDetailActivity.class);
                intent.putExtra("mobile",item.getPhoneNumber());//手机号
                intent.putExtra("user_id",item.getUserId());//用户id
                mCarSourFrag.getISkipActivity().skipToAct(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ((ImageContainer) view(4)).setmOnImageClickListener(new ImageContainer.OnImageClickListener() {
            @Override
            public void imageClick(int position) {
                Intent intent = new Intent(mContext, BrowsePicNoDeleteActivity.class);
                // The cast requires getBigImgs() to return an ArrayList or null. Any other List
                // type throws ClassCastException at tap time.
                intent.putStringArrayListExtra("photoList", (ArrayList<String>) item.getBigImgs());
                // This position is the index tapped inside the image container, which shadows
                // update()'s row position. Thumbnails and big images must share the same order for
                // the browser to open on the tapped picture.
                intent.putExtra("pos", position);
                mCarSourFrag.getISkipActivity().skipToAct(intent);

            }
        });

        // TextUtils.equals accepts nulls. With an empty stored user_id, only an item whose id is
        // also empty counts as the user's own.
        if (TextUtils.equals(user_id,item.getUserId())){    //如果是自己的车源，就隐藏聊天和电话布局
            (( FontTextView)view(6)).setVisibility(View.GONE);
            view(7).setVisibility(View.GONE);
        }else{
            view(7).setVisibility(View.VISIBLE);
            (( FontTextView)view(6)).setVisibility(View.VISIBLE);
        }
        (( FontTextView)view(6)).setOnClickListener(new View.OnClickListener() {    //与TA聊天点击
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 1);
                bundle.putString("userId",item.getUserId());    //单聊聊天室的id
                intent.putExtra("chat", bundle);
                // Only this handler checks for a missing ISkipActivity. When it is null, the tap
                // logs an error and opens nothing.
                if(mCarSourFrag.getISkipActivity()!=null){
                    mCarSourFrag.getISkipActivity().skipToAct(intent);
                }else{
                    Log.e("ws","djaksdjak111111111111111111111");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view(7).setOnClickListener(new View.OnClickListener() {         ///拨打电话点击
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                createContactDialog(item.getName(),item.getPhoneNumber());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view(8).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) { //转发
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // getBindModel() must hold a NetCarSourceItemModel. Only its car_id is read, and
                // it is sent as the moment id.
                NetCarSourceItemModel netModel = (NetCarSourceItemModel) item.getBindModel();
                Intent intent = new Intent(mContext, DisCoverFcAndPicPublishActivity.class);
                intent.putExtra("content", item.getCar_des());          //转发车源描述
                // The share sends the thumbnail list, while the image browser above gets the big
                // images. This cast likewise needs an ArrayList.
                intent.putExtra("img", (ArrayList<String>) item.getSmallImgs());    //转发车源图片
                intent.putExtra("moment_id", netModel.getCar_id());   //车源ID
                intent.putExtra("share_bei", "0");   //是否有附件
                intent.putExtra("from", "1");   //1是车
                mCarSourFrag.getISkipActivity().skipToAct(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Only the exact string "1" shows the logo. Null, empty or any other value hides it.
        if (TextUtils.equals("1",item.getIs_real_name_verify())){
            view(9).setVisibility(View.VISIBLE);
        }else {
            view(9).setVisibility(View.GONE);
        }
    }

    /**
     * Cancel only dismisses the dialog. The confirm button hands an ACTION_DIAL intent to the
     * fragment's ISkipActivity and then dismisses.
     */
    private void createContactDialog(String contact_Name, final String contact_Phone) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        // A throwaway LinearLayout parent with attachToRoot false lets the root's layout
        // parameters resolve without attaching the view anywhere.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.contacts_dialog_layout_new,
                new LinearLayout(mContext), false);
        dialog.setContentView(view);
        FontTextView cancelTex = (FontTextView) dialog
                .findViewById(R.ViewIds.cancel_out);
        FontTextView callOutTex = (FontTextView) dialog
                .findViewById(R.ViewIds.que_ren);
        FontTextView contactName = (FontTextView) dialog
                .findViewById(R.ViewIds.contact_name);
        FontTextView contactPhone = (FontTextView) dialog
                .findViewById(R.ViewIds.contact_phone);

        contactName.setText("联系人："+contact_Name);
        contactPhone.setText(contact_Phone);
        callOutTex.setText("呼叫");
        cancelTex.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. A null phone becomes "tel:null" through string concatenation.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+contact_Phone));
                mCarSourFrag.getISkipActivity().skipToAct(intent);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }

    }
}
