/*
 * Builds a car-body diagram with damage markers: a FrameLayout with the body drawable as its
 * background and one ImageView per PointEntity, each placed by its margins. Point coordinates are
 * scaled from a 720-wide, 470-high reference onto the screen width and the body height. Each
 * position is then shifted back by half a marker so the marker sits centred on its point.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model.PointEntity;
import com.norrevo.extend.R;

import java.util.List;

/**
 * 画位置点的View
 * 
 */
public class DrawDamagePointView {

	public static FrameLayout getCheShenWithPointView(Context mContext,
			List<PointEntity> mPointEntityList) {

		/**
		 * 位置点的图片大小
		 */
		int pointwidth = (int) mContext.getResources().getDimension(
				R.dimen.width13);
		int pointHeight = (int) mContext.getResources().getDimension(
				R.dimen.height13);

		/**
		 * 车身的高度
		 */
		int cheShenHeight = mContext.getResources().getDimensionPixelOffset(
				R.dimen.height235);

		/**
		 * 获取屏幕宽度
		 */
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int phoneWidth = wm.getDefaultDisplay().getWidth();

		FrameLayout cheShenLl = new FrameLayout(mContext);
		cheShenLl.setBackgroundResource(com.example.zhihuangtongerqi.R.drawable.cheshen);

		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, cheShenHeight);

		cheShenLl.setLayoutParams(lp1);

		for (PointEntity pointEntity : mPointEntityList) {
			ImageView pointIv = new ImageView(mContext);
			pointIv.setBackgroundResource(pointEntity.getDrawableId());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pointwidth, pointHeight);

			// Example: width 1080, pointX 360 and a 26 px marker give 360*1080/720 = 540, minus
			// 13*1080/720 = 19 by integer division, so the left margin is 521.
			lp.leftMargin = ((int) (pointEntity.getPointX() * phoneWidth / 720))
					- pointwidth / 2 * phoneWidth / 720;
			// The same scaling is applied vertically, against the 470 reference and the body
			// height. An empty list yields the bare body with no markers.
			lp.topMargin = (int) (pointEntity.getPointY() * cheShenHeight / 470)
					- pointwidth / 2 * cheShenHeight / 470;

			cheShenLl.addView(pointIv, lp);
		}

		return cheShenLl;

	}
}
