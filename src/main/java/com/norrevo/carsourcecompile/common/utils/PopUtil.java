package com.norrevo.carsourcecompile.common.utils;

import android.widget.PopupWindow;

import java.lang.reflect.Method;

/**
 * PopupWindow settings the public API of older systems does not offer.
 */
public class PopUtil {

    /**
     * Whether the popup keeps every touch to itself (true) or lets touches outside it reach the
     * window below (false). Set through PopupWindow.setTouchModal, which is hidden before API 29.
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (popupWindow == null) {
            return;
        }
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
