/*
 * Shows each MatchRequirementEntity as a list row with a tap-to-call area. buildLayoutView gives
 * the row layout, buindViewHolder looks up the row's views once, and buildViewData casts the
 * object it receives back to that ViewHolder, so the two methods must agree on the holder type.
 * Binding writes labelled text from the entity's string fields. It also installs a fresh click
 * listener on the phone area, which either places a call or shows a notice.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model.MatchRequirementEntity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MatchRequirementAdapter extends HolderAdapter<MatchRequirementEntity> {

    public MatchRequirementAdapter(Context mContext, List<MatchRequirementEntity> mDateList) {
        super(mContext, mDateList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_match_requirement_layout;
    }

    @Override
    public Object buindViewHolder(View converView) {
        // Looks up each row view once so binding needs no further findViewById; the returned
        // object must be this ViewHolder because buildViewData casts it back.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mQiu_gou_name_tv = (TextView) converView.findViewById(R.id.mQiu_gou_name_tv);
        viewHolder.mYou_xiao_time_tv = (TextView) converView.findViewById(R.id.mYou_xiao_time_tv);
        viewHolder.mPrice_tv = (TextView) converView.findViewById(R.id.mPrice_tv);
        viewHolder.mShang_pai_time_tv = (TextView) converView.findViewById(R.id.mShang_pai_time_tv);
        viewHolder.mCar_color_tv = (TextView) converView.findViewById(R.id.mCar_color_tv);
        viewHolder.mPai_liang_tv = (TextView) converView.findViewById(R.id.mPai_liang_tv);
        viewHolder.mBian_su_xiang_tv = (TextView) converView.findViewById(R.id.mBian_su_xiang_tv);
        viewHolder.mHe_shi_tv = (TextView) converView.findViewById(R.id.mHe_shi_tv);
        viewHolder.mHe_shi_time_tv = (TextView) converView.findViewById(R.id.mHe_shi_time_tv);
        viewHolder.mBrand_series_tv = (TextView) converView.findViewById(R.id.mBrand_series_tv);
        viewHolder.mYi_lian_xi_iv = (ImageView) converView.findViewById(R.id.mYi_lian_xi_iv);
        viewHolder.mTake_phone_ll = (LinearLayout) converView.findViewById(R.id.mTake_phone_ll);
        return viewHolder;
    }

    @Override
    public void buildViewData(final Context context, Object object, final MatchRequirementEntity merchantPurchaseEntity, int position) {
        ViewHolder viewHolder = (ViewHolder) object;
        // Address and name are joined with no separator; Java string concatenation turns a null
        // field into the text "null", so both null shows "nullnull".
        viewHolder.mQiu_gou_name_tv.setText(merchantPurchaseEntity.getRq_addr() + merchantPurchaseEntity.getRq_name());
        // Each label is prefixed to the raw field value with no formatting, and a null value
        // prints as "null" after the label.
        viewHolder.mYou_xiao_time_tv.setText("有效期：" + merchantPurchaseEntity.getRq_validity_term());
        viewHolder.mBrand_series_tv.setText("车   系：" + merchantPurchaseEntity.getSeries());
        viewHolder.mShang_pai_time_tv.setText("上牌时间：" + merchantPurchaseEntity.getLicence_year());
        viewHolder.mPrice_tv.setText("最高价：" + merchantPurchaseEntity.getMax_price());
        viewHolder.mCar_color_tv.setText("车辆颜色：" + merchantPurchaseEntity.getColor());
        viewHolder.mPai_liang_tv.setText("排   量：" + merchantPurchaseEntity.getDisplacement());
        viewHolder.mBian_su_xiang_tv.setText("变  速 箱：" + merchantPurchaseEntity.getGearbox());
        // Unlike the other rows, the verification text is set without a label, and TextView shows
        // a null value as empty text.
        viewHolder.mHe_shi_tv.setText(merchantPurchaseEntity.getVerify_content());
        viewHolder.mHe_shi_time_tv.setText("核实时间：" + merchantPurchaseEntity.getVerify_date());
        // Every bind attaches a listener, so a recycled row never keeps the earlier requester's
        // number. A row without a number shows a notice when tapped.
        if (!TextUtils.isEmpty(merchantPurchaseEntity.getRq_mobile())) {
            // The listener reads rq_mobile again when tapped, not the value tested here.
            // ACTION_CALL places the call directly rather than opening the dialer, so
            // startActivity needs the CALL_PHONE permission.
            viewHolder.mTake_phone_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Both instrumentation libraries are notified before the handler's work;
                    // onClickEventEnter here is paired with onClickEventExit at the end.
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + merchantPurchaseEntity.getRq_mobile()));
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        } else {
            viewHolder.mTake_phone_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // makeText returns a non-null Toast, so the instanceof test is true and the
                    // toast is shown through VdsAgent.showToast rather than toast.show.
                    Toast toast = Toast.makeText(context, "此用户没有电话", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast((Toast) toast);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

    }

    /**
     * Holds the views looked up once per inflated row; it is passed around as a plain Object and
     * cast back on each bind.
     */
    class ViewHolder {
        TextView mQiu_gou_name_tv;
        TextView mYou_xiao_time_tv;
        TextView mPrice_tv;
        TextView mShang_pai_time_tv;
        TextView mCar_color_tv;
        TextView mPai_liang_tv;
        TextView mBian_su_xiang_tv;
        TextView mHe_shi_tv;
        TextView mHe_shi_time_tv;
        TextView mBrand_series_tv;
        ImageView mYi_lian_xi_iv;
        LinearLayout mTake_phone_ll;
    }
}
