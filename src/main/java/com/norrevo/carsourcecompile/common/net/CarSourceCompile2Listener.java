/*
 * Request callback that unwraps a JSON envelope with err_no, data and err_msg fields into typed
 * hooks. On err_no "0" it passes the raw data text to success(String), then parses it with Gson
 * into one T or a list of T by its first character. Any other code goes to NetErrorHelper, then
 * failMessage, then failure. All hooks are empty, so callers subclass and override what they need.
 * Unlike CarSourceCompileListener it shows no progress dialog.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;

import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.support.util.logger.Logger;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.json.JSONObject;

public  class CarSourceCompile2Listener<T> extends Listener<JSONObject> {
    Class<T> dataClass;
    Context context;


    public CarSourceCompile2Listener(Context context) {
        this.context = context;
        try {
            // T comes from the declaring subclass: with new CarSourceCompile2Listener<Car>(ctx)
            // {...} dataClass becomes Car. A direct instance sees Listener<JSONObject> and gets
            // JSONObject, and a generic type argument fails the Class cast and falls back to
            // Object.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            dataClass = (Class) type.getActualTypeArguments()[0];
        } catch (Exception e) {
            //应该不会出现这种情况
            dataClass= (Class<T>) Object.class;
        }

    }

    public boolean isDialogShow() {
        return true;
    }


    @Override
    public void onFinish() {
        super.onFinish();



    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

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
                // '{' yields success(T) and '[' yields success(List<T>); empty data throws here
                // and ends in failure with the whole response.
                char index = response1.substring(0, 1).toCharArray()[0];
                Gson gson=new Gson();
                if (index == '{') {
                    T t = ParseJsonUtil.parseResultJson(response1, dataClass,gson);
                    success(t);
                } else if (index == '[') {
                    List<T> ts = ParseJsonUtil.parseResultJsonArray(response1, dataClass);
                    success(ts);
                }else{
                    logcatFilter("json 返回格式错误："+err_no);
                }
            } else {

                Logger.t("NetWork  网络返回 错误信息:").json(response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString());
                logcatFilter("请求错误，错误代码 ：" + err_no);
                String err_msg = response.getString("err_msg");
                NetErrorHelper.handleError(context, err_no, err_msg);
                failMessage(err_msg);
                failure(err_no);
            }
        } catch (Exception exception) {
            // Catches missing keys, parse errors and exceptions thrown by the success hooks alike;
            // failure then receives the full response text, not an error code.
            exception.printStackTrace();
            failure(response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString());
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        // Transport errors never reach failure; only error and logcatFilter get the message.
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


    public void error(String message){

    }

}
