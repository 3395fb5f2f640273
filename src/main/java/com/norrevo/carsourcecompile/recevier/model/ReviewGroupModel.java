/*
 * Payload for type 27; ReviewGroupPushHandle reads hall_id and ignores desc.
 */
package com.norrevo.carsourcecompile.recevier.model;

public class ReviewGroupModel extends PushModel{

	public String desc;
	public String hall_id;
}
