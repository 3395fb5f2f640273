/*
 * Base for chainable error handlers. Each instance may wrap another handler, and handNetError runs
 * the wrapped one first and then this class's own handError, so a chain built through the
 * constructor fires from the innermost handler outward.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;

public abstract class BaseNetErrorHandle implements INetErrorHandle {

    /**
     * Null after the no-argument constructor, in which case only handError runs.
     */
    private INetErrorHandle mHandle;

    public BaseNetErrorHandle() {
    }

    public BaseNetErrorHandle(INetErrorHandle handle) {
        mHandle = handle;
    }

    @Override
    public void handNetError(Context context, String code, String tipMessage) {

        if (mHandle != null) {
            mHandle.handNetError(context, code, tipMessage);
        }

        handError(context, code, tipMessage);
    }

    protected abstract void handError(Context context, String code, String tipMessage);
}
