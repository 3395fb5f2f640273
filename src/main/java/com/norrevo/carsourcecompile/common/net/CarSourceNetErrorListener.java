/*
 * Base listener that ignores successful responses and, on a transport error, shows a short toast
 * with a fixed network-error message using the context it was given. Subclasses add envelope
 * handling by overriding onSuccess.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;
import android.widget.Toast;

import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetroidError;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONObject;

/**
 * 处理网络错误请求
 */

public class CarSourceNetErrorListener extends Listener<JSONObject> {

    /**
     * Subclasses also pass this context to the shared error helper.
     */
    protected Context mContext;

    public CarSourceNetErrorListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);

        Toast toast = Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }
}
