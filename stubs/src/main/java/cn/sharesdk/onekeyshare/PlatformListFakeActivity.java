/*
 * Stand-in for the ShareSDK one-key-share PlatformListFakeActivity, which no registry serves.
 * Only its click listener type is used by the app.
 */
package cn.sharesdk.onekeyshare;

import android.view.View;

import java.util.List;

/**
 * The platform chooser page of the one-key-share UI.
 */
public class PlatformListFakeActivity {

    /** Told when a share button of the chooser is clicked, with the checked platforms. */
    public interface OnShareButtonClickListener {
        void onClick(View v, List<Object> checkPlatforms);
    }
}
