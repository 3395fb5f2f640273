/*
 * Holds one bound model of type T, null until setBindModel stores one.
 */
package com.norrevo.carsourcecompile.abs;

/**
 * @action抽象模型
 */
public abstract class AbsModel<T> {
	/**
	 * @todo:实际模型实体
	 */
	private T model;

	/**
	 * @todo:获取实例的实体模型
	 */
	public T getBindModel() {
		return model;
	}

	public void setBindModel(T model) {
		this.model = model;
	}
}
