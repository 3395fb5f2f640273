package com.easemob.redpacketui.ui.dialog;

import android.widget.PopupWindow;

/**
 * Brings the screen back to full brightness when the photo chooser closes.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final VerifyIdentityFragment fragment;

    PopupDismissListener(VerifyIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // After detach there is no window to brighten.
        if (fragment.getActivity() != null) {
            fragment.setWindowAlpha(1f);
        }
    }
}
