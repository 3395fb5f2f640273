/*
 * Builds a fixed list-row view in code from three styled attributes: an icon, a name and a
 * description. Four children are stacked in the FrameLayout. The icon is vertically centred at the
 * left, and the name and description sit as two lines to its right. A right arrow is vertically
 * centred at the right edge. The content is set only once, in the constructor, and no setter
 * changes it afterwards.
 */
package com.norrevo.carsourcecompile.main.discov.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;

public class FindLayoutView extends FrameLayout {


    //图标
    private Drawable mDrawable;

    //主功能名称
    private String mName;

    //描述
    private String mDesc;


    public FindLayoutView(Context context) {
        // With null attributes, the styled values fall back to whatever defaults the theme
        // supplies.
        this(context, null);
    }

    /**
     * Ignores defStyle and delegates to the two-argument constructor.
     */
    public FindLayoutView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public FindLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.find_layout); //获取自定义属性

        // The indices are positions in the find_layout styleable array: 0 is read as the drawable,
        // and 1 and 2 as strings. Reordering the declared attributes would change what each field
        // receives.
        mName = typedArray.getString(1);
        mDesc = typedArray.getString(2);
        mDrawable = typedArray.getDrawable(0);

        // Must come after every read, since a recycled TypedArray may not be used again.
        typedArray.recycle(); //回收


        ImageView imageView = new ImageView(context);
        // The icon gets a fixed-size box from dimension resources rather than its intrinsic size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width37), getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height37));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width19), 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(mDrawable);
        addView(imageView);

        FontTextView nameTxt = new FontTextView(context);
        // Sizes come from pixel dimension resources, so COMPLEX_UNIT_PX keeps them from being
        // scaled a second time.
        nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width16));
        nameTxt.setTextColor(Color.parseColor("#333333"));
        nameTxt.setText(mName);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Name and description share the width70 left margin, which puts them in line to the right
        // of the icon. Their different top margins, height13 and height38, stack them as two
        // lines.
        layoutParams1.setMargins(getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width70), getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height13), 0, 0);
        nameTxt.setLayoutParams(layoutParams1);
        addView(nameTxt);


        FontTextView descTxt = new FontTextView(context);
        descTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width12));
        descTxt.setTextColor(Color.parseColor("#666666"));
        descTxt.setText(mDesc);
        FrameLayout.LayoutParams layoutParams12 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams12.setMargins(getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width70), getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height38), 0, 0);
        descTxt.setLayoutParams(layoutParams12);
        addView(descTxt);

        ImageView img = new ImageView(context);
        FrameLayout.LayoutParams layoutParams11 = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width12), getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height20));
        // RIGHT combined with CENTER_VERTICAL pins the arrow to the right edge, inset by the
        // width13 margin.
        layoutParams11.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams11.setMargins(0, 0, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width13), 0);
        img.setLayoutParams(layoutParams11);
        img.setImageResource(R.drawable.right_arrow);
        addView(img);
    }
}
