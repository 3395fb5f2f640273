/*
 * Clickable span for a second link in the bind-card fragment's text. A tap opens RPWebViewActivity
 * with page code 1008, and the link is drawn in button_blue without an underline. It reads the
 * host BindBankCardFragment's context, so that fragment must be attached when the span is drawn or
 * clicked.
 */
package com.easemob.redpacketui.ui.dialog;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPWebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SecondWebLinkSpan extends ClickableSpan {
    final BindBankCardFragment fragment;

    SecondWebLinkSpan(BindBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = new Intent(fragment.context, RPWebViewActivity.class);
        intent.putExtra("webview_from", 1008);
        fragment.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {// 改变连接字体颜色
        // super applies the default link styling first, so the colour set next replaces the
        // default link colour.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(fragment.context, R.color.button_blue));
        // 去掉下划线
        ds.setUnderlineText(false);
    }
}
