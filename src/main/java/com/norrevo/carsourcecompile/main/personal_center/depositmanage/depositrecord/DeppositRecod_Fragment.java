/*
 * Shows the user's deposit usage history as a list. It supplies BaseListFragment with the history
 * endpoint path, an empty parameter map, a row layout and a binder for each RecordMoneyModel. Each
 * row shows the title with 拍卖 replaced by 竞价, the creation time, and the amount coloured by its
 * sign. When there is no data, an empty-state layout is added to the given frame before the base
 * handling runs.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecord;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseListFragment;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecord.model.RecordMoneyModel;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

/**
 * 保证金使用记录
 */
public class DeppositRecod_Fragment extends BaseListFragment<RecordMoneyModel> {

    @Override
    public String getUrl() {
        return "/auctionhall/v1/insurance_history";
    }

    @Override
    public HashMap<String, Object> getParams() {
        // No extra request parameters are added for this list.
        HashMap<String, Object> params = new HashMap<String, Object>();
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.it_deposit_record_laytout;
    }

    @Override
    public String getKey() {
        return "";
    }

    @Override
    public void setValueToView(View itemView, RecordMoneyModel recordMoneyModel) {
        //使用详情
        FontTextView record_desc = (FontTextView) itemView.findViewById(R.id.record_desc);
        String desc = recordMoneyModel.getTitle();
        // String.replace changes every occurrence, so a title that contains 拍卖 twice has both
        // replaced.
        if (desc.contains("拍卖")) {
            desc = desc.replace("拍卖", "竞价");
        }
        record_desc.setText(desc);
        //使用时间
        FontTextView record_time = (FontTextView) itemView.findViewById(R.id.record_time);
        record_time.setText(recordMoneyModel.getCreated_at());
        //金额
        FontTextView record_money = (FontTextView) itemView.findViewById(R.id.record_money);
        String money = recordMoneyModel.getMoney();
        record_money.setText(money);
        // The '-' test comes first, so any amount containing '-' uses text_color. Amounts with '+'
        // and amounts with neither sign both use text_color_red.
        if (money.contains("-")) {
            record_money.setTextColor(getResources().getColor(R.color.text_color));
        } else if (money.contains("+")) {
            record_money.setTextColor(getResources().getColor(R.color.text_color_red));
        } else {
            record_money.setTextColor(getResources().getColor(R.color.text_color_red));
        }
    }


    @Override
    protected void noData(FrameLayout frag) {
        // Inflated without a parent, then attached to frag explicitly, before the base class
        // handles the empty case.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cash_userd_history_layout, null);
        frag.addView(view);
        super.noData(frag);
    }
}
