package com.motorola.mya.semantic.simplecontext.apiforservice;

import android.content.Context;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subset of the semantic part's ApiProviderManager (pending/, part mya-semantic) with the members
 * the sleep pattern and user activity call. The full manager fills the requested types from the
 * clients' requests and hands states to its ApiService; neither is in this build yet, so no type
 * is requested and states are dropped, as the full one does before an ApiService is set. The full
 * file replaces this one on merge.
 */
public class ApiProviderManager {
    private static ApiProviderManager mApiProviderManager;
    private final List<String> activityTypeList =
            Collections.synchronizedList(new ArrayList<String>());

    private ApiProviderManager() {
    }

    public static ApiProviderManager getInstance() {
        if (mApiProviderManager == null) {
            synchronized (ApiProviderManager.class) {
                if (mApiProviderManager == null) {
                    mApiProviderManager = new ApiProviderManager();
                }
            }
        }
        return mApiProviderManager;
    }

    public boolean isActivityTypeInRequest(String requestType) {
        return activityTypeList.contains(requestType);
    }

    public void onActivityStateUpdated(Context context, CurrentState state) {
        // States are dropped until an ApiService is set, and also when their activity type is not
        // a valid request type.
    }
}
