package com.easemob.redpacketui.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * The screen frame of the red packet activities built in code: a title bar (R.id.title_bar)
 * whose back button acts as the back key, over a content area (R.id.content_container).
 */
final class ScreenViews {
    /**
     * Callers may add views to root between construction and show(); they end up above the content
     * area.
     */
    final LinearLayout root;
    final RPTitleBar titleBar;
    final FrameLayout content;

    ScreenViews(final Activity activity, String title) {
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        titleBar = new RPTitleBar(activity);
        titleBar.setId(R.id.title_bar);
        titleBar.setTitle(title);
        String owner = RPPreferenceManager.getInstance().getOwnerName();
        // The subtitle is shown only when an owner name is stored. R.string.subtitle_content must
        // take that name as a format argument.
        if (!TextUtils.isEmpty(owner)) {
            titleBar.setSubTitle(String.format(activity.getString(R.string.subtitle_content), owner));
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed lets overrides apply, such as the web history walk
                // in RPWebViewActivity.
                activity.onBackPressed();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(activity);
        content.setId(R.id.content_container);
    }

    /** Adds the content area below anything added to root so far and shows the frame. */
    void show(Activity activity) {
        // Height 0 with weight 1 makes the content fill what the views above leave. Call this
        // once: adding content a second time throws, because it already has a parent.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.setContentView(root);
    }
}
