package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.cyhz.CyhzShowBigImageActivity;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.util.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Row of an image message: a thumbnail of the local file. A received picture not yet on the
 * device is downloaded to its local path first. A click the chat screen leaves unhandled opens
 * the picture full screen.
 */
public class EaseChatRowImage extends EaseChatRow {
    /**
     * This is in dp for the view's maximum size, and it is also passed unscaled to
     * decodeScaleImage.
     */
    private static final int THUMB_SIZE = 160;
    /** Local paths being downloaded, so a row bound again does not start a second download. */
    private static final Set<String> downloading = new HashSet<String>();

    private ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // For example, density 3.0 gives at most 480 px either way. adjustViewBounds keeps the
        // picture's aspect ratio within that.
        int max = (int) (THUMB_SIZE * context.getResources().getDisplayMetrics().density);
        imageView.setMaxWidth(max);
        imageView.setMaxHeight(max);
        addView(imageView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        final String localPath = body.getLocalUrl();
        // The tag records which message the view now shows, so a download that finishes later can
        // check it.
        imageView.setTag(message.getMsgId());
        if (!showThumbnail(localPath)) {
            imageView.setImageResource(R.drawable.ease_default_image);
            // Only received pictures with both a remote URL and a local path are downloaded.
            // Otherwise the default image stays.
            if (message.direct() == EMMessage.Direct.RECEIVE && !TextUtils.isEmpty(body.getRemoteUrl())
                    && !TextUtils.isEmpty(localPath)) {
                download(body, localPath);
            }
        }
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            showSendStatus();
        }
    }

    /**
     * Shows the thumbnail of the file; false when there is no readable file.
     */
    private boolean showThumbnail(String localPath) {
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            return false;
        }
        // The thumbnail is cached under a key distinct from the bare path.
        String key = localPath + "#thumb";
        Bitmap bitmap = EaseImageCache.getInstance().get(key);
        if (bitmap == null) {
            bitmap = ImageUtils.decodeScaleImage(localPath, THUMB_SIZE, THUMB_SIZE);
            // A file that cannot be decoded counts as missing. The default image is shown, and a
            // received picture may be downloaded again.
            if (bitmap == null) {
                return false;
            }
            EaseImageCache.getInstance().put(key, bitmap);
        }
        imageView.setImageBitmap(bitmap);
        return true;
    }

    private void download(EMImageMessageBody body, final String localPath) {
        // add returns false when the path is already in the set, so only the first bind starts a
        // download.
        synchronized (downloading) {
            if (!downloading.add(localPath)) {
                return;
            }
        }
        final String msgId = message.getMsgId();
        Map<String, String> headers = new HashMap<String, String>();
        // The secret header is sent only when the body has a secret.
        if (!TextUtils.isEmpty(body.getSecret())) {
            headers.put("share-secret", body.getSecret());
        }
        EMClient.getInstance().chatManager().downloadFile(body.getRemoteUrl(), localPath, headers, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The path is released on success and on error, so a later bind can try a failed
                // download again.
                done(localPath);
                // The callback may come off the main thread, so the view work is posted back onto
                // it.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row may show another message by now.
                        if (msgId.equals(imageView.getTag())) {
                            showThumbnail(localPath);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                done(localPath);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private static void done(String localPath) {
        synchronized (downloading) {
            downloading.remove(localPath);
        }
    }

    @Override
    protected void onUpdateView() {
        // This refreshes the whole list rather than this row alone.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        Intent intent = new Intent(context, CyhzShowBigImageActivity.class);
        String localPath = body.getLocalUrl();
        // With a local file, the viewer gets its URI. Otherwise it gets the remote path, the
        // secret and the intended local path.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            intent.putExtra("uri", Uri.fromFile(new File(localPath)));
        } else {
            intent.putExtra("remotepath", body.getRemoteUrl());
            intent.putExtra("secret", body.getSecret());
            intent.putExtra("localUrl", localPath);
        }
        context.startActivity(intent);
    }
}
