/*
 * Collects the extra details of a car being put up for auction, checks that every required answer
 * is present, and hands them on as one parameter map to PublishAuctionCar_LastStepActivity. init
 * reads the ids and summary fields from the fragment arguments, shows the car header, and calls
 * base-class loaders chosen by is_auction_fail; the overridden setBaseInfoModel, setCarCardCity
 * and setLiuPai_Info hooks then fill in the report text and prefill the answers. Taps go through
 * one onClick switch that opens reusable popups and date dialogs or sets yes/no flags.
 * skipNextActivity validates in a fixed order, converts labels and dates to codes, and starts the
 * next screen.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.db.DBOperation;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.PublishAuctionCar_LastStepActivity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model.CarBaseInfoModel;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model.Liu_Pai_CarInfoModel;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model.NetAuctionCarModel;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model.SerializableMap;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.view.ProductDatePop;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.view.UsersNaturePop;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.AreaPopView;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.CarDatePickerDialog;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Answers live in two places: the String fields, which hold yes/no codes, locations and
 * dash-separated dates, and the text views, which hold the production date and user-nature labels.
 * skipNextActivity reads both, so any new field has to be kept in step in the click handler, in
 * setLiuPai_Info and in the validation chain.
 */
public class PublishAuctionCar_MoreDescFragment extends
		PublishAuctionCar_MoreDescFragment_Data implements View.OnClickListener {

	/**
	 * Index letters loaded from DBOperation in init and given to every AreaPopView this fragment
	 * creates.
	 */
	private List<String> letterList;

	/**
	 * Province lists loaded in init; the same list object goes to all three area popups.
	 */
	private List<List<ProvinceEntity>> mLists;

	/**
	 * Starts empty in init, and the same instance is handed to all three AreaPopView instances, so
	 * they share it.
	 */
	private List<CityEntity> cityEntityList;

	/**
	 * Report id from the arguments; a null, empty or "0" value leaves the report link grey and
	 * without a click handler in setMessage_OF_CAR.
	 */
	private String detect_id;
	/**
	 * Only "1" and "0" lead to a detail load in init; any other value, null included, loads
	 * neither detail set.
	 */
	private String is_auction_fail;
	private String auction_id;
	private String auction_car_id;
	private String auction_hall_id;

	// 出厂时间
	private String car_out_time;
	// 上险结束时间
	private String car_shang_xian_end_time = "";
	// 强制报废时间
	private String car_time_end = "";
	// 最后一次过户
	private String car_guo_hu_time = "";

	// 车辆所在地
	private String mCar_location;
	// 车牌所在地
	private String mCar_num_location;
	// 老车原所在地
	private String mCar_Old_plcae;

	// 车辆图片
	private String car_img;
	// 车辆简介
	private String title;
	/**
	 * Shown under the title in the header; null or absent arguments leave the header texts unset.
	 */
	private String desc;
	// 车身颜色
	private String car_color;
	// 车辆是否改装
	private String car_change;
	// 车辆是否有铭牌
	private String car_have_pai;
	// 车辆是否有发票或过户票
	private String car_fa_piao;
	// 车辆是否违章
	private String car_wei_zhang;
	// 车辆是否保养
	private String car_bao_yang;
	// 车辆是否有说明书
	private String car_shuo_ming;
	// 车辆是否变更保险人
	private String car_people_change;
	// 车辆是否有过户证
	private String car_guo_hu_zheng;
	// 车辆是否有进口证明
	private String car_jin_kou;
	// 车辆是否有抵押
	private String car_di_ya;

	/**
	 * Created on the first production-date tap and reused after that; it writes its result
	 * straight into mCar_times, which skipNextActivity reads.
	 */
	private ProductDatePop mShangPai_Pop;
	// 车辆所在地
	private AreaPopView mCarLocationPop;
	// 车辆号牌所在地
	private AreaPopView mCarNumLocationPop;
	// 老车原所在地
	private AreaPopView mCarOldLocation;

	/**
	 * Shows a default picture first, and a network image only when car_img is non-empty.
	 */
	private NetworkImageView mCar_img;
	private FontTextView car_name;
	private FontTextView car_desc;
	private FontTextView car_gov;
	/**
	 * Receives the multi-line report summary that setBaseInfoModel builds.
	 */
	private FontTextView mYancheBaoView;

	// 出厂时间
	private FrameLayout mChose_car_time;
	/**
	 * Holds the production date as text; validation treats the placeholder "请选择" as meaning no
	 * date was chosen.
	 */
	private TextView mCar_times;
	private FrameLayout mChose_car_place;
	private TextView mCar_places;
	private FrameLayout mChose_car_pai_zi;
	private TextView mCar_paizi;

	/**
	 * Each yes/no pair below works as a radio pair: a tap stores "1" or "0" in the matching flag
	 * field and gives the tapped view img_yes and its partner img_no.
	 */
	private FontTextView mCar_color_yes;
	private FontTextView mCar_color_no;
	private FontTextView mCar_change_yes;
	private FontTextView mCar_change_no;
	private FontTextView mCar_mingpai_yes;
	private FontTextView mCar_mingpai_no;
	private FontTextView mCar_guohu_yes;
	private FontTextView mCar_guohu_no;
	private FontTextView mCar_weizhang_yes;
	private FontTextView mCar_weizhang_no;
	private FontTextView mCar_baoyang_yes;
	private FontTextView mCar_baoyang_no;
	private FontTextView mCar_shuoming_yes;
	private FontTextView mCar_shuoming_no;
	private FontTextView mCar_bao_xian_yes;
	private FontTextView mCar_bao_xian_no;
	private FontTextView mCar_ping_zheng_yes;
	private FontTextView mCar_ping_zheng_no;
	private FontTextView mCar_jin_kou_yes;
	private FontTextView mCar_jin_kou_no;
	private FontTextView mCar_di_ya_yes;
	private FontTextView mCar_di_ya_no;

	/**
	 * Tapping this layout opens a UsersNaturePop that writes its label into mCar_user_xing;
	 * skipNextActivity maps that label to a code.
	 */
	private FrameLayout mChose_car_user_lay;
	private FontTextView mCar_user_xing;
	private FrameLayout mChose_car_other_layout;
	private FontTextView mCar_other_user_xing;
	private FrameLayout mChose_car_palce_layout;
	private FontTextView mCar_other_place;
	private FontEditView mCar_guohu_num;
	private FrameLayout mChose_car_shangxian;
	private FontTextView mCar_shang_xian;
	private FrameLayout mChose_car_baofei;
	private FontTextView mCar_bao_fei;
	private FrameLayout mChose_car_last_guohu;
	private FontTextView mCar_last_guohu;
	private FontEditView mEdit_car_beizhu;
	private FontEditView mEdit_car_teshu_yueding;
	private FontButtonView mCar_next_button;

	// 车辆使用人性质弹框
	private UsersNaturePop NowUSerPop;

	// 老车使用人性质
	private UsersNaturePop USerdPop;

	/**
	 * Checked and unchecked icons shared by every yes/no pair; init sets their bounds before any
	 * use.
	 */
	private Drawable img_yes;
	private Drawable img_no;

	/**
	 * Captured once in init, so every date dialog opens at the moment init ran, not at the moment
	 * the dialog is shown.
	 */
	private Calendar mCalendar;

	private NetAuctionCarModel mAuctionCarModel;
	/**
	 * Keeps the last model passed to setLiuPai_Info.
	 */
	private Liu_Pai_CarInfoModel mLiuPaiModel;

	/**
	 * Binds every widget by id. It must run before init, because init calls setMessage_OF_CAR,
	 * which writes into mCar_img and the header text views.
	 */
	@Override
	public void findView() {
		mCar_img = (NetworkImageView) findView(R.id.car_img);
		car_name = findFontTextView(R.id.car_name);
		car_desc = findFontTextView(R.id.car_desc);
		car_gov = findFontTextView(R.id.car_gov);
		mYancheBaoView = findFontTextView(R.id.yancheBao);

		mChose_car_time = (FrameLayout) findView(R.id.mChose_car_time);
		mCar_times = findFontTextView(R.id.mCar_times);

		mChose_car_place = (FrameLayout) findView(R.id.mChose_car_place);
		mCar_places = findFontTextView(R.id.mCar_places);

		mChose_car_pai_zi = (FrameLayout) findView(R.id.mChose_car_pai_zi);
		mCar_paizi = findFontTextView(R.id.mCar_paizi);

		// 车身颜色是否变更
		mCar_color_yes = findFontTextView(R.id.mCar_color_yes);
		mCar_color_no = findFontTextView(R.id.mCar_color_no);
		// 车辆是否改装
		mCar_change_yes = findFontTextView(R.id.mCar_change_yes);
		mCar_change_no = findFontTextView(R.id.mCar_change_no);
		// 车辆是否有铭牌
		mCar_mingpai_yes = findFontTextView(R.id.mCar_mingpai_yes);
		mCar_mingpai_no = findFontTextView(R.id.mCar_mingpai_no);
		// 车辆是否有发票
		mCar_guohu_yes = findFontTextView(R.id.mCar_guohu_yes);
		mCar_guohu_no = findFontTextView(R.id.mCar_guohu_no);
		// 车辆是否违章
		mCar_weizhang_yes = findFontTextView(R.id.mCar_weizhang_yes);
		mCar_weizhang_no = findFontTextView(R.id.mCar_weizhang_no);
		// 车辆是否有保养
		mCar_baoyang_yes = findFontTextView(R.id.mCar_baoyang_yes);
		mCar_baoyang_no = findFontTextView(R.id.mCar_baoyang_no);
		// 车辆是否有说明书
		mCar_shuoming_yes = findFontTextView(R.id.mCar_shuoming_yes);
		mCar_shuoming_no = findFontTextView(R.id.mCar_shuoming_no);
		// 车辆保险人是否变更
		mCar_bao_xian_yes = findFontTextView(R.id.mCar_bao_xian_yes);
		mCar_bao_xian_no = findFontTextView(R.id.mCar_bao_xian_no);
		// 车辆是否有过户凭证
		mCar_ping_zheng_yes = findFontTextView(R.id.mCar_bao_xian_ping_zheng_yes);
		mCar_ping_zheng_no = findFontTextView(R.id.mCar_bao_xian_ping_zheng_no);
		// 车辆是否有进口凭证
		mCar_jin_kou_yes = findFontTextView(R.id.mCar_jin_kou_yes);
		mCar_jin_kou_no = findFontTextView(R.id.mCar_jin_kou_no);
		// 车辆是否有抵押
		mCar_di_ya_yes = findFontTextView(R.id.mCar_di_ya_yes);
		mCar_di_ya_no = findFontTextView(R.id.mCar_di_ya_no);

		// 车辆使用人性质
		mChose_car_user_lay = (FrameLayout) findView(R.id.mChose_car_user_lay);
		mCar_user_xing = findFontTextView(R.id.mCar_user_xing);
		// 老车使用人性质
		mChose_car_other_layout = (FrameLayout) findView(R.id.mChose_car_other_layout);
		mCar_other_user_xing = findFontTextView(R.id.mCar_other_user_xing);
		// 老车原所在地
		mChose_car_palce_layout = (FrameLayout) findView(R.id.mChose_car_palce_layout);
		mCar_other_place = findFontTextView(R.id.mCar_other_place);
		// 过户次数
		mCar_guohu_num = findFontEdit(R.id.mCar_guohu_num);

		// 上险结束时间
		mChose_car_shangxian = (FrameLayout) findView(R.id.mChose_car_shangxian);
		mCar_shang_xian = findFontTextView(R.id.mCar_shang_xian);

		// 强制报废时间
		mChose_car_baofei = (FrameLayout) findView(R.id.mChose_car_baofei);
		mCar_bao_fei = findFontTextView(R.id.mCar_bao_fei);

		// 最后一次过户
		mChose_car_last_guohu = (FrameLayout) findView(R.id.mChose_car_last_guohu);
		mCar_last_guohu = findFontTextView(R.id.mCar_last_guohu);

		// 备注
		mEdit_car_beizhu = findFontEdit(R.id.mEdit_car_beizhu);

		// 特殊约定
		mEdit_car_teshu_yueding = findFontEdit(R.id.mEdit_car_teshu_yueding);

		// 下一步
		mCar_next_button = findFontButton(R.id.mCar_next_button);
	}

	/**
	 * Routes every tappable row, every yes/no option and the next button to this fragment's
	 * onClick, so every id handled there must be registered here.
	 */
	@Override
	public void setEvent() {
		// 出厂时间
		mChose_car_time.setOnClickListener(this);
		// 车辆所在地
		mChose_car_place.setOnClickListener(this);
		// 车辆号牌所在地
		mChose_car_pai_zi.setOnClickListener(this);

		// 车身颜色是否变更
		mCar_color_yes.setOnClickListener(this);
		mCar_color_no.setOnClickListener(this);
		// 车辆是否改装
		mCar_change_yes.setOnClickListener(this);
		mCar_change_no.setOnClickListener(this);
		// 车辆是否有铭牌
		mCar_mingpai_yes.setOnClickListener(this);
		mCar_mingpai_no.setOnClickListener(this);
		// 车辆是否有发票
		mCar_guohu_yes.setOnClickListener(this);
		mCar_guohu_no.setOnClickListener(this);
		// 车辆是否违章
		mCar_weizhang_yes.setOnClickListener(this);
		mCar_weizhang_no.setOnClickListener(this);
		// 车辆是否有保养
		mCar_baoyang_yes.setOnClickListener(this);
		mCar_baoyang_no.setOnClickListener(this);
		// 车辆是否有说明书
		mCar_shuoming_yes.setOnClickListener(this);
		mCar_shuoming_no.setOnClickListener(this);
		// 车辆保险人是否变更
		mCar_bao_xian_yes.setOnClickListener(this);
		mCar_bao_xian_no.setOnClickListener(this);
		// 车辆是否有过户凭证
		mCar_ping_zheng_yes.setOnClickListener(this);
		mCar_ping_zheng_no.setOnClickListener(this);
		// 车辆是否有进口证明
		mCar_jin_kou_yes.setOnClickListener(this);
		mCar_jin_kou_no.setOnClickListener(this);
		// 车辆是否有抵押
		mCar_di_ya_yes.setOnClickListener(this);
		mCar_di_ya_no.setOnClickListener(this);
		// 车辆使用人性质
		mChose_car_user_lay.setOnClickListener(this);
		// 老车使用人性质
		mChose_car_other_layout.setOnClickListener(this);
		// 老车所在地
		mChose_car_palce_layout.setOnClickListener(this);
		// 上险结束时间
		mChose_car_shangxian.setOnClickListener(this);
		// 强制报废时间
		mChose_car_baofei.setOnClickListener(this);
		// 最后一次过户
		mChose_car_last_guohu.setOnClickListener(this);
		// The next button starts validation and submission through skipNextActivity.
		mCar_next_button.setOnClickListener(this);

	}

	/**
	 * Reads the arguments, loads the region data the area popups need, prepares the check icons
	 * and the calendar, and then starts the detail loads. The branch on is_auction_fail decides
	 * which prefill path runs.
	 */
	@Override
	public void init() {
		// With no arguments every id stays null, the header is not filled, and neither detail
		// branch runs, because a null is_auction_fail matches neither "1" nor "0".
		Bundle bundle = getArguments();
		if (bundle != null) {
			detect_id = bundle.getString("detect_id");
			is_auction_fail = bundle.getString("is_auction_fail");
			auction_id = bundle.getString("auction_id");
			auction_car_id = bundle.getString("auction_car_id");
			auction_hall_id = bundle.getString("auction_hall_id");

			car_img = bundle.getString("car_img");
			title = bundle.getString("title");
			desc = bundle.getString("desc");
			// Called only after the arguments have been read, because it depends on car_img,
			// title, desc and detect_id.
			setMessage_OF_CAR();
		}
		// Must exist before any area popup is built, since all three popups receive this same
		// list.
		cityEntityList = new ArrayList<CityEntity>();
		letterList = new ArrayList<String>();
		// The result is copied into the local list with addAll; the province list below is kept as
		// the object DBOperation returns.
		letterList.addAll(DBOperation.getFirstList(getActivity(), false));
		mLists = DBOperation.getProvinceList(getActivity(), false);
		// 选中的
		img_yes = getResources().getDrawable(R.drawable.yixuan_car_color_yes);
		// setCompoundDrawables draws a drawable within its own bounds, so without these setBounds
		// calls the icons would have empty bounds and not show.
		img_yes.setBounds(0, 0, img_yes.getMinimumWidth(),
				img_yes.getMinimumHeight());
		// 未选中
		img_no = getResources().getDrawable(R.drawable.weixuan_car_color_no);
		img_no.setBounds(0, 0, img_no.getMinimumWidth(),
				img_no.getMinimumHeight());

		// Fixes the default date for all three date dialogs.
		mCalendar = Calendar.getInstance();
		// 设置验车报告相关内容
		getYanCarBao(detect_id); // 如果车是流拍的车 ，is_auction_fail的值是1
		// 否则是0
		if (TextUtils.equals(is_auction_fail, "1")) {
			Log.e("ws", "--auction_id--" + auction_id + "--auction_car_i---"
					+ auction_car_id);
			// For a car that failed at auction, the previous listing is loaded by auction and
			// auction-car id, and its values reach setLiuPai_Info for prefill.
			getLiuPaiCarInfo(auction_id, auction_car_id);// 流拍车的详细信息
		} else if (TextUtils.equals(is_auction_fail, "0")) {
			// Otherwise only the detect_id-based data is loaded; in this fragment the
			// setCarCardCity override then prefills the plate location.
			getCarCarCity(detect_id);// 验车报告的详细信息
		}
	}

	/**
	 * The base class uses this layout id for the fragment's view.
	 */
	@Override
	public Object postView() {
		return R.layout.auction_car_more_desc_layout;
	}

	/**
	 * A single dispatcher for every registered view. There is no early return, so
	 * onClickEventEnter is always matched by onClickEventExit after the switch.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		// The tap is reported to both tracking libraries before it is handled.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		// 下一步
		case R.id.mCar_next_button:
			// Validation and submission; nothing happens beyond a toast unless every required
			// answer is present.
			skipNextActivity();
			break;
		// 出厂日期
		case R.id.mChose_car_time: {
			// The popup is created on the first tap only, so a later tap reopens the same
			// instance.
			if (mShangPai_Pop == null) {
				mShangPai_Pop = new ProductDatePop(getActivity(), mCar_times);
			}
			// The parent of the tapped row serves as the anchor whose window hosts the popup.
			View parent = (View) v.getParent();
			// A popup that is a PopupWindow is shown through VdsAgent.showAtLocation; any other
			// type gets showAtLocation directly. Both show at bottom-centre with zero offset.
			if (!(mShangPai_Pop instanceof PopupWindow)) {
				mShangPai_Pop.showAtLocation(parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				VdsAgent.showAtLocation((PopupWindow) mShangPai_Pop, parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}
		// 车辆所在地
		case R.id.mChose_car_place: {
			// Vehicle-location popup; it is built once with the shared region lists, and its
			// callback writes both the field that is sent and the visible text.
			if (mCarLocationPop == null) {
				mCarLocationPop = new AreaPopView(getActivity(), letterList,
						mLists, cityEntityList,
						new AreaPopView.SelectedProvinceCityListener() {
							@Override
							public void select(String provinceId,
									String cityId, String provinceName,
									String cityName) {
								// With province "A" and city "B" the result is "A/B"; when the
								// city is empty it is just "A". The same rule is used for the
								// plate and origin locations.
								mCar_location = TextUtils
										.isEmpty(cityName) ? provinceName
										: provinceName + "/" + cityName;
								mCar_places
										.setText(TextUtils.isEmpty(cityName) ? provinceName
												: provinceName + "/" + cityName);
							}
						});
			}
			View parent = (View) v.getParent();
			if (!(mCarLocationPop instanceof PopupWindow)) {
				mCarLocationPop.showAtLocation(parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				VdsAgent.showAtLocation((PopupWindow) mCarLocationPop, parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}
		// 车牌所在地
		case R.id.mChose_car_pai_zi: {
			// Plate-location popup; it works like the vehicle-location popup but writes
			// mCar_num_location and mCar_paizi.
			if (mCarNumLocationPop == null) {
				mCarNumLocationPop = new AreaPopView(getActivity(), letterList,
						mLists, cityEntityList,
						new AreaPopView.SelectedProvinceCityListener() {
							@Override
							public void select(String provinceId,
									String cityId, String provinceName,
									String cityName) {
								mCar_num_location = TextUtils
										.isEmpty(cityName) ? provinceName
										: provinceName + "/" + cityName;
								mCar_paizi
										.setText(TextUtils.isEmpty(cityName) ? provinceName
												: provinceName + "/" + cityName);
							}
						});
			}
			View parent = (View) v.getParent();
			if (!(mCarNumLocationPop instanceof PopupWindow)) {
				mCarNumLocationPop.showAtLocation(parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				VdsAgent.showAtLocation((PopupWindow) mCarNumLocationPop, parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}
		// 车辆身颜色变更
		case R.id.mCar_color_yes:
			// Codes are strings: "1" for yes and "0" for no. Until a side is tapped, or set by
			// setLiuPai_Info, the flag stays null and validation rejects it.
			car_color = "1";
			mCar_color_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_color_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆身颜色没有变更
		case R.id.mCar_color_no:
			car_color = "0";
			mCar_color_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_color_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆是否改装-是
		case R.id.mCar_change_yes:
			car_change = "1";
			mCar_change_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_change_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆是否改装-否
		case R.id.mCar_change_no:
			car_change = "0";
			mCar_change_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_change_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆是否有铭牌-是
		case R.id.mCar_mingpai_yes:
			car_have_pai = "1";
			mCar_mingpai_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_mingpai_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆是否有铭牌-否
		case R.id.mCar_mingpai_no:
			car_have_pai = "0";
			mCar_mingpai_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_mingpai_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆是否有发票或过户凭证-是
		case R.id.mCar_guohu_yes:
			car_fa_piao = "1";
			mCar_guohu_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_guohu_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆是否有发票或过户凭证-否
		case R.id.mCar_guohu_no:
			car_fa_piao = "0";
			mCar_guohu_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_guohu_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆是否违章-是
		case R.id.mCar_weizhang_yes:
			car_wei_zhang = "1";
			mCar_weizhang_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_weizhang_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆是否违章-否
		case R.id.mCar_weizhang_no:
			car_wei_zhang = "0";
			mCar_weizhang_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_weizhang_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆是否有保养-是
		case R.id.mCar_baoyang_yes:
			car_bao_yang = "1";
			mCar_baoyang_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_baoyang_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆是否有保养-否
		case R.id.mCar_baoyang_no:
			car_bao_yang = "0";
			mCar_baoyang_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_baoyang_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆是否有说明书-是
		case R.id.mCar_shuoming_yes:
			car_shuo_ming = "1";
			mCar_shuoming_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_shuoming_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆是否有说明书-否
		case R.id.mCar_shuoming_no:
			car_shuo_ming = "0";
			mCar_shuoming_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_shuoming_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆保险人是否变更-是
		case R.id.mCar_bao_xian_yes:
			car_people_change = "1";
			mCar_bao_xian_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_bao_xian_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆保险人是否变更-否
		case R.id.mCar_bao_xian_no:
			car_people_change = "0";
			mCar_bao_xian_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_bao_xian_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆是否有过户证-是
		case R.id.mCar_bao_xian_ping_zheng_yes:
			car_guo_hu_zheng = "1";
			mCar_ping_zheng_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_ping_zheng_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆是否有过户证-否
		case R.id.mCar_bao_xian_ping_zheng_no:
			car_guo_hu_zheng = "0";
			mCar_ping_zheng_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_ping_zheng_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆是否有进口证明-是
		case R.id.mCar_jin_kou_yes:
			car_jin_kou = "1";
			mCar_jin_kou_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_jin_kou_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆是否有进口证明-否
		case R.id.mCar_jin_kou_no:
			car_jin_kou = "0";
			mCar_jin_kou_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_jin_kou_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 车辆是否有抵押-是
		case R.id.mCar_di_ya_yes:
			car_di_ya = "1";
			mCar_di_ya_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_di_ya_no.setCompoundDrawables(img_no, null, null, null);
			break;
		// 车辆是否有抵押-否
		case R.id.mCar_di_ya_no:
			car_di_ya = "0";
			mCar_di_ya_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_di_ya_no.setCompoundDrawables(img_yes, null, null, null);
			break;
		// 使用人性质
		case R.id.mChose_car_user_lay: {
			// Current user-nature popup; it writes its choice into mCar_user_xing, which
			// skipNextActivity reads and maps to a code.
			if (NowUSerPop == null) {
				NowUSerPop = new UsersNaturePop(getActivity(), mCar_user_xing);
			}
			View parent = (View) v.getParent();
			if (!(NowUSerPop instanceof PopupWindow)) {
				NowUSerPop.showAtLocation(parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				VdsAgent.showAtLocation((PopupWindow) NowUSerPop, parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}
		// 老车使用人性质
		case R.id.mChose_car_other_layout: {
			// Former user-nature popup; it is a separate instance that writes into
			// mCar_other_user_xing.
			if (USerdPop == null) {
				USerdPop = new UsersNaturePop(getActivity(), mCar_other_user_xing);
			}
			View parent = (View) v.getParent();
			if (!(USerdPop instanceof PopupWindow)) {
				USerdPop.showAtLocation(parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				VdsAgent.showAtLocation((PopupWindow) USerdPop, parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}
		// 老车所在地
		case R.id.mChose_car_palce_layout: {
			// Origin-location popup; it fills mCar_Old_plcae, which validation requires and which
			// is sent URL-encoded as car_belong.
			if (mCarOldLocation == null) {
				mCarOldLocation = new AreaPopView(getActivity(), letterList,
						mLists, cityEntityList,
						new AreaPopView.SelectedProvinceCityListener() {
							@Override
							public void select(String provinceId,
									String cityId, String provinceName,
									String cityName) {
								// Uses the same "province/city" or "province" rule as the other
								// location popups.
								mCar_Old_plcae = TextUtils.isEmpty(cityName) ? provinceName
										: provinceName + "/" + cityName;
								mCar_other_place
										.setText(TextUtils.isEmpty(cityName) ? provinceName
												: provinceName + "/" + cityName);
							}
						});
			}
			View parent = (View) v.getParent();
			if (!(mCarOldLocation instanceof PopupWindow)) {
				mCarOldLocation.showAtLocation(parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				VdsAgent.showAtLocation((PopupWindow) mCarOldLocation, parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}
		// 上险结束时间
		case R.id.mChose_car_shangxian:
			// The three optional date rows below open dialogs that store yyyy-MM-dd strings in
			// fields; validation never checks these fields.
			showBao_xian_time();
			break;
		// 强制报废时间
		case R.id.mChose_car_baofei:
			showCarEnd_Time();
			break;
		// 最后一次过户时间
		case R.id.mChose_car_last_guohu:
			showLastCarGuo_Hu();
			break;

		default:
			break;
		}
		// Closes the trace opened on entry to the handler.
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 下一步
	 */
	private void skipNextActivity() {
		// Re-read from the text view on every tap, so a date written by the production-date popup
		// or by setLiuPai_Info is what gets validated and sent.
		car_out_time = mCar_times.getText().toString();
		// Both nature codes default to "", which is what gets sent if a label matches none of the
		// three known values.
		String host_nature = "";
		String used_host_nature = "";
		String nature = mCar_user_xing.getText().toString();
		String used_nature = mCar_other_user_xing.getText().toString();
		// Free text with no numeric check; only emptiness is rejected.
		String nun = mCar_guohu_num.getText().toString();

		// 备注
		String car_remark = mEdit_car_beizhu.getText().toString();
		// 特殊约定
		String spec_rule = mEdit_car_teshu_yueding.getText().toString();

		// The checks run in a fixed order, and only the first missing answer is reported. For
		// example, if both the car location and the colour flag are missing, only the location
		// toast appears.
		if (TextUtils.equals(car_out_time, "请选择")) {
			showToast("请选择出厂日期");
		} else if (TextUtils.isEmpty(mCar_location)) {
			showToast("请选择车辆所在地");
		} else if (TextUtils.isEmpty(mCar_num_location)) {
			showToast("请选择车牌所在地");
		} else if (TextUtils.isEmpty(car_color)) {
			showToast("请选择车身颜色是否变更");
		} else if (TextUtils.isEmpty(car_change)) {
			showToast("请选择车是否改装");
		} else if (TextUtils.isEmpty(car_have_pai)) {
			showToast("请选择车是否有铭牌");
		} else if (TextUtils.isEmpty(car_fa_piao)) {
			showToast("请选择车能否提供发票或过户票");
		} else if (TextUtils.isEmpty(car_wei_zhang)) {
			showToast("请选择车是否违章");
		} else if (TextUtils.isEmpty(car_bao_yang)) {
			showToast("请选择车是否有保养");
		} else if (TextUtils.isEmpty(car_shuo_ming)) {
			showToast("请选择车是否有说明书");
		} else if (TextUtils.isEmpty(car_people_change)) {
			showToast("请选择车的保险人是否变更");
		} else if (TextUtils.isEmpty(car_guo_hu_zheng)) {
			showToast("请选择能否提供过户凭证");
		} else if (TextUtils.isEmpty(car_jin_kou)) {
			showToast("请选择是否有进口凭证");
		} else if (TextUtils.isEmpty(car_di_ya)) {
			showToast("请选择是否有抵押");
		} else if (TextUtils.equals(nature, "请选择")) {
			showToast("请选择车辆使用人性质");
		} else if (TextUtils.equals(used_nature, "请选择")) {
			showToast("请选择曾经车辆使用人性质");
		} else if (TextUtils.isEmpty(nun)) {
			showToast("请输入过户次数");
		} else if (TextUtils.isEmpty(mCar_Old_plcae)) {
			showToast("请选择车辆原籍");
		} else {
			// 车辆使用人性质
			if (TextUtils.equals(nature, "私户")) {
				// Reached only after validation, so the placeholder label is already excluded.
				host_nature = "1";
			} else if (TextUtils.equals(nature, "公户")) {
				host_nature = "2";
			} else if (TextUtils.equals(nature, "外事车")) {
				host_nature = "3";
			}
			// 老车使用人性质
			if (TextUtils.equals(used_nature, "私户")) {
				used_host_nature = "1";
			} else if (TextUtils.equals(used_nature, "公户")) {
				used_host_nature = "2";
			} else if (TextUtils.equals(used_nature, "外事车")) {
				used_host_nature = "3";
			}

			Log.e("ws", "car_out_time :" + car_out_time);
			Log.e("ws", "--car_shang_xian_end_time-" + car_shang_xian_end_time);
			Log.e("ws", "--car_time_end-" + car_time_end);
			Log.e("ws", "--car_guo_hu_time-" + car_guo_hu_time);

			// 日期去掉分隔符
			car_out_time = car_out_time.replaceAll("-", "");
			// Each optional date is stripped of dashes only when it is non-empty, so an unpicked
			// date is sent as "". A yyyy-MM-dd value becomes yyyyMMdd. A second tap on next is
			// harmless, because a stripped value has no dashes left to remove.
			if (!TextUtils.isEmpty(car_shang_xian_end_time)) {
				car_shang_xian_end_time = car_shang_xian_end_time.replaceAll(
						"-", "");
			}
			if (!TextUtils.isEmpty(car_time_end)) {
				car_time_end = car_time_end.replaceAll("-", "");
			}
			if (!TextUtils.isEmpty(car_guo_hu_time)) {
				car_guo_hu_time = car_guo_hu_time.replaceAll("-", "");
			}

			Log.e("ws", "car_out_time :" + car_out_time);
			Log.e("ws", "--car_shang_xian_end_time-" + car_shang_xian_end_time);
			Log.e("ws", "--car_time_end-" + car_time_end);
			Log.e("ws", "--car_guo_hu_time-" + car_guo_hu_time);

			// Every value the next screen needs is bundled here, and the keys are the names the
			// next step receives.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("detect_id", detect_id); // 验车报告id
			map.put("auction_id", auction_id);
			map.put("auction_car_id", auction_car_id);
			map.put("auction_hall_id", auction_hall_id);
			map.put("product_date", car_out_time); // 出厂日期
			// Free-text values (both locations, the origin, the remark and the special rule) are
			// URL-encoded with the platform default charset before they go into the map; codes,
			// ids and dates are sent as they are.
			map.put("car_city", URLEncoder.encode(mCar_location)); // 车辆所在地
			map.put("card_city", URLEncoder.encode(mCar_num_location)); // 车辆号牌所在地
			map.put("color_c_flag", car_color); // 车身颜色是否变更
			map.put("car_lifting_flag", car_change); // 车辆是否改装
			map.put("car_card_flag", car_have_pai); // 车辆是否有铭牌
			map.put("invoice_flag", car_fa_piao); // 是否有发票
			map.put("violation_flag", car_wei_zhang); // 车辆是否违章
			map.put("maintain_flag", car_bao_yang); // 车辆是否保养
			map.put("instructions_flag", car_shuo_ming); // 车辆是否有说明书
			map.put("host_insurance_flag", car_people_change); // 车辆保险人是否变更
			map.put("change_name_flag", car_guo_hu_zheng); // 车辆是否有过户证
			map.put("import_flag", car_jin_kou); // 车辆是否有进口证明
			map.put("mortgage_flag", car_di_ya); // 车辆是否抵押
			map.put("host_nature", host_nature); // 车辆使用人性质（1私户，2公户，3外事车）
			map.put("used_host_nature", used_host_nature); // 曾经车辆使用人性质（1私户，2公户，3外事车）
			map.put("car_belong", URLEncoder.encode(mCar_Old_plcae)); // 车辆原籍
			map.put("transfer_times", nun);// 过户次数
			map.put("insurance_closing_date", car_shang_xian_end_time); // 上险结束日期
			map.put("force_scrap_date", car_time_end); // 强制报废日期
			map.put("last_change_date", car_guo_hu_time); // 最后一次变更日期
			map.put("car_remark", URLEncoder.encode(car_remark)); // 备注
			map.put("spec_rule", URLEncoder.encode(spec_rule)); // 特殊约定
			// The map is wrapped in SerializableMap so that it can travel as a single Intent
			// extra.
			SerializableMap params = new SerializableMap();
			params.setMap(map);
			Intent intent = new Intent(getActivity(),
					PublishAuctionCar_LastStepActivity.class);
			// The next activity receives everything under the single key "params".
			intent.putExtra("params", params);
			startActivity(intent);
		}
	}

	/**
	 * 设置上一activity传递来的车辆的信息
	 */
	private void setMessage_OF_CAR() {
		// The default image is set first, so the slot is filled even when car_img is empty or the
		// load has not finished.
		mCar_img.setDefaultImageResId(R.drawable.leibiaomorentu);
		if (!TextUtils.isEmpty(car_img)) {
			NetWorking.getInstance(getActivity()).img(car_img, mCar_img);
		}
		car_name.setText(title);
		car_desc.setText(desc);
		// A missing or "0" detect_id greys out the report label and attaches no click handler.
		if (TextUtils.isEmpty(detect_id)) {
			car_gov.setTextColor(getResources().getColor(R.color.color_9));
		} else if (TextUtils.equals(detect_id, "0")) {
			car_gov.setTextColor(getResources().getColor(R.color.color_9));
		} else {
			// 有报告
			car_gov.setTextColor(getResources().getColor(
					com.norrevo.extend.R.color.main_bule));
			// With a report id, the label is blue and opens CheckReportActivity with that id and
			// an empty vin.
			car_gov.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent intent = new Intent(getActivity(),
							CheckReportActivity.class);
					// detect_id is read when the click happens, not when the listener is created.
					intent.putExtra("detect_id", detect_id);
					intent.putExtra("vin", "");
					startActivity(intent);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}

	/**
	 * 验车报告设置
	 */
	@Override
	protected void setBaseInfoModel(CarBaseInfoModel mModle) {
		// Lets the base class process the model before this fragment builds the summary text.
		super.setBaseInfoModel(mModle);
		// Each line ends in "\r\n", and the parts are joined in a fixed order ending with the
		// other-certificates line.
		String vin = "VIN码：" + mModle.getVin() + "\r\n"; // vin
		String fa_dong_ji = "发动机号：" + mModle.getEngine_no() + "\r\n"; // 发动机号
		// Codes "1", "2" and "3" pick one of three labels; any other value, null included, leaves
		// the label with an empty value.
		String use_nature = mModle.getUse_nature();
		String userNature;
		if (TextUtils.equals(use_nature, "1")) {
			userNature = "使用性质：非运营" + "\r\n";
		} else if (TextUtils.equals(use_nature, "2")) {
			userNature = "使用性质：营运" + "\r\n";
		} else if (TextUtils.equals(use_nature, "3")) {
			userNature = "使用性质：营转非" + "\r\n";
		} else {
			userNature = "使用性质：" + "\r\n";
		}
		// For each dated certificate, an empty date shows the "无" label and a non-empty date is
		// shown as given.
		String year_check_certificate = "";
		if (TextUtils.isEmpty(mModle.getYear_check_certificate_date())) {
			year_check_certificate = "年检证明：无" + "\r\n";
		} else {
			year_check_certificate = "年检证明："
					+ mModle.getYear_check_certificate_date() + "\r\n";
		}

		String vehicle_certificate_date = "";
		if (TextUtils.isEmpty(mModle.getVehicle_certificate_date())) {
			vehicle_certificate_date = "车船税证明：无" + "\r\n";
		} else {
			vehicle_certificate_date = "车船税证明："
					+ mModle.getVehicle_certificate_date() + "\r\n";
		}

		String insurance_flag_date = "";
		if (TextUtils.isEmpty(mModle.getInsurance_flag_date())) {
			insurance_flag_date = "交强险：无" + "\r\n";
		} else {
			insurance_flag_date = "交强险：" + mModle.getInsurance_flag_date()
					+ "\r\n";
		}

		String buy_tax_certificate = "";
		// The purchase-tax certificate is a code rather than a date: "0" shows no, "1" shows yes,
		// and anything else shows an empty value.
		if (TextUtils.equals(mModle.getBuy_tax_certificate(), "0")) {
			buy_tax_certificate = "购置税证书：无" + "\r\n";
		} else if (TextUtils.equals(mModle.getBuy_tax_certificate(), "1")) {
			buy_tax_certificate = "购置税证书：有" + "\r\n";
		} else {
			buy_tax_certificate = "购置税证书：" + "\r\n";
		}

		// Either the text from getOtherMesage or the fixed "无" line is appended as the last part.
		String other_certificate = mModle.getOther_certificate();// 其他法律凭证
		if (!TextUtils.isEmpty(other_certificate)) {
			// The value must be a decimal integer string; anything else makes Integer.parseInt
			// throw a NumberFormatException before the text is set.
			StringBuffer sb = getOtherMesage(Integer.parseInt(other_certificate));
			mYancheBaoView.setText(vin + fa_dong_ji + userNature
					+ year_check_certificate + vehicle_certificate_date
					+ insurance_flag_date + buy_tax_certificate
					+ sb.toString());
		} else {
			// 无
			mYancheBaoView.setText(vin + fa_dong_ji + userNature
					+ year_check_certificate + vehicle_certificate_date
					+ insurance_flag_date + buy_tax_certificate + "其他法律凭证：无");
		}
	}

	/**
	 * 车牌所在地
	 */
	@Override
	protected void setCarCardCity(String card_city) {
		// Calls the base class first, then prefills the plate location.
		super.setCarCardCity(card_city);
		mCar_paizi.setText(card_city);
		// Setting the field as well as the text lets validation pass without a popup pick; a later
		// popup choice overwrites both.
		mCar_num_location = card_city;
	}

	/**
	 * 流拍车的详细信息
	 */
	@Override
	protected void setLiuPai_Info(Liu_Pai_CarInfoModel mModle) {
		// Prefills the form from a previous failed listing after the base class has handled the
		// model.
		super.setLiuPai_Info(mModle);
		// Keeps the model as the last one received.
		mLiuPaiModel = mModle;

		// Locations are taken as the model gives them, with no "province/city" rebuilding, and are
		// later sent in that form.
		mCar_location = mModle.getCar_city();
		mCar_num_location = mModle.getCard_city();

		// The text view matters more than the field, because skipNextActivity re-reads the date
		// from the text view.
		mCar_times.setText(mModle.getProduct_date()); // 出厂日期
		car_out_time = mModle.getProduct_date();

		mCar_places.setText(mModle.getCar_city()); // 车辆所在地
		mCar_paizi.setText(mModle.getCard_city()); // 车牌所在地

		// 车身颜色是否变更
		if (TextUtils.equals(mModle.getColor_c_flag(), "1")) {
			// A flag is set only when the model holds exactly "1" or "0"; any other value leaves
			// the flag and icons as they were, so the user still has to answer.
			car_color = "1";
			mCar_color_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_color_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getColor_c_flag(), "0")) {
			car_color = "0";
			mCar_color_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_color_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 车辆是否改装
		if (TextUtils.equals(mModle.getCar_lifting_flag(), "1")) {
			car_change = "1";
			mCar_change_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_change_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getCar_lifting_flag(), "0")) {
			car_change = "0";
			mCar_change_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_change_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 车辆是否有铭牌
		if (TextUtils.equals(mModle.getCar_card_flag(), "1")) {
			car_have_pai = "1";
			mCar_mingpai_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_mingpai_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getCar_card_flag(), "0")) {
			car_have_pai = "0";
			mCar_mingpai_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_mingpai_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 车能否提供发票或过户票
		if (TextUtils.equals(mModle.getInvoice_flag(), "1")) {
			car_fa_piao = "1";
			mCar_guohu_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_guohu_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getInvoice_flag(), "0")) {
			car_fa_piao = "0";
			mCar_guohu_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_guohu_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 车辆违章
		if (TextUtils.equals(mModle.getViolation_flag(), "1")) {
			car_wei_zhang = "1";
			mCar_weizhang_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_weizhang_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getViolation_flag(), "0")) {
			car_wei_zhang = "0";
			mCar_weizhang_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_weizhang_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 车辆保养
		if (TextUtils.equals(mModle.getMaintain_flag(), "1")) {
			car_bao_yang = "1";
			mCar_baoyang_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_baoyang_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getMaintain_flag(), "0")) {
			car_bao_yang = "0";
			mCar_baoyang_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_baoyang_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 车辆是否有说明书
		if (TextUtils.equals(mModle.getInstructions_flag(), "1")) {
			car_shuo_ming = "1";
			mCar_shuoming_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_shuoming_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getInstructions_flag(), "0")) {
			car_shuo_ming = "0";
			mCar_shuoming_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_shuoming_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 保险人是否变更
		if (TextUtils.equals(mModle.getHost_insurance_flag(), "1")) {
			car_people_change = "1";
			mCar_bao_xian_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_bao_xian_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getHost_insurance_flag(), "0")) {
			car_people_change = "0";
			mCar_bao_xian_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_bao_xian_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 车辆是否有过户证
		if (TextUtils.equals(mModle.getChange_name_flag(), "1")) {
			car_guo_hu_zheng = "1";
			mCar_ping_zheng_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_ping_zheng_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getChange_name_flag(), "0")) {
			car_guo_hu_zheng = "0";
			mCar_ping_zheng_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_ping_zheng_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 车辆是否有进口证明
		if (TextUtils.equals(mModle.getImport_flag(), "1")) {
			car_jin_kou = "1";
			mCar_jin_kou_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_jin_kou_no.setCompoundDrawables(img_no, null, null, null);
		} else if (TextUtils.equals(mModle.getImport_flag(), "0")) {
			car_jin_kou = "0";
			mCar_jin_kou_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_jin_kou_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 是否有抵押
		if (TextUtils.equals(mModle.getMortgage_flag(), "1")) {
			car_di_ya = "1";
			mCar_di_ya_yes.setCompoundDrawables(img_yes, null, null, null);
			mCar_di_ya_no.setCompoundDrawables(img_no, null, null, null);
		}
		if (TextUtils.equals(mModle.getMortgage_flag(), "0")) {
			car_di_ya = "0";
			mCar_di_ya_yes.setCompoundDrawables(img_no, null, null, null);
			mCar_di_ya_no.setCompoundDrawables(img_yes, null, null, null);
		}
		// 当前使用人性质
		if (TextUtils.equals(mModle.getHost_nature(), "1")) {
			// Codes "1", "2" and "3" become the same labels the popups produce, so
			// skipNextActivity can map them back; an unknown code leaves the placeholder, and
			// validation then asks for a choice.
			mCar_user_xing.setText("私户");
		} else if (TextUtils.equals(mModle.getHost_nature(), "2")) {
			mCar_user_xing.setText("公户");
		} else if (TextUtils.equals(mModle.getHost_nature(), "3")) {
			mCar_user_xing.setText("外事车");
		}
		// 老车使用人性质
		if (TextUtils.equals(mModle.getUsed_host_nature(), "1")) {
			mCar_other_user_xing.setText("私户");
		} else if (TextUtils.equals(mModle.getUsed_host_nature(), "2")) {
			mCar_other_user_xing.setText("公户");
		} else if (TextUtils.equals(mModle.getUsed_host_nature(), "3")) {
			mCar_other_user_xing.setText("外事车");
		}
		// 车辆原籍
		mCar_Old_plcae = mModle.getCar_belong();
		// If the model has no origin, mCar_Old_plcae stays empty and validation asks for it.
		mCar_other_place.setText(mModle.getCar_belong());
		// 上险结束时间
		car_shang_xian_end_time = mModle.getInsurance_closing_date();
		// An empty model date is stored as "" so that it is sent empty, and "无" is shown only in
		// the text view; a non-empty date is shown and later stripped of dashes. The same rule
		// applies to the scrap and last-transfer dates below.
		if (TextUtils.isEmpty(car_shang_xian_end_time)) {
			car_shang_xian_end_time = "";
			mCar_shang_xian.setText("无");
		} else {
			mCar_shang_xian.setText(car_shang_xian_end_time);
		}
		car_time_end = mModle.getForce_scrap_date();
		if (TextUtils.isEmpty(car_time_end)) {
			car_time_end = "";
			mCar_bao_fei.setText("无");
		} else {
			mCar_bao_fei.setText(car_time_end);
		}
		car_guo_hu_time = mModle.getLast_change_date();
		if (TextUtils.isEmpty(car_guo_hu_time)) {
			car_guo_hu_time = "";
			mCar_last_guohu.setText("无");
		} else {
			mCar_last_guohu.setText(car_guo_hu_time);
		}
		// The transfer count is shown as given; validation only rejects it if the edit text ends
		// up empty.
		mCar_guohu_num.setText(mModle.getTransfer_times());

		// 备注
		mEdit_car_beizhu.setText(mModle.getCar_remark());
		// 特殊约定
		mEdit_car_teshu_yueding.setText(mModle.getSpec_rule());
	}

	private void showCarOut_chang() {
		CarDatePickerDialog dp = new CarDatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						int nian = mCalendar.get(Calendar.YEAR);
						int yue = mCalendar.get(Calendar.MONTH) + 1;
						int ri = mCalendar.get(Calendar.DAY_OF_MONTH);
						car_out_time = nian + "年" + yue + "月" + ri + "日";
						mCar_times.setText(car_out_time);
					}
				}, mCalendar.get(Calendar.YEAR), mCalendar
						.get(Calendar.MONTH), mCalendar
						.get(Calendar.DAY_OF_MONTH));
		dp.getDatePicker().setMinDate(5);
		dp.show();
	}

	/**
	 * 验车报告属性选择时间 --车保险时间
	 */
	private void showBao_xian_time() {
		// Date dialog for the insurance end date, opened at mCalendar's date; a picked date
		// replaces the stored string and the visible text.
		CarDatePickerDialog dp = new CarDatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months start at zero, so one is added; month index 2 becomes
						// 3.
						int yue = monthOfYear + 1;
						String yueStr;
						// Month and day are padded to two digits so that stripping the dashes
						// later always gives eight characters; month 3 becomes "03" and day 12
						// stays "12".
						if (yue < 10) {
							yueStr = "0" + yue;
						} else {
							yueStr = yue + "";
						}
						String riStr;
						if (dayOfMonth < 10) {
							riStr = "0" + dayOfMonth;
						} else {
							riStr = dayOfMonth + "";
						}

						// Stored with dashes for display; skipNextActivity removes them before
						// sending.
						car_shang_xian_end_time = year + "-" + yueStr + "-"
								+ riStr;

						mCar_shang_xian.setText(car_shang_xian_end_time);
					}
				}, mCalendar.get(Calendar.YEAR), mCalendar
						.get(Calendar.MONTH), mCalendar
						.get(Calendar.DAY_OF_MONTH));
		dp.getDatePicker().setMinDate(5);
		dp.show();
	}

	/**
	 * 车报废时间
	 */
	private void showCarEnd_Time() {
		// Date dialog for the forced-scrap date; it formats the date the same way and stores it in
		// car_time_end.
		CarDatePickerDialog dp = new CarDatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						int yue = monthOfYear + 1;
						String yueStr;
						if (yue < 10) {
							yueStr = "0" + yue;
						} else {
							yueStr = yue + "";
						}
						String riStr;
						if (dayOfMonth < 10) {
							riStr = "0" + dayOfMonth;
						} else {
							riStr = dayOfMonth + "";
						}
						// Month 11 and day 7 give the middle and last parts "11" and "07".
						car_time_end = year + "-" + yueStr + "-" + riStr;
						mCar_bao_fei.setText(car_time_end);
					}
				}, mCalendar.get(Calendar.YEAR), mCalendar
						.get(Calendar.MONTH), mCalendar
						.get(Calendar.DAY_OF_MONTH));
		dp.getDatePicker().setMinDate(5);
		dp.show();
	}

	/**
	 * 最后一次过户时间
	 */
	@SuppressWarnings("deprecation")
	private void showLastCarGuo_Hu() {
		// Date dialog for the last transfer date; it formats the date the same way and stores it
		// in car_guo_hu_time.
		CarDatePickerDialog dp = new CarDatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						int yue = monthOfYear + 1;
						String yueStr;
						if (yue < 10) {
							yueStr = "0" + yue;
						} else {
							yueStr = yue + "";
						}
						String riStr;
						if (dayOfMonth < 10) {
							riStr = "0" + dayOfMonth;
						} else {
							riStr = dayOfMonth + "";
						}
						// Shown with dashes and sent without them, like the other two optional
						// dates.
						car_guo_hu_time = year + "-" + yueStr + "-"
								+ riStr;
						mCar_last_guohu.setText(car_guo_hu_time);
					}
				}, mCalendar.get(Calendar.YEAR), mCalendar
						.get(Calendar.MONTH), mCalendar
						.get(Calendar.DAY_OF_MONTH));
		dp.getDatePicker().setMinDate(5);
		dp.show();
	}

	/**
	 * 收起键盘
	 * 
	 * @param v
	 * @return
	 */
	public static boolean closeKeyBoard(View v) {
		// The manager is taken from the view's own context, so any attached view will do.
		InputMethodManager inputMethodManager = (InputMethodManager) v
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the window the view is attached to and returns the manager's
		// boolean result unchanged.
		return inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
