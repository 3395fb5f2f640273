/*
 * Base for a chain of push handlers in which each handler wraps the one built before it.
 * handlePush first forwards the push to the wrapped handler and then runs its own
 * handlePushMessage. As a result, the innermost handler acts first and every handler in the chain
 * sees every push.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;

import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 
 * @Description: 推送处理基类，先交给链上的上一个处理者，再自行处理
 * 
 * @ClassName: BasePushHandle
 *
 */
public abstract class BasePushHandle implements IPushHandle {

    private IPushHandle mIPushHandle;

    /**
     * With no wrapped handler, this one ends the chain.
     */
    public BasePushHandle() {

    }
    public BasePushHandle(IPushHandle mIPushHandle) {
        this.mIPushHandle = mIPushHandle;
    }
    public void handlePush(int position, Context context, PushModel mPushModel) {
        if (mIPushHandle != null) {
            mIPushHandle.handlePush(position, context, mPushModel);
        }
        handlePushMessage(position, context, mPushModel);
    }

    protected abstract void handlePushMessage(int position, Context context, PushModel mPushModel);

}
