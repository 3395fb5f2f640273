/*
 * Collects the final description and image list for a car and publishes them to the current group
 * when the sell button is pressed. setMessage supplies the car ids, images, description and
 * is_open, and it may run before or after the views exist. It stores the values and refreshes only
 * views that are already found, while init applies whatever was stored. A click sends either a
 * chatgroup pub_car post or an auction put_up post, chosen by is_open, and on success asks
 * mFragmentChange to show another fragment. The user_id and auth_code sent with both posts come
 * from the application's shared preferences.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.ImageContainer;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ChatBaseFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.group_announcement.GroupGgFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.view.MyEditText;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarMoreDescFragment extends ChatBaseFragment implements View.OnClickListener {
    private MyEditText mCarDescView;
    private SellCarsFragment mSellCarFragment;
    private FontButtonView mSellView;
    private ImageContainer mPic_container_ic;
    public List<String> imgList;
    private String car_desc;
    private String car_id;
    private String detect_id;
    private String price;
    private String is_open;
    private String IS_TU_WEN = "2";
    private String carDesc;
    private String fix_price;
    private String userId;
    private String authCode;
    private String images;

    public CarMoreDescFragment() {
    }

    public static CarMoreDescFragment newInstance(Bundle bundle) {
        CarMoreDescFragment sellCarsFragment = new CarMoreDescFragment();
        sellCarsFragment.setArguments(bundle);
        return sellCarsFragment;
    }

    @Override
    public void findView() {
        mCarDescView = (MyEditText) findView(R.id.car_descs);
        mPic_container_ic = (ImageContainer) findView(R.id.mPic_container_ics);
        mSellView  = findFontButton(R.id.sell_buttonView);
}

    @Override
    public void setEvent() {
        mSellView.setOnClickListener(this);
    }

    @Override
    public void init() {
        getArguments();
        // Applies any images stored by an earlier setMessage call; with none stored, it also sets
        // imgList to an empty list and images to "[]".
        refreshImgContainer();
        mCarDescView.setText(car_desc);
        // Kept so the put_up success callback switches to this same instance.
        mSellCarFragment = SellCarsFragment.newInstance(new Bundle());
        // 获取user_id，auth_code
        SharedPreferences sp = CarSourceApplication.getApplication().getShare();
        userId = sp.getString("user_id", "");
        authCode = sp.getString("auth_code", "");
    }

    /**
     * Builds the images parameter as a JSON-style array of quoted strings. For imgList ["a", "b"]
     * the loop yields [,"a","b", deleting index 1 drops the leading comma, and the closing bracket
     * gives ["a","b"].
     */
    private void refreshImgContainer() {
        if (imgList != null && imgList.size() > 0) {
            mPic_container_ic.setVisibility(View.VISIBLE);
            Log.e("sj","----"+imgList.size());
            mPic_container_ic.setImageList(imgList);
            StringBuilder sb = new StringBuilder();
            //[,"url1","url2"]
            sb.append("[");
            for (int i = 0; i < imgList.size(); i++) {
                sb.append(",\"");
                sb.append(imgList.get(i));
                sb.append("\"");
            }
            // Index 1 is the comma written by the first loop pass, and the size check above
            // guarantees at least one pass ran.
            sb.deleteCharAt(1);
            sb.append("]");
            images = sb.toString();
        } else {
            // A null list is replaced so this refresh does not leave the public imgList null, and
            // the empty image container is hidden.
            imgList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append("]");
            images = sb.toString();
            mPic_container_ic.setVisibility(View.GONE);
        }
    }

    @Override
    public Object postView() {
        return R.layout.car_more_desc_frag_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sell_buttonView:

                Log.e("ws","----sell_buttonView---");
                carDesc = mCarDescView.getText().toString().trim();
                // is_open must already be set by setMessage, because a null value throws
                // NullPointerException here. A value equal to IS_TU_WEN, "2", goes to pub_car; any
                // other value goes to put_up.
                if (is_open.equals(IS_TU_WEN) ) {
                    publishImgTxt(car_id, detect_id, carDesc, images);
                } else {
                    requestNet(carDesc);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Stores values for the click handler. The null checks cover calls made before findView; in
     * that case init applies the stored images and description later.
     */
    public void setMessage(List<String> images,String cardesc,String carId,String detect_id,String price,String fix_price,
                           String is_open ) {
        this.car_id=carId;
        this.detect_id=detect_id;
        this.price=price;
        this.fix_price= fix_price;
        this.is_open=is_open;
        this.imgList=images;
        this.car_desc=cardesc;
        if (mPic_container_ic != null) {
            refreshImgContainer();
        }
        if (mCarDescView != null) {
            mCarDescView.setText(car_desc);
        }
    }
/*****
 * 请求网络数据
 */
    private void requestNet(String carDesc) {
        // Posts to auction put_up with the user_id and auth_code read once in init, plus the
        // is_open value, which pub_car does not receive. The one-argument URLEncoder.encode uses
        // the platform default charset, unlike the explicit UTF-8 in publishImgTxt.
        Log.e("sj", "car_id--" + car_id + "--detect_id-" + detect_id + "---price---" + price + "---is_open--" + is_open);
        Log.e("sj", "--images---" + images);
        ChatActivity activity= (ChatActivity) getActivity();

        HashMap<String,String> params = new HashMap<String,String>();
        params.put("user_id",userId);
        params.put("auth_code",authCode);
        params.put("group_id",mPrivide.getCurrentId());
        params.put("car_id",car_id);
        params.put("detect_id",detect_id);
        params.put("description", URLEncoder.encode(carDesc));
        params.put("images",images);
        params.put("is_open",is_open);
        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL+"/auction/v1/put_up", params,
                new CarSourceCompileListener(getActivity()) {
                    @Override
                    public void success(String result) {
                        showToast("发布竞价成功");
                        // Switches to the SellCarsFragment instance made in init, so repeated
                        // publishes reuse one object.
                        mFragmentChange.changeFragment(mSellCarFragment);

                    }
                });
    }

    //交流群发置消息
    protected void publishImgTxt(String car_id, String detect_id,
                                        String description, String images) {
        // Unlike requestNet, reads user_id and auth_code from preferences on every call and sends
        // no is_open.
        HashMap<String,String> params = new HashMap<String,String>();
        String user_id  = CarSourceApplication.getApplication().getShare().getString("user_id","");
        String auth_code  = CarSourceApplication.getApplication().getShare().getString("auth_code","");
        params.put("user_id",user_id);
        params.put("auth_code",auth_code);
        params.put("group_id",mPrivide.getCurrentId());
        params.put("car_id",car_id);
        params.put("detect_id",detect_id);
        try {
            // Every Java platform supports UTF-8, so the catch only satisfies the checked
            // exception; if it ever ran, the description would be sent unencoded.
            description= URLEncoder.encode(description,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("description", description);
        params.put("images", images);
        NetWorking.getInstance(getActivity()).post(Urls.BASE_URL+"/chatgroup/v1/pub_car", params,
                new CarSourceCompileListener(getActivity()) {
                    @Override
                    public void success(String result) {
                        showToast("发布成功");
                        // Each success builds a new GroupGgFragment rather than reusing one.
                        mFragmentChange.changeFragment(new GroupGgFragment());

                    }
                });
}
}
