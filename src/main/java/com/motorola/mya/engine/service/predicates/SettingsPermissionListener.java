package com.motorola.mya.engine.service.predicates;

/**
 * Interface to register for and notify changes to settings.
 *
 * @hide
 */
public interface SettingsPermissionListener {

    /**
     * Callback method to notify whenever there is a change in permission status.
     *
     * @param key     The unique identifier for the permission that changed.
     * @param enabled Whether the permission for the given key has been turned on (true) or off (false)
     */

    void onSettingsPermissionChange(boolean enabled, String key);
}
