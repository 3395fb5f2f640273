package com.easemob.redpacketui.ui.base;

import android.os.Bundle;
import android.view.View;

import com.easemob.redpacketui.base.BaseActivity;

/**
 * Base of the red packet screens: adds a loading spinner over getTargetLayout (the whole screen
 * when null) and calls onLayoutReady once the layout has been laid out.
 */
public abstract class RPBaseActivity extends BaseActivity {
    private LoadingOverlay overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A post made before the window is attached runs after its first traversal.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // This skips the hook when finish was called first.
                if (!isFinishing()) {
                    onLayoutReady();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses a spinner dialog before the window goes away.
        hideLoadingView();
        super.onDestroy();
    }

    public void showLoadingView() {
        // The overlay is created on first use.
        if (overlay == null) {
            overlay = new LoadingOverlay(this);
        }
        View target = getTargetLayout();
        // The content view is a FrameLayout, so the whole screen gets an inline spinner.
        overlay.showLoading(target != null ? target : findViewById(android.R.id.content));
    }

    public void hideLoadingView() {
        if (overlay != null) {
            overlay.hideLoading();
        }
    }

    /** View the loading spinner covers; null for the whole screen. */
    protected abstract View getTargetLayout();

    /** Called once after the first layout. */
    protected abstract void onLayoutReady();
}
