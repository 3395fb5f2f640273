package com.norrevo.net.netroid.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存中的图片缓存，按图片占用的字节数做LRU淘汰
 */
public class BitmapImageCache extends LruCache<String, Bitmap> {

    public BitmapImageCache(int maxSizeInBytes) {
        super(maxSizeInBytes);
    }

    /**
     * Sizes are in bytes to match maxSizeInBytes; a 100x100 ARGB_8888 bitmap has 400 row bytes and
     * counts as 400 * 100 = 40000.
     */
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public Bitmap getBitmap(String url) {
        return get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
