/*
 * Measures text in pixels for chart layout. Each call builds a fresh Paint with only the text size
 * set, and the Context overloads also set the app typeface from FontUtil. Widths come from
 * measureText, and heights are the absolute ascent plus descent of the font metrics.
 * getTextHeightInView combines these into an estimated wrapped height by counting how many layout
 * widths the text spans.
 */
package com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;

import com.norrevo.carsourcecompile.common.view.FontUtil;

/**
 * 文字测量工具类
 *
 */
public class TextAttributeUtil {
    /**
     * 获取文字的长度(像素)
     *
     * @param text
     * @param textSize
     * @return
     */
    public static float getTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        return width;
    }

    /**
     * 获取文字的高度
     *
     * @param textSize
     * @return
     */
    public static float getTextHeight(float textSize) {
        // FontMetrics ascent is negative and descent positive, so the absolute values add up to
        // the full line height; for example, ascent -11 and descent 3 give 14. The metrics are
        // built twice, each time on a new Paint.
        return Math.abs(getTextFontMetrics(textSize).ascent) + Math.abs(getTextFontMetrics(textSize).descent);
    }

    /**
     * 获取指定字号的FontMetrics
     *
     * @param size
     * @return
     */
    public static Paint.FontMetrics getTextFontMetrics(float size) {
        Paint paint = new Paint();
        paint.setTextSize(size);
        return paint.getFontMetrics();
    }

    /**
     * 获取文字的长度(像素)
     *
     * @param text
     * @param textSize
     * @return
     */
    public static float getTWidth(Context context, String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(FontUtil.getInstance(context).getTypeface());
        float width = paint.measureText(text);
        return width;
    }

    /**
     * 获取文字的高度
     *
     * @param textSize
     * @return
     */
    public static float getTHeight(Context context, float textSize) {
        // Same sum as getTextHeight, but measured with the app typeface, so the result can differ
        // from the default-typeface version.
        return Math.abs(getTextFontMetrics(context, textSize).ascent) + Math.abs(getTextFontMetrics(context, textSize).descent);
    }

    /**
     * 获取指定字号和字体的FontMetrics
     *
     * @param size
     * @return
     */
    public static Paint.FontMetrics getTextFontMetrics(Context context, float size) {
        Paint paint = new Paint();
        paint.setTextSize(size);
        paint.setTypeface(FontUtil.getInstance(context).getTypeface());
        return paint.getFontMetrics();
    }

    /**
     * 计算Text在View中的高度
     *
     * @return
     */
    public static int getTextHeightInView(Context context, int textSize, String textContent,
                                          int textLayoutWidth, int spacing) {
        int num = 0;
        int layoutHeight = 0;
        // Single-line case applies only when the width is strictly less than the layout width. Its
        // height is the font size plus spacing, not the metrics height.
        if (TextAttributeUtil.getTWidth(context, textContent, textSize) < textLayoutWidth) {
            layoutHeight = textSize + spacing;
        } else {
            float width = TextAttributeUtil.getTWidth(context, textContent, textSize);
            // Line count is the width over the layout width, rounded up. For example, 250 px of
            // text in a 100 px layout gives ceil(2.5) = 3 lines, and with textSize 14 and spacing
            // 4 the height is 3*14 + 3*4 = 54. Text exactly as wide as the layout gives 1 line
            // here.
            num = (int) Math.ceil(width / textLayoutWidth);
            Log.e("ah", "str width == " + width);
            Log.e("ah", "viewWidth == " + textLayoutWidth);
            Log.e("ah", "width / viewWidth == " + width / textLayoutWidth);
            Log.e("ah", "num == " + num);
            layoutHeight = (num * textSize) + (num * spacing);
        }
        return layoutHeight;
    }
}
