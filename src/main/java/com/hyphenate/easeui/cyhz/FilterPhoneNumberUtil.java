/*
 * Finds mobile numbers in a text and turns each into a blue clickable span that passes the number
 * to the callback held by ContactMainHelper. checkNum collects the matches as a comma list, and
 * handString splits that list and finds each piece in the original text.
 */
package com.hyphenate.easeui.cyhz;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 抽取电话号码，
 */
public class FilterPhoneNumberUtil {
    /**
     * 处理电话号码文字
     * @param span
     * @return
     */
    public static SpannableString handString(Context context,String span){
        String str1= checkNum(span);
        String [] results=str1.split(",");

        SpannableString spannableString=null;
        spannableString=new SpannableString(span);
        if(results!=null){
            for(final String str:results){
                // indexOf finds the first occurrence, so a number that appears twice gets both
                // spans at its first place. With no match, results holds one empty string, which
                // gives a zero-length span at index 0.
                int index=span.indexOf(str);
                spannableString.setSpan(new ClickableSpan(){
                    @Override
                    @Instrumented
                    public void onClick(View widget){
                        VdsAgent.onClick(this, widget);
                        NBSEventTraceEngine.onClickEventEnter(widget, this);
                        // The callback is read at click time, so one registered after the text is
                        // built is still used.
                        if(ContactMainHelper.getInstance().getCallBack()!=null){
                            ContactMainHelper.getInstance().getCallBack().click(str);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds){
                        // Not calling super leaves out ClickableSpan's default underline, so only
                        // the colour is set.
                        ds.setColor(Color.parseColor("#1081e0"));
                    }

                },index,index+str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;

    }

    /**
     * 取出content中包含的所有手机号码，以逗号分隔返回，否则返回空
     *
     * @param content
     * @return
     */
    public static String checkNum(String content) {
        if (null == content || content.length() == 0)
            return "";

        // Matches 11 digits starting with 13, 14, 15, 17 or 18, or 13 digits made of 86 followed
        // by 13, 15 or 18 and nine more digits. The lookarounds reject matches inside longer digit
        // runs, so "13800000000" matches on its own but not within "913800000000".
        String regex = "(?<!\\d)(?:(?:1[34578]\\d{9})|(?:861[358]\\d{9}))(?!\\d)";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(content);
        StringBuffer bf = new StringBuffer(64);
        while (matcher.find()) {
            bf.append(matcher.group()).append(",");

        }
        int len = bf.length();
        if (len > 0) {
            // Drops the trailing comma: "a,b," becomes "a,b".
            bf.deleteCharAt(len - 1);
        }
        return bf.toString();
    }
}
