package com.easemob.redpacketsdk.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the identity card photos are stored before they are uploaded.
 */
public class FileUtil {
    private static FileUtil instance;

    private FileUtil() {
    }

    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * The picture folder on external storage, or null when no external storage is mounted.
     */
    public File getImagePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return new File(Environment.getExternalStorageDirectory(), "redpacket/images");
    }

    /**
     * A file name from the current time, e.g. "rp_20240131_153012_045.jpg".
     */
    public String createImageName() {
        return "rp_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }
}
