/*
 * Returns a fixed user_intent state with confidence 100 and extra_user_intent set to 0. No
 * attribute source or context is consulted, so every call differs only in its timestamp.
 */
package com.motorola.mya.semantic.common.core;

import android.content.Context;
import android.os.PersistableBundle;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProvider;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiSubServiceAction;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class UserIntentApiProvider implements ApiProvider {
    private static final String TAG = Utils.getTagName(UserIntentApiProvider.class);
    private final ApiSubServiceAction mApiSubServiceAction;

    public UserIntentApiProvider(ApiSubServiceAction apiSubServiceAction) {
        this.mApiSubServiceAction = apiSubServiceAction;
    }

    @Override
    public ApiSubServiceAction getApiSubServiceAction() {
        return this.mApiSubServiceAction;
    }

    @Override
    public CurrentState getLatestActivityState(Context context) {
        PersistableBundle extraBundle = new PersistableBundle();
        // The value is always 0 here; the context argument is not used.
        extraBundle.putInt("extra_user_intent", 0);
        CurrentState currentState = new CurrentState("user_intent", 100, System.currentTimeMillis(), extraBundle);
        LogUtil.d(TAG, "getLatestActivityState CurrentState: " + currentState);
        return currentState;
    }

    @Override
    public ApiValidity checkApiValidity(Context context) {
        // Always NORMAL, since no external source is needed.
        return ApiValidity.NORMAL;
    }
}
