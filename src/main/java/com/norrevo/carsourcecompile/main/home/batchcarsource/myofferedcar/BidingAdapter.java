/*
 * Binds each BidingModel to a car-status row. It fills labelled text fields, opens the
 * maintenance-record screen for the row's car, shows the user's existing bid, and switches between
 * an ended status and a price-input area. Child views are addressed by their index in
 * getChildViewIds, so that array's order and the indexes used in update must stay in step. Touches
 * on the price field and taps on the commit button are forwarded to the PackageDetailListener
 * given through setListener. Typed prices are filtered by MyTextWatcher against isPriceOk.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar;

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

public class BidingAdapter extends SingleTypeAdapter<BidingModel>{
    private int mIndex=-1;
    private PackageDetailListener mListener;
    /**
     * Set by the Activity and Context constructors and used to start the maintenance-record
     * activity.
     */
    private Context mContext;
    private MyTextWatcher mTextWatcher;
    public BidingAdapter(Activity activity, int layoutResourceId) {
        super(activity, layoutResourceId);
        mContext=activity;
    }

    public BidingAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        mContext=context;
    }

    /**
     * This constructor leaves mContext unset.
     */
    public BidingAdapter(LayoutInflater inflater, int layoutResourceId) {
        super(inflater, layoutResourceId);
    }


    @Override
    protected int[] getChildViewIds() {
        // Each position here is the index used by textView(i) and view(i) in update: for example 6
        // is repair_detail, 9 bid_price, 10 commit_price and 12 input_layout. Reordering the
        // entries would bind data to the wrong views.
        return new int[]{
                R.ViewIds.title,
                com.example.zhihuangtongerqi.R.ViewIds.licence_year,
                com.example.zhihuangtongerqi.R.ViewIds.mileage,
                com.example.zhihuangtongerqi.R.ViewIds.nature,
                com.example.zhihuangtongerqi.R.ViewIds.car_place,
                com.example.zhihuangtongerqi.R.ViewIds.belong_place,
                com.example.zhihuangtongerqi.R.ViewIds.repair_detail,
                com.example.zhihuangtongerqi.R.ViewIds.my_bid,
                com.example.zhihuangtongerqi.R.ViewIds.price,
                com.example.zhihuangtongerqi.R.ViewIds.bid_price,
                com.example.zhihuangtongerqi.R.ViewIds.commit_price,
                com.example.zhihuangtongerqi.R.ViewIds.status,
                com.example.zhihuangtongerqi.R.ViewIds.input_layout,
                com.example.zhihuangtongerqi.R.ViewIds.from,
                com.example.zhihuangtongerqi.R.ViewIds.number,
        };
    }
    public void setListener(PackageDetailListener listener){
        mListener=listener;
    }
    @Override
    protected void update(final int position, final BidingModel item) {
        textView(0).setText(item.getModel());
        textView(1).setText("上牌时间："+item.getLicense_date());
        textView(2).setText("行驶里程："+item.getMileage());
        textView(3).setText("性质："+item.getOperational_nature());
        textView(4).setText("车辆所在地："+item.getCar_city());
            textView(5).setText("车辆归属地：" + item.getLicense_plate_city());
        // Tapping repair_detail starts MaintenanceRecordActivity, with this row's car id in the
        // car_id extra.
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
        textView(13).setText("来自："+item.getBag_name());
        textView(14).setText("编号："+item.getAuction_no());
        // An empty or null bid hides the bid label and value. Otherwise the bid text must parse as
        // a double; TransferPrice.calculate's result is then shown with a 万 suffix.
        if(TextUtils.isEmpty(item.getBid())){
            textView(7).setVisibility(View.GONE);
            textView(8).setVisibility(View.GONE);
        }
        else {
            textView(7).setVisibility(View.VISIBLE);
            textView(8).setText(TransferPrice.calculate(Double.parseDouble(item.getBid())) +"万");
            textView(8).setVisibility(View.VISIBLE);
        }
        // Only the string "1" marks bidding as over, which shows the fixed status and hides the
        // input area. Any other value, including null, shows the input area instead.
        if(TextUtils.equals("1", item.getIs_over())){
            textView(11).setText("报价时间结束");
            textView(11).setVisibility(View.VISIBLE);
            view(12).setVisibility(View.GONE);
        }
        else {
            textView(11).setVisibility(View.GONE);
            view(12).setVisibility(View.VISIBLE);
        }
        // ACTION_DOWN notifies the listener through clickInput. Returning false leaves the event
        // unconsumed, so the EditText still handles the touch itself.
        view(9).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN)
                if(mListener!=null){
                        mListener.clickInput();
                }
                return false;
            }
        });
        ((FontEditView)view(9)).addTextChangedListener(new MyTextWatcher());
        ((FontEditView)view(9)).setText("");
        // The EditText is found through the tapped button's parent, so the price comes from the
        // field beside that button. The text, the bound position and the car id go to
        // clickCommitPrice, and nothing happens when no listener is set.
        textView(10).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mListener!=null){
                            String carId=item.getId();
                            EditText editText=(EditText)((View)v.getParent()).findViewById(com.example.zhihuangtongerqi.R.ViewIds.bid_price);
                            String price=editText.getText().toString();
                                mListener.clickCommitPrice(editText, position, carId, price);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * 判断竞标价是否合法
     * @param priceText 输入的竞标价
     * @return 是否合法
     */
    private boolean isPriceOk(String priceText){
        // Matches 1 to 3 digits, optionally followed by a lone dot or a dot with 1 or 2 digits.
        // "12", "12." and "123.45" match, while "1234" and "1.234" do not. The lone dot lets a
        // decimal point be typed before its digits.
        String regex="\\d{1,3}(\\.\\d{1,2}|\\.)?";
        Pattern pattern=Pattern.compile(regex);
        Matcher m=pattern.matcher(priceText);
        // matches() must cover the whole string, not just find a valid part of it.
        return m.matches();
    }
    /**
     * 输入不合法时删除最后输入的字符
     */
    class MyTextWatcher implements TextWatcher{
        private int mPos;

        public void setPos(int pos){
            mPos=pos;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String temp=editable.toString();
            // Empty text is skipped: the pattern needs at least one digit, and there is no last
            // character to delete.
            if(temp.length() > 0) {
                if (!isPriceOk(temp)) {
                    // Editing the Editable here calls afterTextChanged again, so invalid text is
                    // cut from the end one character at a time until it matches or is empty. For
                    // example "1234" becomes "123" and "1.234" becomes "1.23".
                    editable.delete(temp.length() - 1, temp.length());
                }
            }
        }
    }
}
