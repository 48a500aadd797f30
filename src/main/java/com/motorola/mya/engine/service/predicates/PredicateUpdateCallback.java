package com.motorola.mya.engine.service.predicates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An interface for PlatformListener must be implemented by PredicateManger
 *
 * @hide
 */
public interface PredicateUpdateCallback {

    /**
     * This method set predicate data to predicate observer to notify predicate listeners
     *
     * @param ID used to identify predicate
     * @param data
     */
    void onPredicateUpdate(String ID, Bundle data);

    /**
     * This method received the location state change
     *
     * @param state - location state
     */
    void onLocationStateChange(int state);

    /**
     * This method received the location clustering changes
     *
     * @param context         context of the application
     * @param clusterChangeIntent the intent containing cluster change information
     */
    void onLocationClusterChange(Context context, Intent clusterChangeIntent);

    /**
     * This method received the permission change in settings component
     *
     * @param enabled Whether the permission for the given key has been turned on (true) or off (false)
     * @param key     The unique identifier for the permission that changed.
     */
    void onSettingsPermissionChange(boolean enabled, String key);
}
