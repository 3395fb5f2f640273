package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * One comment line of a moment: "name: content", or "name回复toName: content" for a reply. The
 * names are drawn in the link colour of the praise bar and the content in the text colour; each
 * of the three parts is clickable on its own and hands the comment's model back to the listener.
 *
 * @param <T> the model of the comment, returned by the click callbacks
 */
public class CommentTextView<T> extends TextView {

    /** Colour of the names, the same as PraiseNameView's. */
    public static final String NAME_COLOR = "#1081e0";
    /** Colour of the comment text and of "回复". */
    public static final String CONTENT_COLOR = "#333333";
    /** Read as scaled pixels, like PraiseNameView's. */
    public static final float DEFAULT_TEXT_SIZE = 14;

    public CommentTextView(Context context) {
        super(context);
        initData();
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        setTextSize(DEFAULT_TEXT_SIZE);
        setTextColor(Color.parseColor(CONTENT_COLOR));
    }

    /**
     * Replaces the text with the comment. An empty toName means a plain comment, otherwise the
     * line reads as a reply to that user. A null listener shows the same text with no callbacks.
     */
    public void addComment(String name, String toName, String content, final T model,
                           final OnCommentClickListener<T> listener) {
        setText("");

        append(span(name == null ? "" : name, NAME_COLOR, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.clickCommentName(model);
                }
            }
        }));

        if (!TextUtils.isEmpty(toName)) {
            append("\u56de\u590d");
            append(span(toName, NAME_COLOR, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.clickReplyToName(model);
                    }
                }
            }));
        }

        append(span(": " + (content == null ? "" : content), CONTENT_COLOR, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.clickContent(model);
                }
            }
        }));

        setMovementMethod(LinkMovementMethod.getInstance());
        // The spans take the taps; no highlight is drawn over the pressed part.
        setHighlightColor(Color.TRANSPARENT);
    }

    /** A piece of text in the given colour, without underline, running action when tapped. */
    private SpannableString span(String text, final String color, final Runnable action) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(color));
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Taps on the parts of a comment line; each gets the model given to addComment.
     */
    public interface OnCommentClickListener<T> {
        /** The comment's author was tapped. */
        void clickCommentName(T model);

        /** The user replied to was tapped. */
        void clickReplyToName(T model);

        /** The comment text was tapped. */
        void clickContent(T model);
    }
}
