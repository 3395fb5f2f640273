/*
 * Fills each row of the successful-bid list from a BidingModel, using the child view ids listed in
 * getChildViewIds, in their order, as the indexes that update reads. update writes the car's text
 * fields, shows or hides the bid label and amount depending on whether a bid is present, always
 * shows the status and hides the input layout. It also wires three interactions: opening the
 * maintenance record screen with the row's car id, trimming the price field through isPriceOk as
 * the user types, and forwarding a commit click to the listener given by setListener.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.auction.util.TransferPrice;
import com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.model.BidingModel;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.PackageDetailListener;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.maintenancerecord.MaintenanceRecordActivity;
import com.norrevo.extend.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 报价成功
 */
public class BidingSuccessAdapter extends SingleTypeAdapter<BidingModel> {

    /**
     * Context used to start the maintenance record screen; it is set only by the Activity and
     * Context constructors.
     */
    private Context mContext;

    /**
     * Receives commit clicks; while it is null, tapping the commit view does nothing beyond the
     * tracing calls.
     */
    private PackageDetailListener mListener;

    public BidingSuccessAdapter(Activity activity, int layoutResourceId) {
        super(activity, layoutResourceId);
        mContext = activity;
    }

    public BidingSuccessAdapter(Context activity, int layoutResourceId) {
        super(activity, layoutResourceId);
        mContext = activity;
    }


    public BidingSuccessAdapter(LayoutInflater inflater, int layoutResourceId) {
        super(inflater, layoutResourceId);
    }

    @Override
    protected int[] getChildViewIds() {
        // Order is significant because update refers to these views by index: 6 is repair_detail,
        // 7 my_bid, 8 price, 9 bid_price (the editable price field), 10 commit_price, 11 status,
        // 12 input_layout, 13 from and 14 number.
        return new int[]{
                R.ViewIds.title, com.example.zhihuangtongerqi.R.ViewIds.licence_year, com.example.zhihuangtongerqi.R.ViewIds.mileage,
                com.example.zhihuangtongerqi.R.ViewIds.nature, com.example.zhihuangtongerqi.R.ViewIds.car_place,
                com.example.zhihuangtongerqi.R.ViewIds.belong_place, com.example.zhihuangtongerqi.R.ViewIds.repair_detail,
                com.example.zhihuangtongerqi.R.ViewIds.my_bid, com.example.zhihuangtongerqi.R.ViewIds.price,
                com.example.zhihuangtongerqi.R.ViewIds.bid_price, com.example.zhihuangtongerqi.R.ViewIds.commit_price,
                com.example.zhihuangtongerqi.R.ViewIds.status, com.example.zhihuangtongerqi.R.ViewIds.input_layout,
                com.example.zhihuangtongerqi.R.ViewIds.from, com.example.zhihuangtongerqi.R.ViewIds.number};
    }

    public void setListener(PackageDetailListener listener) {
        mListener = listener;
    }

    @Override
    protected void update(final int position, final BidingModel item) {

        textView(0).setText(item.getModel());
        textView(1).setText("上牌时间：" + item.getLicense_date());
        textView(2).setText("行驶里程：" + item.getMileage());
        textView(3).setText("性质：" + item.getOperational_nature());
        textView(4).setText("车辆所在地：" + item.getCar_city());
        textView(5).setText("车辆归属地：" + item.getLicense_plate_city());

        /**
         * 维修保养记录
         */
        textView(6).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The car id is read from the row's item when the view is clicked and is passed
                // under the extra key car_id.
                String carId = item.getId();
                Intent intent = new Intent(mContext, MaintenanceRecordActivity.class);
                intent.putExtra("car_id", carId);
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        textView(13).setText("来自：" + item.getBag_name());

        textView(14).setText("编号：" + item.getAuction_no());


        // TextUtils.isEmpty treats both null and an empty string as no bid, so neither of them
        // reaches parseDouble below.
        if (TextUtils.isEmpty(item.getBid())) {
            textView(7).setVisibility(View.GONE);
            textView(8).setVisibility(View.GONE);
        } else {
            // Both the label and the amount are made visible here, since either may have been
            // hidden for an earlier empty-bid row before the view was recycled.
            textView(7).setVisibility(View.VISIBLE);
            textView(8).setVisibility(View.VISIBLE);
            // A bid that is not a valid number makes parseDouble throw NumberFormatException; the
            // converted value gets the 万 unit appended.
            textView(8).setText(TransferPrice.calculate(Double.parseDouble(item.getBid())) + "万");
        }

        // The status is shown and the input layout hidden on every bind, so a recycled row never
        // keeps another state for these views.
        textView(11).setText(item.getStatus_detail());
        textView(11).setVisibility(View.VISIBLE);
        view(12).setVisibility(View.GONE);

        ((FontEditView) view(9)).addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                temp = s.toString();
                // On each edit, a non-empty value that fails isPriceOk loses its last character:
                // typing a fifth integer digit turns 12345 into 1234, and 12.345 becomes 12.34.
                // Changing the Editable here triggers this watcher again, so the shortened text is
                // checked once more.
                if (temp.length() > 0) {
                    if (!isPriceOk(temp.toString())) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                }
            }
        });

        textView(10).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mListener != null) {
                    String carId = item.getId();
                    // The price is read from the edit field at click time, not at bind time, so it
                    // holds whatever the user typed last.
                    String price = ((FontEditView) view(9)).getText().toString();
                    mListener.clickCommitPrice(((FontEditView) view(9)), position, carId, price);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private boolean isPriceOk(String numStr) {
        // Whole-string match of one to four digits, optionally followed by a bare point or a point
        // with one or two decimals: 9999.99 and 12. pass, while 10000, .5 and 1.234 fail. Allowing
        // a bare trailing point lets the user type the decimal separator before its digits.
        String eL = "\\d{1,4}(\\.\\d{1,2}|\\.)?";
        Pattern p = Pattern.compile(eL);
        Matcher m = p.matcher(numStr);
        boolean isMatch = false;
        if (m.matches()) {
            isMatch = true;
        }
        return isMatch;
    }

}
