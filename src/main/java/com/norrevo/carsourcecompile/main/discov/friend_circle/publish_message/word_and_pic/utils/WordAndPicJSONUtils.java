/*
 * Turns a JSON reply string into a ShareContentEntity in one of two ways. resultToEntry reads only
 * the transmit id and external URL from the JSON. It takes the title and description from the
 * caller's text and the image from the caller's first photo. resultToEntry_ reads every field from
 * the JSON. Both return null when the input is empty or the JSON cannot be parsed.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils;

import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordAndPicJSONUtils {

	/**
	 * 将json转换为entity
	 * 
	 * @param result
	 * @return ShareContentEntity
	 */
	public static ShareContentEntity resultToEntry(String result, String desc, List<PhotoEntity> mPhotoList) {
		ShareContentEntity shareContentEntity = null;
		String transmit_id = "";
		try {
			// An empty or null result skips parsing, so the method returns null rather than an
			// empty entity.
			if (!TextUtils.isEmpty(result) && null != result) {
				shareContentEntity = new ShareContentEntity();

				JSONObject obj = NBSJSONObjectInstrumentation.init(result);
				// optString gives an empty string for a missing key, so absent fields become ""
				// rather than null.
				transmit_id = obj.optString("transmit_id");
				String extenal_url = obj.optString("extenal_url");
				Log.e("sj", "---ex-url---" + extenal_url);
				obj.optString("title");
				// The same text fills both description and title; an empty desc falls back to a
				// fixed label for both.
				if (TextUtils.isEmpty(desc)) {

					shareContentEntity.setDesc("二手车圈子");
					shareContentEntity.setTitle("二手车圈子");

				} else {
					
					shareContentEntity.setDesc(desc);
					shareContentEntity.setTitle(desc);
				}
				
				// mPhotoList must be non-null; an empty list yields an empty image string.
				if( mPhotoList.size()>0){
					shareContentEntity.setImage(mPhotoList.get(0).getImgUrl());
				}else{
					shareContentEntity.setImage("");
				}
				shareContentEntity.setExtenal_url(extenal_url);
				shareContentEntity.setTransmit_id(transmit_id);
			}

		} catch (JSONException e) {
			// Malformed JSON discards any partly filled entity and returns null.
			shareContentEntity = null;
			e.printStackTrace();
		}

		return shareContentEntity;
	}
	/**
	 * Builds the entity entirely from the JSON, copying desc, title and image as given, each ""
	 * when missing.
	 */
	public static ShareContentEntity resultToEntry_(String result) {
		ShareContentEntity shareContentEntity = null;
		String transmit_id = "";
		try {
			if (!TextUtils.isEmpty(result) && null != result) {
				shareContentEntity = new ShareContentEntity();

				JSONObject obj = NBSJSONObjectInstrumentation.init(result);
				transmit_id = obj.optString("transmit_id");
				String extenal_url = obj.optString("extenal_url");
				String desc = obj.optString("desc");
				String title = obj.optString("title");
				String image = obj.optString("image");

				shareContentEntity.setDesc(desc);
				shareContentEntity.setImage(image);
				shareContentEntity.setExtenal_url(extenal_url);
				shareContentEntity.setTitle(title);
				shareContentEntity.setTransmit_id(transmit_id);
			}

		} catch (JSONException e) {
			shareContentEntity = null;
			e.printStackTrace();
		}

		return shareContentEntity;
	}
}
