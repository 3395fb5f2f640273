package com.norrevo.extend.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册里选中的一张图片。toString为JSON文本（{"path":"..."}），stringTo把它读回，
 * 选图页面以此在广播里传递图片。
 */
public class AlbumModel {

    private static final String KEY_PATH = "path";

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 由toString的JSON文本还原
     */
    public static AlbumModel stringTo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        AlbumModel model = new AlbumModel();
        model.setPath(object.isNull(KEY_PATH) ? null : object.getString(KEY_PATH));
        return model;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_PATH, path == null ? JSONObject.NULL : path);
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number
        }
        return object.toString();
    }
}
