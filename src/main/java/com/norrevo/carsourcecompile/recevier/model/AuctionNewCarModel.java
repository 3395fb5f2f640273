/*
 * Payload for a new-car auction push: description, hall id and auction id.
 */
package com.norrevo.carsourcecompile.recevier.model;

/** 
 * @Description:有新车上拍时，信息推送
*/

public class AuctionNewCarModel extends PushModel{

	
	public String desc;
	public String hall_id;
	public String auction_id;
}
