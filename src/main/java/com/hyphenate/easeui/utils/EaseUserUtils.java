package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Shows a user's nick and avatar, looked up through the EaseUI user profile provider.
 */
public class EaseUserUtils {

    /**
     * The provider's user for this chat id, or null when there is no provider or no such user.
     */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        // An empty or null username returns null without asking the provider.
        if (provider == null || TextUtils.isEmpty(username)) {
            return null;
        }
        return provider.getUser(username);
    }

    /**
     * Loads the user's avatar URL into the view; without one the default image is shown.
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            // The application context makes the load follow the app's lifecycle rather than the
            // caller's. The default image shows until the avatar arrives.
            Glide.with(context.getApplicationContext()).load(user.getAvatar())
                    .placeholder(R.drawable.ease_default_image).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ease_default_image);
        }
    }

    /**
     * Shows the user's nick; when the provider knows no nick for username, username itself is
     * shown.
     */
    public static void setUserNick(String username, TextView textView) {
        // A null view is ignored, so callers may pass an optional field.
        if (textView == null) {
            return;
        }
        EaseUser user = getUserInfo(username);
        // An empty nick counts as no nick.
        if (user != null && !TextUtils.isEmpty(user.getNick())) {
            textView.setText(user.getNick());
        } else {
            textView.setText(username);
        }
    }
}
