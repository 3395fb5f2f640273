/*
 * Stand-in for android.support.v4.content.ContextCompat, which the served support-v4 r7 does not
 * have and no registry serves with it.
 */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Resource look-ups that work the same on every API level (themed where the platform can).
 */
public class ContextCompat {

    /**
     * Unlike the support library class, this stub offers only getColor and getDrawable.
     */
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getDrawable(id);
        }
        return context.getResources().getDrawable(id);
    }
}
