package com.motorola.mya.common.ml.kmeans;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.motorola.mya.common.ml.kmeans.internal.KmeansService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Client-side handle to KmeansService. It binds to the service, forwards job commands over
 * IKmeansService and passes the service's replies on to the registered listeners.
 */
public class KmeansManager {

  public static final String BUNDLE_ARG_CENTROID_ID = "bundle_cent_id";
  public static final String BUNDLE_ARG_CENTROID_VAL = "bundle_cent_val";
  public static final String BUNDLE_ARG_DATA_RANGE_MIN = "bundle_data_range_min";
  public static final String BUNDLE_ARG_DATA_RANGE_MAX = "bundle_data_range_max";
  public static final int HIGH_PRIORITY = 0x01;
  public static final int LOW_PRIORITY = 0x02;

  public static final int MSG_COMPLETE = 0x01;
  public static final int MSG_ERROR = 0x02;
  public static final int MSG_STOPPED = 0x03;

 public enum ERROR {
    DATA_COMBINATION_OUT_OF_BOUNDS,
    DATA_POPULATION,
    RUNTIME_ERROR,
    UNKNOWN
  }

  private static String TAG = "KmeansManager";

  private Set<KMeansProgressListener> mListenerSet;
  private IKmeansService mIKmeansService = null;
  private final Messenger mIncomingMessenger;
  private CountDownLatch mServiceConnectedLatch;
  private final Context mContext;
  private final HandlerThread mHandlerQM;

  /**
   * The latch is counted down only on the first connect. After a disconnect the field is null, and
   * isServiceReady then returns at once without waiting.
   */
  private ServiceConnection mConnection = new ServiceConnection() {
    // Called when the connection with the service is established
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      mIKmeansService = IKmeansService.Stub.asInterface(service);
      mServiceConnectedLatch.countDown();

    }

    // Called when the connection with the service disconnects unexpectedly
    @Override
    public void onServiceDisconnected(ComponentName className) {
      mIKmeansService = null;
    }
  };

   public KmeansManager(Context context) {
    String pkgName = context.getPackageName();
    // Mixing the package name, a random long and the time makes the handler thread names of two
    // managers likely to differ. Only the hash of this string is used.
    String inputString = pkgName + Long.toHexString(new Random().nextLong()) + System.currentTimeMillis();
    int appId = inputString.hashCode();
    mServiceConnectedLatch = new CountDownLatch(1);
    HandlerThread handlerQM = new HandlerThread(String.valueOf(appId));
    mContext = context;
    mHandlerQM = handlerQM;
    // Starting the service as well as binding it keeps it running apart from this binding.
    context.startService(new Intent(context, KmeansService.class));
    context.bindService(new Intent(context, KmeansService.class), mConnection,
        (Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT));
    Log.d(TAG, "KmeansManager : Register app " + context.getPackageName() + " id: " + appId);
    handlerQM.start();
    // Replies sent to this Messenger are handled on handlerQM's thread, not on the caller's.
    mIncomingMessenger = new Messenger(new IncomingMessageHandler(handlerQM.getLooper()));
    // The set is synchronized because listeners are registered from caller threads while the
    // handler thread streams over it.
    mListenerSet = Collections.synchronizedSet(new HashSet<KMeansProgressListener>());
  }

  /**
   * Waits at most 500 ms for the first connection and returns false if there is still none. An
   * interrupt is logged and treated like a timeout.
   */
  private boolean isServiceReady() {
    if (mIKmeansService == null) {
      try {
        mServiceConnectedLatch.await(500, TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      if (mIKmeansService == null) {
        Log.d(TAG, "Service is null - reject command!");
      }
    }
    return (mIKmeansService != null);
  }

  /**
   * Gives up this manager's binding to the service and quits its handler thread. Later commands
   * are refused as when not bound. The service itself is not stopped.
   */
  public void release() {
    mContext.unbindService(mConnection);
    mIKmeansService = null;
    mHandlerQM.quitSafely();
  }

  public synchronized void registerListener(KMeansProgressListener listener) {
    mListenerSet.add(listener);
  }

  public synchronized void deregisterListener(KMeansProgressListener listener) {
    mListenerSet.remove(listener);
  }

  /***
   * Starts a Kmeans clustering job with the given configuration.
   * @param config custom configuration of Kmeans to be ran
   * @return id of the started job. Listener's will get call backs for the updates over the job.
   * Else return -1 when the service is not available or the call fails.
   */
  public int startJob( KMeansJobConfig config) {
    int jobId = -1;
    IKmeansService service;
    if (isServiceReady() && (service = mIKmeansService) != null) {
      try {
        jobId = service.startJob(mIncomingMessenger, config);
      } catch (RemoteException e) {
        Log.e(TAG, "Remote exception in startJob");
        e.printStackTrace();
      }
    } else {
      Log.e(TAG, "Kmeans service is null - cmd not accepted");
    }
    return jobId;
  }

  /**
   * Asks the service to stop a clustering job.
   * @param id id of the job to stop.
   * @return true if the service accepted the stop request. Else false.
   */
  public boolean stopJob(int id) {
    boolean retFlag = false;
    IKmeansService service;
    if (isServiceReady() && (service = mIKmeansService) != null) {
      try {
        retFlag = service.stopJob(id);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return retFlag;
  }

  /**
   * Query to get current status of job being ran on the Kmeans
   *
   * @param jobId ID for which status to be returned.
   * @return Status or null on error
   */
  public Status getStatus(int jobId) {
    Status status = null;
    // Unlike startJob and stopJob, this does not wait for the connection. It returns null at once
    // if not yet bound.
    IKmeansService service = mIKmeansService;
    if (service == null) {
      Log.e(TAG, "Kmeans service is null - cmd not accepted");
      return status;
    }
    try {
      status = service.getJobStatus(jobId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return status;
  }

  /***
   * Handler for the incoming messages.
   */
  public class IncomingMessageHandler extends Handler {

    public IncomingMessageHandler(Looper looper) {
      super(looper);
    }

    /*******
     * Handle function for Incoming messages
     *******/
    @Override
    public void handleMessage(Message msg) {
      // arg1 carries the job id. obj is an ERROR for MSG_ERROR and a Status for MSG_STOPPED. Other
      // codes are ignored.
      int jobId = msg.arg1;
      final Message msgInner = msg;
      final Set<KMeansProgressListener> listeners;
      synchronized (mListenerSet) {
        listeners = new HashSet<KMeansProgressListener>(mListenerSet);
      }
      switch (msg.what) {
        case MSG_COMPLETE:
          // Listeners are called from a parallel stream, so callbacks may run on pool threads in
          // any order.
          listeners.parallelStream().forEach((listener) -> {
            listener.onComplete(jobId);
          });
          break;
        case MSG_ERROR:
          listeners.parallelStream().forEach(new ListenerDispatcher(jobId, msgInner, 0));
          break;
        case MSG_STOPPED:
          listeners.parallelStream().forEach(new ListenerDispatcher(jobId, msgInner, 1));
          break;
        default:
          break;
      }
    }

    /**
     * Used by ListenerDispatcher. msgInner.obj must be an ERROR here, or the cast throws
     * ClassCastException.
     */
    public static void notifyError(int jobId, Message msgInner,
        KMeansProgressListener listener) {
      listener.onError(jobId, (ERROR) msgInner.obj);
    }

    public static void notifyStopped(int jobId, Message msgInner,
        KMeansProgressListener listener) {
      listener.onStopped(jobId, (Status) msgInner.obj);
    }
  }
}
