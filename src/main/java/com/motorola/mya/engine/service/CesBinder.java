/*
 * Implements the context engine's remote binder interface by forwarding calls to the owning
 * ContextEngineService. Each forwarding method first resolves the caller's package with
 * Binder.getCallingUid and PackageManager.getNameForUid, and proceeds only when that name equals
 * one fixed package. Rejected calls, and calls made after cleanup(), return an empty list, an
 * empty Bundle, false or an empty array, or do nothing. Subscription calls hand the caller's
 * package, or a client package the caller supplies, to the service's asynchronous subscribe and
 * unsubscribe methods.
 */
package com.motorola.mya.engine.service;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CeContextFactory;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.IContextEngineRemoteService;
import com.motorola.mya.lib.engine.IPermissionResultsCallback;
import com.motorola.mya.lib.engine.IPlacesInfoCallback;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.lib.engine.context.ActivityObject;
import com.motorola.mya.lib.engine.context.ContextRule;
import com.motorola.mya.lib.engine.context.Contexts;
import com.motorola.mya.lib.engine.context.DeviceSetting;
import com.motorola.mya.lib.engine.context.PlacesObject;

import java.util.ArrayList;
import java.util.List;

public class CesBinder extends IContextEngineRemoteService.Stub {
    private final String TAG = "com.motorola.mya.aiservices-CE-CesBinder";
    /**
     * This is the owning service, which every forwarded call goes through. cleanup() sets it to
     * null, and most methods check it before use.
     */
    private ContextEngineService mContextEngineService;

    public CesBinder(ContextEngineService service) {
        mContextEngineService = service;
    }

    /**
     * This is an exact, case-sensitive comparison against one literal. A null name, which
     * getNameForUid returns for an unknown uid, is rejected because equals on the literal returns
     * false.
     */
    private boolean isPackageWhitelisted(String packageName) {
        boolean whitelisted = "com.motorola.aiservices".equals(packageName);
        if (!whitelisted) {
            // Each rejection is logged at error level with the caller's package name, so refused
            // calls show up in the log even though the caller gets no error back.
            Log.e(TAG, packageName + " is not allowed to call binder apis.");
        }
        return whitelisted;
    }

    @Override
    public void addPlace() {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            // getCallingUid is read inside the incoming binder transaction, so it identifies the
            // remote caller rather than this process.
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG, packageName + " Invoked addPlace()");
                // The new place is recorded under the caller's resolved package name, not under
                // any parameter the caller passes.
                mContextEngineService.addPlace(packageName);
            }
        }
    }

    @Override
    public void checkPermissions(List<String> permissions, IPermissionResultsCallback callback) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG, "checkPermissions(" + permissions + ", " + callback + ")");
                // The permissions list and callback pass through unchanged. This method returns
                // nothing itself, so the caller can learn an outcome only through the callback.
                mContextEngineService.checkPermissions(permissions, callback);
            }
        }
    }

    /**
     * After this call every method that checks the reference returns its default. An example is
     * getDeviceSettings returning an empty Bundle.
     */
    public void cleanup() {
        mContextEngineService = null;
    }

    @Override
    public void clearLearningData(MyaLearning learning, boolean force,
            IContextEngineCallback callback) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG,
                        packageName + " invoked clearLearningData(" + learning + ")");
                // learning, force and callback are forwarded unchanged. For a rejected caller the
                // callback is never invoked.
                mContextEngineService.clearLearningData(learning, force, callback);
            }
        }
    }

    @Override
    public void disableLearning(MyaLearning learning, IContextEngineCallback callback) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG,
                        packageName + " invoked disableLearning(" + learning + ")");
                // A rejected caller gets no callback here either, so a client waiting on callback
                // would not hear back.
                mContextEngineService.disableLearning(learning, callback);
            }
        }
    }

    @Override
    public void editPlace(int placeId) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG, packageName + " Invoked editPlace()");
                // Unlike addPlace and removePlace, only placeId is forwarded; the caller's package
                // is not passed to the service.
                mContextEngineService.editPlace(placeId);
            }
        }
    }

    @Override
    public void enableLearning(MyaLearning learning) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG,
                        packageName + " invoked enableLearning(" + learning + ")");
                // This variant takes no callback and returns nothing, so the caller receives no
                // confirmation.
                mContextEngineService.enableLearning(learning);
            }
        }
    }

    @Override
    public void enableLearningAsync(MyaLearning learning, IContextEngineCallback callback,
            boolean bulkApi) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG, packageName + " invoked enableLearning(" + learning + ")");
                // The bulkApi flag and callback are passed through untouched for the service to
                // interpret.
                mContextEngineService.enableLearningAsync(
                        learning, callback, bulkApi);
            }
        }
    }

    @Override
    public List<ActivityObject> getActivitiesInfo(
            long startTime, long endTime) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                Log.i(TAG, " Invoked " + "getActivitiesInfo()");
                // The time window, from startTime to endTime, is passed straight through without
                // any range check here.
                return mContextEngineService.getActivitiesInfo(startTime, endTime);
            }
        }
        // An empty list, never null, is returned when the service reference is gone or the caller
        // is rejected.
        return new ArrayList<>();
    }

    @Override
    public List<PlacesObject> getAllPlaces() {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                // Even an allowed caller gets an empty list, because the service is not consulted
                // for places in this method.
                CEUtils.logD(TAG, "getAllPlaces() cannot be complete, interactions needing "
                        + "location permission are not supported on Android R.");
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public Bundle getContextStates(MyaLearning learning) {
        Bundle result = new Bundle();

        if (mContextEngineService != null) {
            // The learning flag is checked before the caller check. While learning is disabled,
            // any caller, allowed or not, gets an empty Bundle without the package lookup.
            if (!new CePreferences(mContextEngineService).getLearningEnabled()) {
                Log.e(TAG, " Learning is not enabled through enableLearning API, "
                        + "thus getContextStates is returning empty Bundle ");
                return new Bundle();
            }

            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                Log.i(TAG, "invoked " + "getContextStates() ");
                // The requested learning is first mapped to its context names, and the states of
                // those names are then fetched. If the caller is rejected, result stays the empty
                // Bundle created above.
                ArrayList<String> contexts = CeContextFactory.getContextList(
                        mContextEngineService, learning);
                result = mContextEngineService.getContextStates(contexts);
            }
        }
        return result;
    }

    @Override
    public Bundle getCurrentPersona(String systemId) {
        Bundle result = new Bundle();
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG,
                        packageName + " invoked getCurrentPersona(" + systemId + ")");
                // If the caller is rejected, the empty Bundle created at the top is returned, so
                // callers never receive null from this binder path.
                result = mContextEngineService.getCurrentPersona(
                        systemId);
            }
        }
        return result;
    }

    @Override
    public Bundle getDeviceSettings(List<DeviceSetting> deviceSettings) {
        Bundle result = new Bundle();

        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                Log.i(TAG, "invoked " + "getDeviceSettings()");
                // The requested settings list is forwarded as given. If the caller is rejected, an
                // empty Bundle comes back.
                result = mContextEngineService.getDeviceSettings(deviceSettings);
            }
        }

        return result;
    }

    @Override
    public List<PlacesObject> getLearntLocations(String clientPackage) {
        // A null or empty clientPackage is rejected before the service check and the caller check,
        // and yields an empty list.
        if (clientPackage == null || clientPackage.isEmpty()) {
            CEUtils.logD(TAG, "Invalid client package");
            return new ArrayList<>();
        }
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                Log.i(TAG, clientPackage + " Invoked " + "getLearntLocations");
                // Here clientPackage names whose locations are wanted, while the resolved caller
                // package only gates access.
                return mContextEngineService.getLearntLocations(clientPackage);
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void getPlacesInfo(String clientPackage, double radius, int count, boolean nearBy,
            IPlacesInfoCallback callback) throws RemoteException {

        // An invalid clientPackage still gets a reply through callback, an empty list, so callback
        // must be non-null or this line throws NullPointerException.
        if (clientPackage == null || clientPackage.isEmpty()) {
            Log.e(TAG, "Invalid client package");
            callback.onQueryResults(new ArrayList<>());
            return;
        }
        // A rejected caller receives an empty list through callback, but when the service
        // reference is null no callback is made.
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                Log.i(TAG, clientPackage + " Invoked " + "getPlacesInfo");
                mContextEngineService.getPlacesInfo(clientPackage, radius, count, nearBy,
                    callback);
            } else {
                callback.onQueryResults(new ArrayList<>());
            }
        }
    }

    @Override
    public List<String> getPredicates() {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                Log.i(TAG, packageName + " Invoked " + "getPredicates()");
                // The caller's identity gates access only; the predicate list comes from the
                // service unchanged.
                return mContextEngineService.getPredicates();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public List<Contexts> getSupportedContexts() {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                Log.i(TAG, packageName + " Invoked " + "getSupportedContexts()");
                // An empty list is returned for a rejected caller or after cleanup, which makes
                // those cases look the same to the client.
                return mContextEngineService.getSupportedContexts();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public boolean hasLocationPermission() {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                Log.i(TAG, packageName + " Invoked " + "hasLocationPermission()");
                // A rejected caller or a missing service reads as false, the same as a denied
                // permission.
                return mContextEngineService.hasLocationPermission();
            }
        }
        return false;
    }

    @Override
    public int[] hasPermissions(List<String> permissions) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                // An allowed caller gets one result per permission from the service. Otherwise the
                // empty array below has length 0, which differs from permissions.size() for any
                // non-empty request.
                return mContextEngineService.hasPermissions(permissions);
            }
        }
        return new int[] {};
    }

    @Override
    public boolean isLearningEnabled(MyaLearning learning) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG, packageName + " invoked isLearningEnabled");
                // Returns false for a rejected caller, which the client cannot tell apart from
                // learning being off.
                return mContextEngineService.isLearningEnabled(learning);
            }
        }
        return false;
    }

    @Override
    public boolean isMayaAutoRevokeWhitelisted() {
        PackageManager packageManager = mContextEngineService.getPackageManager();
        final int uid = Binder.getCallingUid();
        String packageName = packageManager.getNameForUid(uid);
        if (isPackageWhitelisted(packageName)) {
            // The check runs on this app's own PackageManager, so it reports whether this app is
            // exempt from auto-revoke, not whether the caller is.
            return mContextEngineService.getPackageManager().isAutoRevokeWhitelisted();
        }

        return false;
    }

    @Override
    public void removePlace(int placeId) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG, packageName + " Invoked removePlace()");
                // The resolved caller package is passed along with placeId, matching addPlace,
                // which records places under the same package.
                mContextEngineService.removePlace(packageName, placeId);
            }
        }
    }

    @Override
    public void requestGrantPermissions(List<Uri> trustedNamespaces,
            IContextEngineCallback callback) throws RemoteException {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                CEUtils.logD(TAG, packageName + " invoked requestGrantPermissions()");
                // The package handed to the service is a fixed literal rather than the resolved
                // caller package; trustedNamespaces and callback pass through.
                mContextEngineService.requestGrantPermissions("com.motorola.aiservices.demo",
                    trustedNamespaces, callback);
            }
        }
    }

    @Override
    public void requestLocationPermission(IContextEngineCallback callback) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                Log.i(TAG, packageName + " invoked requestLocationPermission()");
                // Only the callback is forwarded; there is no permission list, unlike
                // requestPermissions.
                mContextEngineService.requestLocationPermission(callback);
            }
        }
    }

    @Override
    public void requestPermissions(List<String> permissions, IPermissionResultsCallback callback) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);

            if (isPackageWhitelisted(packageName)) {
                // Nothing is logged on this path, unlike most forwarding methods, and a rejected
                // caller gets no callback.
                mContextEngineService.requestPermissions(permissions, callback);
            }
        }
    }

    @Override
    public void subscribe(ContextRule rule, IContextEngineCallback callback) {
        if (mContextEngineService == null) {
            return;
        }
        PackageManager packageManager = mContextEngineService.getPackageManager();
        final int uid = Binder.getCallingUid();
        String packageName = packageManager.getNameForUid(uid);
        if (isPackageWhitelisted(packageName)) {
            Log.i(TAG, "Received subscribe request from " + packageName
                    + " for rule " + rule.build());
            // A plain subscribe has no clientId, so null is passed, and the caller's resolved
            // package becomes the subscriber. rule.build() runs only for logging.
            mContextEngineService.subscribeAsync(rule, callback, packageName, null);
        }
    }

    @Override
    public void subscribeClient(String clientPackage, ContextRule rule, String clientId,
            IContextEngineCallback callback) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);
            if (isPackageWhitelisted(packageName)) {
                // A null or empty clientPackage falls back to the caller's package. For example,
                // an empty string becomes "com.motorola.aiservices", which makes this behave like
                // subscribe while still carrying clientId.
                if (TextUtils.isEmpty(clientPackage)) {
                    clientPackage = packageName;
                }
                Log.i(TAG, "Received subscribe request from " + clientPackage
                        + "(clientId:" + clientId + ") for rule " + rule.build());
                mContextEngineService.subscribeAsync(rule, callback, clientPackage, clientId);
            }
        }
    }

    @Override
    public void unsubscribe(String rulesId, IContextEngineCallback callback) {
        if (mContextEngineService == null) {
            return;
        }
        PackageManager packageManager = mContextEngineService.getPackageManager();
        final int uid = Binder.getCallingUid();
        String packageName = packageManager.getNameForUid(uid);
        if (isPackageWhitelisted(packageName)) {
            Log.i(TAG, "Received unsubscribe request from "
                    + packageName + " for contextId " + rulesId);
            // This mirrors subscribe: the caller's package and a null clientId identify the
            // subscription to remove.
            mContextEngineService.unsubscribeAsync(rulesId, callback, packageName, null);
        }
    }

    @Override
    public void unsubscribeClient(String clientPackage, String rulesId, String clientId,
            IContextEngineCallback callback) {
        if (mContextEngineService != null) {
            PackageManager packageManager = mContextEngineService.getPackageManager();
            final int uid = Binder.getCallingUid();
            String packageName = packageManager.getNameForUid(uid);
            if (isPackageWhitelisted(packageName)) {
                // The same fallback as subscribeClient applies, so an unsubscribe with an empty
                // clientPackage targets the entry that a subscribeClient with an empty
                // clientPackage and the same clientId created.
                if (TextUtils.isEmpty(clientPackage)) {
                    clientPackage = packageName;
                }
                Log.i(TAG, "Received unsubscribe request from " + clientPackage
                        + "(clientId:" + clientId + ") for contextId " + rulesId);
                mContextEngineService.unsubscribeAsync(rulesId, callback, clientPackage, clientId);
            }
        }
    }

}
