/*
 * Shows a list of items as one TextView line of tappable names joined by full-width commas. Every
 * constructor runs initData to set size and color. addPraiseNames then rebuilds the whole text
 * from the list, and each name's ClickableSpan hands its item back through
 * OnPraiseNameClickListener.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PraiseNameView extends TextView {

    public static final String DEFAULT_COLOR = "#1081e0";  //默认字体颜色
    /**
     * setTextSize(float) reads this value as sp, not raw pixels.
     */
    public static final float DEFAULT_TEXT_SIZE = 14;  //默认字体大小

    private Context mContext;

    public PraiseNameView(Context context) {
        super(context);
        initData(context);
    }

    public PraiseNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public PraiseNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;

        setTextSize(DEFAULT_TEXT_SIZE);  //设置文字大小
        setTextColor(Color.parseColor(DEFAULT_COLOR));  //设置文字颜色
    }

    /**
     * Each call starts from empty text, so callers pass the full list every time. For example,
     * names A, B and C give "A，B，C", with a comma before every name after the first. An empty list
     * leaves the view blank, and a null list throws at size().
     */
    public void addPraiseNames(List<PraiseNameInterface> praiseNamelList, OnPraiseNameClickListener onPraiseNameClickListener) {
        //将之设置为空串，方便实现每次调用此方法的时候，都将赞列表的信息重新添加
        setText("");

        for (int i = 0; i < praiseNamelList.size(); i++) {
            PraiseNameInterface praiseName = praiseNamelList.get(i);

            // The span runs from 0 to the name's full length, so the whole name is tappable and
            // the commas are not. LinkMovementMethod, set in the loop, is what lets spans receive
            // taps.
            SpannableString praiseNameSpan = new SpannableString(praiseName.getPraiseNameStr());  //获取PraiseName中的昵称
            //指定处理事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @Instrumented
                public void onClick(View widget) {   //借用回调,然后将该PraiseName的数据源信息返回
                    VdsAgent.onClick(this, widget);
                    NBSEventTraceEngine.onClickEventEnter(widget, this);
                    // With a null listener the name is still tappable but a tap does nothing.
                    if (onPraiseNameClickListener != null)
                        onPraiseNameClickListener.clickPraiseName(praiseName);
                    NBSEventTraceEngine.onClickEventExit();
                }

                // Only the color is set and super is not called, so the name keeps DEFAULT_COLOR
                // and gets none of the default link styling such as the underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    //设置样式
                    ds.setColor(Color.parseColor(DEFAULT_COLOR));  //设置字体颜色
                }
            };

            //将点击事件设置作用到SpannableString中区域
            praiseNameSpan.setSpan(clickableSpan, 0, praiseName.getPraiseNameStr().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //给第一个之后的都添加一个逗号
            if (i != 0)
                append("，");
            //动态的添加PraiseName
            append(praiseNameSpan);

            //设置可点击
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * addPraiseNames takes this type raw and passes the list element itself, so T must match the
     * class the caller put in the list.
     */
    public interface OnPraiseNameClickListener<T> {  //用泛型是为了要把点击的对象返回
        void clickPraiseName(T praiseName);  //需要把点击的PraiseName对象返回给调用者
    }
}
