/*
 * Binds each ScoreEntity to a row of three FontTextViews, which update reaches by index 0 to 2. It
 * writes the entity's name, divide value and max, then colors all three texts. The color is dark
 * gray when the operation flag is "0" and red otherwise.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.ScoreEntity;
import com.example.zhihuangtongerqi.R;

public class RuleAdapter extends SingleTypeAdapter<ScoreEntity> {

    /**
     * The three constructors differ only in where the LayoutInflater comes from. Each passes it,
     * with the row layout resource, to SingleTypeAdapter.
     */
    public RuleAdapter(LayoutInflater layoutInflater,int resource) {
        super(layoutInflater, resource);
    }
    public RuleAdapter(Context context,int resource) {
        super(LayoutInflater.from(context), resource);
    }
    public RuleAdapter(Activity activity,int resource) {
        super(activity.getLayoutInflater(), resource);
    }

    @Override
    protected int[] getChildViewIds() {
        // The update method reads these views by position (0, 1, 2), so the order of this array
        // matters.
        return new int[] { R.ViewIds.action, R.ViewIds.fen, R.ViewIds.limit};
    }

    @Override
    protected void update(int position, ScoreEntity item) {
        ((FontTextView) view(0)).setText(item.getOper_name());
        ((FontTextView)view(2)).setText(item.getOper_max());
        // TextUtils.equals treats a null flag as unequal to "0", so a row with no flag takes the
        // red branch. Either way, each of the three views gets its color set on every bind, so a
        // recycled row never keeps the color of its previous item.
        if(TextUtils.equals("0",item.getOper_flag())){
            ((FontTextView) view(0)).setTextColor(Color.parseColor("#333333"));
            ((FontTextView) view(2)).setTextColor(Color.parseColor("#333333"));
            ((FontTextView) view(1)).setTextColor(Color.parseColor("#333333"));
            ((FontTextView) view(1)).setText(item.getDivide());
        }else {
            ((FontTextView) view(1)).setText(item.getDivide());
            ((FontTextView) view(0)).setTextColor(Color.parseColor("#ff0000"));
            ((FontTextView) view(1)).setTextColor(Color.parseColor("#ff0000"));
            ((FontTextView) view(2)).setTextColor(Color.parseColor("#ff0000"));
        }

    }
}
