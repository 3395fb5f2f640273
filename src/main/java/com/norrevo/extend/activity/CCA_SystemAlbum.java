package com.norrevo.extend.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 无界面的中转页：打开系统图库选一张图片，把它的文件路径交给mcomponent_camera_callBack
 * （fromType为CCA_Camera_CallBack.ALBUM）后关闭。取消时不回调。
 */
public class CCA_SystemAlbum extends Activity {

    private static final int REQUEST_ALBUM = 1;

    /**
     * 由CCA_SystemImgPorter.openAlbum设置，回调后清空
     */
    static CCA_Camera_CallBack mcomponent_camera_callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the picker is already open; only the first creation starts it.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            try {
                startActivityForResult(intent, REQUEST_ALBUM);
            } catch (ActivityNotFoundException e) {
                VdsAgent.showToast(Toast.makeText(this, "没有可用的图库", Toast.LENGTH_SHORT));
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null
                && data.getData() != null) {
            String path = pathOf(data.getData());
            CCA_Camera_CallBack callBack = mcomponent_camera_callBack;
            mcomponent_camera_callBack = null;
            if (path != null && callBack != null) {
                callBack.back(path, CCA_Camera_CallBack.ALBUM);
            }
        }
        finish();
    }

    /**
     * 图库返回的Uri对应的文件路径：file://直接取，content://从ContentResolver查DATA列
     */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
