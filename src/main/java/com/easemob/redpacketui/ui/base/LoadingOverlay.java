package com.easemob.redpacketui.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The loading spinner and the tap-to-retry error page the red packet screens lay over their
 * target view. A target that cannot hold an overlay (not a FrameLayout or RelativeLayout) gets a
 * small spinner dialog instead, and no error page.
 */
final class LoadingOverlay {
    private final Context context;
    private View loadingView;
    private Dialog loadingDialog;
    private View errorView;

    LoadingOverlay(Context context) {
        this.context = context;
    }

    /**
     * Only these two layouts can stack a child filling them over their other children.
     */
    private static boolean canHold(View target) {
        return target instanceof FrameLayout || target instanceof RelativeLayout;
    }

    /**
     * The params match the target's own type so the overlay fills it.
     */
    private static ViewGroup.LayoutParams fill(ViewGroup target) {
        if (target instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void showLoading(View target) {
        // Only one spinner shows at a time. A dismissed dialog left over does not block a new one.
        if (loadingView != null || (loadingDialog != null && loadingDialog.isShowing())) {
            return;
        }
        if (canHold(target)) {
            FrameLayout overlay = new FrameLayout(context);
            // Clickable, so taps do not reach the views under the spinner.
            overlay.setClickable(true);
            overlay.setBackgroundColor(Color.TRANSPARENT);
            overlay.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ((ViewGroup) target).addView(overlay, fill((ViewGroup) target));
            loadingView = overlay;
        } else {
            loadingDialog = new Dialog(context);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(context));
            // Back does not close it; only hideLoading does.
            loadingDialog.setCancelable(false);
            Window window = loadingDialog.getWindow();
            if (window != null) {
                // The window is transparent so only the spinner shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            loadingDialog.show();
        }
    }

    void hideLoading() {
        if (loadingView != null) {
            ViewGroup parent = (ViewGroup) loadingView.getParent();
            // The parent is null if the target was already removed.
            if (parent != null) {
                parent.removeView(loadingView);
            }
            // Cleared so the next showLoading can build a new spinner.
            loadingView = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Shows or hides the error page over target: message (or "网络连接失败，点击屏幕重试" when
     * empty); a tap hides the page and calls retry.
     */
    void showError(View target, boolean show, String message, final View.OnClickListener retry) {
        // At most one page exists; the old one always goes first.
        if (errorView != null) {
            ViewGroup parent = (ViewGroup) errorView.getParent();
            if (parent != null) {
                parent.removeView(errorView);
            }
            errorView = null;
        }
        // show false only clears the page. A target that cannot hold it gets none.
        if (!show || !canHold(target)) {
            return;
        }
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.parseColor("#F5F5F5"));
        page.setTextColor(Color.parseColor("#9E9E9E"));
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        page.setText(message == null || message.length() == 0 ? "网络连接失败，点击屏幕重试" : message);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is removed before retry runs, so retry can show a new one.
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.removeView(v);
                }
                errorView = null;
                if (retry != null) {
                    retry.onClick(v);
                }
            }
        });
        ((ViewGroup) target).addView(page, fill((ViewGroup) target));
        errorView = page;
    }
}
