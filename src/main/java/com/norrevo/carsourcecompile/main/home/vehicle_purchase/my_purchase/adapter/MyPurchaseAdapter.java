/*
 * Lists the user's purchase requests and lets each one be deleted after a confirmation. Tapping a
 * row's delete icon saves that row's position and an "id-type" key into adapter fields. It then
 * shows one shared dialog, built the first time it is needed. Confirm calls deleteMyPurchase,
 * which posts the key together with the stored auth_code and user_id to the requirement delete
 * endpoint. On success it removes the entry at the saved position from the list given to the
 * constructor and refreshes the views.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model.MyPurchaseEntity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;
import java.util.List;

public class MyPurchaseAdapter extends HolderAdapter<MyPurchaseEntity> {

    /**
     * The position of the row whose delete icon was tapped last. It is read later, in the
     * request's success callback.
     */
    private int mDeletePosition;
    /**
     * The delete key, built as rq_id + "-" + rq_type, e.g. "15-2". It is sent as req_ids_type.
     */
    private String mReq_ids_type;

    public MyPurchaseAdapter(Context mContext, List<MyPurchaseEntity> mDateList) {
        super(mContext, mDateList);
        // Keeps its own references because initDialog and deleteMyPurchase need the context, and
        // the success callback removes items from this same list object that was passed to super.
        this.mContext = mContext;
        mMyPurchaseEntityList = mDateList;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_my_purchase_layout;
    }

    @Override
    public Object buindViewHolder(View converView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mQiu_gou_name_tv = (TextView) converView.findViewById(R.id.mQiu_gou_name_tv);
        viewHolder.mYou_xiao_time_tv = (TextView) converView.findViewById(R.id.mYou_xiao_time_tv);
        viewHolder.mPrice_tv = (TextView) converView.findViewById(R.id.mPrice_tv);
        viewHolder.mShang_pai_time_tv = (TextView) converView.findViewById(R.id.mShang_pai_time_tv);
        viewHolder.mCar_color_tv = (TextView) converView.findViewById(R.id.mCar_color_tv);
        viewHolder.mPai_liang_tv = (TextView) converView.findViewById(R.id.mPai_liang_tv);
        viewHolder.mBian_su_xiang_tv = (TextView) converView.findViewById(R.id.mBian_su_xiang_tv);
        viewHolder.mBrand_series_tv = (TextView) converView.findViewById(R.id.mBrand_series_tv);
        viewHolder.mRemark_tv = (TextView) converView.findViewById(R.id.mRemark_tv);
        viewHolder.mCar_ji_qiu_num_tv = (TextView) converView.findViewById(R.id.mCar_ji_qiu_num_tv);
        viewHolder.mMy_purchase_delete_iv = (ImageView) converView.findViewById(R.id.mMy_purchase_delete_iv);
        return viewHolder;
    }

    @Override
    public void buildViewData(Context context, Object holder, final MyPurchaseEntity myPurchaseEntity, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Address and name are joined with no separator between them.
        viewHolder.mQiu_gou_name_tv.setText(myPurchaseEntity.getRq_addr() + myPurchaseEntity.getRq_name());
        viewHolder.mYou_xiao_time_tv.setText("有效期：" + myPurchaseEntity.getRq_validity_term());
        viewHolder.mBrand_series_tv.setText("车   系：" + myPurchaseEntity.getSeries());
        viewHolder.mShang_pai_time_tv.setText("上牌时间：" + myPurchaseEntity.getLicence_year());
        viewHolder.mPrice_tv.setText("最高价：" + myPurchaseEntity.getMax_price());
        viewHolder.mCar_color_tv.setText("车辆颜色：" + myPurchaseEntity.getColor());
        viewHolder.mPai_liang_tv.setText("排   量：" + myPurchaseEntity.getDisplacement());
        viewHolder.mBian_su_xiang_tv.setText("变  速 箱：" + myPurchaseEntity.getGearbox());
        // The match-count badge is hidden when the count is empty or "0". Otherwise it shows the
        // count on a background chosen by unread_flag: "1" gives the new background and "0" the
        // seen one. Any other flag leaves the background as it was.
        if (TextUtils.isEmpty(myPurchaseEntity.getMatch_count()) || TextUtils.equals(myPurchaseEntity.getMatch_count(), "0")) {
            viewHolder.mCar_ji_qiu_num_tv.setVisibility(View.GONE);
        } else {
            viewHolder.mCar_ji_qiu_num_tv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(myPurchaseEntity.getUnread_flag(), "1")) {
                viewHolder.mCar_ji_qiu_num_tv.setBackgroundResource(R.drawable.new_xu_qiu_bg);
            } else if (TextUtils.equals(myPurchaseEntity.getUnread_flag(), "0")) {
                viewHolder.mCar_ji_qiu_num_tv.setBackgroundResource(R.drawable.new_xu_qiu_kanguo_bg);
            }
            viewHolder.mCar_ji_qiu_num_tv.setText(myPurchaseEntity.getMatch_count());
        }

        // A new listener is set on every bind. It captures this row's entity and position, so a
        // tap records the row that was last bound to this icon.
        viewHolder.mMy_purchase_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeletePosition = position;
                mReq_ids_type = myPurchaseEntity.getRq_id() + "-" + myPurchaseEntity.getRq_type();
                // The dialog is built on the first tap and reused afterward. Only the saved
                // position and key change between taps.
                if (mDialog == null) {
                    initDialog();
                }
                mDialog.show();
            }
        });
        viewHolder.mRemark_tv.setText(myPurchaseEntity.getContent());
    }

    private Dialog mDialog;
    private List<MyPurchaseEntity> mMyPurchaseEntityList;
    private Context mContext;

    /**
     * The FrameLayout is only the parent given to inflate, so the root view gets layout params
     * without being attached. Those params are then handed to setContentView.
     */
    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.dialog);
        FrameLayout frameLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                .LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_my_purchase_layout, frameLayout, false);
        mDialog.setContentView(view, view.getLayoutParams());
        // The buttons are found through the dialog, which only works after setContentView has
        // installed the view.
        TextView mCancel_tv = (TextView) mDialog.findViewById(R.id.mCancel_tv);
        TextView mConfirm_tv = (TextView) mDialog.findViewById(R.id.mConfirm_tv);
        mCancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mConfirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the request is sent, without waiting for the
                // result. The list only changes if the request succeeds.
                deleteMyPurchase();
                mDialog.dismiss();
            }
        });
    }

    /**
     * auth_code and user_id come from shared preferences and default to "" when missing.
     */
    private void deleteMyPurchase() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        parmas.put("req_ids_type", mReq_ids_type);
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/requirement/v1/delete", parmas, new CarSourceCompileListener(mContext) {
            @Override
            public void success(String entity) {
                // Removal happens only in success. It uses whatever mDeletePosition holds when the
                // callback runs, then notifyDataSetChanged redraws the rows.
                mMyPurchaseEntityList.remove(mDeletePosition);
                notifyDataSetChanged();
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Holds the row's views that buindViewHolder looked up, so buildViewData can fill them without
     * searching again.
     */
    class ViewHolder {
        TextView mQiu_gou_name_tv;
        TextView mYou_xiao_time_tv;
        TextView mPrice_tv;
        TextView mShang_pai_time_tv;
        TextView mCar_color_tv;
        TextView mPai_liang_tv;
        TextView mBian_su_xiang_tv;
        TextView mBrand_series_tv;
        TextView mRemark_tv;
        TextView mCar_ji_qiu_num_tv;
        ImageView mMy_purchase_delete_iv;
    }
}
