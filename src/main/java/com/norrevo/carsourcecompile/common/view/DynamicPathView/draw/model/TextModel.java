package com.norrevo.carsourcecompile.common.view.DynamicPathView.draw.model;

/**
 * A text to draw on the trend chart: content, colour, size and where its baseline starts.
 */
public class TextModel {
    private final String textContent;
    private final int color;
    private final float textSize;
    private final float beginX;
    private final float beginY;

    public TextModel(String textContent, int color, float textSize, float beginX, float beginY) {
        this.textContent = textContent;
        this.color = color;
        this.textSize = textSize;
        this.beginX = beginX;
        this.beginY = beginY;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getColor() {
        return color;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getBeginX() {
        return beginX;
    }

    public float getBeginY() {
        return beginY;
    }
}
