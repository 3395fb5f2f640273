/*
 * Same envelope handling as CarSourceCompile2Listener, plus a progress dialog tied to the request:
 * onPreExecute shows it and onFinish dismisses it. On err_no "0" the data text goes to
 * success(String) and then, unless T is String, a Gson-parsed T or List<T> follows. Other codes
 * pass through NetErrorHelper, failMessage and failure in that order. Subclasses override only the
 * hooks they need.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;

import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.support.util.logger.Logger;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.json.JSONObject;

public class CarSourceCompileListener<T> extends Listener<JSONObject> {
    Class<T> dataClass;
    Context context;
    /**
     * Created only when the constructor gets a non-null context; otherwise it stays null and no
     * dialog is shown.
     */
    NetWorkProgressDialog netWorkProgressDialog;

    public CarSourceCompileListener(Context context) {
        if (context != null) {
            netWorkProgressDialog = new NetWorkProgressDialog(context);
        }
        this.context = context;
        try {
            // T is read from the anonymous subclass's type argument; a direct instance resolves to
            // JSONObject, and a failed lookup falls back to Object.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            dataClass = (Class) type.getActualTypeArguments()[0];
        } catch (Exception e) {
            //应该不会出现这种情况
            dataClass = (Class<T>) Object.class;
        }

    }

    public boolean isDialogShow() {
        return true;
    }

    public void setCancelUseful() {
        // Needs the dialog, so call it only on a listener built with a non-null context.
        netWorkProgressDialog.setCancelUseful();
        netWorkProgressDialog.setCancelByBack();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Dismissed without checking whether it was ever shown.
        if (netWorkProgressDialog != null) {
            netWorkProgressDialog.dismiss();
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // Shown only when isDialogShow allows it (true unless overridden) and the owner
            // activity exists and is not finishing; any exception from showing is printed and the
            // request goes on.
            if (isDialogShow() && netWorkProgressDialog != null && netWorkProgressDialog.getOwnerActivity() != null && !netWorkProgressDialog.getOwnerActivity().isFinishing()) {
                netWorkProgressDialog.show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String err_no = response.getString("err_no");
            if (err_no.equals("0")) {
                String response1 = response.getString("data");
                success(response1);
                // A String listener has had its data above; its success(T) is the same method.
                if (dataClass == String.class) return;
                // Data "{...}" yields success(T), "[...]" yields success(List<T>), anything else
                // only reaches logcatFilter; empty data throws and is handled by the catch below.
                char index = response1.substring(0, 1).toCharArray()[0];
                Gson gson = new Gson();
                if (index == '{') {
                    T t = ParseJsonUtil.parseResultJson(response1, dataClass, gson);
                    success(t);
                } else if (index == '[') {
                    List<T> ts = ParseJsonUtil.parseResultJsonArray(response1, dataClass);
                    success(ts);
                } else {
                    logcatFilter("json 返回格式错误：" + err_no);
                }
            } else {

                // Error order is log, logcatFilter, shared handler, failMessage with the server
                // text, then failure with the code, e.g. err_no "20004" reaches failure as
                // "20004".
                Logger.t("NetWork  网络返回 错误信息:").json(response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString());
                logcatFilter("请求错误，错误代码 ：" + err_no);
                String err_msg = response.getString("err_msg");
                NetErrorHelper.handleError(context, err_no, err_msg);
                failMessage(err_msg);
                failure(err_no);
            }
        } catch (Exception exception) {
            // Exceptions thrown by a success hook also land here, so failure may receive the full
            // response JSON instead of an err_no code.
            exception.printStackTrace();
            failure(response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString());
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        // Transport errors bypass failure; only error and logcatFilter receive the message.
        error(error.getMessage());
        logcatFilter("请求失败，错误原因 ：" + error.getMessage());
    }

    public void logcatFilter(String message) {
        //可处理特殊情况
    }

    //如果后台指定我把原始数据直接返回
    public void success(String response) {

    }

    public void success(T t) {

    }

    public void success(List<T> ts) {

    }

    public void failure(String err_no) {

    }

    public void failMessage(String err_msg) {

    }


    public void error(String message) {

    }

}
