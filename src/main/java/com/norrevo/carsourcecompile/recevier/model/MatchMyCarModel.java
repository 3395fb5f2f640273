/*
 * Serializable push payload for a match-my-car push. It adds module id, parent module, a push flag
 * and a description, all Strings, to the base message id and type.
 */
package com.norrevo.carsourcecompile.recevier.model;

public class MatchMyCarModel extends PushModel{
	/**模块一致就可以*/
	private String module_id;

	
	public String getModule_id() {
		return module_id;
	}


	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	/**模块一致就可以*/
	private String parent_module;
	public String getParent_module() {
		return parent_module;
	}


	public void setParent_module(String parent_module) {
		this.parent_module = parent_module;
	}

	/**是否新推送消息(0：无新推送  1：有新推送)*/
	private String is_push;
	/**
	 * The value is held as the text "0" or "1", so compare it as a string.
	 */
	public String getIs_push() {
		return is_push;
	}


	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}
	private String desc;
	public String getDesc() {
		return desc;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}

	

}
