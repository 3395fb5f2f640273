/*
 * Base for fragments that post a car's image-text live entry to the current group. It sends the
 * stored user_id and auth_code with the car id, detect id, URL-encoded description and images, and
 * calls the subclass's publishSuccess once the post succeeds.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ChatBaseFragment;
import com.norrevo.net.network.NetWorking;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public abstract class PublishImageTextFrag_Data extends ChatBaseFragment {
    /**
     * 发布新的图文直播
     */
    protected void publishImgTxt(String car_id, String detect_id, String description, String images) {
        HashMap<String, String> params = new HashMap<>();
        // Missing preferences fall back to empty strings, which are still sent.
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_id", mPrivide.getCurrentId());
        params.put("car_id", car_id);
        params.put("detect_id", detect_id);
        try {
            // If encoding throws, the unencoded description is sent instead.
            description = URLEncoder.encode(description, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("description", description);
        params.put("images", images);
        NetWorking.getInstance(getActivity())
                .post(Urls.BASE_URL + "/chatgroup/v1/pub_car", params, new CarSourceCompileListener<String>(getActivity()) {
                    @Override
                    public void success(String result) {
                        // publishSuccess runs only from this success callback.
                        publishSuccess();
                    }
                });

    }

    protected abstract void publishSuccess();
}
