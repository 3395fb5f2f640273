/*
 * Stand-in for the 1.x API of id.zelory.compressor.Compressor (getDefault), which no registry
 * serves (the served 2.x has no getDefault). It does the real work: scales an image down with
 * BitmapFactory and re-encodes it as JPEG.
 */
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image compressor with the default settings: at most 612 x 816 pixels, JPEG quality 80, output
 * in the cache directory under "images".
 */
public class Compressor {

    private static final String TAG = "Compressor";
    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private static Compressor defaultInstance;

    private final File destinationDir;

    private Compressor(Context context) {
        destinationDir = new File(context.getCacheDir(), "images");
    }

    public static synchronized Compressor getDefault(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new Compressor(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return defaultInstance;
    }

    /**
     * Writes a scaled-down JPEG copy of the image to the cache directory (same file name) and
     * returns it. An image that cannot be decoded or written is returned as it is.
     */
    public File compressToFile(File file) {
        Bitmap bitmap = compressToBitmap(file);
        if (bitmap == null) {
            return file;
        }
        destinationDir.mkdirs();
        File out = new File(destinationDir, file.getName());
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            return out;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + out, e);
            return file;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
    }

    /**
     * Decodes the image scaled to fit 612 x 816 (upright per its EXIF orientation), or null if it
     * cannot be decoded.
     */
    public Bitmap compressToBitmap(File file) {
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= MAX_WIDTH
                && height / (options.inSampleSize * 2) >= MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = decode(path, options);
        if (decoded == null) {
            return null;
        }
        float ratio = Math.min(1f, Math.min((float) MAX_WIDTH / decoded.getWidth(),
                (float) MAX_HEIGHT / decoded.getHeight()));
        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio);
        matrix.postRotate(exifRotation(path));
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }

    /** BitmapFactory.decodeFile, reading the file through a plain stream. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static int exifRotation(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            int orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        } finally {
            closeQuietly(in);
        }
    }
}
