/*
 * Binds each CarModel to a row of the package car list and turns row actions into
 * PackageDetailListener calls. A bind fills the text fields and shows the my-bid views only when
 * the car has a bid. It also empties the price field and wires the maintenance-record link, the
 * price field's touch and the commit button. The price field accepts at most three integer digits
 * and two decimals, and a keystroke that breaks this rule is removed. The activity owns the
 * listener and does the network work, then writes the bid back onto the item.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.maintenancerecord.MaintenanceRecordActivity;
import com.norrevo.extend.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PackageDetailAdapter extends SingleTypeAdapter<CarModel> {

    /**
     * Used to start the maintenance record screen. Only the Context and Activity constructors set
     * it.
     */
    private Context mContext;
    private MyTextWatcher mTxtWatcher;
    private PackageDetailListener mListener;
    private int mIndex = -1;

    public PackageDetailAdapter(LayoutInflater inflater, int layoutResourceId) {
        super(inflater, layoutResourceId);

    }

    public PackageDetailAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        mContext = context;
    }

    public PackageDetailAdapter(Activity activity, int layoutResourceId) {
        super(activity, layoutResourceId);
        mContext = activity;
    }

    @Override
    protected int[] getChildViewIds() {
        // The order matters: update refers to these views by index. For example, 9 is bid_price,
        // the field the commit button reads back, and 13 is number.
        return new int[]{R.id.title, com.example.zhihuangtongerqi.R.id.licence_year,
                com.example.zhihuangtongerqi.R.id.mileage, com.example.zhihuangtongerqi.R.id.nature,
                com.example.zhihuangtongerqi.R.id.car_place, com.example.zhihuangtongerqi.R.id.belong_place,
                com.example.zhihuangtongerqi.R.id.repair_detail, com.example.zhihuangtongerqi.R.id.my_bid,
                com.example.zhihuangtongerqi.R.id.price, com.example.zhihuangtongerqi.R.id.bid_price,
                com.example.zhihuangtongerqi.R.id.commit_price, com.example.zhihuangtongerqi.R.id.status,
                com.example.zhihuangtongerqi.R.id.input_layout, com.example.zhihuangtongerqi.R.id.number,
                com.example.zhihuangtongerqi.R.id.input};
    }

    public void setListener(PackageDetailListener listener) {
        mListener = listener;
    }

    @Override
    protected void update(final int position, final CarModel item) {

        textView(13).setText("编号：" + item.getAuction_no());
        textView(0).setText(item.getModel());
        textView(1).setText("上牌时间：" + item.getLicense_date());
        textView(2).setText("行驶里程：" + item.getMileage());
        textView(3).setText("性质：" + item.getOperational_nature());
        textView(4).setText("车辆所在地：" + item.getCar_city());
        textView(5).setText("车辆归属地：" + item.getLicense_plate_city());
        textView(6).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String carId = item.getId();
                Intent intent = new Intent(mContext, MaintenanceRecordActivity.class);
                intent.putExtra("car_id", carId);
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // An empty or null bid hides both the my-bid label and its value; otherwise the value is
        // shown with the 万 suffix.
        if (TextUtils.isEmpty(item.getBid())) {
            textView(7).setVisibility(View.GONE);
            textView(8).setVisibility(View.GONE);
        } else {
            textView(7).setVisibility(View.VISIBLE);
            textView(8).setText(item.getBid() + "万");
            textView(8).setVisibility(View.VISIBLE);
        }

        ((FontEditView) (view(9))).setText("");
        ((FontEditView) (view(9))).setSelection(0);
        // Returning false lets the field handle the touch as usual. Only ACTION_DOWN notifies the
        // listener, which turns off pull-up loading.
        view(9).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
                    mListener.clickInput();
                }
                return false;
            }
        });

        MyTextWatcher textWatcher = new MyTextWatcher();
        ((FontEditView) (view(9))).addTextChangedListener(textWatcher);
        textView(10).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mListener != null) {
                    String carId = item.getId();
                    // The price EditText is found through the button's parent, so the tap reads
                    // whatever text that row's field holds at that moment.
                    EditText editText = (EditText) ((View) v.getParent())
                            .findViewById(com.example.zhihuangtongerqi.R.id.bid_price);
                    String price = editText.getText().toString();
                    // position is passed so the activity can write the accepted bid back onto this
                    // item.
                    mListener.clickCommitPrice(editText, position, carId, price);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    // 价格正确
    private boolean isPriceOk(String inputPrice) {
        // Allows up to three digits, optionally followed by a dot and up to two digits or by a
        // bare dot. "123", "12." and "12.34" pass; "1234" and "1.234" fail.
        String regex = "\\d{1,3}(\\.\\d{1,2}|\\.)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputPrice);
        boolean isOk;
        if (matcher.matches()) {
            // 合法字符
            isOk = true;
        } else {
            // 非法字符
            isOk = false;
        }
        return isOk;
    }

    class MyTextWatcher implements TextWatcher {

        private int mPos;

        public void setPos(int pos) {
            mPos = pos;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            // Deleting a character triggers afterTextChanged again, so invalid text is trimmed
            // from the end until it fits. Typing a fourth digit after "123" gives "1234", which
            // fails and goes back to "123". Pasting "ab" loses "b" and then "a".
            if (temp.length() > 0 && !isPriceOk(temp)) {// 只允许输入不大于3位数的整数或2位小数
                s.delete(temp.length() - 1, temp.length());
            }
        }
    }
}
