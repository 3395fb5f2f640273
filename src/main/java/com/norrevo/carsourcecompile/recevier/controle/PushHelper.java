/*
 * Builds a fresh chain of twenty-one push handlers on every call and hands the push type, context
 * and payload to the head of that chain. Each handler is constructed with the one built just
 * before it as its successor. FriendCarPushHandle is built first with no successor, so it ends the
 * chain, and AddMemToHallPushHandle is built last, so it receives the message first. The handlers
 * shown each match a single type number and open a screen from the given context.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;

import com.norrevo.carsourcecompile.recevier.model.PushModel;

/** 
 * @Description: 像责任链模式里面添加PushHandle处理类
*/

public class PushHelper  {
	/**
	 * The context must be able to start activities because the handlers call startActivity on it,
	 * and modle is passed on unchanged. To add a handler, construct it with the current head and
	 * call handlePush on the new object instead.
	 */
	public static void handPush(int type,Context context,PushModel modle){
		FriendCarPushHandle friendCarPushHandle=new FriendCarPushHandle();
		MerchantPushHandle merchantPushHandle=new MerchantPushHandle(friendCarPushHandle);
		RepairPushHandle repairPushHandle=new RepairPushHandle(merchantPushHandle);
		ShopPushHandle shopPushHandle=new ShopPushHandle(repairPushHandle);
		MyPurchasePushHandle myPurchasePushHandle=new MyPurchasePushHandle(shopPushHandle);
		MatchMyCarPushHandle matchMyCarPushHandle=new MatchMyCarPushHandle(myPurchasePushHandle);
		CheckReportPushHandle checkReportPushHandle=new CheckReportPushHandle(matchMyCarPushHandle);
		DiscoverPushHandle discoverPushHandle=new DiscoverPushHandle(checkReportPushHandle);
		ChatPushHandle chatPushHandle=new ChatPushHandle(discoverPushHandle);
		SavePushHandle savePushHandle=new SavePushHandle(chatPushHandle);
		PersonCenterPushHandle personCenterPushHandle=new PersonCenterPushHandle(savePushHandle);
		MyScorePushHandle myScorePushHandle=new MyScorePushHandle(personCenterPushHandle);
		PersonDetailPushHandle personDetailPushHandle=new PersonDetailPushHandle(myScorePushHandle);
		ContactPushHandle contactPushHandle=new ContactPushHandle(personDetailPushHandle);
		MyApplyPushHandle myApplyPushHandle=new MyApplyPushHandle(contactPushHandle);
		RepairReportHandle reportHandle=new RepairReportHandle(myApplyPushHandle);
		ReviewGroupPushHandle reviewGroupPushHandle = new ReviewGroupPushHandle(reportHandle);
		AuctionHallPushHandle auctionHallPushHandle = new AuctionHallPushHandle(reviewGroupPushHandle);
		BatchCarSourcePushHandle batchCarSourcePushHandle = new BatchCarSourcePushHandle(auctionHallPushHandle);
		TopLineListPushHandle topLineListPushHandle = new  TopLineListPushHandle(batchCarSourcePushHandle);
		AddMemToHallPushHandle addMemToHallPushHandle = new AddMemToHallPushHandle(topLineListPushHandle);
		// 链头，最先处理
		addMemToHallPushHandle.handlePush(type, context, modle);
		
	}

}
