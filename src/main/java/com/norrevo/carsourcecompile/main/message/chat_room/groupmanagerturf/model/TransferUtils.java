/*
 * Converts parsed network models for the group owner pages into display models: bids into price
 * rows, owner auction posts into sell rows, and owner car listings into car list rows. Each
 * transfer method builds a new list in input order, copies or reformats fields, and binds the
 * source object to its display model so later code can still reach the raw data. Server time
 * strings are reformatted here by getTimeString or by helpers in other utility classes, and a
 * failed parse gives an empty string instead of an exception. The class keeps no state, and every
 * method except getTime is static.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 专门用于为群主转化model的类
 */
public class TransferUtils {

	/**
	 * 目前不做任何转化，始终返回空列表
	 */
	public static List<CarListModel> carListModelTransfer(List<CarListNetModel> carListNetModels) {
		List<CarListModel> carListModels = new ArrayList<>();

		for (int i = 0; i < carListNetModels.size(); i++) {
		}

		return carListModels;
	}


	/**
	 * 将竞价信息转换成显示的model
	 */
	public static List<CarPriceModel> transferCarPrice(List<BidsNetModel> bidsNetModels) {
		List<CarPriceModel> carPriceModels = new ArrayList<>();

		for (int i = 0; i < bidsNetModels.size(); i++) {
			BidsNetModel bidNetModel = bidsNetModels.get(i);
			CarPriceModel model = new CarPriceModel();
			model.setBindModel(bidNetModel);
			model.setCarId(bidNetModel.getBid_id());
			// The bid is appended to the unit 万 as text with no numeric handling, so a bid of
			// "12.5" shows as "12.5万".
			model.setCar_price(bidNetModel.getBid() + "万");
			model.setTime(getTimeString(bidNetModel.getBid_time()));
			// Every bid must carry a bid user; a null bid_user ends the whole conversion with a
			// NullPointerException.
			model.setUser_name(bidNetModel.getBid_user().getUser_name());
			carPriceModels.add(model);
		}

		return carPriceModels;
	}


	/**
	 * 将群主卖车的信息转化成数据列表的显示实体
	 */
	public static List<AuctionModel> transferSellCar(List<AuctionNetModel> auctionNetModels) {
		List<AuctionModel> modelList = new ArrayList<>();

		for (int i = 0; i < auctionNetModels.size(); i++) {
			AuctionModel autionModel = new AuctionModel();
			AuctionNetModel netModel = auctionNetModels.get(i);
			autionModel.setAction_id(netModel.getAction_id());
			autionModel.setCar_id(netModel.getCar_id());
			autionModel.setDetect_id(netModel.getDetect_id());
			// This uses the friend circle helper for the post time, not this class's
			// getTimeString, so its output format follows that helper.
			autionModel.setCar_time(FriendCircleTransformUtil.getTimeString(netModel.getAction_time()));
			autionModel.setCar_desc(netModel.getAction_content());
			autionModel.setImage(netModel.getAction_images());
			//发布用户信息
			if (netModel.getAction_user() != null) {
				autionModel.setUserName(netModel.getAction_user().getUser_name());
				autionModel.setPhone(netModel.getAction_user().getMobile());
			} else {
				autionModel.setUserName("");
				autionModel.setPhone("");
			}


			//发布图片信息
			if (netModel.getAction_images() != null && netModel.getAction_images().size() > 0) {
				List<String> smallImg = new ArrayList<>();
				List<String> bigImg = new ArrayList<>();
				// Both lists are filled from the same index, so position k in imgs and in bigImgs
				// always describes the same picture.
				for (int m = 0; m < netModel.getAction_images().size(); m++) {
					ImageNetModel imageNetModel = netModel.getAction_images().get(m);
					smallImg.add(imageNetModel.getUrl());
					bigImg.add(imageNetModel.getBig());
				}

				autionModel.setImgs(smallImg);
				autionModel.setBigImgs(bigImg);
			}

			//是不是推荐的车源
			autionModel.setIs_top(netModel.getFix_flag());

			//是不是拍卖
			String is_aution = netModel.getIs_auction();
			autionModel.setIsAution(is_aution);

			//拍卖信息
			if (is_aution.equals("1")) {
				Log.e("sj", "netModel.getAuction_info()==" + netModel.getAuction_info());
				AuctionInfo auctionInfos = netModel.getAuction_info();
				Log.e("sj", "---" + auctionInfos.getIs_open() + "--i-" + i);
				autionModel.setIs_open(auctionInfos.getIs_open());

				//最高出价
				if (auctionInfos.getMax_bid() == null) {
					autionModel.setMax_price_people("");
					autionModel.setMax_price("");
					autionModel.setGetMax_price_time("");
					autionModel.setMax_price_people_ID("");
				} else {
					// A non-empty remark on the bidder is shown in place of the user name; the
					// same rule applies to the last bid below.
					if (TextUtils.isEmpty(auctionInfos.getMax_bid().getBid_user().getRemark())) {
						autionModel.setMax_price_people(auctionInfos.getMax_bid().getBid_user().getUser_name());
					} else {
						autionModel.setMax_price_people(auctionInfos.getMax_bid().getBid_user().getRemark());
					}
					autionModel.setMax_price(auctionInfos.getMax_bid().getBid());
					autionModel.setGetMax_price_time(getTimeString(auctionInfos.getMax_bid().getBid_time()));
					// Concatenating with an empty string turns the user id into text whatever its
					// type.
					autionModel.setMax_price_people_ID(auctionInfos.getMax_bid().getBid_user().getUser_id() + "");
				}


				// user_last_bid supplies the 明牌 price, person, id and time, filled the same way as
				// the highest bid and emptied the same way when absent.
				if (auctionInfos.getUser_last_bid() == null) {
					autionModel.setMing_pai_price("");
					autionModel.setMingpai_people("");
					autionModel.setMingpai_people_id("");
					autionModel.setMingpai_time("");
				} else {
					//名牌价格
					autionModel.setMing_pai_price(netModel.getAuction_info().getUser_last_bid().getBid());
					//名牌价格 拍出的人
					if (TextUtils.isEmpty(netModel.getAuction_info().getUser_last_bid().getBid_user().getRemark())) {
						autionModel.setMingpai_people(netModel.getAuction_info().getUser_last_bid().getBid_user().getUser_name());
					} else {
						autionModel.setMingpai_people(netModel.getAuction_info().getUser_last_bid().getBid_user().getRemark());
					}

					autionModel.setMingpai_people_id(netModel.getAuction_info().getUser_last_bid().getBid_user().getUser_id() + "");
					//名牌价格拍出的时间
					autionModel.setMingpai_time(getTimeString(netModel.getAuction_info().getUser_last_bid().getBid_time()));
				}
			}

			//绑定原始数据
			autionModel.setBindModel(netModel);
			modelList.add(autionModel);
		}


		return modelList;
	}


	/**
	 * 将网络返回的群主的车源信息转化成车源列表的显示实体
	 */
	public static List<CarListModel> transferMasterCar(List<GroupMastreCarNetModel> carList) {
		List<CarListModel> list = new ArrayList<>();
		for (int i = 0; i < carList.size(); i++) {
			GroupMastreCarNetModel netModel = carList.get(i);
			CarListModel model = new CarListModel();
			model.setCar_id(netModel.getCar_id());

			model.setCar_desc(netModel.getDesc());
			model.setCar_name(netModel.getTitle());
			model.setCar_time(TransformEntityUtil.getTimeString(netModel.getT1()));
			// The place line mixes city, licence year and mileage, for example "A 2015/3.2"; any
			// null part prints as the word null.
			model.setCar_place(netModel.getFrom_city() + " " + netModel.getLicence_year() + "/" + netModel.getMileage());
			model.setCar_price(netModel.getTotal_price());
			model.setImage(netModel.getImage());
			String detect_id = netModel.getDetect_id();
			model.setDetect_id(detect_id);
			// Is_Have_Gov is "1" only when detect_id is present and not "0"; null, "" and "0" all
			// give an empty string.
			if (TextUtils.isEmpty(detect_id)) {
				model.setIs_Have_Gov("");
			} else if (TextUtils.equals(detect_id, "0")) {
				model.setIs_Have_Gov("");
			} else {
				model.setIs_Have_Gov("1");// 已经认证过车辆
			}
			model.setImgs(netModel.getImgs());
			model.setBindModel(netModel);
			model.setDetect_id(netModel.getDetect_id());
			list.add(model);
		}
		return list;
	}

	/**
	 * 将 yyyyMMddHHmmss 格式的时间转成 MM-dd HH:mm
	 */
	public static String getTimeString(String dateString) {
		// Expects fourteen digits laid out as yyyyMMddHHmmss and returns zero-padded month, day,
		// hour and minute. A ParseException is caught and turns into an empty string. Formatters
		// are created on every call, so no SimpleDateFormat is ever shared between threads.
		String timeString;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd HH:mm");
			Date date = formatter.parse(dateString);
			timeString = formatter1.format(date);
		} catch (ParseException e) {
			timeString = "";
			e.printStackTrace();
		}
		return timeString;
	}

	/**
	 * 得到现在的时间格式
	 */
	public static String getTimeString() {
		//1,调用System.currentTimeMillis()方法来获取系统的当前时间的毫秒数；
		Long nowTimeLong = System.currentTimeMillis();
		// Reads month, day, hour and minute from a Calendar in the default time zone and locale;
		// MONTH starts at zero, hence the plus one.
		Calendar ca = Calendar.getInstance();
		int month = ca.get(Calendar.MONTH) + 1;
		int day = ca.get(Calendar.DAY_OF_MONTH);
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);
		String nowTime = "";
		// Only the minute is padded, so month 3, day 5, hour 9, minute 7 gives "3-5 9:07", unlike
		// the "03-05 09:07" that getTimeString(String) produces.
		if (minute < 10) {
			nowTime = month + "-" + day + " " + hour + ":" + "0" + minute;
		} else {
			nowTime = month + "-" + day + " " + hour + ":" + minute;
		}

		return nowTime;
	}

	/**
	 * Same parsing as getTimeString(String), but the output includes the year and uses the 年月日
	 * layout with a 24-hour time; a parse failure gives an empty string.
	 */
	private String getTime(String t1) {
		String timeString;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			Date date = formatter.parse(t1);
			timeString = formatter1.format(date);
		} catch (ParseException e) {
			timeString = "";
			e.printStackTrace();
		}
		return timeString;
	}
}
