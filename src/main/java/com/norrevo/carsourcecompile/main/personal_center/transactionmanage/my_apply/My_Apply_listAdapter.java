/*
 * Binds a list of ApplyEntity records to list rows, each showing a title, a city/year/mileage
 * line, the application date, and up to three service status labels (detection, transport,
 * transfer). One Dialog is built in the constructor and reused for every row. Tapping a status
 * label whose status_no is "2" or "3" refills that dialog's two text views from the matching
 * ApplyInfoEntity and shows it. A detection status of "4" opens CheckReportActivity instead. Rows
 * are recycled through a ViewHolder kept in each row's tag, so every bind has to reset the
 * visibility and listeners a recycled row may still carry.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyEntity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model.ApplyInfoEntity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class My_Apply_listAdapter extends BaseAdapter {

    /**
     * The list is held by reference. getCount, getItem and getView read it directly, so the owner
     * must call notifyDataSetChanged after changing it.
     */
    private List<ApplyEntity> mApplyEntityList;
    /**
     * A single dialog is shared by all rows. Its two text views below are looked up once, so
     * showDescDialog only rewrites their text before each show.
     */
    private Dialog mDialog;
    private TextView chu_li_shi_jian_tv;
    private TextView chu_li_xiang_qing_tv;
    private Context mContext;

    /**
     * The context is used both to create the shared dialog here and to inflate rows and start
     * activities later.
     */
    public My_Apply_listAdapter(Context context, List<ApplyEntity> mApplyEntityList) {
        super();
        mContext = context;
        this.mApplyEntityList = mApplyEntityList;
        initDialog();
    }

    /**
     * Inflates the dialog layout and caches its time and detail text views. showDescDialog writes
     * into these fields, so they must be set before any tap reaches it.
     */
    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.contactdialog);
        mDialog.setContentView(R.layout.dialog_apply_desc_layout);
        chu_li_shi_jian_tv = (TextView)mDialog.findViewById(R.id.chu_li_shi_jian_tv);
        chu_li_xiang_qing_tv = (TextView)mDialog.findViewById(R.id.chu_li_xiang_qing_tv);
    }

    @Override
    public int getCount() {
        // An empty list yields zero rows.
        return mApplyEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mApplyEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available. The row is inflated with
        // attachToRoot false so the parent list can attach it, and its child views are cached in a
        // ViewHolder tag so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myapply_item, parent, false);
            viewHolder.chexing = (TextView) convertView.findViewById(R.id.chexing);
            viewHolder.nianfen = (TextView) convertView.findViewById(R.id.nianfen);
            viewHolder.shenqingriqi = (TextView) convertView.findViewById(R.id.shenqingriqi);
            viewHolder.daibanjiance = (TextView) convertView.findViewById(R.id.daibanjiance);
            viewHolder.daibanwuliu = (TextView) convertView.findViewById(R.id.daibanwuliu);
            viewHolder.daibanliguohu = (TextView) convertView.findViewById(R.id.daibanliguohu);
            viewHolder.dai_ban_jian_ce_rl = (RelativeLayout) convertView.findViewById(R.id.dai_ban_jian_ce_rl);
            viewHolder.dai_ban_wu_liu_rl = (RelativeLayout) convertView.findViewById(R.id.dai_ban_wu_liu_rl);
            viewHolder.dai_ban_guo_hu_rl = (RelativeLayout) convertView.findViewById(R.id.dai_ban_guo_hu_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each of the three service blocks below sets visibility, text and listener on every bind,
        // because a recycled row can still hold another entity's state.
        final ApplyEntity applyEntity = mApplyEntityList.get(position);
        viewHolder.chexing.setText(applyEntity.getTitle());
        // For example, city "Beijing", licence year "2015" and mileage "3万" give "Beijing
        // 2015/3万".
        viewHolder.nianfen.setText(applyEntity.getCity() + "  " + applyEntity.getLicence_year() + "/" + applyEntity.getMileage());
        viewHolder.shenqingriqi.setText("申请日期  " + applyEntity.getApply_date());

        // A null info object hides the whole detection block. Otherwise the label shows the status
        // text, wrapped in a font tag with colour #666666 when status_no is "1".
        if (applyEntity.getApply_detect_info() != null) {
            viewHolder.dai_ban_jian_ce_rl.setVisibility(View.VISIBLE);
            if (TextUtils.equals(applyEntity.getApply_detect_info().getStatus_no(), "1")) {
                viewHolder.daibanjiance.setText(Html.fromHtml("<font color='#666666'>" + applyEntity.getApply_detect_info().getStatus() + "</font>"));
            } else {
                viewHolder.daibanjiance.setText(applyEntity.getApply_detect_info().getStatus());
            }
            // The final applyEntity is captured, so a tap acts on the entity bound at that moment.
            // Setting a new listener on each bind replaces the one left on a recycled row.
            viewHolder.daibanjiance.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // "1" does nothing. "2" and "3" show the shared dialog with this service's
                    // deal date and description. "4" opens the detection report keyed by VIN, with
                    // an empty detect_id. Any other code is ignored.
                    switch (applyEntity.getApply_detect_info().getStatus_no()) {
                        case "1":
                            break;
                        case "2":
                            showDescDialog(applyEntity.getApply_detect_info());
                            break;
                        case "3"://查看处理详情
                            showDescDialog(applyEntity.getApply_detect_info());
                            break;
                        case "4"://查看检测报告
                            Intent intent = new Intent(mContext, CheckReportActivity.class);
                            intent.putExtra("vin", applyEntity.getApply_detect_info().getVin());
                            intent.putExtra("detect_id", "");
                            mContext.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
           viewHolder.dai_ban_jian_ce_rl.setVisibility(View.GONE);
        }

        // The transport block follows the detection rules but has no "4" branch, so a transport
        // status of "4" falls to default and a tap does nothing.
        if (applyEntity.getApply_transport_info() != null) {
            viewHolder.dai_ban_wu_liu_rl.setVisibility(View.VISIBLE);
            if (TextUtils.equals(applyEntity.getApply_transport_info().getStatus_no(), "1")) {
                viewHolder.daibanwuliu.setText(Html.fromHtml("<font color='#666666'>" + applyEntity.getApply_transport_info().getStatus() + "</font>"));
            } else {
                viewHolder.daibanwuliu.setText(applyEntity.getApply_transport_info().getStatus());
            }
            viewHolder.daibanwuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    switch (applyEntity.getApply_transport_info().getStatus_no()) {
                        case "1":
                            break;
                        case "2":
                            showDescDialog(applyEntity.getApply_transport_info());
                            break;
                        case "3"://查看处理详情
                            showDescDialog(applyEntity.getApply_transport_info());
                            break;

                        default:
                            break;
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
           viewHolder.dai_ban_wu_liu_rl.setVisibility(View.GONE);
        }

        // The transfer block reacts to taps only for "2" and "3", the same as transport.
        if (applyEntity.getApply_transfer_info() != null) {
            viewHolder.dai_ban_guo_hu_rl.setVisibility(View.VISIBLE);
            if (TextUtils.equals(applyEntity.getApply_transfer_info().getStatus_no(), "1")) {
                viewHolder.daibanliguohu.setText(Html.fromHtml("<font color='#666666'>" + applyEntity.getApply_transfer_info().getStatus() + "</font>"));
            } else {
                viewHolder.daibanliguohu.setText(applyEntity.getApply_transfer_info().getStatus());
            }
            viewHolder.daibanliguohu.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    switch (applyEntity.getApply_transfer_info().getStatus_no()) {
                        case "1":
                            break;
                        case "2":
                            showDescDialog(applyEntity.getApply_transfer_info());
                            break;
                        case "3"://查看处理详情
                            showDescDialog(applyEntity.getApply_transfer_info());
                            break;
                        default:
                            break;
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            viewHolder.dai_ban_guo_hu_rl.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Rebuilds the dialog if the field is null. It then sets the time line to "处理时间:" followed by
     * the deal date and the detail line to the deal description before showing it.
     */
    private void showDescDialog(ApplyInfoEntity applyInfoEntity) {
        if (mDialog == null) {
            initDialog();
        }
        chu_li_shi_jian_tv.setText("处理时间:"+applyInfoEntity.getDeal_date());
        chu_li_xiang_qing_tv.setText(applyInfoEntity.getDeal_desc());
        if(!(mDialog instanceof android.app.Dialog)){
	        mDialog.show();
        }else{
	       VdsAgent.showDialog((android.app.Dialog)mDialog);
        }
    }

    /**
     * Per-row cache stored as the row tag. The three labels are the tappable status texts, and the
     * three layouts are the blocks hidden when the matching info object is null.
     */
    class ViewHolder {
        TextView chexing;
        TextView nianfen;
        TextView shenqingriqi;
        TextView daibanjiance, daibanwuliu, daibanliguohu;  //按钮

        RelativeLayout dai_ban_jian_ce_rl, dai_ban_wu_liu_rl, dai_ban_guo_hu_rl;
    }
}
