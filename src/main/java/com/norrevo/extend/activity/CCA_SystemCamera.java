package com.norrevo.extend.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 无界面的中转页：打开系统相机拍一张照片存到Intent参数path（CCA_SystemImgPorter.PATH）指定的文件，
 * 把该路径交给mcomponent_camera_callBack（fromType为CCA_Camera_CallBack.CAMERA）后关闭。取消时不回调。
 */
public class CCA_SystemCamera extends Activity {

    private static final int REQUEST_CAMERA = 2;

    /**
     * 由CCA_SystemImgPorter.openCamera设置，回调后清空
     */
    static CCA_Camera_CallBack mcomponent_camera_callBack;

    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera is already open; keep waiting for its result.
            mPath = savedInstanceState.getString(CCA_SystemImgPorter.PATH);
            return;
        }
        mPath = getIntent().getStringExtra(CCA_SystemImgPorter.PATH);
        if (TextUtils.isEmpty(mPath)) {
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            mPath = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }
        File file = new File(mPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            VdsAgent.showToast(Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CCA_SystemImgPorter.PATH, mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            File file = new File(mPath);
            if ((!file.exists() || file.length() == 0) && data != null) {
                // Some camera apps ignore EXTRA_OUTPUT and return only a thumbnail.
                saveThumbnail(data, file);
            }
            CCA_Camera_CallBack callBack = mcomponent_camera_callBack;
            mcomponent_camera_callBack = null;
            if (file.exists() && file.length() > 0 && callBack != null) {
                callBack.back(mPath, CCA_Camera_CallBack.CAMERA);
            }
        }
        finish();
    }

    private static void saveThumbnail(Intent data, File file) {
        Object extra = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (!(extra instanceof Bitmap)) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            ((Bitmap) extra).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
