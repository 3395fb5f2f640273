/*
 * Collects the bidding start and end times, an optional start price and a required floor price,
 * plus whether the floor price is shown, then submits them to the server. initData reads the
 * earlier steps' parameter map, an auction id and a republish flag from the intent, and setEvent
 * wires the pickers, price filters, toggle and submit button. Picking a date chains into a time
 * picker, whose callback stores each time twice: a colon form for the local ordering check and a
 * compact digit string for the request. judgeMessage validates the inputs and routes to either the
 * full publish request or the relisting request, and both close the screen on success.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model.SerializableMap;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.CarDatePickerDialog;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.view.CarTimePickerDialog;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拍卖后台（发起竞价）-车辆上传后，最后一步，设置时间和底价
 */
public class PublishAuctionCar_LastStepActivity extends BaseActivity
{
	private ImageView switchView;
	/**
	 * Tracks the floor-price visibility toggle; show_fp_flag holds the same state as the "1" or
	 * "0" string sent to the server.
	 */
	private boolean show_price = true;
	private FrameLayout mCar_start_fl, mCar_end_fl;
	private FontTextView mCar_start_tv, mCar_end_tv;
	private FontEditView mCar_money_start, mCar_money_end;
	private FontButtonView mCar_next_button;
	/**
	 * Colon-form times ("yyyy-MM-dd HH:m") used only by compare_date; the requests use
	 * auction_start_time and auction_end_time instead.
	 */
	private String start_time, end_time;
	/**
	 * Replaced with the current time on each picker click, so both dialogs open at now rather than
	 * at a previous pick.
	 */
	private Calendar mCalendar;
	/**
	 * Request map for a new publish, filled from serializableMap plus this screen's fields.
	 */
	private HashMap<String, String> params;
	private SerializableMap serializableMap;
	private String mAuction_id;
	private String show_fp_flag = "1";// 底价是否显示，1：显示，0：不显示
	/**
	 * True when the intent asks to relist the auction named by mAuction_id, which selects
	 * publish_liu_pai over publishCar.
	 */
	private boolean is_republish;

	@Override
	public void findView()
	{
		setTitleViewText("发起竞价-设置时间和底价");
		setContentView(R.layout.auction_car_last_step_layout);
		switchView = (ImageView) findViewById(R.id.switchView);
		mCar_start_fl = (FrameLayout) findViewById(R.id.mCar_start_fl);
		mCar_start_tv = findFontTextView(R.id.mCar_start_tv);
		mCar_end_tv = findFontTextView(R.id.mCar_end_tv);
		mCar_end_fl = (FrameLayout) findViewById(R.id.mCar_end_fl);
		mCar_money_start = findFontEdit(R.id.mCar_money_start);
		mCar_money_end = findFontEdit(R.id.mCar_money_end);
		mCar_next_button = findFontButton(R.id.mCar_next_button);
	}

	@Override
	public void setEvent()
	{
		mCar_money_start.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable s)
			{
				String temp = s.toString();
				if(temp.length() > 0)
				{
					// Removes the last character when the text fails isPriceOk. Editing s re-runs
					// this callback, so trimming repeats until the text passes or is empty; for
					// example, typing a fifth digit after "1234" leaves "1234".
					if(!isPriceOk(temp))
					{
						s.delete(temp.length() - 1, temp.length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});

		// Same price filter as the start price field.
		mCar_money_end.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable s)
			{
				String temp = s.toString();
				if(temp.length() > 0)
				{
					if(!isPriceOk(temp))
					{
						s.delete(temp.length() - 1, temp.length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});

		switchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Flips both visibility fields together and swaps the switch drawable; the screen
				// starts with the floor price shown ("1").
				if(show_price)
				{
					show_price = false;
					show_fp_flag = "0";
					switchView.setBackgroundResource(R.drawable.youhuadong);
				}
				else
				{
					show_price = true;
					show_fp_flag = "1";
					switchView.setBackgroundResource(R.drawable.zuohuadong);
				}
			}
		});
		mCar_start_fl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				mCalendar = Calendar.getInstance();
				showDataPick(true);
			}
		});
		mCar_end_fl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				mCalendar = Calendar.getInstance();
				showDataPick(false);
			}
		});

		mCar_next_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				judgeMessage();
			}
		});
	}

	@Override
	public void initData()
	{
		Intent intent;
		intent = getIntent();
		// The map is created even without extras; in that case serializableMap and mAuction_id
		// stay null.
		params = new HashMap<String, String>();
		if(intent.getExtras() != null)
		{
			serializableMap = (SerializableMap)intent.getSerializableExtra("params");
			mAuction_id = intent.getStringExtra("auction_id");
			is_republish = intent.getBooleanExtra("is_republish", false);
		}
	}

	/**
	 * Compact yyyyMMddHHmmss strings set by showTimePick; empty means not yet picked, which
	 * judgeMessage rejects.
	 */
	private String auction_start_time = "", auction_end_time = "";

	/**
	 * Checks the start time, the end time and the floor price in that order, showing a toast for
	 * the first one missing; the start price may be blank and is then sent as "0".
	 */
	private void judgeMessage()
	{
		String auction_price_start = mCar_money_start.getText().toString().trim(), auction_price_end = mCar_money_end
				.getText().toString().trim();
		Log.e("ws", "---auction_start_time--" + auction_start_time + "---auction_end_time--" + auction_end_time);
		if(TextUtils.isEmpty(auction_start_time))
			showToast("请选择竞价开始时间");
		else if(TextUtils.isEmpty(auction_end_time))
			showToast("请选择竞价结束时间");
		else if(TextUtils.isEmpty(auction_price_end))
			showToast("请输入底价");
		else
		{
			Log.e("ws", "--auction_end_time---" + auction_end_time + "-auction_start_time--" + auction_start_time);
			// compare_date returns 1 only when the end is strictly later than the start; equal
			// times, an earlier end, or a parse failure (which yields 0) all show the wrong-time
			// toast.
			if(compare_date(end_time, start_time) < 1)
				showToast("请输入正确的时间");
			else
			{
				if(TextUtils.isEmpty(auction_price_start))
					auction_price_start = "0";
				if(is_republish)
				{
					Log.e("ws", "----is_republish");
					publish_liu_pai(auction_price_start, auction_price_end);
				}
				else
					publishCar(auction_price_start, auction_price_end);
			}
		}

	}

	/**
	 * 全新发布拍卖
	 * 
	 * @param start_price
	 * @param floor_price
	 */
	private void publishCar(String start_price, String floor_price)
	{
		// Credentials come from the application's shared preferences and default to empty strings.
		SharedPreferences sp = CarSourceApplication.getApplication().getShare();
		String userId = sp.getString("user_id", ""), authCode = sp.getString("auth_code", "");
		// The earlier steps' fields are copied first, so this screen's keys overwrite any entries
		// with the same name.
		params.putAll(serializableMap.getMap());
		params.put("user_id", userId);
		params.put("auth_code", authCode);
		params.put("start_time", auction_start_time);
		params.put("closing_time", auction_end_time);
		params.put("start_price", start_price);
		params.put("floor_price", floor_price);
		params.put("show_fp_flag", show_fp_flag);// 底价是否显示，1：显示，0：不显示;
		logAll_params();
		// Posts to put_up. On success it records publish_success in preferences, sends the
		// AUCTION_CAR_PUBLISH_SUCCEED local broadcast and closes the screen.
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/auctionhall/v1/put_up", params,
				new CarSourceCompileListener(PublishAuctionCar_LastStepActivity.this) {
					@Override
					public void success(String result)
					{
						super.success(result);
						showToast("发起竞价成功");
						SharedPreferences.Editor temp = CarSourceApplication.getApplication().getShare().edit();
						temp.putBoolean("publish_success", true);
						temp.commit();
						Intent intent = new Intent("com.example.zhihuangtongerqi.AUCTION_CAR_PUBLISH_SUCCEED");
						LocalBroadcastManager.getInstance(PublishAuctionCar_LastStepActivity.this).sendBroadcast(intent);
						finish();

					}

					@Override
					public boolean isDialogShow()
					{
						return true;
					}
				});
	}

	/**
	 * 发起流拍竞价的情况
	 * 
	 * @param start_price
	 * @param floor_price
	 */
	private void publish_liu_pai(String start_price, String floor_price)
	{
		// Relisting builds its own map holding the auction id instead of the earlier steps'
		// fields, and names the times begin_time and end_time for the quick_put_up endpoint.
		HashMap<String, String> params = new HashMap<String, String>();
		SharedPreferences sp = CarSourceApplication.getApplication().getShare();
		String userId = sp.getString("user_id", ""), authCode = sp.getString("auth_code", "");
		params.put("user_id", userId);
		params.put("auth_code", authCode);
		params.put("auction_id", mAuction_id);
		params.put("begin_time", auction_start_time);
		params.put("end_time", auction_end_time);
		params.put("start_price", start_price);
		params.put("floor_price", floor_price);
		params.put("show_fp_flag", show_fp_flag);

		NetWorking.getInstance(this).post(Urls.BASE_URL + "/auctionhall/v1/quick_put_up", params,
				new CarSourceCompileListener(PublishAuctionCar_LastStepActivity.this) {
					@Override
					public void success(String result)
					{
						super.success(result);
						showToast("发起竞价成功");
						finish();
						SharedPreferences.Editor temp = CarSourceApplication.getApplication().getShare().edit();
						temp.putBoolean("publish_success", true);
						temp.commit();
					}

					@Override
					public boolean isDialogShow()
					{
						return true;
					}
				});
	}

	private boolean isPriceOk(String inputPrice)
	{
		// Accepts one to four integer digits, optionally followed by a dot alone or a dot with one
		// or two decimals: "12", "12." and "1234.56" match, while "12345" and "1.234" do not.
		String regex = "\\d{1,4}(\\.\\d{1,2}|\\.)?";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(inputPrice);
		if(matcher.matches())
		{
			return true;
		}
		return false;
	}

	/**
	 * Opens the date dialog at mCalendar's date. The chosen month is shifted up by one because the
	 * date listener counts months from zero, then the time dialog is opened for the same start or
	 * end slot.
	 */
	private void showDataPick(final boolean isStart)
	{
		CarDatePickerDialog dp = new CarDatePickerDialog(PublishAuctionCar_LastStepActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth)
					{

						showTimePick(year, monthOfYear + 1, dayOfMonth, isStart);
					}
				}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
		dp.getDatePicker().setMinDate(5);
		dp.show();
	}

	private void showTimePick(final int year, final int monthOfYear, final int dayOfMonth, final boolean isStart)
	{
		TimePickerDialog cp = new CarTimePickerDialog(PublishAuctionCar_LastStepActivity.this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute)
					{
						// Pads month, day, hour and minute to two digits (3 becomes "03"), so the
						// joined strings have a fixed width and compare correctly as numbers.
						String yue = "", date = "", hours = "", minutes = "";
						if(monthOfYear < 10)
						{
							yue = "0" + monthOfYear;
						} else
						{
							yue = monthOfYear + "";
						}
						if(dayOfMonth < 10)
						{
							date = "0" + dayOfMonth;
						} else
						{
							date = dayOfMonth + "";
						}
						if(hourOfDay < 10)
						{
							hours = "0" + hourOfDay;
						} else
						{
							hours = hourOfDay + "";
						}
						if(minute < 10)
						{
							minutes = "0" + minute;
						} else
						{
							minutes = minute + "";
						}

						// For month 3, day 7 and time 9:05, checkData ends in 0307090500 with
						// seconds fixed at 00, and the displayed text ends in 03-07 09：05.
						String checkData = year + yue + date + hours + minutes + "00";
						String mCheckTime = year + "-" + yue + "-" + date + " " + hours + "：" + minutes;

						String chekTime = year + yue + date + hours + minutes;

						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
						Date date1 = new Date(System.currentTimeMillis());
						String time1 = simpleDateFormat.format(date1);
						// 你要比较的时间
						Long t1 = Long.parseLong(time1);
						Long t2 = Long.parseLong(chekTime);
						// Both values are yyyyMMddHHmm numbers, so a larger value is a later
						// minute. A pick at or before the current minute gives a difference of
						// zero or more and is rejected without storing anything.
						if(t1 - t2 >= 0)
						{
							showToast("请选择正确的时间");

						}

						else if(isStart)
						{
							// This form keeps the minute unpadded, and compare_date parses it with
							// the pattern HH:mm.
							start_time = year + "-" + yue + "-" + date + " " + hours + ":" + minute;
							auction_start_time = checkData;
							mCar_start_tv.setText(mCheckTime);
						} else
						{
							end_time = year + "-" + yue + "-" + date + " " + hours + ":" + minute;
							auction_end_time = checkData;
							mCar_end_tv.setText(mCheckTime);
						}
					}
				}, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
		cp.show();
	}

	/**
	 * Logs each request entry, replacing the auth_code value with asterisks.
	 */
	private void logAll_params()
	{
		Iterator<HashMap.Entry<String, String>> iterator;
		HashMap.Entry<String, String> entry;
		String key, value;
		Set<HashMap.Entry<String, String>> set = params.entrySet();
		iterator = set.iterator();
		while(iterator.hasNext())
		{
			entry = iterator.next();
			key = entry.getKey();
			value = entry.getValue();
			// 不在日志中输出登录凭证
			if("auth_code".equals(key))
				value = "***";
			Log.e("ws", "--key---" + key + "--value---" + value);
		}
	}

	/**
	 * Parses both colon-form times and returns 1, -1 or 0 by comparing their epoch milliseconds;
	 * any exception while parsing is caught and also gives 0.
	 */
	private int compare_date(String DATE1, String DATE2)
	{

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try
		{
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			Log.e("ws", "--dt1--" + dt1.getTime() + "---dt2--" + dt2.getTime());
			if(dt1.getTime() > dt2.getTime())
			{
				return 1;
			} else if(dt1.getTime() < dt2.getTime())
			{
				return -1;
			} else
			{
				return 0;
			}
		} catch(Exception exception)
		{
			exception.printStackTrace();
			Log.e("ws", "hhhh");
		}
		return 0;

	}
}
