/*
 * Handles CHECK_REPORT (10). A running app opens CheckReportActivity with the report's vin. A
 * closed app starts HomeActivity with the push model under push_data.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.CheckReportModel;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 查看报告
 * 
 * @ClassName: CheckReportPushHandle
 *
 */
public class CheckReportPushHandle extends BasePushHandle {

    public CheckReportPushHandle() {

    }

    public CheckReportPushHandle(IPushHandle mIPushHandle) {
        super(mIPushHandle);
    }

    @Override
    protected void handlePushMessage(int position, Context context,
            PushModel mPushModel) {
        if (IPushHandle.CHECK_REPORT == position) {
            Intent mIntent = new Intent();
            // The cast comes before the open check, so code 10 pushes must carry a
            // CheckReportModel even when the HomeActivity branch is taken.
            CheckReportModel mCheckReportModel = (CheckReportModel) mPushModel;
            // NEW_TASK is needed because the context may not be an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ActivityManagerUtil.isOpen()) {
                mIntent.putExtra("vin", mCheckReportModel.getVin());
                // detect_id is always sent as an empty string from here; only the vin comes from
                // the push.
                mIntent.putExtra("detect_id", "");
                mIntent.setClass(context, CheckReportActivity.class);
            } else {
                mIntent.putExtra("push_data", mPushModel);
                mIntent.setClass(context, HomeActivity.class);
            }
            context.startActivity(mIntent);
        }
    }

}
