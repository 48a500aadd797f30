/*
 * Runs a service that takes context-engine requests from clients. Asynchronous work runs one
 * request at a time on a single worker thread; query calls are answered directly under a shared
 * lock. Asynchronous calls wrap their work in a Request and add it to mPendingQueue. They then
 * either wake the worker or ask MayaManagerService to bind first; a BIND_COMPLETE local broadcast
 * starts the worker, marks the service bound and replays requests saved at the last shutdown. Each
 * request's completion listener schedules the next one, and an execution-completed broadcast lets
 * the worker unbind once the queue is empty and ContextManager no longer needs to run. One
 * ReentrantLock guards the queue and is held both by the worker while a request runs and by the
 * query methods, so a query waits for any request in progress.
 */
package com.motorola.mya.engine.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.MayaManagerService;
import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.ContextManager;
import com.motorola.mya.engine.service.context.EventContext;
import com.motorola.mya.engine.service.context.device_activity.DeviceActivityEventContext;
import com.motorola.mya.engine.service.context.odp.UserAgeContext;
import com.motorola.mya.engine.service.context.odp.UserFitnessContext;
import com.motorola.mya.engine.service.context.odp.UserIntentContext;
import com.motorola.mya.engine.service.context.odp.UserInterestContext;
import com.motorola.mya.engine.service.context.odp.UserLocationContext;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.request.ContextRequest;
import com.motorola.mya.engine.service.request.LocationPermissionRequest;
import com.motorola.mya.engine.service.request.PlacesInfoRequest;
import com.motorola.mya.engine.service.request.Request;
import com.motorola.mya.engine.service.request.Request.RequestType;
import com.motorola.mya.engine.service.request.RequestCompleteListener;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.IPermissionResultsCallback;
import com.motorola.mya.lib.engine.IPlacesInfoCallback;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.lib.engine.Status;
import com.motorola.mya.lib.engine.context.ActivityObject;
import com.motorola.mya.lib.engine.context.ContextRule;
import com.motorola.mya.lib.engine.context.Contexts;
import com.motorola.mya.lib.engine.context.DeviceSetting;
import com.motorola.mya.lib.engine.context.PlacesObject;
import com.motorola.mya.memorymodel.provider.tables.ActivityTimeLineTable;
import com.motorola.mya.semantic.api.LocationApi;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.simplecontext.api.QueryClient;
import com.motorola.mya.semantic.utils.IEUtils;

import json.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ContextEngineService extends Service {

  private static final String TAG = "com.motorola.mya.aiservices-CE-ContextEngineService";

  /**
   * Local broadcast action that ExecutionCompleteListener listens for; when it arrives the worker
   * is asked to stop at once, unless a request message is already pending.
   */
  public static final String ACTION_EXECUTION_COMPLETED =
      "com.motorola.mya.action.execution_completed";

  /**
   * Message codes for ExecutionHandler: MSG_INIT initializes ContextManager and runs the first
   * queued request, MSG_EXECUTION_REQUEST runs one queued request, and MSG_STOP_EXECUTION may
   * unbind from MayaManagerService when idle.
   */
  private static final int MSG_INIT = 100;
  private static final int MSG_EXECUTION_REQUEST = 101;
  private static final int MSG_STOP_EXECUTION = 102;

  /**
   * Delay before the disabled MayaManagerService component is enabled; used only when the
   * execution handler already exists to post the delayed work.
   */
  private final int BINDING_DELAY_IN_MS = 500;

  private CesBinder mBinder;
  /**
   * Created by init() on the first accepted bind broadcast and quit in onDestroy; until then
   * executeRequest can only queue work.
   */
  private HandlerThread mExecutionThread;
  private ExecutionHandler mExecutionHandler;
  /**
   * Guards mPendingQueue and makes request execution and the locked query methods exclude each
   * other; being reentrant, the thread that holds it may lock it again without blocking.
   */
  private final Lock mLock = new ReentrantLock();
  /**
   * FIFO of requests not yet run: executeRequest appends to it, ExecutionHandler takes entries one
   * at a time, and onDestroy flushes it.
   */
  private final Queue<Request> mPendingQueue = new LinkedList<>();
  /**
   * True from an accepted bind broadcast until disconnectMayaManagerService. It decides whether
   * executeRequest schedules work at once or first asks for a binding, and whether onDestroy fails
   * leftover requests or saves them.
   */
  private boolean mBoundByMayaMgr = false;
  private MayaMangerBindListener mayaMgrBindListener = null;

  /**
   * Attached to every queued request; when a request reports completion it schedules the next
   * queue entry, so execution chains one request at a time.
   */
  private RequestCompleteListener mRequestCompleteListener = new RequestCompleteListener() {
    @Override
    public void OnRequestComplete() {
      // The handler is null before init() and after onDestroy; in those states the completion is
      // ignored.
      if (mExecutionHandler != null) {
        mExecutionHandler.executeNextRequest();
      }
    }
  };

  /**
   * Receives the system package-data-cleared broadcast. The intent data is a package: uri whose
   * scheme-specific part is the package name, and that name is queued as a DATA_CLEAR request.
   */
  private BroadcastReceiver mDataClearReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_PACKAGE_DATA_CLEARED.equals(intent.getAction())) {
        Uri uri = intent.getData();
        if (uri != null) {
          String deletedPackage = uri.getSchemeSpecificPart();
          ContextEngineService.this.handleDataClear(deletedPackage);
        }
      }
    }
  };

  /**
   * Registered in onCreate and unregistered in onDestroy; null means the service is not listening.
   */
  private ExecutionCompleteListener mExecutionCompleteReceiver = null;

  public ContextEngineService() {
  }


  @Override
  public IBinder onBind(Intent intent) {
    // Null once onDestroy has cleaned up the binder.
    return mBinder;
  }

  @Override
  public void onCreate() {
    CEUtils.logD(TAG, "OnCreate");
    super.onCreate();
    mBinder = new CesBinder(this);
    // Each new instance starts unbound, so queued work waits until the bind broadcast arrives.
    mBoundByMayaMgr = false;

    mayaMgrBindListener = new MayaMangerBindListener();
    Log.i(TAG, "Listening for binding from MayaManagerService");
    // Local-only broadcast that reports MayaManagerService has finished binding;
    // MayaMangerBindListener starts the worker when it arrives.
    IntentFilter intentFilter = new IntentFilter(
        "com.motorola.maya.BIND_COMPLETE");
    LocalBroadcastManager.getInstance(getApplicationContext())
        .registerReceiver(mayaMgrBindListener, intentFilter);

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
    // Package broadcasts carry a package: uri as their data, so the filter needs this scheme to
    // match them.
    filter.addDataScheme("package");
    registerReceiver(mDataClearReceiver, filter);

    CePreferences pref = new CePreferences(getApplicationContext());
    // Preferences are migrated here, before loadSavedRequest can read saved requests from them.
    pref.migrate();

    registerExecutionCompletionListener();
  }

  @Override
  public void onDestroy() {
    Log.e(TAG, "ContextEngine would no longer work as the service is being destroyed,mBoundByMayaMgr: " + mBoundByMayaMgr);
    // Stays null when the queue is empty, so nothing is saved.
    ArrayList<String> contextRequestList = null;
    JsonMapper jsonTransformer = new JsonMapper();
    mLock.lock();
    try {
    // The whole queue is drained under the lock, so the worker cannot take a request at the same
    // time. Only ContextRequest and LocationPermissionRequest are carried over; other request
    // types are logged and dropped.
    while(!mPendingQueue.isEmpty()) {
      if (contextRequestList == null) {
        contextRequestList = new ArrayList<>();
      }
      try {
        Request request = mPendingQueue.remove();
        Log.e(TAG, "Failed to execute " + request.getLogStr());
        if (request instanceof ContextRequest) {
          ContextRequest ctxRequest = (ContextRequest) request;
          // When not bound the request never ran, so it is saved as JSON for loadSavedRequest;
          // when bound, its client is sent a failed status with STATUS_INTERNAL_FAILURE.
          if (!mBoundByMayaMgr) {
            String jsonRequest = jsonTransformer.toJson(ctxRequest);
            contextRequestList.add(jsonRequest);
          } else {
            IContextEngineCallback callback = ctxRequest.getCallback();
            if (callback != null) {
              Status status = new Status(Status.FAILED, Status.STATUS_INTERNAL_FAILURE);
              CEUtils.sendClientResponse(callback, status);
            }
          }
        } else if (request instanceof LocationPermissionRequest) {
          LocationPermissionRequest locRequest = (LocationPermissionRequest) request;
          if (!mBoundByMayaMgr) {
            String jsonRequest = jsonTransformer.toJson(locRequest);
            contextRequestList.add(jsonRequest);
          } else {
            IContextEngineCallback callback = locRequest.getCallback();
            if (callback != null) {
              Status status = new Status(Status.FAILED, Status.STATUS_INTERNAL_FAILURE);
              CEUtils.sendClientResponse(callback, status);
            }
          }
        }
      } catch (NoSuchElementException e) {
        // remove() throws only on an empty queue, which the loop condition excludes while the lock
        // is held.
        e.printStackTrace();
      }
    }
    } finally {
      mLock.unlock();
    }

    // All saved requests go into one JSON array of JSON strings, the format that loadSavedRequest
    // parses back.
    if (contextRequestList != null && !contextRequestList.isEmpty()) {
      JsonMapper jsonTransformer1 = new JsonMapper();
      String savedRequestsJSON = jsonTransformer1.toJson(contextRequestList);

      CEUtils.logD(TAG, "Saving pending request for future execution: " +
          savedRequestsJSON);
      CePreferences pref = new CePreferences(getApplicationContext());
      pref.saveRequest(savedRequestsJSON);
    }

    if (mExecutionHandler != null) {
      // Removes queued execution messages, stop messages and any delayed component-enable
      // runnable, so none of them runs against torn-down state.
      mExecutionHandler.removeCallbacksAndMessages(null);
      CEUtils.logD(TAG, "Cleared any pending messages from the execution"
          + " handler");
    }

    if (mDataClearReceiver != null) {
      CEUtils.logD(TAG, "Unregistering Package data clear receiver");
      unregisterReceiver(mDataClearReceiver);
    }

    // Taking the lock waits for any request running in handleMessage to finish before the thread
    // is quit and ContextManager is cleaned up.
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock in onDestroy");
    try {
      if (mExecutionThread != null && mExecutionThread.quit()) {
        CEUtils.logD(TAG, "Quit the context execution thread");
      }

      // With these nulled, mRequestCompleteListener, ExecutionCompleteListener and
      // ExecutionHandler.executeNextRequest do nothing from here on.
      mExecutionThread = null;
      mExecutionHandler = null;

      final Context ctx = getApplicationContext();
      ContextManager.getInstance().cleanup(ctx);
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Releasing the lock in onDestroy");
    }

    unregisterExecutionCompletionListener();

    if (mayaMgrBindListener != null) {
      LocalBroadcastManager.getInstance(getApplicationContext())
          .unregisterReceiver(mayaMgrBindListener);
      CEUtils.logD(TAG, "Stop listening for binding from MayaManagerService");
    }

    if(mBinder != null){
      mBinder.cleanup();
      mBinder = null;
    }

    mRequestCompleteListener = null;
  }

  /**
   * Replays the requests that onDestroy saved. The stored value is deleted before parsing, so a
   * malformed list is dropped rather than read again on the next bind. Each string is first read
   * as a plain Request to learn its type, then read again as the concrete class. Replayed requests
   * get a null callback, so no client is answered, and subscribe rebuilds the rule from its saved
   * id alone. An exception on any entry stops processing of the entries after it.
   */
  private void loadSavedRequest() {
    CePreferences pref = new CePreferences(this);
    String savedRequests = pref.getRequest();
    pref.deleteRequest();

    CEUtils.logD(TAG, "savedRequests: " + savedRequests);
    if (savedRequests != null) {
      JsonMapper jsonTransformer = new JsonMapper();
      try {
        ArrayList<String> contextRequestList =
                (ArrayList<String>) jsonTransformer.fromJson(ArrayList.class, savedRequests);
        for (String contextRequestJson : contextRequestList) {
          CEUtils.logD(TAG, "pendingRequest: " + contextRequestJson);
          Request request = (Request) jsonTransformer.fromJson(Request.class, contextRequestJson);
          Request.RequestType requestType = request.getType();
          switch (requestType) {
            case SUBSCRIBE: {
              ContextRequest pendingSubscribeRequest =
                      (ContextRequest) jsonTransformer.fromJson(ContextRequest.class, contextRequestJson);
              ContextRule contextRule = new ContextRule(pendingSubscribeRequest.getId());
              subscribeAsync(contextRule, /*callback=*/
                      null, pendingSubscribeRequest.getInvoker(), pendingSubscribeRequest.getClientId());
              break;
            }
            case UNSUBSCRIBE: {
              ContextRequest pendingUnsubscribeRequest =
                      (ContextRequest) jsonTransformer.fromJson(ContextRequest.class, contextRequestJson);
              unsubscribeAsync(pendingUnsubscribeRequest.getId(),
                      /*callback=*/null, pendingUnsubscribeRequest.getInvoker(),
                      pendingUnsubscribeRequest.getClientId());
              break;
            }
            case REQUEST_LOC_PERMISSION: {
              requestLocationPermission(/*callback=*/null);
              break;
            }
            default:
              CEUtils.logD(TAG, "Invalid request type: " + requestType);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Only logs an error; permissionQueryCallback is never called.
   */
  public void requestPermissions(List<String> permissions, IPermissionResultsCallback
      permissionQueryCallback) {
    Log.e(TAG, "requestPermissions() API IS DEPRECATED & WOULD NOT WORK");
    return;
  }

  /**
   * Reports whether the engine's own location permissions are granted, according to the semantic
   * location API; taking the lock makes the call wait for any request that is running.
   */
  public boolean hasLocationPermission() {
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    try {
      return SemanticApi.getLocationApi(getApplicationContext())
          .hasPermissionsGranted();
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Releasing the lock");
    }
  }

  /**
   * Checks ACCESS_FINE_LOCATION against the named package's uid rather than the binder caller; an
   * unknown package name gives false.
   */
  private boolean hasLocationPermission(String invokerPkg) {
    boolean hasPermission = false;
    try {
      int uid = getApplicationContext().getPackageManager().getPackageUid(invokerPkg, 0);
      int locPermission = getApplicationContext()
          .checkPermission("android.permission.ACCESS_FINE_LOCATION", 1, uid);
      CEUtils.logD(TAG, " hasLocationPermission :: invokerPkg =" + invokerPkg + " uid = " + uid
          + " locPermission = " + locPermission);
      if (locPermission == PackageManager.PERMISSION_GRANTED) {
        hasPermission = true;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // unknown package: treated as not having the permission
    }
    return hasPermission;
  }

  /**
   * Queued like other requests, so onDestroy can save it and loadSavedRequest can replay it with a
   * null callback.
   */
  public void requestLocationPermission(IContextEngineCallback callback) {
    Request request = new LocationPermissionRequest(getApplicationContext(),
        RequestType.REQUEST_LOC_PERMISSION, callback);
    request.setRequestCompleteListener(mRequestCompleteListener);
    executeRequest(request);
  }

  /**
   * Runs the unsubscribe on the calling thread: unsubscribeAsync wraps it in a queued request,
   * while unsubscribeFromService calls it directly.
   */
  private void unsubscribeInternal(String contextId, IContextEngineCallback callback,
      String invokerPkg, String clientId) {
    ContextManager contextManager = ContextManager.getInstance();
    contextManager.unsubscribeContext(getApplicationContext(), contextId, invokerPkg, clientId,
        callback);
  }

  // The result is true only when every uri in the list is granted; an empty list gives false
  private boolean isUriPermissionGranted(List<Uri> uriList) {
    boolean isGranted = false;
    for (Uri uri : uriList) {
      // Checks read and write together for the binder caller. With three uris where the second is
      // denied, the loop stops there and returns false without checking the third.
      isGranted = checkCallingUriPermission(uri,
          Intent.FLAG_GRANT_WRITE_URI_PERMISSION
              | Intent.FLAG_GRANT_READ_URI_PERMISSION)
          == PackageManager.PERMISSION_GRANTED;
      if (!isGranted) {
        break;
      }
    }
    return isGranted;
  }

  /**
   * Returns true when the calling process already holds read and write on all six
   * location-provider uris. Otherwise only one allow-listed package name is considered, and only
   * if it is installed with the system flag set; that package is then granted read and write on
   * all six uris and true is returned. Any other caller gets false, as does the allow-listed
   * package when it is missing or not a system app.
   */
  private boolean checkAndGrantSLProviderPermissions(final String invokerPkg) {
    final List<Uri> uriList = new ArrayList<>();
    uriList.add(LocationApi.URI_POINTS_OF_INTEREST);
    uriList.add(SLContentProvider.URI_LOCATION_CLUSTER);
    uriList.add(SLContentProvider.URI_GEOFENCE_CURRENTPLACE_MAPPING);
    uriList.add(SLContentProvider.URI_GEOFENCE_AIRPORT_MAPPING);
    uriList.add(SLContentProvider.URI_GEOFENCE_CLUSTER_MAPPING);
    uriList.add(SLContentProvider.URI_GEOFENCE_CONFIG);

    /*check if invoker package has URI permission */
    boolean isUriPermissionGranted = isUriPermissionGranted(uriList);

    /* if allow list package then grant the permission */
    if (!isUriPermissionGranted && "com.motorola.motovoicelite".equals(invokerPkg)) {
      try {
        PackageInfo packageInfo = getPackageManager().getPackageInfo(invokerPkg, 0);
        if (packageInfo != null) {
          // FLAG_SYSTEM is a bit in applicationInfo.flags, so it is tested with a mask.
          if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            uriList.forEach(uri -> grantUriPermissionForPackage(invokerPkg, uri));
            isUriPermissionGranted = true;
          } else {
            Log.e(TAG, invokerPkg + " is not system app.");
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    return isUriPermissionGranted;
  }

  private void grantUriPermissionForPackage(String invokerPkg, Uri uri) {
    int flag = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        | Intent.FLAG_GRANT_READ_URI_PERMISSION;
    grantUriPermission(invokerPkg, uri, flag);
  }

  /**
   * Asks MayaManagerService to drop its binding to this service and clears the bound flag, so the
   * next executeRequest asks for a new binding.
   */
  private void disconnectMayaManagerService() {
    Log.i(TAG, "Disconnect from maya manager service");
    MayaManagerService.removeService(getApplicationContext(), ContextEngineService.class.getName());
    ContextEngineService.this.mBoundByMayaMgr = false;
  }

  /**
   * Adds a semantic place only when the caller passes checkAndGrantSLProviderPermissions;
   * otherwise the call does nothing and reports nothing.
   */
  public void addPlace(String invokerPkg) {
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    try {
      if (checkAndGrantSLProviderPermissions(invokerPkg)) {
        PredicateManager.getInstance().addSemanticPlace(getApplicationContext());
      }
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Releasing the lock");
    }
  }

  /**
   * Grants or revokes read and write on each uri for the package; an empty list does nothing.
   */
  private void manageUriPermissions(String invokerPkg, List<Uri> uriList,
      boolean isGrant) {
    uriList.forEach(uri -> {
      if (isGrant) {
        CEUtils.logD(TAG, "granting " + invokerPkg + " access to uri " + uri.toString());
        grantUriPermissionForPackage(invokerPkg, uri);
      } else {
        revokeUriPermission(invokerPkg, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }
    });
  }

  /**
   * Returns a bundle holding the package's current persona string, keyed by the package name; a
   * null package gives an empty bundle.
   */
  public Bundle getCurrentPersona(String invokerPkg) {
    mLock.lock();
    CEUtils.logD(TAG, " getCurrentPersona :: Acquiring the lock");

    Bundle result = new Bundle();
    if (invokerPkg != null) {
      String persona = IEUtils.getCurrentPersonaFromSP(getApplicationContext(), invokerPkg);
      result.putString(invokerPkg, persona);
    }
    mLock.unlock();
    CEUtils.logD(TAG, "Releasing the lock in getCurrentPersona ");
    return result;
  }

  /**
   * A null or empty list returns without calling the callback. Otherwise the result array from the
   * location API is passed to the callback unchanged; a RemoteException from the callback is only
   * printed.
   */
  public void checkPermissions(List<String> permissions, IPermissionResultsCallback
          permissionQueryCallback) {
    mLock.lock();
    CEUtils.logD(TAG, "Invoked checkPermissions()");
    CEUtils.logD(TAG, "Acquiring the lock");

    try {
      if (permissions != null && !permissions.isEmpty()) {
        // Now, process the permission request
        CEUtils.logD(TAG, "permissions request size = " + permissions.size());
        final String[] permissionArray = permissions.toArray(new String[0]);
        int[] results = SemanticApi.getLocationApi(getApplicationContext())
                .hasPermissionsGranted(permissionArray);

        if (permissionQueryCallback != null) {
          permissionQueryCallback.onQueryResults(results);
          CEUtils.logD(TAG, "invoking permissionQueryCallback with result size=" +
                  results.length);
        } else {
          CEUtils.logD(TAG, "permissionQueryCallback is null");
        }
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Released the lock");
    }
  }

  /**
   * Blocking form of checkPermissions that returns the location API's result array; permissions
   * must be non-null.
   */
  public int[] hasPermissions(List<String> permissions) {
    mLock.lock();
    CEUtils.logD(TAG, "Invoked hasPermissions()");
    CEUtils.logD(TAG, "Acquiring the lock");

    try {
      //Convert list to String arry
      String[] permissionArray = permissions.toArray(new String[0]);
        return SemanticApi.getLocationApi(getApplicationContext())
                .hasPermissionsGranted(permissionArray);
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Released the lock");
    }
  }

  /**
   * Unlike addPlace and removePlace, this method makes no uri permission check before editing.
   */
  public void editPlace(int placeId) {
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    try {
      CEUtils.logD(TAG, "editPlace(" + placeId + ")");
      PredicateManager.getInstance().editSemanticPlace(getApplicationContext(), placeId);
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Releasing the lock");
    }
  }

  /**
   * Removes the place only when the invoker passes checkAndGrantSLProviderPermissions; otherwise
   * nothing happens.
   */
  public void removePlace(String invokerPkg, int placeId) {
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    try {
      CEUtils.logD(TAG, "removePlace(" + placeId + ")");
      if (checkAndGrantSLProviderPermissions(invokerPkg)) {
        PredicateManager.getInstance().removeSemanticPlace(getApplicationContext(), placeId);
      }
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Releasing the lock");
    }
  }


  /**
   * Returns the predicate names that PredicateManager reports, read while holding the lock.
   */
  public List<String> getPredicates() {
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    try {
      List<String> result = PredicateManager.getInstance()
          .getSupportedPredicates(getApplicationContext());
      return result;
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Released the lock");
    }
  }

  /**
   * Only one demo package name is accepted: it is granted read and write on each given uri and
   * receives onSuccess. Every other package receives onError and gets no grants. callback must be
   * non-null, and a RemoteException from it reaches the caller after the lock is released.
   */
  public void requestGrantPermissions(String invokerPkg, List<Uri> uriList, IContextEngineCallback
      callback) throws RemoteException {
    CEUtils.logD(TAG, "invoked requestGrantPermissions(" + invokerPkg + ")");
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    try {
      if ("com.motorola.aiservices.demo".equals(invokerPkg)) {
        manageUriPermissions("com.motorola.aiservices.demo", uriList, true);
        callback.onSuccess(new Status(Status.SUCCESS, Status.STATUS_NONE));
      } else {
        callback.onError(new Status(Status.FAILED, Status.STATUS_NONE));
      }
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Released the lock");
    }
  }

  /**
   * Reads every point-of-interest row once the caller passes the provider permission check; a
   * failed check or a null cursor gives an empty list.
   */
  public List<PlacesObject> getAllPlaces(String invokerPkg) {
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    Cursor placeInfoCursor = null;
    List<PlacesObject> placesObjectList = new ArrayList<>();
    try {
      if (checkAndGrantSLProviderPermissions(invokerPkg)) {
        placeInfoCursor = getContentResolver().query(LocationApi.URI_POINTS_OF_INTEREST, null, null,
            null, null);
        if (placeInfoCursor != null) {
          while (placeInfoCursor.moveToNext()) {
            // Columns are read by position: 0 place index, 1 longitude, 2 latitude, 3 manual flag,
            // 4 presence, 5 type, 6 distance. The column order of the points-of-interest table
            // must match.
            double longitude = placeInfoCursor.getDouble(1);
            double latitude = placeInfoCursor.getDouble(2);
            int place_index = placeInfoCursor.getInt(0);
            String place_presence = placeInfoCursor.getString(4);
            String place_type = placeInfoCursor.getString(5);
            int is_place_manual = placeInfoCursor.getInt(3);
            int distance = placeInfoCursor.getInt(6);
            PlacesObject placesObject = new PlacesObject(longitude, latitude, place_index,
                place_presence, place_type, is_place_manual, distance);
            placesObjectList.add(placesObject);
          }
          placeInfoCursor.close();
        }
      }
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Releasing the lock");
    }
    return placesObjectList;
  }

  /**
   * Queued with no callback; it never requires all permissions and reports nothing back.
   */
  public void enableLearning(MyaLearning learningType) {
    Request request = new Request(new Runnable() {
      @Override
      public void run() {
        ContextManager.getInstance()
            .enableLearning(ContextEngineService.this.getApplicationContext(),
                learningType, false);
      }
    }, RequestType.ENABLE_LEARNING);

    request.setRequestCompleteListener(mRequestCompleteListener);
    executeRequest(request);
  }

  /**
   * Queued; ContextManager returns a map whose values are lists of missing permissions, and these
   * are merged into one list without duplicates.
   */
  public void enableLearningAsync(MyaLearning learningType, IContextEngineCallback callback,
      boolean requireAllPermissions) {
    Request request = new Request(new Runnable() {
      @Override
      public void run() {
        HashMap<String, ArrayList<String>> missingPermissionsMap = ContextManager.getInstance()
            .enableLearning(ContextEngineService.this.getApplicationContext(),
                learningType, requireAllPermissions);
        if (missingPermissionsMap != null && !missingPermissionsMap.isEmpty()) {
          // Collect the missing permissions without duplicates
          ArrayList<String> missingPermissions = new ArrayList<>();
          // For example, values [A, B] and [B, C] give the three entries A, B and C; their order
          // follows the HashMap's iteration order, which is unspecified.
          for (Map.Entry<String, ArrayList<String>> entry : missingPermissionsMap.entrySet()) {
            ArrayList<String> permissions = entry.getValue();
            if (permissions != null && !permissions.isEmpty()) {
              for (String permission : permissions) {
                if (!missingPermissions.contains(permission)) {
                  missingPermissions.add(permission);
                }
              }
            }
          }
          // With requireAllPermissions the list goes to the Status constructor that takes missing
          // permissions. Otherwise the call is reported as a success flagged
          // STATUS_PERMISSION_DISABLED, with the list attached. A null or empty map gives success
          // with STATUS_NONE.
          if (requireAllPermissions) {
            CEUtils.sendClientResponse(callback, new Status(missingPermissions));
          } else {
            Status status = new Status(Status.SUCCESS, Status.STATUS_PERMISSION_DISABLED);
            status.setMissingPermissions(missingPermissions);
            CEUtils.sendClientResponse(callback, status);
          }
        } else {
          CEUtils.sendClientResponse(callback, new Status(Status.SUCCESS, Status.STATUS_NONE));
        }
      }
    }, RequestType.ENABLE_LEARNING);

    request.setRequestCompleteListener(mRequestCompleteListener);
    executeRequest(request);
  }

  /**
   * Only ALL_LEARNING and PROFILE_INFO are backed by the stored preference; every other learning
   * type reads as disabled.
   */
  public boolean isLearningEnabled(MyaLearning learning) {
    switch (learning) {
      case ALL_LEARNING:
      case PROFILE_INFO: {
        CePreferences pref = new CePreferences(
            getApplicationContext());
        return pref.getLearningEnabled();
      }

      default: {
        return false;
      }
    }
  }

  /**
   * Queued; once ContextManager has disabled learning, the callback always receives a success
   * status.
   */
  public void disableLearning(MyaLearning learningType, IContextEngineCallback callback) {
    Request request = new Request(new Runnable() {
      @Override
      public void run() {
        ContextManager.getInstance().disableLearning(ContextEngineService.this
            .getApplicationContext(), learningType);

        CEUtils.sendClientResponse(callback,
            new Status(Status.SUCCESS, Status.STATUS_NONE));
      }
    }, RequestType.DISABLE_LEARNING);

    request.setRequestCompleteListener(mRequestCompleteListener);
    executeRequest(request);
  }

  /**
   * Queued. It disables learning if it is on, clears the data, resubscribes existing clients,
   * re-enables learning if it was on, then reports success. Because isLearningEnabled is false for
   * types other than ALL_LEARNING and PROFILE_INFO, those types are never disabled or re-enabled
   * here.
   */
  public void clearLearningData(MyaLearning learningType, boolean clearAllData,
      IContextEngineCallback callback) {

    Request request = new Request(() -> {
      CEUtils.logD(TAG, " clearLearningData clearAllData is " + clearAllData);
      boolean learningEnabled = false;
      if (isLearningEnabled(learningType)) {
        learningEnabled = true;
        // If learning is enabled then first disable it
        ContextManager.getInstance().disableLearning(
            ContextEngineService.this.getApplicationContext(), learningType);
      }
      // Clear all the learning data
      ContextManager.getInstance()
          .clearLearningData(ContextEngineService.this.getApplicationContext());
      // CE can do a "resubscribe-all" to trigger such clients again
      ContextManager.getInstance().resubscribePreExistingClients(
          ContextEngineService.this.getApplicationContext());
      // If learning was enabled initially then re-enable it
      if (learningEnabled) {
        ContextManager.getInstance().enableLearning(
            ContextEngineService.this.getApplicationContext(), learningType, false);
      }
      CEUtils.sendClientResponse(callback,
          new Status(Status.SUCCESS, Status.STATUS_NONE));
    }, RequestType.CLEAR_LEARNING);

    request.setRequestCompleteListener(mRequestCompleteListener);
    executeRequest(request);
  }

  /**
   * Returns timeline rows that lie fully inside the range; an empty or reversed range returns an
   * empty list at once. For start 1000 and end 5000, a row from 2000 to 4000 is included, while a
   * row from 500 to 3000 is not, because it starts before the range.
   */
  public List<ActivityObject> getActivitiesInfo(long startTimeMs, long endTimeMs) {
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock in getActivitiesInfo ");
    List<ActivityObject> activityList = new ArrayList<>();
    if (startTimeMs >= endTimeMs) {
      Log.e(TAG, " Error while fetching user activity, startTime >= endTime ");
      // This early return sits before the try block, so it must release the lock itself.
      mLock.unlock();
      return activityList;
    }
    String selection = "(start_time >= ? AND end_time <= ?) ";
    String[] selectionArgs = new String[]{String.valueOf(startTimeMs), String.valueOf(endTimeMs)};

    Cursor activityCursor = null;
    try {
      activityCursor = getContentResolver()
          .query(ActivityTimeLineTable.CONTENT_URI, null, selection, selectionArgs, null);
      if (activityCursor != null) {
        while (activityCursor.moveToNext()) {
          String contextID = activityCursor.getString(
              activityCursor.getColumnIndexOrThrow("context_id"));
          long startTime = activityCursor.getLong(
              activityCursor.getColumnIndexOrThrow("start_time"));
          long endTime = activityCursor.getLong(
              activityCursor.getColumnIndexOrThrow("end_time"));
          long duration = activityCursor.getLong(
              activityCursor.getColumnIndexOrThrow("duration_mins"));
          ActivityObject activity = new ActivityObject(contextID, startTime, endTime, duration);
          activityList.add(activity);
        }
      }
    } finally {
      if (activityCursor != null) {
        activityCursor.close();
      }
      mLock.unlock();
      CEUtils.logD(TAG, "Releasing the lock in getActivitiesInfo ");
    }
    CEUtils.logD(TAG, " getActivitiesInfo activityList size = " + activityList.size());
    return activityList;
  }

  /**
   * Gated on the invoker holding fine location permission rather than on uri grants. It also reads
   * column 8 as the last visit time, and the cursor is closed in finally.
   */
  public List<PlacesObject> getLearntLocations(String invokerPkg) {
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    Cursor placeInfoCursor = null;
    List<PlacesObject> placesObjectList = new ArrayList<>();
    try {
      if (hasLocationPermission(invokerPkg)) {
        placeInfoCursor = getContentResolver().query(LocationApi.URI_POINTS_OF_INTEREST,
                null, null, null, null);
        if (placeInfoCursor != null) {
          while (placeInfoCursor.moveToNext()) {
            double longitude = placeInfoCursor.getDouble(1);
            double latitude = placeInfoCursor.getDouble(2);
            int place_index = placeInfoCursor.getInt(0);
            String place_presence = placeInfoCursor.getString(4);
            String place_type = placeInfoCursor.getString(5);
            int is_place_manual = placeInfoCursor.getInt(3);
            int distance = placeInfoCursor.getInt(6);
            long lastVisitTime = placeInfoCursor.getLong(8);
            PlacesObject placesObject = new PlacesObject(longitude, latitude, place_index,
                    place_presence, place_type, is_place_manual, distance, lastVisitTime);
            placesObjectList.add(placesObject);
          }
        }
      }
    } finally {
      if (placeInfoCursor != null) {
        placeInfoCursor.close();
      }
      mLock.unlock();
      CEUtils.logD(TAG, "Releasing the lock");
    }
    CEUtils.logD(TAG, " getLearntLocations :: invokerPkg = " + invokerPkg + " placesObjectList " +
            "size = " + placesObjectList.size());
    return placesObjectList;
  }

  /**
   * Queues a PlacesInfoRequest only if the invoker holds fine location; otherwise the callback
   * gets an empty list at once on the calling thread. A RemoteException from that callback is
   * rethrown unchecked.
   */
  public void getPlacesInfo(String invokerPkg, double radiusMeters, int limit, boolean skipValidity,
                            IPlacesInfoCallback queryCallback) {
    mLock.lock();
    CEUtils.logD(TAG, "getPlacesInfo Acquiring the lock");
    try {
      if (hasLocationPermission(invokerPkg)) {
        Request request = new PlacesInfoRequest(getApplicationContext(),
                radiusMeters, limit, skipValidity, RequestType.PLACES_INFO, queryCallback);

        request.setRequestCompleteListener(mRequestCompleteListener);
        executeRequest(request);
      } else {
        if (queryCallback != null) {
          queryCallback.onQueryResults(new ArrayList<PlacesObject>());
        }
      }
    } catch (RemoteException e) {
      throw new RuntimeException(e);
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG,"Releasing the lock");
    }
    }


  /**
   * Returns an empty bundle unless PROFILE_INFO learning is on. Each requested name unknown to
   * ContextManager is skipped. Event contexts are expanded by fillEventContextStates and the
   * user-intent context by processUserIntent; any other context stores its transition type under
   * its own name.
   */
  public Bundle getContextStates(List<String> contextStates) {
    mLock.lock();
    CEUtils
        .logD(TAG, " getContextStates :: Acquiring the lock");

    Bundle bundle = new Bundle();
    try {
      if (!isLearningEnabled(MyaLearning.PROFILE_INFO)) {
        return bundle;
      }

      for (String supportedContext : contextStates) {
        ContextManager contextManager = ContextManager.getInstance();
        CEContext ctx = contextManager.getContext(supportedContext);
        CEUtils
            .logD(TAG, " Getting current state for " + supportedContext);

        if (ctx == null) {
          continue;
        }

        if (ctx instanceof EventContext || ctx instanceof DeviceActivityEventContext) {
          fillEventContextStates(ctx, supportedContext, bundle);
        } else if (ctx instanceof UserIntentContext) {
          // processUserIntent writes the go_to_ keys rather than the requested name.
          bundle = processUserIntent(ctx, bundle, ctx.getTransitionType());
        } else {
          bundle.putInt(supportedContext, ctx.getTransitionType());
        }
      }
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Releasing the lock");
    }

    CEUtils
        .logD(TAG, " getContextStates contextStateResultList size = " + bundle.size());

    return bundle;
  }

  /**
   * Fills go_to_vehicle, go_to_home and go_to_work; an exit transition sets all three to 1.
   * Otherwise the matching category gets the intent timestamp and the others get 1; for example, a
   * go-home intent stamped T gives go_to_home T and 1 for the rest. Intent 0, or a zero timestamp,
   * gives 1 everywhere, and intent 2 gives 2 everywhere.
   */
  private Bundle processUserIntent(CEContext ctx, Bundle bundle, int transitionType) {
    UserIntentContext intentContext = (UserIntentContext) ctx;
    int userIntent = intentContext.getUserIntent();
    long currentTimestamp = intentContext.getUserIntentTime();

    // without a timestamp there is no intent
    if (currentTimestamp == 0) {
      userIntent = 0;
    }

    // set value 1 for all categories
    if (transitionType == CEConstants.TRANSITION_TYPE_EXIT) {
      bundle.putLong("go_to_vehicle", 1);
      bundle.putLong("go_to_home", 1);
      bundle.putLong("go_to_work", 1);

    } else {
      switch (userIntent) {
        case CEConstants.USER_INTENT_EXTRA_TO_USE_VEHICLE: {
          bundle.putLong("go_to_vehicle", currentTimestamp);
          bundle.putLong("go_to_home", 1);
          bundle.putLong("go_to_work", 1);
        }
        break;

        case 0:
        case 2: {
          // set value 2 for all categories, value 1 when there is no intent
          bundle.putLong("go_to_vehicle", (userIntent == 0) ? 1 : 2);
          bundle.putLong("go_to_home", (userIntent == 0) ? 1 : 2);
          bundle.putLong("go_to_work", (userIntent == 0) ? 1 : 2);
        }
        break;

        case CEConstants.USER_INTENT_EXTRA_TO_GO_HOME: {
          bundle.putLong("go_to_vehicle", 1);
          bundle.putLong("go_to_home", currentTimestamp);
          bundle.putLong("go_to_work", 1);
        }
        break;

        case 3: {
          bundle.putLong("go_to_vehicle", 1);
          bundle.putLong("go_to_home", 1);
          bundle.putLong("go_to_work", currentTimestamp);
        }
        break;

        // An unlisted intent value leaves the bundle without any go_to_ keys.
        default: {
        }
      }
    }
    return bundle;
  }

  // Puts the current value of a user profile event context into the bundle
  private void fillEventContextStates(CEContext ctx, String supportedContext, Bundle bundle) {

    // Only these four names are handled; any other event context adds nothing. Each cast assumes
    // the context registered under that name has the matching class; otherwise a
    // ClassCastException is thrown.
    switch (supportedContext) {
        case "user_age": {
          if (ctx != null) {
            UserAgeContext context = (UserAgeContext) ctx;
            int age = context.getUserAge();
            bundle.putInt("user_age", age);
          }
          break;
        }

        case "user_location": {
          if (ctx != null) {
            UserLocationContext context = (UserLocationContext) ctx;
            String location = context.getUserLocation();
            // A missing or empty location is reported as UNKNOWN, so the key is always written.
            if (location == null || location.isEmpty()) {
              location = "UNKNOWN";
            }
            bundle.putString("user_location", location);
          }
          break;
        }

        case "user_fitness": {
          if (ctx != null) {
            UserFitnessContext context = (UserFitnessContext) ctx;
            int fitnessLevel = context.getUserFitness();
            bundle.putInt("user_fitness", fitnessLevel);
          }
          break;
        }

        case "user_interest": {
          if (ctx != null) {
            UserInterestContext context = (UserInterestContext) ctx;
            int[] interests = context.getUserInterests();
            // A null interest list becomes an empty array, so the key is always written.
            if (interests == null) {
              interests = new int[0];
              bundle.putIntArray("user_interest", interests);
            } else {
              bundle.putIntArray("user_interest", interests);
            }
          }
         break;
        }
    }
  }

  /**
   * Each requested setting is turned into the query key that QueryClient expects, and the integer
   * answer is stored under the enum constant's name. An unmapped value queries unknown. A repeated
   * setting overwrites its earlier entry, and an empty list returns an empty bundle.
   */
  public Bundle getDeviceSettings(final List<DeviceSetting> settings) {
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    Bundle deviceSettingsResult = new Bundle();
    try {
      QueryClient qc = QueryClient.getInstance(this);
      int result = -1;
      String settingsString = "unknown";
      for(DeviceSetting setting : settings) {
        switch (setting) {
          case WIFI_SETTING : {
            settingsString = "wifi_setting";
            break;
          }
          case BLUETOOTH_SETTING: {
            settingsString = "bluetooth_setting";
            break;
          }
          case DND_SETTING: {
            settingsString = "dnd_setting";
            break;
          }
          case SAFE_MODE_SETTING: {
            settingsString = "safe_mode_setting";
            break;
          }
          case NOTIFICATION_HISTORY_SETTING: {
            settingsString = "notification_history_setting";
            break;
          }
          case RINGER_VOLUME_SETTING: {
            settingsString = "ringer_volume_setting";
            break;
          }
          case BATTERY_SAVER_MODE: {
            settingsString = "battery_saver_mode";
            break;
          }
          case AIRPLANE_MODE: {
            settingsString = "airplane_mode";
            break;
          }
          case MOBILE_DATA_SETTING: {
            settingsString = "mobile_data_setting";
            break;
          }
          default: {
            settingsString = "unknown";
            break;
          }
        }
        result = qc.getDeviceSetting(settingsString);
        deviceSettingsResult.putInt(setting.name(), result);
      }
      return deviceSettingsResult;
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Release the lock");
    }
  }

  /**
   * Converts ContextManager's context names to Contexts values, dropping any name that ContextRule
   * cannot map.
   */
  public List<Contexts> getSupportedContexts() {
    ArrayList<Contexts> supportedContextsList = new ArrayList<>();
    mLock.lock();
    CEUtils.logD(TAG, "Acquiring the lock");
    try {
      ContextManager contextManager = ContextManager.getInstance();
      List<String> supportedContexts = contextManager.getSupportedContexts(getApplicationContext());
      for(String context : supportedContexts) {
        Contexts contextEnum = ContextRule.getCEContext(context);
        if (contextEnum != null) {
          supportedContextsList.add(contextEnum);
        }
      }
      return supportedContextsList;
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Release the lock");
    }
  }

  /**
   * Queued; the request also stores the built rule, the invoker and the client id, so onDestroy
   * can serialize it and loadSavedRequest can rebuild it.
   */
  public void subscribeAsync(ContextRule contextRule, IContextEngineCallback callback,
      String invokerPkg, String clientId) {
    Request request = new ContextRequest(new Runnable() {
      @Override
      public void run() {
        ContextManager.getInstance()
            .subscribeContext(ContextEngineService.this.getApplicationContext(), contextRule,
                invokerPkg, clientId, callback);
      }
    }, callback, RequestType.SUBSCRIBE, contextRule.build(), invokerPkg, clientId);

    request.setRequestCompleteListener(mRequestCompleteListener);
    executeRequest(request);
  }

  /**
   * Queued form of unsubscribeInternal; it carries the context id so the request can be
   * serialized.
   */
  public void unsubscribeAsync(String contextId, IContextEngineCallback callback,
      String invokerPkg, String clientId) {
    Request request = new ContextRequest(new Runnable() {
      @Override
      public void run() {
        unsubscribeInternal(contextId, callback, invokerPkg, clientId);
      }
    }, callback, RequestType.UNSUBSCRIBE, contextId, invokerPkg, clientId);

    request.setRequestCompleteListener(mRequestCompleteListener);
    executeRequest(request);
  }

  /**
   * Handles the bind-complete local broadcast. An intent naming another component is ignored; one
   * with no component, or naming this service, starts the worker. The bound flag is set before
   * saved requests are replayed, so their executeRequest calls schedule at once instead of asking
   * for another binding.
   */
  public class MayaMangerBindListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        Log.i(TAG, "Received intent " + intent.getAction());

        ComponentName componentName = intent.getComponent();
        ComponentName validComp = new ComponentName(getApplicationContext(),
            ContextEngineService.class);

        // compareTo returns 0 only when package and class both match.
        if (componentName != null && componentName.compareTo(validComp) != 0) {
          CEUtils.logD(TAG, "discarding intent " + intent.getAction());
          return;
        }
        init();
        mBoundByMayaMgr = true;
        loadSavedRequest();
      }
    }
  }

  /**
   * When the execution-completed broadcast arrives, asks the worker to consider unbinding at once;
   * stopExecution skips this while a request message is pending.
   */
  public class ExecutionCompleteListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        Log.i(TAG, "Received intent " + intent.getAction());
        if (mExecutionHandler != null) {
          mExecutionHandler.stopExecution(0);
        }
      }
    }
  }

  /**
   * Runs on mExecutionThread, so every queued request executes in order on that single thread,
   * each one while holding mLock.
   */
  public class ExecutionHandler extends Handler {

    public ExecutionHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      mLock.lock();
      CEUtils
          .logD(TAG, "Acquiring the lock to execute on execution thread");

      try {
        switch (msg.what) {
          // Unbinds only when the queue is empty and ContextManager reports no need to stay alive.
          // It returns before the dequeue step, so no request runs on this message.
          case MSG_STOP_EXECUTION: {
            if(mPendingQueue.isEmpty()) {
              CEUtils.logD(TAG, "There are no requests to execute in pending queue");
              ContextManager contextMgr = ContextManager.getInstance();
              if (!contextMgr.keepContextMgrRunning()) {
                Log.i(TAG, "No subscribers for contexts / prediction. MayaMgrSvc to unbind from ContextEngineService");
                disconnectMayaManagerService();
              } else {
                Log.i(TAG, "Contexts / prediction has a client. Continue running ContextEngineService.");
              }
            }
            return;
          }
          // After initializing ContextManager, schedules a follow-up execution message and then
          // falls through to run the first queued request now; the follow-up does nothing if the
          // queue is empty by then.
          case MSG_INIT: {
            Log.i(TAG, "Initializing the ContextEngineService.");
            final Context ctx = getApplicationContext();
            ContextManager.getInstance().init(ctx);
            executeNextRequest();
            break;
          }
          case MSG_EXECUTION_REQUEST: {
            break;
          }
          // Unknown codes are ignored and the queue is left untouched.
          default:
            return;
        }

        // Check the queue before removing the request since the pending queue may have been
        // cleared in onDestroy()
        if (!mPendingQueue.isEmpty()) {
          try {
            // Exactly one request runs per message; the next one is scheduled when this request's
            // completion listener calls executeNextRequest.
            Request request = mPendingQueue.remove();
            if (request != null) {
              Log.i(TAG, "Submitting pending request " + request.getType() + " to Context "
                  + "Manager to execute");
              request.run();
            }
          } catch (NoSuchElementException e) {
            // the queue was emptied meanwhile; nothing to execute
          }
        }
      } finally {
        mLock.unlock();
        CEUtils.logD(TAG, "Releasing the lock after completing execution on the execution thread");
      }
    }

    /**
     * Works through the service's handler field rather than this instance, so it does nothing once
     * onDestroy has cleared that field. Pending stop messages are removed first, so the service
     * does not unbind while work is waiting, and at most one execution message is kept queued.
     */
    public void executeNextRequest() {
      if (mExecutionHandler != null) {
        mExecutionHandler.removeMessages(MSG_STOP_EXECUTION);
        if (!mExecutionHandler.hasMessages(MSG_EXECUTION_REQUEST)) {
          Message msg = mExecutionHandler.obtainMessage(MSG_EXECUTION_REQUEST);
          mExecutionHandler.sendMessage(msg);
          CEUtils.logD(TAG, "scheduled execution of the next request");
        }
      }
    }

    /**
     * Skipped while an execution message is pending; otherwise a stop message is sent after
     * delayMs.
     */
    public void stopExecution(long delayMs) {
      if (mExecutionHandler != null) {
        if (!mExecutionHandler.hasMessages(MSG_EXECUTION_REQUEST)) {
          CEUtils.logD(TAG, "scheduled stop execution request with delay of " + delayMs + "ms");
          Message msg = mExecutionHandler.obtainMessage(MSG_STOP_EXECUTION);
          mExecutionHandler.sendMessageDelayed(msg, delayMs);
        }
      }
    }
  }

  /**
   * Enables the MayaManagerService component in the given service's application context.
   */
  public static void enableMayaManagerService(ContextEngineService contextEngineService) {
    ComponentName componentName = new ComponentName(contextEngineService.
            getApplicationContext(), MayaManagerService.class);
    CEUtils.enableComponent(contextEngineService.getApplicationContext(), componentName, true);
  }

  /**
   * Same read and write grant as the private instance method, callable from outside this class.
   */
  public static  void grantUriPermissionForPackage(ContextEngineService contextEngineService,
                                                  String
          invokerPkg, Uri uri) {
    int flag = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_READ_URI_PERMISSION;

    contextEngineService.grantUriPermission(invokerPkg, uri, flag);
  }

  /**
   * Clears the bound flag and asks MayaManagerService to unbind, as the idle stop path does.
   */
  public static  void disconnectFromMayaManager(ContextEngineService contextEngineService) {
    contextEngineService.disconnectMayaManagerService();
  }

  /**
   * Returns the shared lock; holding it excludes the worker and every locked query method.
   */
  public static Lock getLock(ContextEngineService contextEngineService) {
    return contextEngineService.mLock;
  }

  /**
   * Queues a DATA_CLEAR ContextRequest with only the invoker set; its callback is null, so no
   * client is answered.
   */
  private void handleDataClear(String invokerPackage) {
    Request request = new ContextRequest(new Runnable() {
      @Override
      public void run() {
        ContextManager.getInstance()
                .handleDataClear(ContextEngineService.this.getApplicationContext(), invokerPackage);
      }
    }, /*callback=*/null, RequestType.DATA_CLEAR, /*id=*/null, /*invoker=*/invokerPackage, /*clientId=*/null);

    request.setRequestCompleteListener(mRequestCompleteListener);
    executeRequest(request);
  }

  /**
   * Takes the same queued DATA_CLEAR path as the package-data-cleared broadcast.
   */
  public static  void clearPackageData(ContextEngineService contextEngineService, String
          invokerPackage) {
    contextEngineService.handleDataClear(invokerPackage);
  }

  /**
   * Calls unsubscribeInternal directly on the caller's thread, outside the queue and without
   * taking mLock.
   */
  public static  void unsubscribeFromService(ContextEngineService contextEngineService,
                                             String id, IContextEngineCallback callback,
                                             String invokerPkg, String clientId) {
      contextEngineService.unsubscribeInternal(id, callback, invokerPkg, clientId);
  }

  /**
   * Starts the worker thread if needed and posts MSG_INIT, as the bind broadcast does.
   */
  public static void startInitialization(ContextEngineService contextEngineService) {
    contextEngineService.init();
  }

  /**
   * Replays and deletes the requests that onDestroy saved, as the bind broadcast does.
   */
  public static void restoreSavedRequests(ContextEngineService contextEngineService) {
    contextEngineService.loadSavedRequest();
  }

  /**
   * Returns the live queue, not a copy; access to it is guarded by mLock.
   */
  public static Queue getPendingQueue(ContextEngineService contextEngineService) {
    return contextEngineService.mPendingQueue;
  }

  /**
   * Sets the bound flag without starting the worker. Once bound, executeRequest calls the
   * execution handler, so the worker must already exist.
   */
  public static void markBoundByMayaManager(ContextEngineService contextEngineService) {
    contextEngineService.mBoundByMayaMgr = true;
  }

  /**
   * Null before init and after onDestroy.
   */
  public static ExecutionHandler getExecutionHandler(ContextEngineService contextEngineService) {
    return contextEngineService.mExecutionHandler;
  }

  /**
   * Always queues the request first. When unbound, with dynamic binding supported and
   * MayaManagerService disabled, the component is enabled, after BINDING_DELAY_IN_MS if the worker
   * exists, and the method returns without asking for a binding. Otherwise an unbound service asks
   * MayaManagerService to add it, while a bound service schedules execution at once. On both
   * unbound paths the request waits for the bind broadcast.
   */
  private void executeRequest(Request request) {
    CEUtils.logD(TAG, "Waiting to acquire lock in executeRequest()");
    mLock.lock();
    try {
      CEUtils.logD(TAG, "Adding " + request.getLogStr() + " to pending queue");
      mPendingQueue.add(request);

      if (!mBoundByMayaMgr) {
        if (CEUtils.isDynamicBindingFeatureSupported(getApplicationContext())) {
          ComponentName componentName = new ComponentName(getApplicationContext(),
                  MayaManagerService.class);
          int componentState = getPackageManager().getComponentEnabledSetting(componentName);
          if (componentState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            if (mExecutionHandler != null) {
              Log.i(TAG, "Enabling MayaManagerService so that it binds to ContextEngineService " +
                      "after " + BINDING_DELAY_IN_MS + " ms");
              // The delayed enable runs on the worker thread and is dropped if onDestroy clears
              // the handler's messages first.
              mExecutionHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  ComponentName componentName = new ComponentName(getApplicationContext(),
                          MayaManagerService.class);
                  CEUtils.enableComponent(getApplicationContext(), componentName, true);
                }
              }, BINDING_DELAY_IN_MS);
            } else {
              Log.i(TAG, "Enabling MayaManagerService so that it binds to ContextEngineService");
              CEUtils.enableComponent(getApplicationContext(), componentName, true);
            }
            return;
          }
        }

        Log.i(TAG, "Request MayaManagerService to bind with ContextEngineService");
        MayaManagerService.addService(getApplicationContext(), ContextEngineService.class.getName());
      } else {
        Log.i(TAG, "MyaManager is bound");
        // MayaMgr is connected. So execute the request immediately
        mExecutionHandler.executeNextRequest();
      }
    } finally {
      mLock.unlock();
      CEUtils.logD(TAG, "Released lock in executeRequest()");
    }
  }

  /**
   * Does nothing if no receiver is registered; clearing the field means a later register creates a
   * fresh receiver.
   */
  private void unregisterExecutionCompletionListener() {
    if (mExecutionCompleteReceiver != null) {
      LocalBroadcastManager.getInstance(getApplicationContext())
              .unregisterReceiver(mExecutionCompleteReceiver);
      mExecutionCompleteReceiver = null;
      CEUtils.logD(TAG, "Stopped listening for execution completion.");
    }
  }

  /**
   * Registers only when no receiver is held, so repeated calls add no duplicate receivers.
   */
  private void registerExecutionCompletionListener() {
    if (mExecutionCompleteReceiver == null) {
      mExecutionCompleteReceiver = new ExecutionCompleteListener();
      IntentFilter filter = new IntentFilter(ACTION_EXECUTION_COMPLETED);
      LocalBroadcastManager.getInstance(getApplicationContext())
              .registerReceiver(mExecutionCompleteReceiver, filter);

      CEUtils.logD(TAG, "Listening for execution completion.");
    }
  }

  /**
   * Creates the worker thread and handler only once, but each call still posts MSG_INIT, so
   * ContextManager.init runs again on every accepted bind broadcast.
   */
  private void init() {
    if (mExecutionThread == null) {
      mExecutionThread = new HandlerThread(TAG);
      mExecutionThread.start();
      CEUtils.logD(TAG, "Context Engine execution thread started.");
    }

    if (mExecutionHandler == null) {
      // getLooper blocks until the started thread has prepared its looper, so the handler is
      // always built on a ready looper.
      mExecutionHandler = new ExecutionHandler(mExecutionThread.getLooper());
      CEUtils.logD(TAG, "Context Engine execution handler created.");
    }

    Message msg = mExecutionHandler.obtainMessage(MSG_INIT);
    mExecutionHandler.sendMessage(msg);
  }
}
