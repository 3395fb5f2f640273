/*
 * Draws one text item described by a TextModel. beginDraw copies the model's colour and size onto
 * the inherited paint, applies the app typeface from FontUtil, and then draws the model's content
 * at its begin point on the stored canvas.
 */
package com.norrevo.carsourcecompile.common.view.DynamicPathView.draw.DrawControl;

import android.content.Context;
import android.graphics.Canvas;

import com.norrevo.carsourcecompile.common.view.DynamicPathView.draw.model.TextModel;
import com.norrevo.carsourcecompile.common.view.FontUtil;

public class TextControl extends DrawControl {


    private TextModel textModel;

    private Context mContext;

    public TextControl(Context context,Canvas canvas, TextModel textModel) {
        super(canvas);
        this.textModel = textModel;
        mContext = context;
    }

    @Override
    public void beginDraw() {
        paint.setColor(textModel.getColor());
        paint.setTextSize(textModel.getTextSize());
        paint.setTypeface(FontUtil.getInstance(mContext).getTypeface());
        // Canvas.drawText treats beginY as the text baseline, so glyphs rise above that y by the
        // font ascent.
        mCanvas.drawText(textModel.getTextContent(),textModel.getBeginX(),textModel.getBeginY(),paint);
    }
}
