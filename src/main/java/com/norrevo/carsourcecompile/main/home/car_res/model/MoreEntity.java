/*
 * Plain holder for one option: two strings named optionName and optionServer, a boolean flag and
 * an extend string. Each is read and written through its own getter and setter, with no checks.
 */
package com.norrevo.carsourcecompile.main.home.car_res.model;

public class MoreEntity {
	private String optionName;
	private String optionServer;
	private boolean flag;
	private String extend;

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public String getOptionServer() {
		return optionServer;
	}

	public void setOptionServer(String optionServer) {
		this.optionServer = optionServer;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

}
