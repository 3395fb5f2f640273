package com.norrevo.carsourcecompile.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.common.chat.MessageChange;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.main.message.chat_room.MessageHelper;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.CmdModel;
import com.norrevo.carsourcecompile.recevier.controle.PushHelper;
import com.norrevo.carsourcecompile.recevier.model.AddToHallModel;
import com.norrevo.carsourcecompile.recevier.model.CarFriendDetailModel;
import com.norrevo.carsourcecompile.recevier.model.CarMerchantDetailModel;
import com.norrevo.carsourcecompile.recevier.model.CheckReportModel;
import com.norrevo.carsourcecompile.recevier.model.MaintenanceRecordModel;
import com.norrevo.carsourcecompile.recevier.model.MatchMyCarModel;
import com.norrevo.carsourcecompile.recevier.model.MyApplyModel;
import com.norrevo.carsourcecompile.recevier.model.MyPurchaseModel;
import com.norrevo.carsourcecompile.recevier.model.OtherShopModel;
import com.norrevo.carsourcecompile.recevier.model.PersonDetailModel;
import com.norrevo.carsourcecompile.recevier.model.PushModel;
import com.norrevo.carsourcecompile.recevier.model.RepairRecordModel;
import com.norrevo.carsourcecompile.recevier.model.ReviewGroupModel;
import com.norrevo.extend.R;
import com.norrevo.net.network.NetWorking;
import com.norrevo.support.util.SupportBadgeUtil;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	public static final int FRIEND_PUSH_TYPE = 1;//车友会
	public static final int MERCHANT_PUSH_TYPE = 2;//商家
	public static final int SHOP_PUSH_TYPE = 3;//服务店
	public static final int REPAIR_PUSH_TYPE = 4;//维修记录
	public static final int MATCH__MY_PURCHASE = 8;//买车-求收购
	public static final int MATCH_MY_CAR = 9;//卖车
	public static final int CHECK_REPORT = 10;// 检车报告
	public static final int FRIEND_CIRCLE = 11;//好友圈
	public static final int FRIEND_PINLUN = 12;//好友圈评论
	public static final int FRIEND_ZAN = 13;//好友圈赞
	public static final int FRIEND_HUIFU = 14;//回复好友圈评论

	public static final int PERSON_DETAIL_TYPE = 20;//个人中心详情(个人中心待处理，进到交易管理)

	public static final int MY_APPLY= 23;//申请{我的申请}

	public static final int PUBLISH_NEW_CAR = 28;//保险发布新车源
	public static final int REIVER_GROUP = 27;//保险预约审核通过，接受群组
	public static final int ADD_TO_HALL = 30;//进入车源大厅推送
	public static final int GIVE_PRICE = 26;//给订单报价
	public static final int REPAIR_REPORT = 22;//维修报告

	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();
		Log.e("sj", "JPush  onReceive");
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.e("sj", "ACTION_MESSAGE_RECEIVED.....");

			Intent i = new Intent("com.norrevo.action.message");
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e("sj","push message------>>"+message);

			CmdModel model = ParseJsonUtil.parseResultJson(message, CmdModel.class, new Gson());
			if (MessageHelper.getInstance().getPushMessageListener() != null) {
				MessageHelper.getInstance().getPushMessageListener().receiverMessage(model);
			}

			try {
				JSONObject obj = NBSJSONObjectInstrumentation.init(message);
				int push_type = obj.getInt("push_type");
				if(push_type != 11 && push_type != 12 && push_type != 14 && push_type != 13  && push_type != 26 && push_type != 28){
					MessageChange.getInstace().addUnreadMessage(context, true);
				}
				i.putExtra("push_type", push_type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 context.sendBroadcast(i); 
		}
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Intent i = new Intent("com.norrevo.action.message");
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				JSONObject obj = NBSJSONObjectInstrumentation.init(message);
				int push_type = obj.getInt("push_type");
				if(push_type != 11 && push_type != 12 && push_type != 14 && push_type != 13){
					MessageChange.getInstace().addUnreadMessage(context, true);
				}
				i.putExtra("push_type", push_type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 context.sendBroadcast(i);
		}
		// 这里对点击通知进行拦截
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e("sj","jpush message ---->"+message);
			PushModel pushModel = getModel(message);
			int pushType = pushModel.getPushType();
			// 好友圈推送收到时不计未读，打开时也不减
			if(pushType != 11 && pushType != 12 && pushType != 14 && pushType != 13){
				MessageChange.getInstace().removeUnreadMessage(context, true, 1);
			}
			if((CarSourceApplication.activityContainer != null && CarSourceApplication.activityContainer.size()>0
					&& pushType == 16)
					|| (CarSourceApplication.activityContainer != null && CarSourceApplication.activityContainer.size()>0
					&& pushType == 15)
					|| (CarSourceApplication.activityContainer != null && CarSourceApplication.activityContainer.size()>0
					&&  pushType == 21)
					|| (CarSourceApplication.activityContainer != null && CarSourceApplication.activityContainer.size()>0
					&&  pushType == 18)
					){
				// 已有界面打开时，这几类推送在此不处理
			}else{
				if(pushModel == null){
					return;
				}
				if(!TextUtils.isEmpty(pushModel.getMsg_id())){
					readMessage(pushModel.getMsg_id());
				}
				PushHelper.handPush(pushModel.getPushType(), context, pushModel);
			}
		}
	}


	/**
	 * 解析推送消息，按push_type把data解析成对应的模型
	 * push_type						push数据模型
	 * 1									CarFriendDetailModel			车友会
	 * 2									CarMerchantDetailModel			商家
	 * 3									OtherShopModel					服务店
	 * 4									MaintenanceRecordModel			维修记录
	 * 8									MyPurchaseModel					买车-求收购
	 * 9									MatchMyCarModel					卖车
	 * 10									CheckReportModel				检车报告
	 * 20									PersonDetailModel				个人中心详情
	 * 22									RepairRecordModel				维修报告
	 * 23									MyApplyModel					我的申请
	 * 27									ReviewGroupModel				接受群组
	 * 30									AddToHallModel					进入车源大厅
	 * @param message
	 * @return
     */
	private PushModel getModel(String message){
		PushModel pushModel = new PushModel();
		try {
			JSONObject obj = NBSJSONObjectInstrumentation.init(message);
			int push_type = obj.getInt("push_type");
			String msg_id = "";
			if(obj.has("msg_id")){
				msg_id = obj.getString("msg_id");
			}
			pushModel.setPushType(push_type);
			pushModel.setMsg_id(msg_id);
			String messageJson = obj.getString("data");
			switch (push_type) {
				case FRIEND_PUSH_TYPE:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, CarFriendDetailModel.class, new Gson());
					break;
				case MERCHANT_PUSH_TYPE:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, CarMerchantDetailModel.class, new Gson());
					break;
				case SHOP_PUSH_TYPE:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, OtherShopModel.class, new Gson());
					break;
				case REPAIR_PUSH_TYPE:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, MaintenanceRecordModel.class, new Gson());
					break;
				case MATCH__MY_PURCHASE:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, MyPurchaseModel.class, new Gson());
					break;
				case MATCH_MY_CAR:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, MatchMyCarModel.class, new Gson());
					break;
				case CHECK_REPORT:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, CheckReportModel.class, new Gson());
					break;
				case PERSON_DETAIL_TYPE:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, PersonDetailModel.class, new Gson());
					break;
				case REPAIR_REPORT:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, RepairRecordModel.class, new Gson());
					break;
				case ADD_TO_HALL:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, AddToHallModel.class, new Gson());
					break;
				case REIVER_GROUP:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, ReviewGroupModel.class, new Gson());
					break;
				case MY_APPLY:
					pushModel = ParseJsonUtil.parseResultJson(messageJson, MyApplyModel.class, new Gson());
					break;
				default:
					break;
			}
			pushModel.setPushType(push_type);
			pushModel.setMsg_id(msg_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pushModel;

	}

	public void recevierMessage(Context context){
		int pushUnRead = ShareCache.getPushUnRead();
		ShareCache.savePushUnRead(++pushUnRead);
		int unread = ShareCache.getUnread();
		ShareCache.saveUnReadCount(++unread);
		SupportBadgeUtil.setBadgeCount(context,unread, R.mipmap.ic_launcher);
	}

	public void openMessage(Context context){
		int pushUnRead = ShareCache.getPushUnRead();
		ShareCache.savePushUnRead(--pushUnRead);
		int unread = ShareCache.getUnread();
		ShareCache.saveUnReadCount(--unread);
		SupportBadgeUtil.setBadgeCount(context,unread, R.mipmap.ic_launcher);
	}

	private void readMessage(String msg_id){
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
		HashMap<String, String> parmaMap = new HashMap<>();
		parmaMap.put("user_id", userId);
		parmaMap.put("auth_code", auth_code);
		parmaMap.put("msg_id", msg_id);
		NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/message/v1/read", parmaMap,
				new CarSourceCompileListener(mContext) {
					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}
}
