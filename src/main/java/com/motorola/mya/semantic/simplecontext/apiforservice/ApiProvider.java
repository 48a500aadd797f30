/*
 * Contract for a provider of one activity type: an optional sub-service action, the latest
 * CurrentState, and a three-way validity check in which ABNORMAL means failure.
 */
package com.motorola.mya.semantic.simplecontext.apiforservice;

import android.content.Context;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;

public interface ApiProvider {

    ApiSubServiceAction getApiSubServiceAction();

    CurrentState getLatestActivityState(Context context);

    ApiValidity checkApiValidity(Context context);

    enum ApiValidity {
        ABNORMAL,
        NORMAL,
        NORMAL_LEARNING
    }
}
