package com.norrevo.extend.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 相册页面用的本地图片加载：在后台线程按需要的尺寸缩小解码，结果放进内存缓存后显示到ImageView。
 * 选图结束时dump清空缓存释放内存。
 */
class SimpleImgLoad {

    private static SimpleImgLoad sInstance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mExecutor;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SimpleImgLoad() {
        // An eighth of the heap, counted in KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
        mExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "SimpleImgLoad");
                t.setDaemon(true);
                return t;
            }
        });
    }

    static synchronized SimpleImgLoad get() {
        if (sInstance == null) {
            sInstance = new SimpleImgLoad();
        }
        return sInstance;
    }

    /**
     * 把path的图片缩到至少size像素（边长）显示到view；view被复用时只显示最后一次请求的图片
     */
    void load(final String path, final ImageView view, final int size) {
        final String key = path + "#" + size;
        view.setTag(key);
        Bitmap cached = mCache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, size);
                if (bitmap == null) {
                    return;
                }
                mCache.put(key, bitmap);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * 按2的幂缩小解码，使短边不小于size
     */
    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        int shortSide = Math.min(options.outWidth, options.outHeight);
        while (size > 0 && shortSide / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 清空缓存
     */
    void dump() {
        mCache.evictAll();
    }
}
