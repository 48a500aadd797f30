/*
 * Declares the location API contract: broadcast action and extra names, permission request codes,
 * location type values and column positions for location rows. Its methods cover managing places,
 * running learning, reporting location and permission changes, handling geofences and
 * motion-learning subscriptions. Every field is implicitly public static final, so implementers
 * and callers share these values without an instance.
 */
package com.motorola.mya.semantic.api;

import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.learning.labelling.provider.db.LocationClusterTable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public interface LocationApi {

    String ACTION_LOCATION_STATE_CHANGE = "com.motorola.mya.semantic.api.action.LOCATION_STATE_CHANGE";
    String EXTRA_LOCATION_STATE = "extra_location_state";
    /**
     * Three ordered location-mode levels, from off at 0 to on with high accuracy at 2.
     */
    int LOCATION_OFF = 0;
    int LOCATION_ON_WITHOUT_HIGH_ACCURACY = 1;
    int LOCATION_ON_WITH_HIGH_ACCURACY = 2;

    String ACTION_LOCATION_PERMISSION_DISABLE = "com.motorola.mya.semantic.api.action.LOCATION_PERMISSION_DISABLE";

    String ACTION_SETTING_PERMISSION_CHANGED =
            "com.motorola.mya.semantic.api.action.SETTING_PERMISSION_CHANGED";
    String EXTRA_PERMISSION_NAME = "extra_permission_name";
    String EXTRA_PERMISSION_MODE = "extra_permission_mode";
    int LOCATION_PERMISSION = 1;

    String ACTION_LOCATION_CLUSTER_INFO_UPDATED =
            "com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_INFO_UPDATED";
    String EXTRA_LOCATION_ID = "extra_location_id";
    String ACTION_LOCATION_CLUSTER_REMOVED =
            "com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_REMOVED";
    String EXTRA_LOCATION_IDS = "extra_location_ids";
    String EXTRA_LOCATION_CLUSTER_REMOVED_BY_LEARNING = "extra_removed_by_learning";
    String ACTION_LOCATION_CLUSTER_ADDED =
            "com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_ADDED";

    /**
     * The OLD and current permission callback actions are different strings, so a receiver
     * registered for one does not get broadcasts sent with the other.
     */
    String ACTION_ON_CALLBACK_PERMISSION_REQUEST_OLD =
            "com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK_OLD";
    String ACTION_ON_CALLBACK_PERMISSION_REQUEST =
            "com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK";
    String PERMISSION_TYPE = "permission_type";
    String IS_SETTING_PERMISSION = "is_setting_permission";

    String REQUEST_PERMISSION_ACTIVITY_CLASS_NAME =
            "com.motorola.mya.semantic.ui.screen.RequestPermissionActivity";

    String PERMISSION_ACTIVITY_CLASS_NAME = "com.motorola.mya.semantic.ui.screen.PermissionActivity";
    /**
     * Request codes 1001 to 1004 are distinct values that do not overlap the location type values
     * 0 to 4.
     */
    int PERMISSION_REQUEST_GRANT = 1001;
    int PERMISSION_REQUEST_DISABLE = 1002;
    int PERMISSION_REQUEST_DO_NOT_ASK = 1003;
    int PERMISSION_REQUEST_ONLY_USING_THIS_APP = 1004;
    String IS_FROM_CE = "is_from_ce";

    public static final String PERMISSION_LIST = "permission_list";
    public static final String EXTRA_QUERY_RESULT = "extra_query_result";
    public static final String EXTRA_TYPE_INFO = "extra_type_info";
    /**
     * Location types run from 0 to 4. The learned home and work kinds have their own values, 3 and
     * 4, separate from home at 0 and work at 1.
     */
    int LOCATION_TYPE_HOME = 0;
    int LOCATION_TYPE_WORK = 1;
    int LOCATION_TYPE_CUSTOM_POI = 2;
    int LOCATION_TYPE_LEARNED_HOME = 3;
    int LOCATION_TYPE_LEARNED_WORK = 4;

    /**
     * Re-exposes the provider URI and the column array through this interface. These are the same
     * objects, so an in-place change to the LOCATION_API_COLUMNS array also shows here.
     */
    Uri URI_POINTS_OF_INTEREST = SLContentProvider.URI_POINTS_OF_INTEREST;
    String[] LOCATION_API_COLUMNS = LocationClusterTable.LOCATION_API_COLUMNS;
    /**
     * These indexes are positions in a row queried with LOCATION_API_COLUMNS as the projection.
     * For example, ADDRESS_COLUMN_INDEX 5 reads the sixth column, and reordering that array shifts
     * every one of these indexes.
     */
    int LOCATIONID_COLUMN_INDEX = 0;
    int LATITUDE_COLUMN_INDEX = 1;
    int LONGITUDE_COLUMN_INDEX = 2;
    int LOCATIONTYPE_COLUMN_INDEX = 3;
    int LABLE_COLUMN_INDEX = 4;
    int ADDRESS_COLUMN_INDEX = 5;
    int CONFIRMED_BY_USER_COLUMN_INDEX = 6;
    int PLACE_TYPE_COLUMN_INDEX = 7;
    int RANK_COLUMN_INDEX = 8;

    String PREFERENCE_LAST_LOCATION_MODE = "last_location_mode";

    Task fetchCurrentPlacePoiInfo(double lat, int size, boolean includeApi);

    /**
     * Adds a new Place
     *
     * @return true if the place is successfully added, else false
     */
    boolean addPlace();

    void editPlace(int placeId);

    /**
     * Removes a Place
     *
     * @param placeId Id of the Place
     * @return true if the place is successfully removed, else false
     */
    boolean removePlace(int placeId);

    void startPeriodicLearning();

    boolean isLearningEnabled();

    void stopPeriodicLearning();

    void startLearning();

    void stopLearning();

    void clearLearningData();

    void onLocationModeChanged(boolean isEnable);

    void onLocationPermissionDisable();

    void onSettingPermissionChanged(String permissionName, boolean granted);

    void onLocationClusterInfoUpdated(int clusterId, String address);

    void onLocationClusterRemoved(ArrayList<Integer> clusterIds,
            boolean removedByLearning);

    void onLocationClusterAdded(ArrayList<Integer> clusterIds);

    Task requestPermission();

    int[] hasPermissionsGranted(String[] permissions);

    boolean hasPermissionsGranted();

    boolean isLocationHasGeofence(int locationId);

    void clearLocationGeofence(String packageName);

    void subscribeMotionBasedLearning(String callingPackage);

    void unsubscribeMotionLearning(String callingPackage);
}
