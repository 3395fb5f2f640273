/*
 * Generic contract for a helper that takes a list in go, returns a full list, and reports a
 * duration in int form.
 */
package com.norrevo.carsourcecompile.common.view.DynamicPathView.transmission;

import java.util.List;

/**
 * AbsTransmission实现的帮助类
 * 实现：动态走势图的draw()对变化的补充
 *
 */
public interface AbsTransmissionSupport<T> {
    public void go(List<T> list);
    public List<T> getTotalAtomic();
    public int getDuration();
}
