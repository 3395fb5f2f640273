/*
 * Lets the user edit a car listing's description and price before forwarding it into a chat. The
 * car_id and car_type extras from the launching intent drive a detail request that prefills the
 * title, description, price and first small image. Pressing Send posts a transmit request with the
 * edited text. A successful response is broadcast as a one-item car list under the select_car
 * action, and the screen then closes. Price input is trimmed as it is typed, so it keeps to a
 * short decimal format.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.FriendCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCollectCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.model.MessageCarInfoEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发编辑车源
 *
 */
@NBSInstrumented
public class ReeditActivity extends BaseActivity implements
        TitleView.OnClickRightListener, TraceFieldInterface {

    private FontTextView mTitleTex;
    protected CheckBox mCheckBox;
    protected LinearLayout mShareContainerLin;
    protected FontEditView mDescEdit, mPriceEdit;

    /**
     * Filled from the intent in initData and sent unchanged in both the detail and the transmit
     * request.
     */
    protected String mCarId, mCarType;
    //车源图片
    private String mImagePath = "";

    @Override
    public void findView() {

        setTitleViewText("");
        setRightText("发送");

        setContentView(R.layout.reeditecar);

        mTitleTex = findFontTextView(ViewIds.car_title);
        mDescEdit = findFontEdit(ViewIds.desc_edit);
        mPriceEdit = findFontEdit(ViewIds.price);

        mCheckBox = (CheckBox) findViewById(ViewIds.check);
        mShareContainerLin = (LinearLayout) findViewById(ViewIds.share_container);
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);

        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        mPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Deleting from the Editable here fires this watcher again, so trailing characters
                // keep being trimmed until the text matches or is empty. For example, typing
                // "12345" fails and becomes "1234", and ".5" goes to "." and then to "".
                if (temp.length() > 0 && !isOk(temp)) {
                    s.delete(temp.length() - 1, temp.length());
                }
            }
        });

        // The share options block is always hidden on this screen.
        mShareContainerLin.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mCarId = intent.getStringExtra("car_id");
        mCarType = intent.getStringExtra("car_type");
        questCarDetail(mCarId, mCarType);
    }

    @Override
    public void onClickRight() {
        if (MyCarActivity.myCarActivity != null) {
            MyCarActivity.myCarActivity.finish();
        }
        if (MyCollectCarActivity.myCollectCarActivity != null) {
            MyCollectCarActivity.myCollectCarActivity.finish();
        }
        if (FriendCarActivity.friendCarActivity != null) {
            FriendCarActivity.friendCarActivity.finish();
        }

        String desc = mDescEdit.getText().toString();
        String price = mPriceEdit.getText().toString();
        requestShareContent(desc, price);

    }

    @Override
    public void onClickRightImageView() {

    }

    private boolean isOk(String price) {
        boolean result = false;
        // Allows 1 to 4 integer digits, optionally followed by a bare dot or a dot with 1 or 2
        // decimals. "9999.99" and "12." match, so a user can keep typing after the dot, while
        // "12.345" and "10000" do not.
        String regex = "\\d{1,4}(\\.\\d{1,2}|\\.)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(price);

        if (matcher.matches()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 获取车辆详情
     */
    public void questCarDetail(String carId, String car_type) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("car_id", carId);
        params.put("car_type", car_type);

        NetWorking.getInstance(this).get(
                Urls.getUrl("/car/v1/detail", params),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {

                        try {
                            // getString and getJSONArray throw if title, net_price or image is
                            // missing. The catch then skips everything after the failing read.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                            String title = jsonObject.getString("title");
                            if (jsonObject.has("description")) {
                                String desc = jsonObject.getString("description");
                                if (!TextUtils.isEmpty(desc)) {
                                    // Turns literal backslash-n pairs from the response into real
                                    // line breaks so the edit box shows separate lines.
                                    desc = desc.replace("\\n", "\n");
                                }
                                // The description is set as soon as it is read. The title and
                                // price are only set after the image array parses, so a missing
                                // image field leaves them blank while the description is filled.
                                mDescEdit.setText(desc);
                            }
                            String price = jsonObject.getString("net_price");
                            JSONArray jsonArray = jsonObject.getJSONArray("image");
                            if (jsonArray.length() > 0) {
                                JSONObject imageJson = jsonArray.getJSONObject(0);
                                mImagePath = imageJson.getString("s");
                            }

                            mTitleTex.setText(title);
                            mPriceEdit.setText(price);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }

    /**
     * 转发车源
     */
    private void requestShareContent(String description, String price) {

        // Missing credentials fall back to empty strings rather than stopping the request.
        String userId = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);

        params.put("car_id", mCarId);
        params.put("car_type", mCarType);
        // share_to is fixed to 1 and share_to_moment to 0, with an empty transmit_id, so every
        // request from this screen uses the same sharing target.
        params.put("share_to", 1 + "");

        try {

            URLEncoder.encode(description, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The description is sent exactly as typed.
        params.put("description", description);
        params.put("price", price);

        params.put("share_to_moment", "0");
        params.put("transmit_id", "");

        Log.e("sj", "url:" + Urls.BASE_URL + "/transmit/v1/transmit");

        NetWorking.getInstance(this).post(Urls.BASE_URL + "/transmit/v1/transmit", params, new CarSourceCompileListener<ShareContentEntity>(this) {

            @Override
            public void success(ShareContentEntity shareContentEntity) {
                Log.e("sj", "requestShareContent  success");
                // The title is read back from the view, so if the detail request never filled it,
                // an empty title is sent.
                String title = mTitleTex.getText().toString();
                // The broadcast entry uses the transmit id returned by the server, not the
                // original car id.
                String mcarId = shareContentEntity.getTransmit_id();
                MessageCarInfoEntity carInfoEntity = new MessageCarInfoEntity(mcarId, title, mImagePath);
                Intent intent = new Intent("com.norrevo.action.select_car");
                List<MessageCarInfoEntity> entities = new ArrayList<MessageCarInfoEntity>();
                entities.add(carInfoEntity);
                // The receiver gets the single entry as a string list under the "cars" extra,
                // produced by MessageCarInfoEntity.modelToList.
                intent.putStringArrayListExtra("cars", MessageCarInfoEntity.modelToList(entities));
                sendBroadcast(intent);
                // Closes only after a success; on failure the screen stays open with the user's
                // edits.
                ReeditActivity.this.finish();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports the class name to the tracing agent before calling the
        // superclass.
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
