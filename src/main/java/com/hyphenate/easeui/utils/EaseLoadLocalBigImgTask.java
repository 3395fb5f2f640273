package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.util.ImageUtils;

/**
 * Decodes a local image file off the main thread, scaled to fit width x height, then shows it in
 * the photo view and caches it under its path. The progress bar shows while it decodes; a file
 * that does not decode shows the default image. The context is not kept.
 */
public class EaseLoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {
    private final String path;
    private final EasePhotoView photoView;
    private final ProgressBar pb;
    private final int width;
    private final int height;

    public EaseLoadLocalBigImgTask(Context context, String path, EasePhotoView photoView, ProgressBar pb,
                                   int width, int height) {
        this.path = path;
        this.photoView = photoView;
        this.pb = pb;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // This runs on a worker thread. The result is null when the file is missing or does not
        // decode, and onPostExecute handles that.
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // The bar is hidden on both outcomes. INVISIBLE rather than GONE keeps its space in the
        // layout.
        pb.setVisibility(View.INVISIBLE);
        if (result != null) {
            // Only a decoded bitmap is cached, so a failed path is decoded again the next time it
            // is asked for.
            EaseImageCache.getInstance().put(path, result);
            photoView.setImageBitmap(result);
        } else {
            photoView.setImageResource(R.drawable.ease_default_image);
        }
    }
}
