/*
 * Packages one subscribe or unsubscribe request as a Runnable for ContextManager to run later. The
 * constructor used picks the mode, and run hands the stored fields to the matching static
 * ContextManager entry point. Fields change meaning by mode: name is the context name or id, label
 * is the label or the package name, and payload holds either a package name or a ContextRule.
 */
package com.motorola.mya.engine.service.context;

import android.content.Context;

import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.context.ContextRule;

import java.io.Serializable;

public final class ContextOperationRunnable implements Runnable {
    public final int mode;
    public final ContextManager manager;
    public final Context context;
    public final String name;
    public final String label;
    public final IContextEngineCallback callback;
    public final Serializable payload;

    /**
     * Unsubscribe form: packageName is stored in payload, which run casts back to String.
     */
    public ContextOperationRunnable(ContextManager manager, String name, String label, String packageName, Context context, IContextEngineCallback callback) {
        this.mode = 0;
        this.manager = manager;
        this.name = name;
        this.label = label;
        this.payload = packageName;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Subscribe form: the ContextRule goes in payload and packageName goes in label, the reverse
     * of the unsubscribe form.
     */
    public ContextOperationRunnable(ContextManager manager, String id, ContextRule payload, Context context, String packageName, IContextEngineCallback callback) {
        this.mode = 1;
        this.manager = manager;
        this.name = id;
        this.payload = payload;
        this.context = context;
        this.label = packageName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                // The casts hold because each mode is only set by the constructor that stores the
                // matching payload type.
                ContextManager.invokeUnsubscribeContext(manager, name, label, (String)payload, context, callback);
                break;
            case 1:
            default:
                ContextManager.invokeSubscribeContext(manager, name, (ContextRule)payload, context, label, callback);
        }
    }
}
