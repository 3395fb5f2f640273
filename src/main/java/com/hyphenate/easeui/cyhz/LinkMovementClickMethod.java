package com.hyphenate.easeui.cyhz;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod for chat bubbles: a tap on a clickable span (e.g. a phone number) clicks it,
 * but a press held longer than a tap does not, so the long press of the text still opens the
 * message menu; touches outside spans go on as usual.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {
    /**
     * A press from down to up of 500 ms or more is not a click; the long press is left to the text
     * view.
     */
    private static final long CLICK_DELAY = 500L;
    /**
     * There is one instance for all text views, so lastDownTime is shared between them as well.
     */
    private static LinkMovementClickMethod sInstance;
    private long lastDownTime;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // This turns touch coordinates into text coordinates. For example, x = 100 with left
            // padding 20 and scroll 0 gives 80.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastDownTime < CLICK_DELAY) {
                        link[0].onClick(widget);
                    }
                } else {
                    // The span is highlighted while pressed, and the time is noted for the check
                    // on up.
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    lastDownTime = System.currentTimeMillis();
                }
                // Down and up on a span are consumed here, so the base class cannot click the span
                // a second time or after a long press.
                return true;
            } else {
                // A touch off any span clears the highlight and goes on to the base class.
                Selection.removeSelection(buffer);
            }
        }
        // Moves, cancels and touches off spans get the base behaviour.
        return super.onTouchEvent(widget, buffer, event);
    }
}
