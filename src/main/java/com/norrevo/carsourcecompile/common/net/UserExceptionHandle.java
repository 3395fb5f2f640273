/*
 * Reacts to a network error code. For the two codes it treats as an expired login, it tears down
 * the logged-in state and opens the login screen; for any other code it shows the message unless a
 * stored preference says to stay silent.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.service.AutoService;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.hyphenate.chat.EMClient;

/**
 * 用户相关异常处理
 */
public class UserExceptionHandle extends BaseNetErrorHandle {

    public UserExceptionHandle() {
    }

    /**
     * Hands the next handler to BaseNetErrorHandle.
     */
    public UserExceptionHandle(INetErrorHandle next) {
        super(next);
    }

    /**
     * 登录失效(20001/20004)时清除登录信息并跳转登录页，
     * 其他错误按设置决定是否提示
     *
     * @param context
     * @param errCode
     * @param errMessage
     */
    @Override
    protected void handError(Context context, String errCode, String errMessage) {
        if (TextUtils.equals("20001", errCode) || TextUtils.equals("20004", errCode)) {
            context.stopService(new Intent(context, AutoService.class));
            // Wipes every stored preference, including user_id and auth_code, so later getUrl
            // calls carry no identity.
            CarSourceApplication.getApplication().getShare().edit().clear().commit();
            Toast.makeText(context, errMessage, Toast.LENGTH_SHORT).show();
            Platform mWeixinfd = ShareSDK.getPlatform(Wechat.NAME);
            mWeixinfd.removeAccount(true);
            SharedPreferences.Editor edit = CarSourceApplication.getApplication().
                    getShare().edit();
            // Written after the clear, so this value survives the logout.
            edit.putInt("isGuide", 1);
            edit.commit();
            Intent intent = new Intent(context, LoginActivity.class);
            // Logs out of the chat client before the login screen is started.
            EMClient.getInstance().logout(true);
            context.startActivity(intent);
        } else {
            String toast_is = CarSourceApplication.getApplication().getShare().getString("toast_is_changs", "");
            // "1" suppresses the message; "0", an unset key or any other value shows it.
            if (TextUtils.equals(toast_is, "0")) {
                Toast.makeText(context, errMessage, Toast.LENGTH_LONG).show();
            } else if (TextUtils.equals(toast_is, "1")) {
                //忽略
            } else {
                Toast.makeText(context, errMessage, Toast.LENGTH_LONG).show();
            }


        }
    }

}
