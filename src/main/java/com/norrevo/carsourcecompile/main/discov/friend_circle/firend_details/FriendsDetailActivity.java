/*
 * Shows a user's profile. initData reads "mobile" and "user_id" from the intent, hides the remark,
 * chat and call controls when the profile is the signed-in user's own, and requests
 * /friend/v1/detail. setMemInfo fills the views and stores memInfoModel, which the remark, album
 * and add-friend actions read. Editing the remark opens FriendSetNoteActivity for a result, and on
 * RESULT_OK the new name is written to the screen, the model and the cached chat user info. The
 * right title button posts an add-friend request built from the loaded details.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.MemInfoModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.NetFriendDetailModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.HeadTransferUtil;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.message.NewMessageRefreshContro;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;

import java.util.HashMap;

/**
 * 好友详情
 */
public class FriendsDetailActivity extends BaseActivity implements View.OnClickListener ,TitleView.OnClickRightListener{

    private NetworkImageView friend_img;
    private FontTextView friend_name;
    private FontTextView nick_name;
    private RelativeLayout bei_zhu;
    private LinearLayout xian;
    private RelativeLayout xiang_ce;
    private RelativeLayout wei_dian;
    /**
     * Set from the details response and passed on to the album screen.
     */
    private String imgPath;
    /**
     * Starts as the intent's "mobile" extra and is replaced by the phone in the details response
     * once it arrives. The call button and the shop screen use whichever value it holds at that
     * moment.
     */
    private String mMobile;

    /**
     * The request code that onActivityResult matches to recognise the result of the remark screen.
     */
    private int  SET_NOTE_CODE=1;
    /**
     * 用户id
     */
    private String mUserId;
    private FontButtonView send_msg;
    private FontButtonView make_call;
    /**
     * Stays null until the details request succeeds, so the actions that read it must either
     * return early or run only after loading.
     */
    private MemInfoModel memInfoModel;
    private View line;
    private String user_note;
    private FrameLayout mCars_fram;
    private FrameLayout mCar_des_fram;
    private FontTextView mCars;
    private FontTextView mCardes;
    private FontTextView mTextplcae;
    private View line2;
    private View line3;
    private View line4;
    private ImageView mAuthFlagImg;

    @Override
    public void findView() {
        setTitleViewText("详细资料");
        setContentView(R.layout.friends_detail_layout);
        friend_img= (NetworkImageView) findViewById(R.id.friend_img);
        friend_name= (FontTextView) findViewById(R.id.friend_name);
        nick_name= (FontTextView) findViewById(R.id.nick_name);
        bei_zhu= (RelativeLayout) findViewById(R.id.bei_zhu);
        xian= (LinearLayout) findViewById(R.id.xian);
        xiang_ce= (RelativeLayout) findViewById(R.id.xiang_ce);
        wei_dian= (RelativeLayout) findViewById(R.id.wei_dian);
        send_msg= (FontButtonView) findViewById(R.id.send_msg);
        make_call= (FontButtonView) findViewById(R.id.make_call);
        line = findViewById(R.id.line1);
        mCars_fram = (FrameLayout) findViewById(R.id.cars_fram);
        mCar_des_fram = (FrameLayout) findViewById(R.id.car_des_fram);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        mCars = (FontTextView) findViewById(R.id.cars);
        mCardes = (FontTextView) findViewById(R.id.car_des);
        mTextplcae = (FontTextView) findViewById(R.id.text_plcae);
        mAuthFlagImg = findImageView(R.id.auth_flag);

    }

    @Override
    public void setEvent() {
        bei_zhu.setOnClickListener(this);
        xiang_ce.setOnClickListener(this);
        wei_dian.setOnClickListener(this);
        send_msg.setOnClickListener(this);
        make_call.setOnClickListener(this);
        setOnRightClickListener(this);
    }

    @Override
    public void initData() {
        /**获取好友详情*/
        mMobile = getIntent().getStringExtra("mobile");
        mUserId = getIntent().getStringExtra("user_id");
        // Compares the profile id with the signed-in user id held in shared preferences, where a
        // missing value becomes an empty string. A match hides the actions that only make sense
        // for another person.
        if (TextUtils.equals(mUserId,CarSourceApplication.getApplication().getShare().getString("user_id",""))){
            bei_zhu.setVisibility(View.GONE);
            send_msg.setVisibility(View.GONE);
            make_call.setVisibility(View.GONE);
            xian.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        /**设置默认图片*/
        friend_img.setDefaultImageResId(R.drawable.head_img);

        requestMemInfo();
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by every case, and each case sets its own target class.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.wei_dian:
                /**判断点击的是否是自己的信息*/
                if (TextUtils.equals(mUserId,CarSourceApplication.getApplication().getShare().getString("user_id",""))){
                    /**自己的信息*/
                    intent.setClass(this,MyShopActivity.class);
                }else {
                    /**他人的信息*/
                    intent.setClass(this,HeShopActivity.class);
                    intent.putExtra("mobile",mMobile);
                }
                startActivity(intent);
                break;
            case R.id.bei_zhu:
                // Does nothing until the details have loaded, because the remark and friend id
                // come from them.
                if (memInfoModel==null)return;
                intent.setClass(this,FriendSetNoteActivity.class);
                // This remark must be non-null, because FriendSetNoteActivity calls length() on
                // it.
                intent.putExtra("remark", memInfoModel.getRemark());
                intent.putExtra("friend_id", memInfoModel.getUser_id());
                startActivityForResult(intent, SET_NOTE_CODE);
                break;
            // The album also waits for the loaded details, since it passes on the user name and
            // the avatar path.
            case R.id.xiang_ce:
                if (memInfoModel==null)return;
                intent.setClass(this, PersonAlbumActivity.class);
                intent.putExtra("user_id", mUserId);
                intent.putExtra("user_img", imgPath);
                intent.putExtra("user_name", memInfoModel.getUser_name());
                intent.putExtra("mobile", mMobile);
                startActivity(intent);
                break;
            case R.id.send_msg:
                // The chat screen receives a Bundle under "chat" holding chatType 1 and the target
                // user id.
                intent.setClass(this,ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 1);
                bundle.putString("userId",mUserId);
                intent.putExtra("chat",bundle);
                startActivity(intent);
                break;
            case R.id.make_call:
                /**判断手机号是否为空*/
                if (TextUtils.isEmpty(mMobile)){
                    showToast("该用户没有填写手机号！");
                    break;
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call by itself.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mMobile));
                startActivity(intent1);
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,final Intent data) {
        // Only a successful save is handled. Result code 2 from the remark screen's back button
        // changes nothing.
        if (requestCode == SET_NOTE_CODE
            && resultCode == RESULT_OK){
            String nick = data.getStringExtra("nick");
            nick_name.setText(nick);
            memInfoModel.setRemark(nick);
            // 更新会话列表备注
            SaveChatUserInfo.UserInfo userInfo= DiskCache_Helper.getInstance(FriendsDetailActivity.this).getUserInfo(mUserId);
            if(userInfo!=null){
                userInfo.setNick(nick);
                DiskCache_Helper.getInstance(FriendsDetailActivity.this).putUserInfo(mUserId,userInfo);
                SaveChatUserInfo.getInstance().putUserInfo(mUserId,userInfo);
                NewMessageRefreshContro.get(this).addM();;
            }

        }

    }

    /**请求好友详情*/
    private void requestMemInfo() {
        // The GET query carries only friend_id, set to the profile's user id.
        HashMap<String,Object> params= new HashMap<String, Object>();
        params.put("friend_id", mUserId);
        NetWorking.getInstance(this).get(Urls.getUrl("/friend/v1/detail",params),new CarSourceCompileListener<NetFriendDetailModel>(this) {
            @Override
            public void success(NetFriendDetailModel netFriendDetailModel) {
                /**请求成功处理的逻辑*/
                setMemInfo(netFriendDetailModel);
            }

            // Failures are ignored, so memInfoModel stays null and the guarded actions stay inert.
            @Override
            public void error(String s) {

            }
        });
    }

    private void setMemInfo(NetFriendDetailModel netFriendDetailModel) {
        /**将网络数据转换成实体*/
        memInfoModel = HeadTransferUtil.transNetInfomEntry(netFriendDetailModel);
        /**设置好友名字*/
        friend_name.setText(memInfoModel.getUser_name());
        /**设置好友备注*/
        user_note = memInfoModel.getRemark();
        nick_name.setText(user_note);
        /**设置头像*/
        imgPath = memInfoModel.getHead_img();
        mMobile = memInfoModel.getUser_phone();
        // An empty avatar path shows the default head image as the background instead of loading
        // it from the network.
        if (!TextUtils.isEmpty(imgPath))
            NetWorking.getInstance(this).img(imgPath,friend_img);
        else
            friend_img.setBackgroundResource(R.drawable.head_img);
        /**设置地点*/
        mTextplcae.setText(memInfoModel.getCar_place());
        /**判断车辆级别和车辆风格是否为空*/
        if (TextUtils.isEmpty(memInfoModel.getCar_level())&&TextUtils.isEmpty(memInfoModel.getCar_kind())){
            /**如果全都为空则隐藏车辆风格，车辆级别*/
            mCars_fram.setVisibility(View.GONE);
            mCar_des_fram.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(memInfoModel.getCar_level())&&TextUtils.isEmpty(memInfoModel.getCar_kind())){
            /**如果其中有一个不为空则隐藏为空的*/
            /**如果车辆级别不为空则隐藏车辆风格*/
            mCar_des_fram.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
        }else if(TextUtils.isEmpty(memInfoModel.getCar_level())&&!TextUtils.isEmpty(memInfoModel.getCar_kind())){
            mCars_fram.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
        /**设置车辆风格*/
        mCardes.setText(memInfoModel.getCar_kind());
        mCars.setText(memInfoModel.getCar_level());
        // For any relationship other than 1, the right title text is cleared on the user's own
        // profile and set to "加好友" for others. A relationship of 1 leaves the title text
        // untouched.
        int is_firend = netFriendDetailModel.getUser_info().getRelationship();
        String id = CarSourceApplication.getApplication().getShare().getString("user_id","");
        if (is_firend!=1) {
            if(TextUtils.equals(id,mUserId))
                setRightText("");
            else
                setRightText("加好友");
        }
        /**设置实名认证*/
        if(TextUtils.equals("1",netFriendDetailModel.getUser_info().getIs_real_name_verify()))
        mAuthFlagImg.setVisibility(View.VISIBLE);
        else mAuthFlagImg.setVisibility(View.GONE);
    }

    /**
     * Posts the add request with the stored credentials. On success it clears the right title text
     * and stores "addFrid" = "1" in shared preferences. No error override is defined here.
     */
    public void addFriend(String name,String phone) {
        String user_Id = CarSourceApplication.getApplication().getShare().getString("user_id","");
        String authCode = CarSourceApplication.getApplication().getShare().getString("auth_code","");
        HashMap<String,String> params  = new HashMap<String, String>();
        params.put("user_id",user_Id);
        params.put("auth_code",authCode);
        params.put("friend_mobile", phone);
        params.put("friend_name",name);
        NetWorking.getInstance(this).post(Urls.BASE_URL+"/friend/v1/add", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String s) {
                showToast("添加好友成功，可在车商人脉找到该好友");
                /**清空右侧按钮文字*/
                setRightText("");
                /**保存申请加好友成功状态*/
                CarSourceApplication.getApplication().getShare().edit().putString("addFrid","1").commit();

            }

        });
    }

    @Override
    public void onClickRight() {
        // Reads the name and phone from the loaded details, so it depends on setMemInfo having
        // already run.
        String name = memInfoModel.getUser_name();
        String phone = memInfoModel.getUser_phone();
        addFriend(name,phone);
    }

    @Override
    public void onClickRightImageView() {

    }
}
