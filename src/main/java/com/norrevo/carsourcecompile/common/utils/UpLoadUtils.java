/*
 * Builds upload helpers and a shared map of device-describing request headers, reading account
 * values from the application's shared preferences. getHeadParams produces the header map, and
 * both QiNiuProxy factories and the log uploader call it, so each of them sends the same device
 * id, device series, app version and OS fields. The two proxy factories differ only in the
 * preference key and fallback used for the server path. The device id is created on first use and
 * stored, so later calls reuse it.
 */
package com.norrevo.carsourcecompile.common.utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.net.model.LogEntity;
import com.norrevo.net.network.UploadFile_String;
import com.norrevo.net.updatafile.QiNiuProxy;
import com.norrevo.support.util.SupportPhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UpLoadUtils {

    /**
     * 创建一个QiNiuProxy实例，用来执行上传操作
     *
     * @param filePath 要上传的图片全路径
     */
    public static QiNiuProxy getQiNiuProxy(String filePath) {
        // The header map goes to setServerHeads, while user_id and auth_code are passed separately
        // through setHeads; a user with no stored values gets empty strings.
        Map<String, String> head = getHeadParams();
        Map<String, String> params = new HashMap<String, String>();
        String user_id = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        // The server path comes from preferences and falls back to "kpc-image-test" when nothing
        // was stored.
        String serverPath = CarSourceApplication.getApplication().getShare().getString("ycb_vip_image", "kpc-image-test");
        String userName = CarSourceApplication.getApplication().getShare()
                .getString("mobile", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);

        // The token URL is Urls.BASE_URL plus the token endpoint; the proxy is only configured
        // here, and no upload starts until the caller uses the returned object.
        QiNiuProxy qiNiuProxy = new QiNiuProxy(new QiNiuProxy.Config()
                .setTokenUrl(Urls.BASE_URL + "/upload/v1/get_upload_token?")
                .setUserName(userName).setServerPath(serverPath).setHeads(params)
                .setServerHeads(head).setFilePath(filePath));

        return qiNiuProxy;
    }

    /**
     * 上传日志
     */
    public static void uploadLogContent(String errorLog) {
        // Map.toString flattens the headers into one "{key=value, ...}" string, which is embedded
        // in the log entry.
        String head = getHeadParams().toString();
        Log.e("sj", "head--->>" + head);
        // 设置要上传的内容
        String errors = LogEntity.createLogEntity(CarSourceApplication
                .getApplication().getShare().getString("mobile", ""), "",
                errorLog, head);
        // The stored mobile number goes first into the entry, with an empty string as its second
        // field.
        UploadFile_String.uploadString(errors);
    }

    /**
     * 获取请求的头参数
     */
    public static Map<String, String> getHeadParams() {
        Map<String, String> head = new HashMap<String, String>();
        // An empty or missing uuid causes a random UUID to be generated with its dashes removed,
        // so the 8-4-4-4-12 hex groups become one 32-character string; commit writes it
        // synchronously, so the next call reads the same id.
        String uuid = CarSourceApplication.getApplication().getShare()
                .getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            CarSourceApplication.getApplication().getShare().edit()
                    .putString("uuid", uuid).commit();
        }
        head.put("CSYJ_PPA_DEVICE_ID", uuid);

        head.put("CSYJ_DEVICE_SERIES", SupportPhoneInfoUtil.getDeviceSeries());
        // getAppVersion can throw NameNotFoundException; the header is then still added but empty,
        // so the set of keys does not change.
        try {
            head.put(
                    "CSYJ_APP_VERSION",
                    "zhihuangtongerqi_"
                            + SupportPhoneInfoUtil
                            .getAppVersion(CarSourceApplication
                                    .getApplication()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            head.put("CSYJ_APP_VERSION", "");
        }
        head.put("CSYJ_OS", "android");
        head.put("CSYJ_OS_VERSION", SupportPhoneInfoUtil.getOsVersion());
        return head;
    }

    /**
     * 音频文件上传
     */
    public static QiNiuProxy getAudio_QiNiuProxy(String filePath) {
        Map<String, String> head = getHeadParams();
        Map<String, String> params = new HashMap<String, String>();
        String user_id = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        // Works the same way as the image factory, but reads the server path from "quanzi_audio"
        // and falls back to "kpc-audio".
        String serverPath = CarSourceApplication.getApplication().getShare().getString("quanzi_audio", "kpc-audio");
        String userName = CarSourceApplication.getApplication().getShare().getString("mobile", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);

        QiNiuProxy qiNiuProxy = new QiNiuProxy(new QiNiuProxy.Config()
                .setTokenUrl(Urls.BASE_URL + "/upload/v1/get_upload_token?")
                .setUserName(userName).setServerPath(serverPath).setHeads(params)
                .setServerHeads(head).setFilePath(filePath));

        return qiNiuProxy;
    }

}
