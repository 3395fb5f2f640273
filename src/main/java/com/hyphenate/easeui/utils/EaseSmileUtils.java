package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the emoji keys in a text (e.g. "[):]") into image spans: the default set from
 * EaseDefaultEmojiconDatas, plus any text mapping the EaseUI emojicon provider gives.
 */
public class EaseSmileUtils {

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * LinkedHashMap keeps the default keys in array order. A key earlier in the order claims its
     * text first, and a later key that matches inside that span is skipped.
     */
    private static final Map<Pattern, Object> emoticons = new LinkedHashMap<Pattern, Object>();

    static {
        for (int i = 0; i < EaseDefaultEmojiconDatas.emojis.length; i++) {
            // Quoting makes keys such as "[):]" match literally; unquoted, the brackets and
            // parenthesis would be read as regex syntax. Each key is paired with the icon at the
            // same index.
            emoticons.put(Pattern.compile(Pattern.quote(EaseDefaultEmojiconDatas.emojis[i])),
                    EaseDefaultEmojiconDatas.icons[i]);
        }
    }

    /**
     * Returns a spannable copy of text (its spans kept) with every known emoji key drawn as its
     * image.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text == null ? "" : text);
        for (Map.Entry<Pattern, Object> entry : emoticons.entrySet()) {
            addSmiles(context, spannable, entry.getKey(), entry.getValue());
        }
        EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
        // With no provider, or a provider with no mapping, only the default keys are drawn.
        Map<String, Object> mapping = provider == null ? null : provider.getTextEmojiconMapping();
        if (mapping != null) {
            for (Map.Entry<String, Object> entry : mapping.entrySet()) {
                // Provider keys are compiled on every call and applied after the defaults. Where
                // both match the same text, the default image stays.
                addSmiles(context, spannable, Pattern.compile(Pattern.quote(entry.getKey())), entry.getValue());
            }
        }
        return spannable;
    }

    /**
     * @param value an Integer drawable id or a String image file path
     */
    private static void addSmiles(Context context, Spannable spannable, Pattern pattern, Object value) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            boolean set = false;
            // A match already fully covered by an image span is skipped so it is not drawn twice.
            // The span may come from an earlier key or from the input text itself.
            for (ImageSpan span : spannable.getSpans(start, end, ImageSpan.class)) {
                if (spannable.getSpanStart(span) <= start && spannable.getSpanEnd(span) >= end) {
                    set = true;
                    break;
                }
            }
            if (set) {
                continue;
            }
            Drawable drawable = null;
            if (value instanceof Integer) {
                drawable = context.getResources().getDrawable((Integer) value);
            } else if (value instanceof String) {
                // A path that does not decode leaves the key as plain text.
                Bitmap bitmap = BitmapFactory.decodeFile((String) value);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
            if (drawable != null) {
                // Every emoji is drawn 20dp square, whatever the size of its source image.
                int size = EaseCommonUtils.dip2px(context, 20);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
