package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;

/**
 * 日期选择框：只在点"确定"时回调 onDateSet。5.0 以前的系统 DatePickerDialog 关闭时
 * （onStop）也会回调一次，按返回键或取消也会当成选了日期，这里去掉这次回调。
 */
public class CarDatePickerDialog extends DatePickerDialog {

	/**
	 * @param monthOfYear 从 0 开始的月份，与 Calendar.MONTH 一致
	 */
	public CarDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}

	@Override
	protected void onStop() {
		// 5.0 起系统只在点"确定"时回调，onStop 里还有 Dialog 的收尾（返回键回调的注销等），照常调用；
		// 更早的版本不调用 super，因为那里的 onStop 会再回调一次 onDateSet
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.onStop();
		}
	}
}
