/*
 * A JSON object request that carries a fixed set of client headers and a settable priority. The
 * constructor that takes a method sets a 45 s, no-retry policy and fills the header map with a
 * stored device id, device series, app version, OS name and OS version. getHeaders returns that
 * same map, so setHeader calls made after construction also reach the request. getPriority falls
 * back to NORMAL when no priority was set.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting.feedback.VoiceRecorder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.net.netroid.AuthFailureError;
import com.norrevo.net.netroid.DefaultRetryPolicy;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.Request;
import com.norrevo.net.netroid.request.JsonObjectRequest;
import com.norrevo.support.util.SupportPhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MyJsonRequest extends JsonObjectRequest {
	/**
	 * Base timeout in milliseconds; the retry policy adds 25 s to it, so the request waits 20000 +
	 * 25000 = 45000 ms with zero retries.
	 */
	private int SOCKET_TIMEOUT = 20 * 1000;
	private Map<String, String> headers = new HashMap<String, String>(); // HTTP请求的头信息
	private Map<String, String> params = new HashMap<String, String>(); // HTTP请求的参数
	private static Context context;
	private Request.Priority priority = null; //默认优先级

	/**
	 * Only passes through to the parent, so no headers are added and the parent's retry policy
	 * applies.
	 */
	public MyJsonRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
		super(url, jsonRequest, listener);
	}

	public MyJsonRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
		super(method, url, jsonRequest, listener);
		// 设置超时
		setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT + 25 * 1000,
				0,
				1.0F));
		// Runs after super(), when the header map field has already been initialized.
		increaseHttpHeadFields();

	}

	/**
	 * 增加header信息
	 */
	private void increaseHttpHeadFields() {
		CarSourceApplication application = CarSourceApplication.getApplication();
		// The device id header is sent only when the application instance exists; the id is read
		// from the "uuid" preference, and if it is empty a UUID with its four dashes removed (32
		// hex chars) is generated and committed, so later requests reuse it.
		String customUUID = "";
		if(application != null){
			//uuid
			customUUID = application.getShare().getString("uuid", "");
			if (TextUtils.isEmpty(customUUID)) {
				customUUID = UUID.randomUUID().toString().replaceAll("-", "");
				application.getShare().edit().putString("uuid", customUUID).commit();
			}
			// PPA DeviceID
			this.setHeader("CSYJ_PPA_DEVICE_ID", customUUID);
		}

		//机型
		this.setHeader("CSYJ_DEVICE_SERIES", SupportPhoneInfoUtil.getDeviceSeries());


		// If the package lookup fails, the version header is sent empty rather than failing
		// construction.
		try {
			// 版本名
			this.setHeader("CSYJ_APP_VERSION","cyhz_"+ SupportPhoneInfoUtil.getAppVersion(CarSourceApplication.getApplication()));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 版本名
			this.setHeader("CSYJ_APP_VERSION","");
		}
		// OS
		this.setHeader("CSYJ_OS", "android");
		// OS版本
		this.setHeader("CSYJ_OS_VERSION",SupportPhoneInfoUtil.getOsVersion());
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Returns the live map, not a copy.
		return this.headers;
	}

	/**
	 * 设置头信息
	 * 
	 * @param title
	 * @param content
	 */
	public void setHeader(String title, String content) {
		// A second call with the same name replaces the earlier value.
		this.headers.put(title, content);
	}

	/**
	 * 设置请求优先级，默认是NORMAL
	 * @param priority
	 */
	public void setPriority(Request.Priority priority) {
		this.priority = priority;
	}

	/**
	 * 返回优先级
	 * @return
	 */
	@Override
	public Request.Priority getPriority() {
		// NORMAL is returned whenever setPriority was never called or was given null.
		return this.priority != null ? this.priority : Request.Priority.NORMAL;
	}

}
