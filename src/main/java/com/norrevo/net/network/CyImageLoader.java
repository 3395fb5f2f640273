package com.norrevo.net.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetroidError;
import com.norrevo.net.netroid.NetworkResponse;
import com.norrevo.net.netroid.ParseError;
import com.norrevo.net.netroid.Request;
import com.norrevo.net.netroid.RequestQueue;
import com.norrevo.net.netroid.Response;
import com.norrevo.net.netroid.cache.BitmapImageCache;
import com.norrevo.net.netroid.image.NetworkImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 把图片显示到NetworkImageView：先查内存缓存；http(s)地址经请求队列下载（可用磁盘缓存），
 * "drawable://资源id"在UI线程解码该资源，"sdcard://路径"在后台线程解码本地文件。解码按控件或屏幕尺寸缩小，
 * 结果在UI线程上设置，控件已换了地址时丢弃
 */
public class CyImageLoader {

    private static final String SCHEME_DRAWABLE = "drawable://";
    private static final String SCHEME_SDCARD = "sdcard://";
    /** 网络图片在磁盘缓存中保存的天数 **/
    private static final int IMAGE_CACHE_DAYS = 7;

    private final RequestQueue mQueue;
    private final BitmapImageCache mCache;
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mLocalExecutor;

    public CyImageLoader(RequestQueue queue, BitmapImageCache cache, Context context) {
        mQueue = queue;
        mCache = cache;
        // The application context keeps the loader from holding on to a short-lived Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Two decoder threads share an unbounded queue. Idle threads exit after 30 s, and as
        // daemons they never keep the process alive.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "cy-image-decoder");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
        mLocalExecutor = executor;
    }

    public void display(String url, NetworkImageView view) {
        display(url, view, null);
    }

    /**
     * 在UI线程调用
     */
    public void display(final String url, final NetworkImageView view, final NetworkImageView.PicObServer observer) {
        // An empty URL also cancels any pending request for the view.
        if (url == null || url.length() == 0) {
            view.bind(null, null);
            showDefault(view);
            return;
        }
        // This is handled before the cache lookup so the image shares the cache key of the plain
        // http(s) URL.
        if (url.startsWith(SCHEME_SDCARD + "http")) {
            // 图片浏览给网络图片也加了"sdcard://"，去掉后按网络图片加载
            display(url.substring(SCHEME_SDCARD.length()), view, observer);
            return;
        }
        // The cache key is the full URL, including its scheme prefix.
        Bitmap cached = mCache.getBitmap(url);
        if (cached != null) {
            view.bind(url, null);
            showBitmap(view, cached, observer);
            return;
        }
        // Replaces the previous bitmap of a reused view while the new one loads.
        showDefault(view);
        // Read on the calling thread because they query the view.
        final int maxWidth = targetWidth(view);
        final int maxHeight = targetHeight(view);
        if (url.startsWith(SCHEME_DRAWABLE)) {
            // 资源图片小，直接在UI线程解码
            view.bind(url, null);
            // Runs synchronously, so the observer may be called before display returns.
            onLoaded(url, view, decodeLocal(url, maxWidth, maxHeight), observer);
            return;
        }
        if (url.startsWith(SCHEME_SDCARD)) {
            // There is no request to cancel here; a stale result is dropped by the URL check in
            // onLoaded.
            view.bind(url, null);
            mLocalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decodeLocal(url, maxWidth, maxHeight);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoaded(url, view, bitmap, observer);
                        }
                    });
                }
            });
            return;
        }
        BitmapRequest request = new BitmapRequest(url, maxWidth, maxHeight, new Listener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                onLoaded(url, view, bitmap, observer);
            }

            @Override
            public void onError(NetroidError error) {
                onLoaded(url, view, null, observer);
            }
        });
        // Network images stay in the disk cache for 7 days.
        request.setCacheExpireTime(TimeUnit.DAYS, IMAGE_CACHE_DAYS);
        // Binding before queueing cancels the view's previous request.
        view.bind(url, request);
        mQueue.add(request);
    }

    private void onLoaded(String url, NetworkImageView view, Bitmap bitmap, NetworkImageView.PicObServer observer) {
        if (!url.equals(view.getUrl())) {
            // 控件已被复用显示别的图片
            return;
        }
        // Drops the finished request so that a later bind does not try to cancel it.
        view.bind(url, null);
        if (bitmap != null) {
            mCache.putBitmap(url, bitmap);
            showBitmap(view, bitmap, observer);
        } else {
            // 失败时保留默认图
            if (observer != null) {
                observer.onPicFailed();
            }
        }
    }

    private static void showBitmap(NetworkImageView view, Bitmap bitmap, NetworkImageView.PicObServer observer) {
        view.setImageBitmap(bitmap);
        if (observer != null) {
            observer.onPicLoaded(bitmap);
        }
    }

    private static void showDefault(NetworkImageView view) {
        if (view.getDefaultImageResId() != 0) {
            view.setImageResource(view.getDefaultImageResId());
        } else {
            view.setImageBitmap(null);
        }
    }

    private int targetWidth(NetworkImageView view) {
        int width = view.getWidth();
        // LayoutParams width is negative for MATCH_PARENT and WRAP_CONTENT, so those cases fall
        // back to the screen size.
        if (width <= 0 && view.getLayoutParams() != null) {
            width = view.getLayoutParams().width;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return width > 0 ? width : metrics.widthPixels;
    }

    private int targetHeight(NetworkImageView view) {
        int height = view.getHeight();
        if (height <= 0 && view.getLayoutParams() != null) {
            height = view.getLayoutParams().height;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return height > 0 ? height : metrics.heightPixels;
    }

    /**
     * 解码"drawable://资源id"或"sdcard://路径"，失败时返回null
     */
    private Bitmap decodeLocal(String url, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size; the second pass decodes with the computed sample
            // size.
            options.inJustDecodeBounds = true;
            if (url.startsWith(SCHEME_DRAWABLE)) {
                // A non-numeric id throws NumberFormatException, which is caught below and gives
                // null.
                int resId = Integer.parseInt(url.substring(SCHEME_DRAWABLE.length()).trim());
                BitmapFactory.decodeResource(mContext.getResources(), resId, options);
                options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeResource(mContext.getResources(), resId, options);
            }
            String path = url.substring(SCHEME_SDCARD.length());
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (RuntimeException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 不小于目标尺寸的最大2的幂缩小倍数
     */
    static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        // Unknown bounds, e.g. from an undecodable file, give no scaling.
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // e.g. a 4000x3000 image with a 1000x1000 target: 2 gives 2000x1500, while 4 would give a
        // height of 750, so the result is 2. Neither side drops below its target.
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * 下载并解码一张图片的请求
     */
    private static class BitmapRequest extends Request<Bitmap> {
        private final int mMaxWidth;
        private final int mMaxHeight;

        BitmapRequest(String url, int maxWidth, int maxHeight, Listener<Bitmap> listener) {
            super(Method.GET, url, listener);
            mMaxWidth = maxWidth;
            mMaxHeight = maxHeight;
        }

        @Override
        public Priority getPriority() {
            // Image downloads yield to other requests in the queue.
            return Priority.LOW;
        }

        @Override
        protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
            byte[] data = response.data;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inSampleSize = sampleSize(options.outWidth, options.outHeight, mMaxWidth, mMaxHeight);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // decodeByteArray returns null for data that is not an image.
                if (bitmap == null) {
                    return Response.error(new ParseError(new IllegalArgumentException("not an image: " + getUrl())));
                }
                return Response.success(bitmap, response);
            } catch (OutOfMemoryError e) {
                return Response.error(new ParseError(e));
            }
        }
    }
}
