/*
 * Base push payload that holds a message id and a type code. It is Serializable so the handlers
 * can attach it to an Intent as the "push_data" extra.
 */
package com.norrevo.carsourcecompile.recevier.model;

import java.io.Serializable;

public class PushModel implements Serializable{
	private String msg_id;	
	
	public String getMsg_id() {
		return msg_id;
	}
	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}
	/**status的类型  1：为铜板车源直接跳到竞拍    2：为新车提示,需要请求一下接口*/
	private int pushType;
	
	
	
	public int getPushType() {
		return pushType;
	}
	public void setPushType(int pushType) {
		this.pushType = pushType;
	}
	

}
