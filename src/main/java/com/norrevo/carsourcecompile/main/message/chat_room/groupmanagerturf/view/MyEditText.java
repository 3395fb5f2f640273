package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norrevo.carsourcecompile.common.view.FontEditView;

/**
 * The multi-line car description field of the publish page. It sits in a scrolling page: while a
 * finger is on it and its text is longer than it shows, it keeps the touch so the text scrolls
 * inside the field instead of the page.
 */
public class MyEditText extends FontEditView {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked on every event, so a field whose text fits lets the page scroll as usual.
        boolean scrollable = canScrollVertically(1) || canScrollVertically(-1);
        if (getParent() != null) {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            // On UP or CANCEL the parent may intercept again. Without this the page would stay
            // locked after the finger lifts.
            boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            getParent().requestDisallowInterceptTouchEvent(scrollable && !released);
        }
        return super.onTouchEvent(event);
    }
}
