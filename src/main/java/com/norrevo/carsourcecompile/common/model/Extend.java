/*
 * Plain data holder that groups one option picker, one text input and one image for a single extra
 * field; any of the three may stay null, and toString prints each through its own toString.
 */
package com.norrevo.carsourcecompile.common.model;

public class Extend {
	private Options option;
	private InputText input;
	private SelectImg img;
	public Options getOption() {
		return option;
	}
	public void setOption(Options option) {
		this.option = option;
	}
	public InputText getInput() {
		return input;
	}
	public void setInput(InputText input) {
		this.input = input;
	}
	public SelectImg getImg() {
		return img;
	}
	public void setImg(SelectImg img) {
		this.img = img;
	}
	@Override
	public String toString() {
		return "Extend{" +
				"option=" + option +
				", input=" + input +
				", img=" + img +
				'}';
	}

}
