package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;

/**
 * 时间选择框：只在点"确定"时回调 onTimeSet。5.0 以前的系统 TimePickerDialog 关闭时
 * （onStop）也会回调一次，按返回键或取消也会当成选了时间，这里去掉这次回调。
 */
public class CarTimePickerDialog extends TimePickerDialog {

	public CarTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
			boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
	}

	@Override
	protected void onStop() {
		// 5.0 起系统只在点"确定"时回调，onStop 里还有 Dialog 的收尾（返回键回调的注销等），照常调用；
		// 更早的版本不调用 super，因为那里的 onStop 会再回调一次 onTimeSet
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.onStop();
		}
	}
}
