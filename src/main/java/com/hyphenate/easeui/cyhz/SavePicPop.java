/*
 * Full-screen transparent popup with save and cancel buttons from the save_pic_pop layout. Save
 * calls the registered SavePicListener, if there is one, and then dismisses; cancel only
 * dismisses. Both click handlers are wrapped in the VdsAgent and NBSEventTraceEngine tracing
 * calls.
 */
package com.hyphenate.easeui.cyhz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.easeui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SavePicPop extends  PopupWindow {
    public interface SavePicListener{
        void save();
    }
    private SavePicListener mSaveListener;
    public SavePicPop(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The colour is fully transparent, so the screen behind stays visible around the inflated
        // content.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setFocusable(true);
        // Inflating against a throwaway FrameLayout lets the layout's root layout_ attributes be
        // read without attaching the view to that parent.
        View view= LayoutInflater.from(context).inflate(R.layout.save_pic_pop,new FrameLayout(context),false);
        setContentView(view);

        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The listener is read at click time, so setSaveListener may be called after
                // construction. Without a listener, save just dismisses.
                if (mSaveListener!=null){
                    mSaveListener.save();
                }

                SavePicPop.this.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SavePicPop.this.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public void setSaveListener(SavePicListener lis){
        mSaveListener=lis;
    }
}
