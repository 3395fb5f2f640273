/*
 * Typed layer over CarSourceErrorListener: the data text of a successful envelope is parsed with
 * Gson into one T or a List<T> and handed to the matching hook. A progress dialog is built when a
 * context is given, but it appears only if a subclass makes isDialogShow return true.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;
import android.util.Log;

import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class CarSourceRequestListener<T> extends CarSourceErrorListener {
    Class<T> dataClass;
    NetWorkProgressDialog netWorkProgressDialog;

    public CarSourceRequestListener(Context context) {
        super(context);
        if (context != null) {
            netWorkProgressDialog = new NetWorkProgressDialog(context);
        }
        try {
            // The direct superclass, CarSourceErrorListener, takes no type argument, so only a
            // subclass declaring T yields a real class; a direct instance fails the cast and gets
            // Object.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            dataClass = (Class) type.getActualTypeArguments()[0];
        } catch (Exception e) {
            //应该不会出现这种情况
            dataClass = (Class<T>) Object.class;
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (netWorkProgressDialog != null && isDialogShow()) {
            netWorkProgressDialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (netWorkProgressDialog != null) {
            // Checked before dismissing because the dialog is often never shown, since
            // isDialogShow defaults to false.
            if (netWorkProgressDialog.isShowing()) {
                netWorkProgressDialog.dismiss();
            }
        }
    }

    public boolean isDialogShow() {
        return false;
    }

    @Override
    protected void success(String jsonString) {
        Log.e("sj","CarSourceRequestListener success:" + jsonString);
        // An empty data string is silently dropped, as is data that isn't an object or array.
        if (jsonString.isEmpty()) {
            return;
        }
        char index = jsonString.substring(0, 1).toCharArray()[0];
        Gson gson = new Gson();
        // A new Gson is made per call and passed to the object parser; the array parser gets only
        // the class.
        if (index == '{') {
            T t = ParseJsonUtil.parseResultJson(jsonString, dataClass, gson);
            success(t);
        } else if (index == '[') {
            List<T> ts = ParseJsonUtil.parseResultJsonArray(jsonString, dataClass);
            success(ts);
        }
    }

    public void success(T t) {

    }

    public void success(List<T> ts) {

    }
}
