package com.motorola.mya.lib.engine.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.motorola.mya.lib.engine.IActivityInfoCallback;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.IContextQueryResultCallback;
import com.motorola.mya.lib.engine.IPermissionResultsCallback;
import com.motorola.mya.lib.engine.IPlacesInfoCallback;
import com.motorola.mya.lib.engine.IPlacesResultCallback;
import com.motorola.mya.lib.engine.IQueryResultCallback;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.lib.engine.api.request.CheckPermissionsRequest;
import com.motorola.mya.lib.engine.api.request.ClearLearningDataRequest;
import com.motorola.mya.lib.engine.api.request.DisableLearningRequest;
import com.motorola.mya.lib.engine.api.request.EnableLearningRequest;
import com.motorola.mya.lib.engine.api.request.GetActivityInfoRequest;
import com.motorola.mya.lib.engine.api.request.GetContextStateRequest;
import com.motorola.mya.lib.engine.api.request.GetCurrentPersonaRequest;
import com.motorola.mya.lib.engine.api.request.GetDeviceSettingsRequest;
import com.motorola.mya.lib.engine.api.request.GetLearntLocationsRequest;
import com.motorola.mya.lib.engine.api.request.GetPlacesInfoRequest;
import com.motorola.mya.lib.engine.api.request.GrantUriPermissionRequest;
import com.motorola.mya.lib.engine.api.request.IsLearningEnabledRequest;
import com.motorola.mya.lib.engine.api.request.SubscribeRequest;
import com.motorola.mya.lib.engine.api.request.UnsubscribeRequest;
import com.motorola.mya.lib.engine.context.ContextRule;
import com.motorola.mya.lib.engine.context.Contexts;
import com.motorola.mya.lib.engine.context.CurrentState;
import com.motorola.mya.lib.engine.context.DeviceSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Used by client apps/service to send requests to Context Engine.
 *
 * @hide
 */
public class ContextEngineApi {
    /**
     * Computed once at class load: true whenever Build.USER does not contain the Build.TYPE
     * string. It only gates the log lines below.
     */
    private static final boolean DEBUG = !Build.USER.contains(Build.TYPE);
    private static final String TAG = "Sdk-CE-ContextEngineApi";

    /**
     * Set a list of permissions for verification
     *
     * @param context      {@link Context} of the application
     * @param permissions  the permissions to be verified
     * @param resultsCallback callback to be informed with permission results
     */
    public static void checkPermissions(Context context, ArrayList<String> permissions,
                                        IPermissionResultsCallback resultsCallback) {
        if (DEBUG) Log.d(TAG, "checkPermissions ");
        // Every request method here follows the same three steps: wrap the arguments in a request
        // object, look up the manager for this context, and hand the request over. Nothing is
        // returned. The outcome reaches the caller only through the callback. Lists are stored by
        // reference, not copied.
        CheckPermissionsRequest request = new CheckPermissionsRequest(permissions,
                resultsCallback);
        // The manager is looked up on every call and never kept in a field of this class.
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * Clear learning data
     *
     * @param context      {@link Context} of the application
     * @param learningType the {@link MyaLearning} enum mentioning the type of learning data to be
     *                     cleared
     * @param clearAll     boolean to specify if we want to clear only the data for the given
     *                     learningType or all data
     * @param callback     callback to be informed with operation result
     */
    public static void clearLearningData(Context context, MyaLearning learningType,
                                         boolean clearAll,
                                         IContextEngineCallback callback) {
        if (DEBUG) Log.d(TAG, "clearLearningData ");
        // Both learningType and clearAll are kept on the request as given, even when clearAll is
        // true.
        ClearLearningDataRequest request = new ClearLearningDataRequest(learningType, clearAll,
                callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * Disable the learning data collection
     *
     * @param context   {@link Context} of the application
     * @param learning  the {@link MyaLearning} enum mentioning the type of data not to be collected
     * @param callback  callback to be informed with operation result
     */
    public static void disableLearning(Context context, MyaLearning learning,
                                       IContextEngineCallback callback) {
        if (DEBUG) Log.d(TAG, "disableLearning ");
        // With a null callback the request builds no internal callback, so the caller gets no
        // result for this operation.
        DisableLearningRequest request = new DisableLearningRequest(learning, callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * Enable the learning data collection
     *
     * @param context   {@link Context} of the application
     * @param learning  the {@link MyaLearning} enum mentioning the type of data to be collected
     * @param callback  callback to be informed with operation result
     */
    public static void enableLearning(Context context, MyaLearning learning,
                                      IContextEngineCallback callback) {
        if (DEBUG) Log.d(TAG, "enableLearning ");
        // Mirrors disableLearning. The request builds its internal callback only when a client
        // callback is given.
        EnableLearningRequest request = new EnableLearningRequest(learning, callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * Get information about user activity profile over the specified interval of time.
     *
     * @param context   {@link Context} of the application
     * @param startTime start time of the query
     * @param endTime   end time of the query
     * @param callback  callback to inform about user activity profile
     */
    public static void getActivitiesInfo(Context context, long startTime, long endTime,
                                         IActivityInfoCallback callback) {
        if (DEBUG) Log.d(TAG, "getActivitiesInfo ");
        // startTime and endTime pass through unchecked. Their order is not enforced here.
        GetActivityInfoRequest request = new GetActivityInfoRequest(startTime, endTime, callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * Retrieve the device context from a given {@link MyaLearning} enum type
     *
     * @param context     {@link Context} of the application
     * @param learningType the type of context to be requested
     * @param callback    callback to be informed with context results
     */
    public static void getContextStates(Context context, MyaLearning learningType,
                                        IContextQueryResultCallback callback) {
        if (DEBUG) Log.d(TAG, "getContextStates ");
        GetContextStateRequest request = new GetContextStateRequest(learningType, callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * Retrieve the current detected user persona
     *
     * @param context      {@link Context} of the application
     * @param invokerPackage Package name of the invoker
     * @param callback     callback to be informed with persona results
     */
    public static void getCurrentPersona(Context context, String invokerPackage,
                                         IContextQueryResultCallback callback) {
        if (DEBUG) Log.d(TAG, "getCurrentPersona ");
        // GetCurrentPersonaRequest stores invokerPackage as its persona key.
        GetCurrentPersonaRequest request = new GetCurrentPersonaRequest(invokerPackage, callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * To retrieve the requested device settings.
     *
     * @param context {@link Context} of the application
     * @param deviceSettingsList the device settings to be retrieved
     * @param callback    callback to be informed with device settings results
     */
    public static void getDeviceSettings(Context context,
                                         ArrayList<DeviceSetting> deviceSettingsList,
                                         IContextQueryResultCallback callback) {
        if (DEBUG) Log.d(TAG, "getDeviceSettings ");
        // The settings list is held by the request by reference, so later changes by the caller
        // are visible to it.
        GetDeviceSettingsRequest request = new GetDeviceSettingsRequest(deviceSettingsList,
                callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * Retrieve the list of learnt locations.
     *
     * @param context      {@link Context} of the application
     * @param invokerPackage Package name of the invoker
     * @param callback     callback to be informed with learnt location results
     */
    public static void getLearntLocations(Context context, String invokerPackage,
                                          IPlacesResultCallback callback) {
        if (DEBUG) Log.d(TAG, "getLearntLocations ");
        GetLearntLocationsRequest request = new GetLearntLocationsRequest(invokerPackage, callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * Get places information within the specified radius.
     *
     * @param context       {@link Context} of the application
     * @param invokerPackage Package name of the invoker
     * @param radius        specified radius
     * @param placeTypes    type of places to be queried
     * @param learntOnly    whether only the learned locations are needed or all locations
     * @param callback      callback to be informed with places info results
     */
    public static void getPlacesInfo(Context context, String invokerPackage, double radius,
                                     int placeTypes, boolean learntOnly,
                                     IPlacesInfoCallback callback) {
        if (DEBUG) Log.d(TAG, "getPlacesInfo ");
        // radius, placeTypes and learntOnly pass through unchecked. placeTypes is a plain int
        // whose values are defined elsewhere.
        GetPlacesInfoRequest request =
                new GetPlacesInfoRequest(invokerPackage, radius, placeTypes, learntOnly, callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * To retrieve the list of predicates supported by Context Engine
     */
    public static List<String> getPredicates() {
        if (DEBUG) Log.d(TAG, "invoked getPredicates()");
        // Returns a new list each time, so callers may modify it without affecting the set held by
        // CurrentState.
        return new ArrayList<>(CurrentState.getSupportedPredicateTypes());
    }

    /**
     * To retrieve the list of contexts supported by Context Engine
     */
    public static List<Contexts> getSupportedContexts() {
        if (DEBUG) Log.d(TAG, "invoked getSupportedContexts()");
        // No copy is made here. The list ContextRule returns goes to the caller as is.
        return ContextRule.getSupportedContexts();
    }

    /**
     * Grant Context Engine access permission to the given URIs.
     *
     * @param context {@link Context} of the application
     * @param uris    the list of URIs to be accessed
     * @param callback    callback to inform about permission operation's status
     */
    public static void grantUriPermissions(Context context, ArrayList<Uri> uris,
                                           IContextEngineCallback callback) {
        if (DEBUG) Log.d(TAG, "grantUriPermissions ");
        // The URI list is held by the request by reference, not copied.
        GrantUriPermissionRequest request = new GrantUriPermissionRequest(uris, callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * Enquire about the learning data collection
     *
     * @param context      {@link Context} of the application
     * @param learning     the {@link MyaLearning} enum mentioning the type of data
     * @param callback     callback to be informed with operation result
     */
    public static void isLearningEnabled(Context context, MyaLearning learning,
                                      IQueryResultCallback callback) {
        if (DEBUG) Log.d(TAG, "isLearningEnabled ");
        // Unlike enable and disable, this takes an IQueryResultCallback, since the answer is a
        // query result and not a plain status.
        IsLearningEnabledRequest request = new IsLearningEnabledRequest(learning, callback);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }
    /**
     * Internal function used to subscribe a client to ContextEngine.
     *
     * @param context      {@link Context} of the application
     * @param invokerPackage Package name of the invoker
     * @param rule         the {@link ContextRule} to subscribe to
     * @param clientId     the ID of the client
     * @param callback     the callback to receive any messages from ContextEngine
     */
    public static void subscribeClient(Context context, String invokerPackage,
                                        ContextRule rule, String clientId,
                                        IContextEngineCallback callback) {
        // rule.build() runs only when DEBUG is on, and only to build the log message.
        if (DEBUG) {
            Log.d(TAG, "subscribing to context " + rule.build());
        }

        // SubscribeRequest takes its arguments in a different order from this method: callback
        // first and invokerPackage last.
        SubscribeRequest request = new SubscribeRequest(callback, clientId, rule,
                invokerPackage);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

    /**
     * An internal function used by a client to unsubscribe from ContextEngine.
     *
     * @param context      {@link Context} of the application
     * @param invokerPackage Package name of the invoker
     * @param rule         the context rule to unsubscribe from
     * @param clientId     client ID of the client
     * @param callback     the callback the client wants to unregister
     */
    public static void unsubscribeClient(Context context, String invokerPackage,
                                         String rule, String clientId,
                                         IContextEngineCallback callback) {
        // Unlike subscribeClient, the rule arrives as a String and is logged as given.
        if (DEBUG) Log.d(TAG, "unsubscribing from context " + rule);
        UnsubscribeRequest request = new UnsubscribeRequest(callback, clientId,
                rule, invokerPackage);
        ContextEngineApiManager manager = ContextEngineApiManager.getInstance(context);
        manager.executeRequest(request);
    }

}
