package com.norrevo.support.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：比较Activity根视图的高度和可见区域的高度，
 * 相差超过根视图高度的四分之一时认为软键盘显示
 */
public class SupportKeyboardManager {

    /**
     * 软键盘状态回调
     */
    public interface KeyboardListener {
        /** 软键盘弹出，参数为其高度（像素） **/
        void onKeyboardShown(int keyboardHeight);

        /** 软键盘收起 **/
        void onKeyboardHidden();
    }

    private boolean mKeyboardShown;

    /**
     * 在activity的内容根视图上注册监听，状态变化时回调listener
     */
    public void invokeKeyboardListerner(Activity activity, final KeyboardListener listener) {
        final View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                // Example: root 1920 px and visible bottom 1100 give 820, which is more than 480,
                // so the keyboard counts as shown with height 820.
                int rootHeight = rootView.getRootView().getHeight();
                int keyboardHeight = rootHeight - visible.bottom;
                // A root height of 0, as before the first layout, never counts as shown.
                boolean shown = rootHeight > 0 && keyboardHeight > rootHeight / 4;
                // Only changes are reported; repeated layouts in the same state stay silent. The
                // state belongs to this manager, not to the activity.
                if (shown && !mKeyboardShown) {
                    mKeyboardShown = true;
                    listener.onKeyboardShown(keyboardHeight);
                } else if (!shown && mKeyboardShown) {
                    mKeyboardShown = false;
                    listener.onKeyboardHidden();
                }
            }
        });
    }
}
