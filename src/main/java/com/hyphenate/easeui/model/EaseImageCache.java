package com.hyphenate.easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide bitmap cache of the chat's images, keyed by file path and bounded to an eighth of
 * the heap.
 */
public class EaseImageCache {
    private static EaseImageCache imageCache;
    private final LruCache<String, Bitmap> cache;

    private EaseImageCache() {
        // The budget is in bytes; for example, a 256 MB heap limit gives 32 MB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Measured in bytes, the same unit as maxSize; a 1000x1000 ARGB_8888 bitmap counts
                // 4,000,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized EaseImageCache getInstance() {
        if (imageCache == null) {
            imageCache = new EaseImageCache();
        }
        return imageCache;
    }

    /**
     * Returns the bitmap that was stored under the key before, or null.
     */
    public Bitmap put(String key, Bitmap value) {
        return cache.put(key, value);
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }
}
