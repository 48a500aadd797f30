/*
 * Restart and stop hooks for a sub-service, each given a Context.
 */
package com.motorola.mya.semantic.simplecontext.apiforservice;

import android.content.Context;

public interface ApiSubServiceAction {
    void restart(Context application);
    void stop(Context application);
}
