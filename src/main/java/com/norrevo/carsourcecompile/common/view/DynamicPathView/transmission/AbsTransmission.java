/*
 * Declares a single hook that is handed an AbsTransmissionSupport to act on.
 */
package com.norrevo.carsourcecompile.common.view.DynamicPathView.transmission;

/**
 * 实现：动态走势图的draw()对变化的补充
 *
 */
public interface AbsTransmission {
    public void transmission(AbsTransmissionSupport absTransmissionSupport);
}
