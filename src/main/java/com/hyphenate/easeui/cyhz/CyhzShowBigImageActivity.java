package com.hyphenate.easeui.cyhz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;

/**
 * Full-screen view of a chat picture. Extras: "uri" (Uri of a local file) or, for a picture not
 * yet on the device, "remotepath", "secret" and "localUrl" (where the download is kept). A tap
 * closes the screen; a long press offers to save the picture to the gallery.
 */
public class CyhzShowBigImageActivity extends Activity {
    SavePicPop mPop;
    private EasePhotoView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowBigImageView bigImageView = new ShowBigImageView(this);
        setContentView(bigImageView);
        image = (EasePhotoView) bigImageView.findViewById(R.id.image);
        image.setOnClickListener(new CloseClickListener(this));
        image.setOnLongClickListener(new PopupLongClickListener(this));

        mPop = new SavePicPop(this);
        mPop.setSaveListener(new SavePicPop.SavePicListener() {
            @Override
            public void save() {
                savePicture();
            }
        });

        // The extras are passed on as they are, with null for any that is absent; ShowBigImageView
        // decides which source it loads.
        Uri uri = getIntent().getParcelableExtra("uri");
        String remotepath = getIntent().getStringExtra("remotepath");
        String secret = getIntent().getStringExtra("secret");
        String localUrl = getIntent().getStringExtra("localUrl");
        bigImageView.showImage(uri, remotepath, secret, localUrl);
    }

    /**
     * Inserts the picture being shown into the media store.
     */
    private void savePicture() {
        // Only a BitmapDrawable can be saved. While the picture is still loading, or for any other
        // drawable, url stays null and the failure toast shows.
        Drawable drawable = image.getDrawable();
        String url = null;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The time in the title keeps every save distinct; insertImage returns null when the
            // insert fails.
            url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                    "chat_" + System.currentTimeMillis(), "");
        }
        Toast.makeText(this, url != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the Activity goes away, so its window is not leaked.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
        super.onDestroy();
    }
}
