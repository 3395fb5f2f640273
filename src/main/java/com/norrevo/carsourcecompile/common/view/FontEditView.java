package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A EditText drawn in the app's font (assets/dong.otf, loaded once by FontUtil).
 */
public class FontEditView extends EditText {

    public FontEditView(Context context) {
        super(context);
        applyFont(context);
    }

    public FontEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    private void applyFont(Context context) {
        if (isInEditMode()) {
            return;
        }
        Typeface typeface = null;
        try {
            typeface = FontUtil.getInstance(context).getTypeface();
        } catch (RuntimeException e) {
            // Without the font file the system font stays.
            e.printStackTrace();
        }
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
