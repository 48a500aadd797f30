/*
 * Queues client requests for a remote context-engine service and runs them one at a time on a
 * single low-priority handler thread. executeRequest posts each request to that thread. There it
 * waits in mRequestQueue until the binder is connected, and is then dispatched to the matching
 * service call and parked in mCallbackQueue under its id. When a request reports completion
 * through mRequestListener, it is taken out of the map and its result is relayed to the client's
 * callback. Binding starts when the singleton is built and is retried a limited number of times.
 * Once both queues are empty, an unbind is posted two seconds later, and the teardown it triggers
 * discards the singleton so the next getInstance builds a fresh one.
 */
package com.motorola.mya.lib.engine.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.motorola.mya.lib.engine.IActivityInfoCallback;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.IContextEngineRemoteService;
import com.motorola.mya.lib.engine.IContextQueryResultCallback;
import com.motorola.mya.lib.engine.IPermissionResultsCallback;
import com.motorola.mya.lib.engine.IPlacesInfoCallback;
import com.motorola.mya.lib.engine.IPlacesResultCallback;
import com.motorola.mya.lib.engine.IQueryResultCallback;
import com.motorola.mya.lib.engine.Status;
import com.motorola.mya.lib.engine.api.request.CheckPermissionsRequest;
import com.motorola.mya.lib.engine.api.request.ClearLearningDataRequest;
import com.motorola.mya.lib.engine.api.request.ContextRequest;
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
import com.motorola.mya.lib.engine.api.request.Request;
import com.motorola.mya.lib.engine.api.request.SubscribeRequest;
import com.motorola.mya.lib.engine.api.request.UnsubscribeRequest;
import com.motorola.mya.lib.engine.context.ActivityObject;
import com.motorola.mya.lib.engine.context.DeviceSetting;
import com.motorola.mya.lib.engine.context.PlacesObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ContextEngineApiManager {

  private final String TAG = "Sdk-CE-ContextEngineApiManager";
  /**
   * True only when the Build.USER string does not contain the Build.TYPE string; it gates every
   * logD call, while Log.i and Log.e always print.
   */
  private static final boolean DEBUG = !Build.USER.contains(Build.TYPE);
  /**
   * What codes for CeApiMgrHandler's switch; every message of these kinds is handled on
   * CEApiMgrThread, which serializes all queue and retry-count changes made there.
   */
  private final int MSG_BIND_CONTEXT_ENGINE_SERVICE = 100;
  private final int MSG_SCHEDULE_REQ = 101;
  private final int MSG_EXEC_REQ = 102;
  private final int MSG_REQUEST_COMPLETED = 103;
  private final int MSG_UNBIND_CONTEXT_ENGINE_SERVICE = 104;
  /**
   * Milliseconds between failed bind attempts: 5 * 1000 = 5000 ms.
   */
  private static final int SERVICE_CONN_RETRY_DELAY = 5 * 1000;
  /**
   * bindService gives up when the failure count exceeds this. Trace: the constructor's attempt
   * fails (count 1, retry in 5 s), the retry fails (count 2, retry in 5 s), and the third failure
   * makes count 3 > 2, so there are three attempts spanning about 10 s.
   */
  private static final int MAX_SERVICE_CONN_RETRY_COUNT = 2;
  private Context mContext = null;
  /**
   * Requests received but not yet sent to the service, in arrival order. They wait here while
   * mCeService is null.
   */
  private final LinkedBlockingQueue<Request> mRequestQueue;
  /**
   * Requests already dispatched and awaiting completion, keyed by getReqId(). A second request
   * with the same id replaces the first, so only the later one is found when that id completes.
   */
  private final ConcurrentHashMap<String, Request> mCallbackQueue;
  private final HandlerThread mCeApiMgrHandlerThread;
  private final CeApiMgrHandler mCeApiMgrHandler;
  /**
   * Binder proxy set in onServiceConnected; while it is null, executeNextRequest posts nothing and
   * the handle methods only log.
   */
  private IContextEngineRemoteService mCeService = null;
  private final CeServiceConnection mCeServiceConnection;
  /**
   * Consecutive failed bind attempts; reset to 0 on a successful bindService call and after giving
   * up.
   */
  private int serviceConnRetryCount = 0;

  /**
   * Callback each request uses to announce that it finished, identified by its request id.
   */
  public interface RequestListener {

    void onRequestCompletion(String reqId);
  }

  /**
   * Given to each request at dispatch. It only posts MSG_REQUEST_COMPLETED, so result delivery and
   * map removal happen on the handler thread whatever thread the request calls it from.
   */
  private final RequestListener mRequestListener = new RequestListener() {
    @Override
    public void onRequestCompletion(String reqId) {
      logD("sending request MSG_REQUEST_COMPLETED");
      Message msg = mCeApiMgrHandler.obtainMessage(MSG_REQUEST_COMPLETED, reqId);
      mCeApiMgrHandler.sendMessage(msg);
    }
  };

  private volatile static ContextEngineApiManager sInstance = null;
  private final static Object INSTANCE_LOCK = new Object();

  /**
   * Builds the manager from the application context, so the singleton does not hold on to the
   * component that first asked for it. After cleanup clears sInstance, the next call constructs a
   * new manager with a new thread and a new binding attempt.
   */
  public static synchronized ContextEngineApiManager getInstance(Context context) {
    if (sInstance == null) {
      synchronized (INSTANCE_LOCK) {
        if (sInstance == null) {
          sInstance = new ContextEngineApiManager(context.getApplicationContext());
        }
      }
    }
    return sInstance;
  }

  /**
   * Starts the handler thread before building the handler on its looper, then posts the first bind
   * at once. Requests scheduled later sit behind that bind message in the same message queue.
   */
  private ContextEngineApiManager(Context context) {
    mContext = context;
    mRequestQueue = new LinkedBlockingQueue<>();
    mCallbackQueue = new ConcurrentHashMap<>();
    mCeApiMgrHandlerThread = new HandlerThread("CEApiMgrThread");
    mCeApiMgrHandlerThread.setPriority(Thread.MIN_PRIORITY);
    mCeApiMgrHandlerThread.start();
    mCeApiMgrHandler = new CeApiMgrHandler(mCeApiMgrHandlerThread.getLooper());
    mCeServiceConnection = new CeServiceConnection();
    Message msg = mCeApiMgrHandler.obtainMessage(MSG_BIND_CONTEXT_ENGINE_SERVICE);
    mCeApiMgrHandler.sendMessage(msg);
    Log.i(TAG, "Init completed");
  }

  /**
   * Tears the manager down: quits the looper, drops queued and pending requests without telling
   * their clients, and clears the service, context and singleton. A caller must use getInstance
   * again to get a working manager, because this instance's thread has stopped.
   */
  private void cleanup() {
    if (mCeApiMgrHandler != null) {
      mCeApiMgrHandler.removeCallbacks(null);
    }
    if (mCeApiMgrHandlerThread != null) {
      mCeApiMgrHandlerThread.quit();
    }
    if (mRequestQueue != null) {
      mRequestQueue.clear();
    }
    if (mCallbackQueue != null) {
      mCallbackQueue.clear();
    }
    mCeService = null;
    mContext = null;
    sInstance = null;
  }

  /**
   * Does nothing while a proxy is held. A true bindStatus only means the bind was started;
   * mCeService stays null until onServiceConnected runs, so queued requests keep waiting until
   * then.
   */
  private void bindService() {
    if (mCeService == null) {
      Log.i(TAG, "Binding with ContextEngineService");
      final Intent intent = new Intent("com.motorola.mya.engine.action.BIND_CONTEXT_ENGINE");
      intent.setPackage("com.motorola.aiservices");
      boolean bindStatus = mContext.bindService(intent, mCeServiceConnection,
          Context.BIND_AUTO_CREATE);
      Log.i(TAG, " Binding status to ContextEngineService is " + bindStatus);
      if (!bindStatus) {
        serviceConnRetryCount++;
        Log.e(TAG, " Failed to bind to ContextEngineService, attempt#" + serviceConnRetryCount
            + " to bind after 5 seconds ");
        // Giving-up path. The queue is drained, but only ContextRequest clients get an onError
        // with FAILED and STATUS_INTERNAL_FAILURE; other request types are discarded without
        // notice.
        if (serviceConnRetryCount > MAX_SERVICE_CONN_RETRY_COUNT) {
          //cleanup
          Status status = new Status(Status.FAILED, Status.STATUS_INTERNAL_FAILURE);
          Request tempRequest;
          while ((tempRequest = mRequestQueue.poll()) != null) {
            if (tempRequest instanceof ContextRequest) {
              try {
                IContextEngineCallback contextEngineCallback =
                    ((ContextRequest) tempRequest).getClientCallback();
                if (contextEngineCallback != null) {
                  Log.e(TAG, " Failed to bind to ContextEngineService after "
                      + serviceConnRetryCount + " attempts, " + "sending error to client");
                  contextEngineCallback.onError(status);
                }
              } catch (RemoteException ex) {
                Log.e(TAG, "Encountered exception while invoking client callback "
                    + "during service reconnection attempt ");
              }
            }
          }

          // Reset before cleanup so the count starts from zero if a later instance is built.
          serviceConnRetryCount = 0;
          cleanup();
        } else {
          // Another attempt goes through the handler after 5000 ms; bindService checks mCeService
          // again then, in case a connection arrived in between.
          Message msg = mCeApiMgrHandler.obtainMessage(MSG_BIND_CONTEXT_ENGINE_SERVICE);
          mCeApiMgrHandler.sendMessageDelayed(msg, SERVICE_CONN_RETRY_DELAY);
        }
      } else {
        // A successful bind call clears earlier failures, so a later failure sequence again gets
        // the full number of attempts.
        serviceConnRetryCount = 0;
      }
    }
  }

  /**
   * The unbind is skipped once cleanup has nulled mContext, so a second call only repeats cleanup.
   */
  private void unbindService() {
    if (mCeServiceConnection != null && mContext != null) {
      Log.i(TAG, "unbinding from ContextEngine Service");
      mContext.unbindService(mCeServiceConnection);
    }
    cleanup();
  }

  // Schedules the request on the handler thread; a pending unbind is cancelled first
  public void executeRequest(Request request) {
    if (mCeApiMgrHandler.hasMessages(MSG_UNBIND_CONTEXT_ENGINE_SERVICE)) {
      logD("New request received to execute, remove unbind request");
      mCeApiMgrHandler.removeMessages(MSG_UNBIND_CONTEXT_ENGINE_SERVICE);
    }
    logD("sending request MSG_SCHEDULE_REQ");
    // The request rides in msg.obj; the MSG_SCHEDULE_REQ case ignores a null object.
    Message msg = mCeApiMgrHandler.obtainMessage(MSG_SCHEDULE_REQ, request);
    mCeApiMgrHandler.sendMessage(msg);
  }

  /**
   * Posts only when connected; otherwise onServiceConnected calls this later. Each MSG_EXEC_REQ
   * dispatches a single request and then reposts itself, so completions and new requests can
   * interleave while the queue drains.
   */
  private void executeNextRequest() {
    if (mCeService != null) {
      logD("sending request MSG_EXEC_REQ");
      Message msg = mCeApiMgrHandler.obtainMessage(MSG_EXEC_REQ);
      mCeApiMgrHandler.sendMessage(msg);
    }
  }

  private void logD(final String message) {
    if (DEBUG) {
      Log.d(TAG, message);
    }
  }

  /**
   * Runs on CEApiMgrThread's looper; each case below runs to completion before the next message is
   * taken.
   */
  public final class CeApiMgrHandler extends Handler {

    public CeApiMgrHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_BIND_CONTEXT_ENGINE_SERVICE: {
          bindService();
          break;
        }

        case MSG_SCHEDULE_REQ: {
          if (msg.obj != null) {
            Request request = (Request) msg.obj;
            // Appending happens here rather than in executeRequest, so every queue write from a
            // client goes through the handler thread in posting order.
            mRequestQueue.add(request);
            Log.i(TAG, "adding a request to queue");
            executeNextRequest();
          }
          break;
        }

        case MSG_EXEC_REQ: {
          // Guards against an empty queue; a surplus MSG_EXEC_REQ, such as one posted by both
          // onServiceConnected and a new request, then does nothing.
          if (!mRequestQueue.isEmpty()) {
            Request request = mRequestQueue.poll();
            Log.i(TAG, "Removing request from request queue");
            if (request != null) {
              // The listener is attached and the entry added to mCallbackQueue before the service
              // call. Any completion is posted to this same handler, so it is handled after this
              // case returns and finds the entry in place.
              request.setListener(mRequestListener);
              mCallbackQueue.put(request.getReqId(), request);
              logD("Adding request to callback queue");
              // Each check is a separate if, so a request goes to every handler whose type it
              // matches. The query handlers store their results in the request, while the others
              // pass a callback to the service.
              if (request instanceof SubscribeRequest) {
                handleSubscribeRequest((SubscribeRequest) request);
              }
              if (request instanceof UnsubscribeRequest) {
                handleUnsubscribeRequest((UnsubscribeRequest) request);
              }
              if (request instanceof CheckPermissionsRequest) {
                handleCheckPermissions((CheckPermissionsRequest) request);
              }
              if (request instanceof GrantUriPermissionRequest) {
                handleGrantUriPermissions((GrantUriPermissionRequest) request);
              }
              if (request instanceof GetDeviceSettingsRequest) {
                handleGetDeviceSettings((GetDeviceSettingsRequest) request);
              }
              if (request instanceof GetLearntLocationsRequest) {
                handleGetLearntLocationsRequest((GetLearntLocationsRequest) request);
              }
              if (request instanceof GetPlacesInfoRequest) {
                handlePlacesInfoRequest((GetPlacesInfoRequest) request);
              }
              if (request instanceof EnableLearningRequest) {
                handleEnableLearningRequest((EnableLearningRequest) request);
              }
              if (request instanceof DisableLearningRequest) {
                handleDisableLearningRequest((DisableLearningRequest) request);
              }
              if (request instanceof GetContextStateRequest) {
                handleGetContextStateRequest((GetContextStateRequest) request);
              }
              if (request instanceof GetActivityInfoRequest) {
                handleGetActivityInfoRequest((GetActivityInfoRequest)request);
              }
              if (request instanceof ClearLearningDataRequest) {
                handleClearLearningDataRequest((ClearLearningDataRequest)request);
              }
              if (request instanceof IsLearningEnabledRequest) {
                handleIsLearningEnabledRequest((IsLearningEnabledRequest)request);
              }
              if (request instanceof GetCurrentPersonaRequest) {
                handleGetCurrentPersonaRequest((GetCurrentPersonaRequest)request);
              }
            }
            // Reposted after every dispatch; the isEmpty check ends the chain once the queue runs
            // out.
            executeNextRequest();
          }
          break;
        }

        case MSG_REQUEST_COMPLETED: {
          // An id with no entry, for example one cleared by cleanup or already completed, yields
          // null. Then no callback fires, but the unbind check below still runs.
          String reqId = (String) msg.obj;
          Request request = mCallbackQueue.remove(reqId);
          Log.i(TAG, "Removing request from callback queue since it completed");
          if (request != null) {
            // ContextRequest is tested first, so any subclass of it that also matches a later type
            // is answered as a ContextRequest.
            if (request instanceof ContextRequest) {
              ContextRequest contextRequest = (ContextRequest) request;
              Status status = contextRequest.getStatus();
              try {
                IContextEngineCallback contextEngineCallback =
                    contextRequest.getClientCallback();
                if (contextEngineCallback != null) {
                  logD("Invoking the client callback");
                  // The status code picks the callback: Status.SUCCESS goes to onSuccess, and any
                  // other value goes to onError with the same status object.
                  if (status.getStatus() == Status.SUCCESS) {
                    contextEngineCallback.onSuccess(status);
                  } else {
                    contextEngineCallback.onError(status);
                  }
                }
              } catch (RemoteException e) {
                Log.e(TAG, "Encountered exception while invoking client callback");
              }
            } else if (request instanceof CheckPermissionsRequest) {
              try {
                CheckPermissionsRequest requestPer = (CheckPermissionsRequest) request;
                IPermissionResultsCallback permissionResultsCallback =
                    requestPer.getClientCallback();
                if (permissionResultsCallback != null) {
                  logD("Invoking the client callback");
                  // Delivers whatever permission results the request holds at completion time.
                  permissionResultsCallback.onQueryResults(
                      ((CheckPermissionsRequest) request).getPermissionsResult());
                }
              } catch (RemoteException e) {
                Log.e(TAG, "Encountered exception while invoking client callback");
              }
            } else if (request instanceof GrantUriPermissionRequest) {
              GrantUriPermissionRequest contextRequest = (GrantUriPermissionRequest) request;
              Status status = contextRequest.getStatus();
              try {
                IContextEngineCallback contextEngineCallback =
                    contextRequest.getClientCallback();
                if (contextEngineCallback != null) {
                  logD("Invoking the client callback");
                  if (status.getStatus() == Status.SUCCESS) {
                    contextEngineCallback.onSuccess(status);
                  } else {
                    contextEngineCallback.onError(status);
                  }
                }
              } catch (RemoteException e) {
                Log.e(TAG, "Encountered exception while invoking client callback");
              }
            } else if (request instanceof GetDeviceSettingsRequest) {
              GetDeviceSettingsRequest deviceSettingsRequest = (GetDeviceSettingsRequest) request;
              // This Bundle was stored by handleGetDeviceSettings; it is empty when the service
              // was unavailable or threw.
              Bundle deviceSettingsResult = deviceSettingsRequest.getDeviceSettingsResult();
              try {
                IContextQueryResultCallback contextQueryResultCallback =
                    deviceSettingsRequest.getClientCallback();
                if (contextQueryResultCallback != null) {
                  contextQueryResultCallback.onQueryResults(deviceSettingsResult);
                }
              } catch (RemoteException e) {
                Log.e(TAG, "Encountered exception while invoking client callback");
              }
            } else if (request instanceof GetLearntLocationsRequest) {
              GetLearntLocationsRequest learntLocationsRequest =
                  (GetLearntLocationsRequest) request;
              List<PlacesObject> locationsList = learntLocationsRequest.getLearntLocationsList();
              // The loop only logs each place at debug level before the list is sent.
              for (PlacesObject locObj: locationsList) {
                logD(locObj.toString());
              }
              try {
                IPlacesResultCallback placesResultCallback =
                    learntLocationsRequest.getClientCallback();
                if (placesResultCallback != null) {
                  placesResultCallback.onQueryResults(locationsList);
                }
              } catch (RemoteException e) {
                Log.e(TAG, "Encountered exception while invoking client callback");
              }
            } else if (request instanceof GetPlacesInfoRequest) {
              GetPlacesInfoRequest placesInfoRequest = (GetPlacesInfoRequest) request;
              // The client callback is also passed straight to getPlacesInfo at dispatch; here it
              // receives the list stored in the request.
              List<PlacesObject> placesInfoList = placesInfoRequest.getPlacesInfoList();
              try {
                IPlacesInfoCallback placesInfoCallback =
                    placesInfoRequest.getClientCallback();
                if (placesInfoCallback != null) {
                  placesInfoCallback.onQueryResults(placesInfoList);
                }
              } catch (RemoteException e) {
                Log.e(TAG, "Encountered exception while invoking client callback");
              }
            } else if (request instanceof GetContextStateRequest) {
              GetContextStateRequest deviceSettingsRequest = (GetContextStateRequest) request;
              Bundle contextStateResult = deviceSettingsRequest.getContextStateResult();
              try {
                IContextQueryResultCallback contextQueryResultCallback =
                    deviceSettingsRequest.getClientCallback();
                if (contextQueryResultCallback != null) {
                  contextQueryResultCallback.onQueryResults(contextStateResult);
                }
              } catch (RemoteException e) {
                Log.e(TAG, "GetContextStateRequest::Encountered exception while invoking client callback");
              }
            } else if (request instanceof GetActivityInfoRequest) {
              GetActivityInfoRequest activityInfoRequest = (GetActivityInfoRequest)request;
              // This list was stored by handleGetActivityInfoRequest; it is empty when the service
              // was unavailable or threw.
              List<ActivityObject> activitiesList = activityInfoRequest.getActivitiesInfoList();
              try {
                IActivityInfoCallback activityInfoCallback = activityInfoRequest.getClientCallback();
                if (activityInfoCallback != null) {
                  activityInfoCallback.onQueryResults(activitiesList);
                }
              } catch (RemoteException e) {
                Log.e(TAG, "GetActivityInfoRequest::Encountered exception while invoking client callback");
              }
            } else if (request instanceof ClearLearningDataRequest) {
              ClearLearningDataRequest clearLearningDataRequest = (ClearLearningDataRequest)request;
              Status status = clearLearningDataRequest.getStatus();
              try {
                IContextEngineCallback contextEngineCallback = clearLearningDataRequest.getClientCallback();
                if (contextEngineCallback != null) {
                  logD("Invoking the client callback for ClearLearningDataRequest ");
                  if (status.getStatus() == Status.SUCCESS) {
                    contextEngineCallback.onSuccess(status);
                  } else {
                    contextEngineCallback.onError(status);
                  }
                }
              } catch (RemoteException e) {
                Log.e(TAG, " ClearLearningDataRequest Encountered exception while invoking client callback");
              }
            } else if (request instanceof IsLearningEnabledRequest) {
              IsLearningEnabledRequest learningEnabledRequest = (IsLearningEnabledRequest)request;
              // False when handleIsLearningEnabledRequest could not reach the service, so the
              // client cannot tell that case from a real false.
              boolean bool = learningEnabledRequest.getLearningEnabledResult();
              try {
                IQueryResultCallback callback = learningEnabledRequest.getClientCallback();
                if (callback != null) {
                  callback.onQueryResults(bool);
                }
              } catch (RemoteException e) {
                Log.e(TAG, "IsLearningEnabledRequest::Encountered exception while invoking client callback");
              }
            } else if (request instanceof GetCurrentPersonaRequest) {
              GetCurrentPersonaRequest getCurrentPersonaRequest = (GetCurrentPersonaRequest) request;
              Bundle currentPersonaResult = getCurrentPersonaRequest.getCurrentPersonaResult();
              try {
                IContextQueryResultCallback iContextQueryResultCallback =
                    getCurrentPersonaRequest.getClientCallback();
                if (iContextQueryResultCallback != null) {
                  iContextQueryResultCallback.onQueryResults(currentPersonaResult);
                }
              } catch (RemoteException e) {
                Log.e(TAG, "getCurrentPersonaRequest::Encountered exception while invoking client callback");
              }

            }
          }
          // Checked after every completion; the unbind is posted 2 * 1000 = 2000 ms later and can
          // be cancelled by executeRequest.
          if (mRequestQueue.isEmpty() && mCallbackQueue.isEmpty()) {
            logD("Will unbind after 2 sec if no request is received");
            Message unbindMessage = mCeApiMgrHandler.obtainMessage(MSG_UNBIND_CONTEXT_ENGINE_SERVICE);
            mCeApiMgrHandler.sendMessageDelayed(unbindMessage, 2 * 1000);
          }
          break;
        }
        // This runs if no executeRequest cancelled it in the 2 seconds after the last completion.
        // A request scheduled as it was posted may still be queued or awaiting completion; then
        // the binding stays, and that request's completion posts the unbind again. Otherwise this
        // instance is torn down through cleanup.
        case MSG_UNBIND_CONTEXT_ENGINE_SERVICE: {
          if (mRequestQueue.isEmpty() && mCallbackQueue.isEmpty()) {
            Log.i(TAG, "Can unbind since all reqs are processed");
            unbindService();
          }
          break;
        }
      }
    }
  }

  /**
   * Passes the request's internal callback, so the service's answer reaches the request, which can
   * then report completion through the listener.
   */
  private void handleSubscribeRequest(SubscribeRequest request) {
    if (mCeService != null) {
      try {
        logD("Subscribing request");
        mCeService.subscribeClient(request.getClientPackageName(),
            request.getRule(), request.getClientId(), request.getInternalCallback());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while unsubscribing");
        e.printStackTrace();
      }
    } else {
      logD("Cannot subscribe request, waiting to bind");
    }
  }

  private void handleUnsubscribeRequest(UnsubscribeRequest request) {
    if (mCeService != null) {
      try {
        logD("Unsubscribing request");
        mCeService.unsubscribeClient(request.getClientPackageName(), request.getContextId(),
            request.getClientId(), request.getInternalCallback());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while unsubscribing");
        e.printStackTrace();
      }
    } else {
      logD("Cannot Unsubscribe request, waiting to bind");
    }
  }

  /**
   * The permission list and the request's internal callback go to the service; the client sees
   * results only through the MSG_REQUEST_COMPLETED branch.
   */
  private void handleCheckPermissions(CheckPermissionsRequest request) {
    if (mCeService != null) {
      try {
        logD("CheckPermissions request");
        mCeService.checkPermissions(request.getPermissionsList(),
            request.getInternalCallback());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while checking permissions");
        e.printStackTrace();
      }
    } else {
      logD("Cannot check permissions, waiting to bind");
    }
  }

  /**
   * The URI list goes to the service with the request's internal callback, and the outcome returns
   * through the request's status.
   */
  private void handleGrantUriPermissions(GrantUriPermissionRequest request) {
    if (mCeService != null) {
      try {
        logD("GrantUriPermission request");
        mCeService.requestGrantPermissions(request.getUriList(),
            request.getInternalCallback());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking requestGrantPermissions()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke requestGrantPermissions(), waiting to bind");
    }
  }

  /**
   * The setter runs after the try, so the request carries an empty Bundle when the service is
   * unbound or the call throws RemoteException.
   */
  private void handleGetDeviceSettings(GetDeviceSettingsRequest getDeviceSettingsRequest) {
    Bundle bundle = new Bundle();
    ArrayList<DeviceSetting> settings = getDeviceSettingsRequest.getDeviceSettings();
    if (mCeService != null) {
      try {
        logD("handleGetDeviceSettings request");
        bundle = mCeService.getDeviceSettings(settings);
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handleGetDeviceSettings()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handleGetDeviceSettings(), waiting to bind");
    }
    getDeviceSettingsRequest.setDeviceSettingsResult(bundle);
  }

  /**
   * The invoker package selects the locations; the list defaults to empty when the service is
   * unavailable or the call throws RemoteException.
   */
  private void handleGetLearntLocationsRequest(
      GetLearntLocationsRequest learntLocationsRequest) {
    String invokerPackage = learntLocationsRequest.getInvokerPackage();
    List<PlacesObject> locationsList = new ArrayList<>();
    if (mCeService != null) {
      try {
        logD("handleGetLearntLocationsRequest request invoker package = "+invokerPackage);
        locationsList = mCeService.getLearntLocations(invokerPackage);
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handleGetLearntLocationsRequest()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handleGetLearntLocationsRequest(), waiting to bind");
    }
    learntLocationsRequest.setLearntLocationsList(locationsList);
  }

  /**
   * Radius, list size and the POI flag come from the request. The client callback is handed to the
   * service directly rather than an internal one.
   */
  private void handlePlacesInfoRequest(GetPlacesInfoRequest placesInfoRequest) {
    if (mCeService != null) {
      try {
        logD("handlePlacesInfoRequest request invoker package = " + placesInfoRequest.getInvokerPackage());
        mCeService.getPlacesInfo(placesInfoRequest.getInvokerPackage(), placesInfoRequest.getRadius(),
            placesInfoRequest.getListSize(), placesInfoRequest.isPoiRegionEnabled(), placesInfoRequest.getClientCallback());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handlePlacesInfoRequest()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handlePlacesInfoRequest(), waiting to bind");
    }
  }

  /**
   * Hands the client callback to the service with false as the third argument; nothing is stored
   * in the request.
   */
  private void handleEnableLearningRequest(
      EnableLearningRequest enableLearningRequest) {
    if (mCeService != null) {
      try {
        logD("handleEnableLearningRequest learning type = "
            + enableLearningRequest.getLearningType());
        mCeService.enableLearningAsync(enableLearningRequest.getLearningType(),
            enableLearningRequest.getClientCallback(),
            false);
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handleEnableLearningRequest()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handleEnableLearningRequest(), waiting to bind");
    }
  }

  /**
   * Like enabling, this passes the client callback straight to the service and stores no result.
   */
  private void handleDisableLearningRequest(
      DisableLearningRequest disableLearningRequest) {
    if (mCeService != null) {
      try {
        logD("handleDisableLearningRequest learning type = "
            + disableLearningRequest.getLearningType());
        mCeService.disableLearning(disableLearningRequest.getLearningType(),
            disableLearningRequest.getClientCallback());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handleDisableLearningRequest()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handleDisableLearningRequest(), waiting to bind");
    }
  }

  /**
   * Asks for the context states of the request's learning type; the result defaults to an empty
   * Bundle.
   */
  private void handleGetContextStateRequest(
      GetContextStateRequest getContextStateRequest) {
    Bundle bundle = new Bundle();
    if (mCeService != null) {
      try {
        logD(" Invoked handleGetContextStateRequest ");
        bundle = mCeService.getContextStates(getContextStateRequest.getLearningType());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handleGetContextStateRequest()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handleGetContextStateRequest(), waiting to bind");
    }
    getContextStateRequest.setContextStateResult(bundle);
  }

  /**
   * The start and end times bound the activity query; the result defaults to an empty list.
   */
  private void handleGetActivityInfoRequest(
      GetActivityInfoRequest activityInfoRequest) {
    List<ActivityObject> activitiesList = new ArrayList<>();
    if (mCeService != null) {
      try {
        logD(" Invoked handleGetActivityInfoRequest ");
        activitiesList = mCeService.getActivitiesInfo(activityInfoRequest.getStartTime(),
                activityInfoRequest.getEndTime());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handleGetActivityInfoRequest()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handleGetActivityInfoRequest(), waiting to bind");
    }
    activityInfoRequest.setActivitiesInfoList(activitiesList);
  }

  /**
   * Passes both the learning type and the clear type, plus the client callback, to the service.
   */
  private void handleClearLearningDataRequest(
      ClearLearningDataRequest clearLearningDataRequest) {
    if (mCeService != null) {
      try {
        logD("handleClearLearningDataRequest learning type = "
                + clearLearningDataRequest.getLearningType() + " clearAllData = "
                + clearLearningDataRequest.getClearLearningType());
        mCeService.clearLearningData(clearLearningDataRequest.getLearningType(),
                clearLearningDataRequest.getClearLearningType(),
                clearLearningDataRequest.getClientCallback());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handleClearLearningDataRequest()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handleClearLearningDataRequest(), waiting to bind");
    }
  }

  /**
   * Defaults to false, and this default is stored when the service is unbound or throws
   * RemoteException.
   */
  private void handleIsLearningEnabledRequest(IsLearningEnabledRequest isLearningEnabledRequest) {
    boolean isEnabled = false;
    if (mCeService != null) {
      try {
        logD(" Invoked handleIsLearningEnabledRequest ");
        isEnabled = mCeService.isLearningEnabled(isLearningEnabledRequest.getLearningType());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handleIsLearningEnabledRequest()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handleIsLearningEnabledRequest(), waiting to bind");
    }
    isLearningEnabledRequest.setLearningEnabledResult(isEnabled);
  }

  /**
   * Looks up the persona by the request's key; the result defaults to an empty Bundle.
   */
  private void handleGetCurrentPersonaRequest(
      GetCurrentPersonaRequest getCurrentPersonaRequest) {
    Bundle bundle = new Bundle();
    if (mCeService != null) {
      try {
        logD(" Invoked handleGetCurrentPersonaRequest ");
        bundle = mCeService.getCurrentPersona(getCurrentPersonaRequest.getPersonaKey());
      } catch (RemoteException e) {
        Log.e(TAG, "encountered remote exception while invoking handleGetCurrentPersonaRequest()");
        e.printStackTrace();
      }
    } else {
      logD("Cannot invoke handleGetCurrentPersonaRequest(), waiting to bind");
    }
    getCurrentPersonaRequest.setCurrentPersonaResult(bundle);
  }

  /**
   * The platform delivers these callbacks on the main thread, not on CEApiMgrThread.
   */
  public class CeServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      Log.i(TAG, "Got connected to CE Service");
      // Storing the proxy before executeNextRequest lets that call see a non-null service and post
      // the first MSG_EXEC_REQ.
      mCeService = IContextEngineRemoteService.Stub.asInterface(service);
      executeNextRequest();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Log.i(TAG, "Got disconnected from CE Service");
      cleanup();
    }
  }
}
