/*
 * Shows a custom centered toast that pairs an image with a message. The first call to
 * showCustomerToastLong inflates pay_dialog_layout and caches the resulting Toast in the static
 * mToast. Later calls reuse that cached toast and only swap its image and text.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;

public class PayToastUtils {

    /**
     * Shared by every caller; once set it is never cleared, so later calls reuse the view inflated
     * on the first call.
     */
    private static Toast mToast = null;

    /**
     * The layID argument is applied as the image view's background resource, not used as a layout;
     * the layout inflated is always pay_dialog_layout.
     */
    private static Toast showCustomerToast(Context c, int layID, String msg, int duration) {
        View layout = LayoutInflater.from(c).inflate(
                R.layout.pay_dialog_layout, null);

        ImageView imageView = (ImageView) layout.findViewById(com.norrevo.extend.R.ExtendIds.image);
        FontTextView txt_msg = (FontTextView) layout.findViewById(R.ViewIds.pay_text);
        imageView.setBackgroundResource(layID);
        txt_msg.setText(msg);
        Toast toast = new Toast(c.getApplicationContext());
        toast.setDuration(duration);
        // Centered on screen and offset 160 pixels on the vertical axis.
        toast.setGravity(Gravity.CENTER, 0, 160);
        toast.setView(layout);
        return toast;
    }

    public static void showCustomerToastLong(Context c, int layoutId, String msg) {
        // Only the first call builds a toast, using the Context passed on that call.
        if (mToast == null) {
            mToast = showCustomerToast(c, layoutId, msg, Toast.LENGTH_LONG);
        } else {
            // Reuses the views inside the cached toast rather than inflating again; both ids must
            // exist in pay_dialog_layout.
            FontTextView txt_msg = (FontTextView) mToast.getView().findViewById(R.ViewIds.pay_text);
            ImageView imageView = (ImageView) mToast.getView().findViewById(com.norrevo.extend.R.ExtendIds.image);
            imageView.setBackgroundResource(layoutId);
            txt_msg.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        // The same cached instance is passed on every call.
        VdsAgent.showToast(mToast);
    }
}
