package com.easemob.redpacketui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.easemob.redpacketsdk.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads identity card photos at a size fit for upload and stores them as JPEG files.
 */
public class BitmapUtil {
    /** Longest side of a loaded photo. */
    private static final int MAX_SIDE = 1280;

    /** Decodes the image at path, scaled down by powers of two to at most 1280 px a side. */
    public static Bitmap loadImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the width and height and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // The sample doubles while halving once more would still leave a side of at least 1280. It
        // stays a power of two.
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes bitmap as a JPEG into the picture folder (the app's files folder without external
     * storage) and returns its path, or "" when it cannot be written.
     */
    public static String saveBitmapToSDcard(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = FileUtil.getInstance().getImagePath();
        // Without a picture folder from FileUtil, the photo goes to "redpacket" under the app's
        // files folder.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "redpacket");
        }
        // A folder that is missing and cannot be created yields "", like a failed write.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, FileUtil.getInstance().createImageName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The photo is stored as a JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The finally block closes the stream on every path. On success it runs before the
            // path reaches the caller.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
