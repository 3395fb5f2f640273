/*
 * Turns message data into display rows and display time text. getMessageList on MessageEntity
 * items inserts a time row (type 0) before a message (type 1) whenever the gap from the previous
 * message reaches five minutes. The overload on conversations builds one summary entity per
 * conversation from its last message. Time strings in yyyyMMddHHmmss are parsed here and formatted
 * through SupportDataUtil.
 */
package com.norrevo.carsourcecompile.main.message.util;

import android.content.Context;

import com.norrevo.carsourcecompile.main.message.model.MessageEntity;
import com.norrevo.carsourcecompile.main.message.model.NewLocalMessageEntity;
import com.norrevo.support.util.SupportDataUtil;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TransformEntityUtil {
	/**
	 * 空闲时间，超出该时间再次显示发送时间
	 */
	private static final long TIME = 5 * 60 * 1000;//5分钟

	/**
	 * 转换聊天记录数据（类型0为时间行，1为消息行）
	 * @param messageList　list
	 * @return List
	 */
	public  static List<MessageEntity> getMessageList(List<MessageEntity> messageList){
		// Reverses the caller's list in place, so the caller sees the new order too. For times
		// 10:00, 10:03 and 10:09 the output is time, m1, m2, time, m3, because each message is
		// compared with the one just before it, not with the last time row.
		Collections.reverse(messageList);
		List<MessageEntity> totalList = new ArrayList<>();
		int size = messageList.size();
		for(int i = 0;i<size;i++){
			// The first message always gets a time row; an empty list returns an empty list.
			if(i == 0){
				MessageEntity firstMessageEntity = messageList.get(i);
				MessageEntity timeMessageEntity = new MessageEntity();
				timeMessageEntity.setType(0);
				timeMessageEntity.setPush_time(get_TimeString(firstMessageEntity.getPush_time()));
				totalList.add(timeMessageEntity);
				firstMessageEntity.setType(1);
				totalList.add(firstMessageEntity);
			}else {
				MessageEntity beforeModel = messageList.get(i - 1);
				MessageEntity afterModel = messageList.get(i);
				String beforeTime = beforeModel.getPush_time();
				String afterTime = afterModel.getPush_time();
				if (inFiveMinute(beforeTime, afterTime)) {  //在5分钟以内
					afterModel.setType(1);
					totalList.add(afterModel);
				} else {
					MessageEntity entity = new MessageEntity();
					//增加日期
					entity.setType(0);
					entity.setPush_time(get_TimeString(afterModel.getPush_time()));
					totalList.add(entity);
					afterModel.setType(1);
					totalList.add(afterModel);
				}
			}
		}
		return totalList;
	}

	public static List<NewLocalMessageEntity> getMessageList(Context context,List<EMConversation> messageList){
		List<NewLocalMessageEntity> totalList = new ArrayList<>();
		for(EMConversation conversation : messageList){
			NewLocalMessageEntity messageEntity = new NewLocalMessageEntity();
			String name = conversation.getLastMessage().getFrom();
			// The time is the raw millisecond value as a decimal string, not passed through
			// get_TimeString.
			String time = "" + conversation.getLastMessage().getMsgTime();
			String message_content = EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), context);
			messageEntity.setName(name);
			messageEntity.setMessage_content(message_content);
			messageEntity.setTime(time);
			totalList.add(messageEntity);
		}
		return totalList;
	}
	
	/**
	 * 将时间转换为指定格式
	 * @param timeString
	 * @return
	 */
    public static String get_TimeString(String timeString) {
		String result = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			 Date date = format.parse(timeString);
			  Calendar c1 = Calendar.getInstance();
	          int today = c1.get(Calendar.DAY_OF_YEAR);
	          int currentYear = c1.get(Calendar.YEAR);
	          c1.setTime(date);
	          int agoday = c1.get(Calendar.DAY_OF_YEAR);
	          int yearGap = currentYear - c1.get(Calendar.YEAR);
	          if (yearGap == 1) {
	              // Example: today is day 2, and the message was on day 365 of a 365-day year.
	              // today becomes 367 and the difference 2, giving "前天".
	              today += c1.getActualMaximum(Calendar.DAY_OF_YEAR);
	          } else if (yearGap != 0) {
	              // A gap of two or more years, or a date in a later year, makes the difference
	              // negative, so it falls to the full date.
	              today = -1;
	          }
	          // The day of year is compared, adding the length of the earlier year across New
	          // Year; dates further apart fall to the full date. Returns "" if parsing fails.
	          int abs = today - agoday;
	          switch (abs) {
				case 0:
					result = SupportDataUtil.getFormatDateTime(date, "HH:mm");
					break;
				case 1:
					result = "昨天";
					break;
				case 2:
					result = "前天";
					break;
				default:
					result = SupportDataUtil.getFormatDateTime(date, "yyyy-MM-dd");
					break;
				}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/***
	 * 数据库反馈的时间字符串转换成  MM月dd日 HH:mm
	 * @param timeString
	 * @return
	 */
	public static String getTimeString(String timeString){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String result = "";
		try {
			// A parse failure returns ""; otherwise the date is formatted with the month-day-time
			// pattern.
			Date date = format.parse(timeString);
			result =  SupportDataUtil.getFormatDateTime(date,"MM月dd日 HH:mm");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 比较两个时间是否在5分钟内
	 * @param beforeTime 前一个时间
	 * @param afterTime  后一个时间
	 * @return boolean 是否在5分钟内
	 */
	private static boolean inFiveMinute(String beforeTime, String afterTime){
		boolean isFiveMinute = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date beforeDate;
		Date afterDate;
		try {
			beforeDate = format.parse(beforeTime);
			afterDate = format.parse(afterTime);
			long beforelong = beforeDate.getTime();
			long afterlong = afterDate.getTime();
			// TIME is 300000 ms, so a gap of exactly five minutes is not within. If afterTime is
			// earlier, the negative gap also counts as within. A parse failure returns false,
			// which adds a time row.
			isFiveMinute = (afterlong - beforelong) < TIME;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isFiveMinute;
	}
}
