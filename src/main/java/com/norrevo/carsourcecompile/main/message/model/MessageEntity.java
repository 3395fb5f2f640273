package com.norrevo.carsourcecompile.main.message.model;

/**
 * One pushed message; every field but type is a raw string, so is_read and push_time need parsing
 * by the caller.
 */
public class MessageEntity {

	private String msg_id;
	private String push_type;
	private String push_time;
	private String ex_id;
	private String trhd;
	private String is_read;
	private String desc;
	private String linker;
	/**
	 * Kept apart from desc and set through its own setter; this class never parses it.
	 */
	private String data;
	/**
	 * Primitive int, so an unset type reads as 0 rather than null.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @return the msg_id
	 */
	public String getMsg_id() {
		return msg_id;
	}

	/**
	 * @param msg_id
	 *            the msg_id to set
	 */
	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	/**
	 * @return the push_type
	 */
	public String getPush_type() {
		return push_type;
	}

	/**
	 * @param push_type
	 *            the push_type to set
	 */
	public void setPush_type(String push_type) {
		this.push_type = push_type;
	}

	/**
	 * @return the push_time
	 */
	public String getPush_time() {
		return push_time;
	}

	/**
	 * @param push_time
	 *            the push_time to set
	 */
	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}

	/**
	 * @return the ex_id
	 */
	public String getEx_id() {
		return ex_id;
	}

	/**
	 * @param ex_id
	 *            the ex_id to set
	 */
	public void setEx_id(String ex_id) {
		this.ex_id = ex_id;
	}

	/**
	 * @return the trhd
	 */
	public String getTrhd() {
		return trhd;
	}

	/**
	 * @param trhd
	 *            the trhd to set
	 */
	public void setTrhd(String trhd) {
		this.trhd = trhd;
	}

	/**
	 * @return the is_read
	 */
	public String getIs_read() {
		return is_read;
	}

	/**
	 * @param is_read
	 *            the is_read to set
	 */
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc
	 *            the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @return the linker
	 */
	public String getLinker() {
		return linker;
	}

	/**
	 * @param linker
	 *            the linker to set
	 */
	public void setLinker(String linker) {
		this.linker = linker;
	}

}
