/*
 * Defers one of two ContextManager startup tasks onto whatever thread runs it: mode 0 resubscribes
 * pre-existing clients and any other mode runs init, both with the captured manager and Android
 * context.
 */
package com.motorola.mya.engine.service.context;

import android.content.Context;

public final class ContextManagerTaskRunnable implements Runnable {
    public final int mode;
    public final ContextManager manager;
    public final Context context;

    public ContextManagerTaskRunnable(ContextManager manager, Context context, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        ContextManager contextInstance = manager;
        Context context = this.context;
        // Mode 1 shares the default branch, so an unexpected mode value falls back to init rather
        // than doing nothing.
        switch(mode) {
            case 0:
                ContextManager.invokeResubscribePreExistingClients(contextInstance, context);
                break;
            case 1:
            default:
                ContextManager.invokeInit(contextInstance, context);
        }
    }
}
