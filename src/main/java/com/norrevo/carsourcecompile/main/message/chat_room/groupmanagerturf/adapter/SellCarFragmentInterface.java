/*
 * Callbacks an adapter uses to report comment and delete taps on an AuctionModel entry, passing
 * its mucId and, for comments, position details.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.adapter;

import android.view.View;

import com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model.AuctionModel;

/**
 * 车源fragemnt里面的adapter中接口对象 *
 */
public interface SellCarFragmentInterface {

	void clickCommentContent(String mucId, AuctionModel model, int MucIdposition, int referenceId, View view);

	void clickDeleteContent(AuctionModel model, String mucId);

}
