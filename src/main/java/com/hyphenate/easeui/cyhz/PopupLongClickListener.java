/*
 * Long-press listener that shows the activity's SavePicPop at the bottom of its decor view.
 * Because SavePicPop extends PopupWindow, a non-null popup is shown through
 * VdsAgent.showAtLocation. Returning false reports the long press as not consumed.
 */
package com.hyphenate.easeui.cyhz;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;

class PopupLongClickListener implements View.OnLongClickListener {
  final   CyhzShowBigImageActivity  activity;

    PopupLongClickListener(CyhzShowBigImageActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onLongClick(View v) {
        SavePicPop mPop=activity.mPop;
        View rootView=activity.getWindow().getDecorView();

        if (!(mPop instanceof PopupWindow)) {
            mPop.showAtLocation(rootView, Gravity.BOTTOM,0,0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) mPop, rootView, Gravity.BOTTOM,0,0);
        }

        return false;
    }
}
