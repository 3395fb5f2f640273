/*
 * Payload for an add-to-auction-hall push, carrying only the hall id.
 */
package com.norrevo.carsourcecompile.recevier.model;

/** 
 * @Description:添加到拍卖厅推送
*/

public class AddToHallModel extends PushModel{

	public String auction_hall_id;
}
