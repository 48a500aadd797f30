/*
 * Serializes every client operation on the context engine. Public methods such as
 * subscribeContext, unsubscribeContext, init and the learning calls wrap their work in a Request
 * and pass it to an ExecutionThread. That thread's handler appends each request to a queue, and a
 * single-thread executor runs them one at a time, starting the next request from the finally block
 * of the one before. The running tasks share ceContextMap, which maps a rule id to the live
 * CEContext holding that rule's subscribers and dependency predicates, together with RulesEngine
 * rules and database subscriber rows. The init request loads the rules engine that later subscribe
 * and unsubscribe requests depend on, and cleanup tears everything down and clears the singleton.
 */
package com.motorola.mya.engine.service.context;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.database.ContextEngineDb;
import com.motorola.mya.engine.database.DatabaseApi;
import com.motorola.mya.engine.ruleengine.Rule;
import com.motorola.mya.engine.ruleengine.RuleEngineNotInitialized;
import com.motorola.mya.engine.ruleengine.Rules;
import com.motorola.mya.engine.ruleengine.RulesEngine;
import com.motorola.mya.engine.service.CePreferences;
import com.motorola.mya.engine.service.PermissionChecker;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateFactory;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.semantic.location.PeriodicLocationPredicate;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.lib.engine.Status;
import com.motorola.mya.lib.engine.context.ContextRule;
import com.motorola.mya.memorymodel.provider.helpers.feedback.FeedbackWorker;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.odp.OdpUtils;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Singleton that manages the CEContext objects and executes the client requests one at a time
 * on a dedicated execution thread.
 */
public class ContextManager implements CEContext.RegisterCallback {

  private String TAG = "com.motorola.mya.aiservices-CE-ContextMgr";

  /**
   * Client id the engine's own package uses for learning and ODP-only subscriptions.
   * Resubscription skips any client id that contains it, and handleStaleLearningContexts builds
   * its subscriber key from it.
   */
  private final String LEARNING_CLIENTID = "learning";

  /**
   * Created lazily by getInstance and set back to null at the end of cleanup, so the next
   * getInstance call builds a fresh manager with an empty map.
   */
  private static ContextManager sInstance;

  /**
   * Keyed by rule id, the same string as contextRule.build() or rule.getId(). Lookups and
   * subscribe/unsubscribe changes take this map's monitor, while subscribeContextInternal relies
   * on PredicateManager.lock instead.
   */
  private final ConcurrentHashMap<String, CEContext> ceContextMap;

  /**
   * Preference key. enableAllOdpContexts sets it to true before subscribing, so ODP-only contexts
   * are subscribed only while the stored flag is still false.
   */
  public final String IS_ODP_ENABLED = "is_odp_enabled";

  /**
   * Created on the first executeRequest call and set to null by stopExecutionThread, so any
   * request after cleanup starts a new thread.
   */
  private ExecutionThread mExecutionThread = null;

  /**
   * Set only at the end of a successful initInternal and cleared by cleanup. It makes repeated
   * init requests no-ops and changes the behaviour of getSupportedContexts and
   * keepContextMgrRunning.
   */
  private boolean mIsInitCompleted = false;

  /**
   * The only message code ExecutionHandler acts on. It is also used with hasMessages to tell
   * whether enqueue messages are still in flight.
   */
  private static final int MSG_EXECUTE_REQUEST = 100;

  /**
   * Tags each Request. Within this class the type is read only for log messages.
   */
  public enum REQUEST_TYPE {
    INIT,
    SUBSCRIBE,
    UNSUBSCRIBE,
    LISTEN_CONTEXT_CHANGE,
    STOP_CONTEXT_CHANGE,
    ENABLE_LEARNING,
    DISABLE_LEARNING,
    CLEAR_LEARNINGDATA,
    DATA_CLEAR,
    RESUBSCRIBE_AFTER_CLEARDATA
  }

  /**
   * Bundles the work to run with the client callback. If the execution thread is cancelled before
   * the request runs, the callback is sent INTERNAL_FAILURE. Requests the manager creates
   * internally pass a null callback.
   */
  public class Request {
    private Runnable mRunnable;
    private IContextEngineCallback mCallback;
    private REQUEST_TYPE mType;

    public Request(Runnable r, IContextEngineCallback cb, REQUEST_TYPE type) {
      mRunnable = r;
      mCallback = cb;
      mType = type;
    }

    public IContextEngineCallback getCallback() {
      return mCallback;
    }

    public REQUEST_TYPE getRequestType() {
      return mType;
    }

    public Runnable getRunnable() {
      return mRunnable;
    }
  }

  /**
   * Handler thread that queues the client requests and executes them one at a time.
   */
  public class ExecutionThread extends HandlerThread {

    /**
     * Single-thread executor, so at most one request body runs at a time. Ordering comes from
     * submitting only the next queued request after the current one finishes.
     */
    private ExecutorService mExecutionService;
    /**
     * Filled only on the handler thread. It is drained by executeNextPendingRequest, which runs
     * either on the handler thread or on the executor thread inside a finished task's finally
     * block.
     */
    private LinkedBlockingQueue<Request> mRequestQueue;
    /**
     * Non-null while a request is running on the executor. It is the busy flag checked before
     * starting another request, and the target of cancel in cancelExecution.
     */
    private volatile Future<String> mFutureTask;
    private final ExecutionHandler mExecutionHandler;
    /**
     * Set by cancelExecution. From then on, enqueue messages reply INTERNAL_FAILURE instead of
     * queueing, and executeRequest refuses to post.
     */
    private boolean isExecutionCancelled;
    private Context mContext;
    /**
     * Sent through LocalBroadcastManager when the queue is empty and no enqueue message is
     * waiting, which signals that all submitted work has finished.
     */
    private static final String EXECUTION_COMPLETED_ACTION =
        "com.motorola.mya.action.execution_completed";

    /**
     * Bound to this HandlerThread's looper, so adding to the request queue and the first dispatch
     * of an idle chain both happen on that one thread.
     */
    public class ExecutionHandler extends Handler {
      public ExecutionHandler(@NonNull Looper looper) {
        super(looper);
      }

      @Override
      public void handleMessage(@NonNull Message msg) {
        if (msg.what == MSG_EXECUTE_REQUEST) {
          Request request = (Request) msg.obj;
          if (request != null) {
            if (!isExecutionCancelled) {
              CEUtils.logD(TAG, request.getRequestType() + " added to pending queue");
              mRequestQueue.add(request);
              // Starts a new chain only when nothing is running. If a request is in progress, its
              // finally block will poll this one later.
              if (mFutureTask == null) {
                executeNextPendingRequest();
              }
            } else {
              CEUtils.logD(
                  TAG, "Execution thread cancelled, sending INTERNAL_FAILURE for " +
                      request.getRequestType());
              // reply failure back to client
              CEUtils.sendClientResponse(request.getCallback(), new Status(Status.FAILED, Status.STATUS_INTERNAL_FAILURE));
            }
          }
        }
      }
    }

    // Synchronized, so a task that finishes before its submit returns resets mFutureTask only
    // after the submitting call has stored it.
    private synchronized void executeNextPendingRequest() {

      // Guard against starting a second request while one runs. The request stays queued and is
      // picked up when the running task resets mFutureTask.
      if (mFutureTask != null) {
        Log.e(TAG, "ExecutorService is executing, hence cannot execute next request");
        return;
      }

      // After shutdownNow, submit would be rejected. Returning here leaves any queued requests for
      // cancelExecution to drain and reply to.
      if (mExecutionService.isShutdown()) {
        Log.e(TAG, "ExecutorService has shutdown, hence cannot execute next request");
        return;
      }

      // On an empty queue, control falls to the completion broadcast branch below.
      if (mRequestQueue.isEmpty() == false) {

        Request request = mRequestQueue.poll();

        // A request with no runnable is only logged, and no further request is started from this
        // call.
        if (request != null && request.getRunnable() != null) {

          try {
            CEUtils.logD(TAG,
                "Attempting to execute request " + request.getRequestType()
                    + " on ExecutorService.");
            // The literal "COMPLETED" is the Future's result once the wrapped runnable finishes.
            // Nothing in this class reads it.
            mFutureTask = mExecutionService.submit(new Runnable() {
              @Override
              public void run() {
                // Catching RuntimeException keeps one failing request from ending the chain. The
                // finally block runs in every case, including after an Error or an interrupt from
                // cancel(true).
                try {
                  request.getRunnable().run();
                  CEUtils.logD(TAG,
                      "Execution of request " + request.getRequestType() + " completed "
                          + "successfully");
                } catch (RuntimeException e) {
                  Log.e(TAG, "Execution of request " + request.getRequestType() + " failed", e);
                } finally {
                  // reset the current task before processing the next request
                  synchronized (ExecutionThread.this) {
                    mFutureTask = null;
                    // Submits the next request from inside the task that is finishing. On the
                    // single-thread executor it starts only after this run returns.
                    executeNextPendingRequest();
                  }
                }
              }
            }, "COMPLETED");
          } catch (RejectedExecutionException e) {
            // Rejection happens when the executor is already shut down. The polled request is not
            // answered, and the retry below stops at the isShutdown check if the executor was shut
            // down.
            Log.e(TAG, "Execution of request " + request.getRequestType() + " was rejected");
            e.printStackTrace();
            mFutureTask = null;
            executeNextPendingRequest();
          }
        } else {
          CEUtils.logD(TAG, "Request or runnable is null, hence ignoring request");
        }

      } else {
        // Skips the completion broadcast while an enqueue message is still waiting in the handler.
        // Its request will restart the chain, and the broadcast follows once that work drains.
        if (!mExecutionHandler.hasMessages(MSG_EXECUTE_REQUEST)) {
          // all requests executed, mark this event
          CEUtils.logD(TAG, "No more pending requests. Marking execution as completed");
          LocalBroadcastManager.getInstance(mContext)
              .sendBroadcast(new Intent(EXECUTION_COMPLETED_ACTION));
        }
      }
    }

    /**
     * start() must come before getLooper(). getLooper blocks until the new thread has prepared its
     * looper, and the handler needs that looper.
     */
    public ExecutionThread(@NonNull Context context, @NonNull String name) {
      super(name);
      mContext = context;
      mExecutionService = Executors.newSingleThreadExecutor();
      mRequestQueue = new LinkedBlockingQueue<Request>();
      mFutureTask = null;
      start();
      CEUtils.logD(TAG, "Context Manager execution thread started.");
      mExecutionHandler = new ExecutionHandler(getLooper());
      isExecutionCancelled = false;
    }

    /**
     * Teardown order: interrupt the running request, shut the executor so nothing new starts,
     * answer every queued request with INTERNAL_FAILURE, mark the thread cancelled, then quit the
     * looper.
     */
    public void cancelExecution() {

      CEUtils.logD(TAG, "Cancelling Context Manager thread execution ");

      if (mFutureTask != null) {
        // cancel(true) interrupts the executor thread. It returns false when the task has already
        // completed or been cancelled.
        if (mFutureTask.cancel(true)) {
          CEUtils.logD(TAG, "Current request execution is cancelled");
        } else {
          CEUtils.logD(TAG, "Could not cancel current request execution");
        }
      } else {
        CEUtils.logD(TAG, "The Executor Service is not executing");
      }

      if (!mExecutionService.isShutdown()) {
        // shutdownNow also stops the finished task's finally block from submitting more work,
        // because executeNextPendingRequest then hits its isShutdown guard.
        mExecutionService.shutdownNow();
        CEUtils.logD(TAG, "Shutting down the executor service");
      }

      // drain all pending request in the queue and reply failure to clients
      while (mRequestQueue.isEmpty() == false) {
        Request request = mRequestQueue.poll();
        if (request != null) {
          Log.e(TAG, "RequestExecutor cancelled, sending INTERNAL_FAILURE for " +
              request.getRequestType());
          // reply failure back to client
          CEUtils.sendClientResponse(request.getCallback(), new Status(Status.FAILED, Status.STATUS_INTERNAL_FAILURE));
        }
      }
      mRequestQueue.clear();
      isExecutionCancelled = true;
      // quitSafely still delivers enqueue messages that are already due. Those see
      // isExecutionCancelled set and reply INTERNAL_FAILURE instead of queueing.
      quitSafely();
      CEUtils.logD(TAG, "Context Manager execution thread has quit");
    }

    /**
     * Returns at once. The request is only posted to the handler, and queueing and execution
     * happen later on the handler and executor threads.
     */
    public void executeRequest(@NonNull Request request) {
      if (!isExecutionCancelled()) {
        Message msg = mExecutionHandler.obtainMessage(MSG_EXECUTE_REQUEST, request);
        mExecutionHandler.sendMessage(msg);
      } else {
        Log.e(TAG, "Somethng is wrong, attempting to execute after thread execution is cancelled");
      }
    }

    /**
     * True only when the thread is not cancelled, an enqueue message is still waiting in the
     * handler, and the queue is non-empty. All three must hold, so a non-empty queue with no
     * waiting message returns false.
     */
    public boolean hasPendingRequest() {
      boolean result = false;
      if (!isExecutionCancelled() && mExecutionHandler.hasMessages(MSG_EXECUTE_REQUEST)
          && !mRequestQueue.isEmpty()) {
        result = true;
      }
      return result;
    }

    public boolean isExecutionCancelled() {
      return isExecutionCancelled;
    }
  }

  private ContextManager() {
    ceContextMap = new ConcurrentHashMap<String, CEContext>();
  }

  /**
   * Creates the instance on the first call, and again after cleanup has reset sInstance to null.
   */
  public static ContextManager getInstance() {
    if (sInstance == null) {
      sInstance = new ContextManager();
    }
    return sInstance;
  }

  /**
   * Runs only when the device config supports ODP and the stored flag is still false. The flag is
   * written before the subscriptions, so later validations skip this block. Each ODP-only context
   * is queued as a subscribe request under the engine's own package and learning client id, with
   * no callback.
   */
  private void enableAllOdpContexts(@NonNull Context context) {
    PrefUtils prefs = new PrefUtils(context);
    boolean isOdpEnabled = prefs.getBoolean(IS_ODP_ENABLED, false);
    if (OdpUtils.isOdpSupportedConfig(context) && !isOdpEnabled) {
      prefs.putBoolean(IS_ODP_ENABLED, true);
      ArrayList<String> odpOnlyContexts = CeContextFactory.getOdpOnlyContexts(context);
      for (String odpOnlyContext : odpOnlyContexts) {
        ContextRule rule = new ContextRule(odpOnlyContext);
        subscribeContext(context, rule, context.getPackageName(), LEARNING_CLIENTID, null);
      }
    }
  }

  /**
   * Creates the execution thread on demand, so the first request of any kind, not only init,
   * starts it.
   */
  private void executeRequest(@NonNull Context context, @NonNull Request request) {
    if (mExecutionThread == null) {
      mExecutionThread = new ExecutionThread(context, "ContextMgrExecThread");
    }
    mExecutionThread.executeRequest(request);
  }

  private static void clearLearningDataInternal(final Context context) {
    SemanticApi.getLocationApi(context).clearLearningData();
  }

  /**
   * Builds a de-duplicated list of rules and queues one unsubscribe request per rule for the
   * learning client. The unsubscribes run after this task, but the learning preferences are
   * cleared and the feedback worker cancelled right away. Duplicate detection relies on
   * ContextRule.equals.
   */
  private void disableLearningInternal(Context context, MyaLearning learnings) {

    ArrayList<ContextRule> contextRulesList = new ArrayList<>();
    ArrayList<String> learningContexts = CeContextFactory.getContextList(context, learnings);
    for (String learningContext : learningContexts) {
      ContextRule contextRule = new ContextRule(learningContext);
      if (!contextRulesList.contains(contextRule)) {
        contextRulesList.add(contextRule);
      }
    }

    for (ContextRule contextRule : contextRulesList) {
      unsubscribeContext(context, contextRule.build(), context.getPackageName(),
          LEARNING_CLIENTID, null);
    }

    CePreferences cePreferences = new CePreferences(context);
    cePreferences.setLearningEnabled(false);
    cePreferences.setLearningRequirePermission(false);
    FeedbackWorker.cancel(context);
  }

  /**
   * Runs on the executor. It first computes the map of context id to denied permissions and
   * releases the latch, so enableLearning can return that map to its caller. It then subscribes
   * only the contexts missing from the map. For example, with contexts [a, b] and map {b: [perm]},
   * only a is subscribed. Nothing is subscribed and no preference changes unless the user has
   * opted in.
   */
  private void enableLearningInternal(AtomicReference<HashMap<String, ArrayList<String>>> futureRequest,
      Context context, ArrayList<String> learningContextName, CountDownLatch countDownLatch,
      boolean learningRequirePermission) {
    futureRequest.set(getPermissionsNotGranted(context, learningContextName));
    // Counted down before the subscriptions are queued, so the blocked caller is released as soon
    // as the permission result exists.
    countDownLatch.countDown();
    CEUtils.logD(TAG,
        " getPermissionsNotGranted execution complete, the Context Engine Service is unblocked ");

    ArrayList<ContextRule> contextRulesList = new ArrayList<>();
    // skip the contexts whose required permissions are not granted
    for (String learningContext : learningContextName) {
      if (futureRequest.get() != null && futureRequest.get().containsKey(learningContext)) {
        continue;
      }
      ContextRule contextRule = new ContextRule(learningContext);
      if (!contextRulesList.contains(contextRule)) {
        contextRulesList.add(contextRule);
      }
    }

    //if the user opted in
    if (PrefUtils.getOptinStatus(context)) {
      // Each subscription is queued as a separate request, so it runs after this task ends, in
      // list order.
      for (ContextRule contextRule : contextRulesList) {
        subscribeContext(context, contextRule, context.getPackageName(), LEARNING_CLIENTID, null);
      }

      CePreferences cePreferences = new CePreferences(context);
      cePreferences.setLearningEnabled(true);
      cePreferences.setLearningRequirePermission(learningRequirePermission);
      FeedbackWorker.schedule(context);
    }
  }

  //unsubscribes all the contexts subscribed by the given package
  private void handleDataClearInternal(Context context, String packageName) {

    ArrayList<String> subscribedRules = DatabaseApi.getSubscribedContexts(context,
        packageName);
    if (subscribedRules == null || subscribedRules.isEmpty()) {
      return;
    }
    CEUtils.logD(TAG, "Data cleared for package " + packageName);
    for (String rulename : subscribedRules) {

      unsubscribeContext(context, rulename, packageName, null, null);
    }
  }

  /**
   * Runs as the INIT request. It initializes the rules engine, prunes stale learning
   * subscriptions, then walks every rule and queues a resubscribe for each stored subscriber.
   * After that it schedules the database cleanup worker, clears ODP data when no subscribers
   * exist, validates learning and marks init complete. The flag makes a second INIT a no-op.
   */
  private void initInternal(Context context) {
    if (mIsInitCompleted) {
      CEUtils.logD(TAG, "Ignoring init request, since init already completed");
      return;
    }

    RulesEngine.init(context);

    // check for stale learning contexts
    handleStaleLearningContexts(context);

    Log.i(TAG, "Loading subscribers from database");

    try {
      final Rules.RuleIterator iterator = RulesEngine.getInstance().getRuleIterator();

      // A null iterator returns without setting mIsInitCompleted, so a later init request tries
      // again.
      if (iterator == null) {
        Log.e(TAG, "CE Service failed to init due to failure in RulesEngine");
        return;
      }

      int subscriberCount = 0;

      while (iterator.hasNext()) {

        final Rule rule = iterator.next();
        ArrayList<String> subscribers = (ArrayList<String>) DatabaseApi.getSubscribers(context,
            rule.getId());
        if (subscribers != null && !subscribers.isEmpty()) {

          for (String subscriber_clientId : subscribers) {
            // Each stored entry combines a subscriber and a client id, and CEContext splits it
            // into the two parts.
            final String subscriber = CEContext.getSubscriber(subscriber_clientId);
            final String clientId = CEContext.getClientId(subscriber_clientId);
            // Counts every stored entry, including those whose subscriber part is empty and
            // therefore not resubscribed.
            subscriberCount += 1;

            if (subscriber != null && !subscriber.isEmpty()) {
              // Need to re-subscribe for these dependant predicates
              executeRequest(context, new Request(new Runnable() {
                @Override
                public void run() {
                  subscribeContextInternal(context, rule, subscriber, clientId, null);
                }
              }, null, REQUEST_TYPE.SUBSCRIBE));
            }
          }
        }
      }

      ContextDatabaseCleanupWorker.setupDatabaseCleanupWorker(context);

      CEUtils.logD(TAG, " Subscriber count is " + subscriberCount);

      // no subscribers, so clear the ODP data
      if (subscriberCount == 0) {
        OdpUtils.clearOdpDataOnAppDataClear(context);
      }

      Log.i(TAG, "Context Manager init completed. Ready to take requests from clients.");
      // May queue a disable-learning request or ODP subscriptions. Those run after the
      // resubscriptions already queued above.
      validateLearning(context);
      mIsInitCompleted = true;

    } catch (RuleEngineNotInitialized ex) {
      Log.e(TAG, "Loading subscribers failed, Rule Engine couldn't be initialized");
      ex.printStackTrace();
      // cleanup here runs inside the INIT task itself, so it also shuts down the execution thread
      // that is running this request.
      cleanup(context);
    }
  }

  /**
   * This method gets triggered whenever the client data is cleared. We should unsubscribe and
   * subscribe again as many number of times as there are pre-existing clients. Listeners would not
   * be reset.
   */
  private void resubscribePreExistingClientsInternal(Context context) {
    try {
      final Rules.RuleIterator iterator = RulesEngine.getInstance().getRuleIterator();

      if (iterator == null) {
        Log.e(TAG, " resubscribePreExistingClients CE Service failed to init due to failure"
            + " in RulesEngine");
        return;
      }

      // Reads the subscriber rows now but only queues the unsubscribe/subscribe pairs, so they run
      // after this task, in the order they were found.
      while (iterator.hasNext()) {
        final Rule rule = iterator.next();
        ArrayList<String> subscribers = (ArrayList<String>) DatabaseApi.getSubscribers(context,
            rule.getId());
        if (subscribers != null && !subscribers.isEmpty()) {
          for (String subscriber_clientId : subscribers) {
            final String subscriber = CEContext.getSubscriber(subscriber_clientId);
            final String clientId = CEContext.getClientId(subscriber_clientId);
            Log.i(TAG, " resubscribePreExistingClients subscriber = " + subscriber + " clientId = "
                + clientId + " rule = " + rule.getId());
            if (subscriber != null && !subscriber.isEmpty()) {
              // unsubscribe and subscribe again for each of the predicates
              if (clientId == null || !clientId.contains(LEARNING_CLIENTID)) {
                // This branch is skipped for any client id that contains "learning" anywhere, not
                // only for an exact match; a plain subscribe() key has no client id.
                CEUtils.logD(TAG, " client is not \"learning\", resubscribing pre-existing client "
                    + clientId
                    + " for "
                    + rule.getId() + " context ");
                // The unsubscribe is queued before the subscribe. If the subscriber was the last
                // one, the CEContext is dropped and the following subscribe rebuilds it with fresh
                // predicate registrations through addRule.
                unsubscribeContext(context, rule.getId(), subscriber, clientId, null);
                subscribeContext(context, new ContextRule(rule.getId()), subscriber, clientId, null);
              } else {
                CEUtils.logD(TAG, " \"learning\" client, Not resubscribing " + rule.getId());
              }
            }
          }
        }
      }
    } catch (RuleEngineNotInitialized ex) {
      Log.e(TAG, " resubscribePreExistingClients Loading subscribers failed, Rule Engine couldn't "
          + "be initialized");
      ex.printStackTrace();
    }
  }

  /**
   * Because requests run in order, a listen request sent after a subscribe finds the context that
   * the subscribe created. If no context exists yet, the call is only logged and the observer is
   * not attached.
   */
  private void startListenContextChangeInternal(ContextRule contextRule, Observer observer,
      String clientId) {
    CEContext ceContext = getContext(contextRule.build());
    if (ceContext != null) {
      ceContext.startListenContextChange(observer, clientId);
    } else {
      Log.e(TAG, "Cannot listen for context change since context " + contextRule.build()
          + " is not available.");
    }
  }

  /**
   * Mirrors startListenContextChangeInternal. A context that was already removed leaves nothing to
   * detach, so only an error is logged.
   */
  private void stopListenContextChangeInternal(String contextId, Observer observer, String clientId) {
    CEContext ceContext = getContext(contextId);
    if (ceContext != null) {
      ceContext.stopListenContextChange(observer, clientId);
    } else {
      Log.e(TAG, "Cannot stop listening for context change since context " + contextId
          + " is not available.");
    }
  }

  //adds the rule to the rules engine and subscribes the client to its context
  private void subscribeContextLocked(String subscriber, ContextRule contextRule, Context context,
      String clientId, IContextEngineCallback rsp) {
    synchronized (ceContextMap) {
      try {
        Log.i(TAG, "Attempting to subscribe " + subscriber + " for rule " + contextRule.build());
        // A null rule from addRule is reported to the client as UNSUPPORTED_RULE. An uninitialized
        // engine is reported as INTERNAL_FAILURE, and no context is created in either case.
        Rule rule = RulesEngine.getInstance().addRule(contextRule.build());
        if (rule != null) {
          subscribeContextInternal(context, rule, subscriber, clientId, rsp);
        } else {
          Log.e(TAG, "Subscribe request from package " + subscriber + " for rule: "
              + contextRule.build() + " failed, UNSUPPORTED_RULE");
          CEUtils.sendClientResponse(rsp, new Status(Status.FAILED, Status.STATUS_UNSUPPORTED_RULE));
        }
      } catch (RuleEngineNotInitialized e) {
        Log.e(TAG, "Subscribe request from package " + subscriber + " for rule: "
            + contextRule.build() + " failed, INTERNAL_FAILURE");
        e.printStackTrace();
        CEUtils.sendClientResponse(rsp, new Status(Status.FAILED, Status.STATUS_INTERNAL_FAILURE));
      }
    }
  }

  //removes the subscriber from the context, drops the context once it has no subscribers
  private void unsubscribeContextLocked(String contextId, String subscriber, String clientId,
      Context context, IContextEngineCallback rsp) {
    synchronized (ceContextMap) {
      Log.i(TAG, "Attempting to unsubscribe " + contextId);
      // A live context loses the subscriber, and it is removed from the map and cleaned up once
      // its last subscriber is gone. When no context is in memory, only the stored database row
      // for this subscriber is deleted.
      CEContext ceContext = getContext(contextId);
      if (ceContext != null) {
        ceContext.removeSubscriber(subscriber, clientId);
        if (!ceContext.hasSubscribers()) {
          // Removed from the map before cleanup, so no later lookup returns a context whose
          // predicates are being unregistered.
          ceContextMap.remove(contextId);
          ceContext.cleanup();
          Log.i(TAG, "Removing " + contextId + " from the context map");
        } else {
          Log.i(TAG, "Cannot remove context " + contextId + " since it has subscribers");
        }
      } else {
        DatabaseApi.removeSubscriber(context, contextId, subscriber);
      }
      try {
        // removeRule is called on every path, whether or not other subscribers remain. A failure
        // here sends INTERNAL_FAILURE and skips the success reply.
        RulesEngine.getInstance().removeRule(contextId);
      } catch (RuleEngineNotInitialized e) {
        Log.e(TAG, "Unsubscribe request from package " + subscriber + " for context: "
            + contextId + " failed. INTERNAL_FAILURE");
        e.printStackTrace();
        CEUtils.sendClientResponse(rsp, new Status(Status.FAILED, Status.STATUS_INTERNAL_FAILURE));
        return;
      }
      Log.i(TAG, "Unsubscribe request from package " + subscriber + " for context: "
          + contextId + " succeeded");
      // The success reply is a Status built from the context id alone.
      CEUtils.sendClientResponse(rsp, new Status(contextId));
    }
  }

  //checks support and permissions for the rule, creates the context if needed and adds the subscriber
  private void subscribeContextInternal(Context context, Rule rule,
      String subscriber, String clientId, IContextEngineCallback rsp) {
    CEContext ceContext = null;
    // Holds PredicateManager.lock for the whole check, create and attach sequence, so concurrent
    // callers cannot build two CEContexts for the same rule id. When the context already exists,
    // the support and permission checks are skipped and the subscriber simply joins it.
    synchronized (PredicateManager.lock) {
      if (!ceContextMap.containsKey(rule.getId())) {
        PredicateManager predicateManager = PredicateManager.getInstance();
        ArrayList<String> permissions = predicateManager.getRequiredPermissions(context, rule);
        boolean isSupported = predicateManager.isSupportedPredicate(context, rule);

        // An unsupported rule gets UNSUPPORTED_RULE. isSupported stays false, so the permission
        // check and context creation below are both skipped.
        if (!isSupported) {
          Log.e(TAG, "Subscribe request from package " + subscriber + " for rule: " + rule
              + " failed, UNSUPPORTED_RULE");
          CEUtils.sendClientResponse(rsp, new Status(Status.FAILED, Status.STATUS_UNSUPPORTED_RULE));
        }
        // Required permissions are checked only for a supported rule that declares some. Any
        // denied permission makes the subscription fail.
        if (permissions != null && !permissions.isEmpty() && isSupported) {
          ArrayList<String> permissionsNotGranted =
              PermissionChecker.getPermissionsNotGranted(context, permissions);
          isSupported = permissionsNotGranted == null || permissionsNotGranted.isEmpty();
          if (!isSupported) {
            StringBuilder builder = new StringBuilder();
            builder.append("Context subscription failed due to missing permissions {");
            for (String permission : permissionsNotGranted) {
              builder.append(permission);
              builder.append(",");
            }
            builder.append("}");
            Log.e(TAG, builder.toString());
            // With a callback, the client gets a Status holding the rule id and the denied
            // permissions. Without one, as for subscriptions replayed at init, a CONTEXT_CHANGE
            // broadcast carrying the same data goes to the subscriber's package, and only
            // receivers holding the CONTEXT_ENGINE permission get it.
            if (rsp != null) {
              CEUtils.sendClientResponse(rsp, new Status(rule.getId(), permissionsNotGranted));
            } else {
              Intent intent = new Intent("com.motorola.mya.engine.CONTEXT_CHANGE");
              intent.putExtra("context_id", rule.getId());
              intent.putExtra("status_code", -103);
              intent.putStringArrayListExtra("denied_permissions", permissionsNotGranted);
              intent.setPackage(subscriber);
              context.sendBroadcast(intent,
                  "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
            }
          }
        }
        if (isSupported) {
          // Predicates are registered before the dependency list is read, and the list is what the
          // new CEContext is built from.
          predicateManager.registerPredicates(context, rule);

          ArrayList<Predicate> predicateList = predicateManager.getDependencyPredicates(rule);
          // An empty dependency list creates no context and replies INTERNAL_FAILURE. ceContext
          // stays null, so no subscriber is attached.
          if (predicateList.size() > 0) {
            // Register the callback to inform the context engine
            // that the rule has to be removed in case
            // registration of any of the dependant predicate fails.
            ceContext = CeContextFactory.getContext(context, rule.getId(), predicateList, this);
            CEUtils.logD(TAG, ceContext.toString());
            // Stored under the CEContext's own id, which later lookups by rule id rely on matching
            // rule.getId().
            ceContextMap.put(ceContext.getId(), ceContext);
            CEUtils.logD(TAG, "Adding context " + ceContext.getId() + " to Context Map");
          } else {
            Log.e(TAG, "Something is wrong, no dependant predicate found for " + rule.getId());
            CEUtils.sendClientResponse(rsp, new Status(Status.FAILED, Status.STATUS_INTERNAL_FAILURE));
          }
        }
      } else {
        ceContext = ceContextMap.get(rule.getId());
        CEUtils.logD(TAG, "No need of adding context obj, since it already exists");
      }
      //adds the response callback and the subscriber to the context
      if (ceContext != null) {
        // The callback and subscriber are attached only when a context was found or created. Every
        // failure branch above leaves ceContext null.
        ceContext.addContextEngineCallback(rsp);
        ceContext.addSubscriber(subscriber, clientId);
        CEUtils.logD(TAG,
            "Subscribe request from package " + subscriber + " with callback " + rsp +
                " for rule: " + rule.getId() + " completed.");
      }
    }
  }

  /**
   * Stops the execution thread first, so no queued request runs against torn-down state; queued
   * clients get INTERNAL_FAILURE. It then unregisters predicates and observers for every context,
   * clears the map, and cleans up the predicate manager, rules engine and database. Finally it
   * cancels the cleanup worker and drops the singleton.
   */
  public void cleanup(Context context) {
    CEUtils.logD(TAG, "Context Manager is exiting");

    stopExecutionThread();

    for (Map.Entry<String, CEContext> entry : ceContextMap.entrySet()) {
      CEContext ceContext = entry.getValue();
      if (ceContext != null) {
        ceContext.unregisterAllDependencyPredicate();
        ceContext.deleteObservers();
      }
    }
    ceContextMap.clear();
    CEUtils.logD(TAG, "Removed all Context Objects from ContextManager!");
    PredicateManager.getInstance().cleanup(context);

    // Cleared before the rules engine is torn down, so a later init request runs the full
    // initialization again.
    mIsInitCompleted = false;

    try {
      RulesEngine re = RulesEngine.getInstance();
      if (re != null) {
        re.cleanup();
      }
    } catch (RuleEngineNotInitialized e) {
      Log.e(TAG, "No need to cleanup RulesEngine since its not init");
    }
    ContextEngineDb.getDatabase(context).cleanup();
    // cancel the database cleanup work
    ContextDatabaseCleanupWorker.cancelCleanUpWork(context);
    sInstance = null;
  }

  /**
   * Queued with no callback, so the client is not told if the request is dropped on cancellation.
   */
  public void clearLearningData(Context context) {
    Runnable clearLearningTask = () -> clearLearningDataInternal(context);
    Request request = new Request(clearLearningTask, null, REQUEST_TYPE.CLEAR_LEARNINGDATA);
    executeRequest(context, request);
  }

  /**
   * Runs disableLearningInternal on the executor after every earlier queued request.
   */
  public void disableLearning(Context context, MyaLearning learnings) {
    Runnable disableModelTask = () -> disableLearningInternal(context, learnings);
    Request request = new Request(disableModelTask, null, REQUEST_TYPE.DISABLE_LEARNING);
    executeRequest(context, request);
  }

  /**
   * Blocks the calling thread on the latch until the queued task has computed the
   * denied-permission map, which means waiting for every request queued ahead of it. It returns
   * that map, for example {ctx: [perm]} when one context lacks a permission, or an empty map when
   * all are granted. An empty context list returns an empty map without queueing anything.
   */
  public HashMap<String, ArrayList<String>> enableLearning(Context context, MyaLearning learnings,
      boolean learningRequirePermission) {

    ArrayList<String> learningContextName = CeContextFactory.getContextList(context, learnings);

    final AtomicReference<HashMap<String, ArrayList<String>>> futureRequest =
        new AtomicReference<>();
    final CountDownLatch countDownLatch = new CountDownLatch(1);
    if (!learningContextName.isEmpty()) {
      Runnable r =
          () -> enableLearningInternal(futureRequest, context, learningContextName, countDownLatch,
              learningRequirePermission);
      Request request = new Request(r, null, REQUEST_TYPE.ENABLE_LEARNING);

      executeRequest(context, request);

      try {
        CEUtils.logD(TAG,
            " The Context Engine Service is waiting for getPermissionsNotGranted method to "
                + "complete execution ");
        // If interrupted, the wait ends early and the method returns whatever the reference holds,
        // which may still be null.
        countDownLatch.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return futureRequest.get();
    } else {
      return new HashMap<>();
    }
  }

  /**
   * Taking the map monitor makes a lookup wait while a subscribe or unsubscribe request holds it.
   * Unknown ids return null.
   */
  public CEContext getContext(String contextId) {
    synchronized (ceContextMap) {
      return ceContextMap.get(contextId);
    }
  }

  //gets the optional permissions not granted
  public HashMap<String, ArrayList<String>> getOptionalPermissionsNotGranted(
      ArrayList<String> subscribedContextIds) {
    HashMap<String, ArrayList<String>> optionalPermissionNotGrantedContext = new HashMap<>();
    for (String contextId : subscribedContextIds) {
      CEContext context = getContext(contextId);
      if (context != null) {
        ArrayList<String> contextOptionalPermissionNotGranted = context.
                getMissingOptionalPermissions();
        if (contextOptionalPermissionNotGranted != null &&
                !contextOptionalPermissionNotGranted.isEmpty()) {
          optionalPermissionNotGrantedContext.put(contextId,
                  contextOptionalPermissionNotGranted);
        }
      }
    }
    return optionalPermissionNotGrantedContext;
  }

  /**
   * Runs on the caller's thread. For each context id it builds a Rule, asks PredicateManager for
   * the required permissions and keeps only contexts with at least one denied permission, so an
   * empty map means every permission is granted.
   */
  public HashMap<String, ArrayList<String>> getPermissionsNotGranted(Context context,
      ArrayList<String> learningContextName) {
    HashMap<String, ArrayList<String>> permissionsNotGranted = new HashMap<>();

    PredicateManager predicateManager = PredicateManager.getInstance();
    for (String contextId : learningContextName) {
      ContextRule learningContextRule = new ContextRule(contextId);
      ArrayList<String> requiredPermissions =
          predicateManager.getRequiredPermissions(context, new Rule(learningContextRule.build()));
      ArrayList<String> contextPermissionsNotGranted =
          PermissionChecker.getPermissionsNotGranted(context, requiredPermissions);
      if (contextPermissionsNotGranted != null && !contextPermissionsNotGranted.isEmpty()) {
        permissionsNotGranted.put(contextId, contextPermissionsNotGranted);
      }
    }
    return permissionsNotGranted;
  }

  /**
   * Before init completes, this initializes the rules engine directly on the caller's thread,
   * outside the request queue. If the engine is still not initialized, an empty list is returned.
   */
  public ArrayList<String> getSupportedContexts(Context context) {
    if (!mIsInitCompleted) {
      RulesEngine.init(context);
    }

    ArrayList<String> supportedContexts = new ArrayList<>();
    try {
      supportedContexts = RulesEngine.getInstance().getSupportedContexts();
    } catch (RuleEngineNotInitialized e) {
      e.printStackTrace();
    }
    return supportedContexts;
  }

  /**
   * Queued so the unsubscribes for the cleared package run in order with other client requests.
   */
  public void handleDataClear(Context mContextEngineServiceContext, String packageName) {
    Runnable dataClearTask = () -> handleDataClearInternal(mContextEngineServiceContext,
        packageName);
    Request request = new Request(dataClearTask, null, REQUEST_TYPE.DATA_CLEAR);
    executeRequest(mContextEngineServiceContext, request);
  }

  /**
   * Only queues the INIT request. A second INIT after a successful one is ignored by initInternal.
   */
  public void init(Context context) {
    Runnable initTask = () -> initInternal(context);
    Request request = new Request(initTask, null, REQUEST_TYPE.INIT);
    executeRequest(context, request);
  }

  /**
   * Returns true only for ids absent from the list below. For example, "at_gym" returns false and
   * "at_foo" returns true. With semantic location enabled, "at_home" and "at_work" are removed
   * from the list, so they return true.
   */
  public boolean isContextSupported(Context context, String mId) {
    ArrayList<String> list = new ArrayList<String>(Arrays.asList(new String[]{
        "at_airport",
        "at_bus_station",
        "at_home",
        "at_subway_station",
        "at_taxi_stand",
        "at_parking_lot",
        "at_train_station",
        "at_work",
        "outdoor",
        "indoor",
        "at_movierental",
        "at_pharmacy",
        "at_bowlingAlley",
        "at_casino",
        "at_movieTheater",
        "at_stadium",
        "at_gym",
        "at_restaurant",
        "at_places_of_worship",
        "at_dentist",
        "at_doctor",
        "at_hospital",
        "at_physiotherapist",
        "at_spa",
        "at_bakery",
        "at_bar",
        "at_cafe",
        "at_night_club",
        "at_park",
        "at_library",
        "at_school",
        "at_car_rental",
        "at_car_repair",
        "at_car_wash",
        "at_veterinary_care",
        "at_shoppingmall",
        "at_store"
    }));

    //home and work are not in the list when semantic location is enabled
    if (Utils.isSemanticLocationEnabled(context)) {
      list.remove("at_home");
      list.remove("at_work");
    }

    return !list.contains(mId);
  }

  // if there are outstanding requests or contexts, keep the context manager running
  public boolean keepContextMgrRunning() {
    // Always true until init completes. After that it is true while the execution thread reports a
    // pending request, and otherwise true only while some context is live. For example, with init
    // done, no thread and an empty map, it returns false.
    boolean keepRunning = true;
    if (mIsInitCompleted) {
      if (mExecutionThread == null || !mExecutionThread.hasPendingRequest()) {
        // check the context map
        synchronized (ceContextMap) {
          keepRunning = !ceContextMap.isEmpty();
        }
      }
    }
    return keepRunning;
  }

  /**
   * Called by a CEContext when one of its dependency predicates fails to register. The context is
   * removed from the map, which ConcurrentHashMap does atomically without the map monitor, and
   * cleaned up; no subscriber is notified here.
   */
  @Override
  public void onContextFailure(String contextId) {
    Log.e(TAG, "Registration of one of the dependant predicate of context "
        + contextId + " failed. Hence removing it.");
    CEContext context = ceContextMap.remove(contextId);
    if (context != null) {
      context.cleanup();
    }
  }

  /**
   * Queued like every other request, so the unsubscribe/subscribe pairs it produces run after
   * anything already waiting.
   */
  public void resubscribePreExistingClients(Context mCtx) {
    CEUtils.logD(TAG, " resubscribePreExistingClients ");
    Runnable resubscribeTask = () -> resubscribePreExistingClientsInternal(mCtx);
    Request request = new Request(resubscribeTask, null,
        REQUEST_TYPE.RESUBSCRIBE_AFTER_CLEARDATA);
    executeRequest(mCtx, request);
  }

  /**
   * Runs only when learning is enabled. Stored learning subscriptions whose id is no longer a
   * learning context lose their database row. The remaining ones are checked until one is found
   * whose rule depends on a PeriodicLocationPredicate. If none depends on it, location learning is
   * stopped.
   */
  private void handleStaleLearningContexts(Context context) {

    boolean isLearningEnabled = new CePreferences(context).getLearningEnabled();

    if (isLearningEnabled) {

      String subscriber = CEContext.getSubscriberKey(context.getPackageName(),
          LEARNING_CLIENTID);
      ArrayList<String> subscriptions = DatabaseApi.getSubscribedContexts(context,
          subscriber);

      ArrayList<String> learningContexts = CeContextFactory.getAllLearningContexts(context);

      if (subscriptions != null && learningContexts != null) {
        // Once set, no further rules are looked up for the remaining subscriptions, though stale
        // rows are still removed.
        boolean iscl = false;

        for (String subscription : subscriptions) {
          if (!TextUtils.isEmpty(subscription) && (learningContexts.contains(subscription) == false)) {
            //the subscription is no longer one of the learning contexts, remove it
            CEUtils.logD(TAG,
                "Removing subscription for " + subscription + " as it no "
                    + "longer requires to be learnt");
            DatabaseApi.removeSubscriber(context, subscription, subscriber);
          } else {
            //check whether the rule of this learning context depends on periodic location
            if (iscl == false) {
              Rule rule = null;
              try {
                // If the engine is not initialized, rule stays null and the subscription counts as
                // having no periodic location dependency.
                rule = RulesEngine.getInstance().getRule(subscription);
              } catch (RuleEngineNotInitialized e) {
                e.printStackTrace();
              }

              if (rule != null) {
                ArrayList<String> predicates = rule.getRuleDependency();
                if (predicates != null) {
                  for (String predicate : predicates) {
                    if (!TextUtils.isEmpty(predicate)) {
                      Predicate pred = PredicateFactory.getPredicate(context, predicate);
                      if (pred instanceof PeriodicLocationPredicate) {
                        iscl = true;
                        break;
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Reached whenever both lists are non-null. With no stored subscriptions the flag stays
        // false, so location learning is stopped.
        if (!iscl) {
          // no longer subscribed to periodic location predicate, stop learning
          SemanticApi.getLocationApi(context).
              stopLearning();
        }
      }
    }
  }

  /**
   * ODP counts as enabled only when both the device config and the property flag allow it. With
   * ODP and learning enabled, any denied location or activity permission queues a disable for
   * PROFILE_INFO, broadcasts the denied list and clears opt-in. If all are granted, the ODP-only
   * contexts are subscribed. In every other case nothing changes.
   */
  public void validateLearning(Context context){

    CePreferences preferences = new CePreferences(context);
    boolean isODPEnabled = false;
    if(OdpUtils.isOdpSupportedConfig(context) && CEUtils.hasOdpPropertyFlag(context)){
      isODPEnabled = true;
    }
    boolean isLearningEnabled = preferences.getLearningEnabled();

    ArrayList<String> deniedPermissions = getPermissionsStatus(context);
    boolean arePermissionsAvailable = deniedPermissions.isEmpty();

    Log.i(TAG, " validateLearning, isODPAvailable = " + isODPEnabled
          + " isLearningEnabled = " + isLearningEnabled + " arePermissionsAvailable = "
          + arePermissionsAvailable);

    if (isODPEnabled && isLearningEnabled && !arePermissionsAvailable) {
      // Stop learning and inform the client about the state
      disableLearning(context, MyaLearning.PROFILE_INFO);
      sendLearningDisabledBroadcast(context, deniedPermissions);
      PrefUtils.setOptinStatus(context, false);
      Log.e(TAG, " disabled learning & broadcast sent to client");

    } else if (isODPEnabled && isLearningEnabled) {
      // enable all ODP only contextIds
      enableAllOdpContexts(context);
    }
  }

  //returns the location and activity recognition permissions that are not granted
  private ArrayList<String> getPermissionsStatus(Context context) {
    // Always checks fine, coarse and background location, plus activity recognition unless
    // Utils.isPrc() is true. The result is the denied subset, or a new empty list when all are
    // granted.
    ArrayList<String> permissions = new ArrayList<>();
    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    //Activity recognition permission only applies to non-PRC
    if (!Utils.isPrc()) {
      permissions.add(Manifest.permission.ACTIVITY_RECOGNITION);
    }
    ArrayList<String> permissionsARFDenied
        = PermissionChecker.getPermissionsNotGranted(context, permissions);

    if (!permissionsARFDenied.isEmpty()) {
      CEUtils.logD(TAG, " deniedPermissions are " + Arrays.toString(
          permissionsARFDenied.toArray()));
      return permissionsARFDenied;
    }
    return new ArrayList<>();
  }

  private void sendLearningDisabledBroadcast(Context context,
      ArrayList<String> deniedPermissions) {
    // Addressed to the package stored as the caller. Because a receiver permission is passed, only
    // receivers holding the CONTEXT_ENGINE permission get the denied list.
    Intent intent = new Intent(CEConstants.ACTION_LEARNING_DISABLED);
    String packageName = PrefUtils.getCallerPackage(context);
    intent.setPackage(packageName);
    intent.putStringArrayListExtra("denied_permissions", deniedPermissions);
    context.sendBroadcast(intent, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
    Log.i(TAG, " sending learning disabled broadcast " + CEConstants.ACTION_LEARNING_DISABLED
        + " to " + packageName);

  }

  /**
   * Setting the field to null lets the next executeRequest create a new thread, since a quit
   * HandlerThread cannot be reused.
   */
  private void stopExecutionThread() {
    if (mExecutionThread != null) {
      mExecutionThread.cancelExecution();
      mExecutionThread = null;
    }
  }

  /**
   * Queued after any pending subscribe, so listening on a context subscribed just before finds it
   * in the map.
   */
  public void startListenContextChange(Context context, final ContextRule contextRule,
      final Observer observer,
      final String clientId) {
    Runnable startListenContextChangeTask =
        () -> startListenContextChangeInternal(contextRule, observer, clientId);
    Request request = new Request(startListenContextChangeTask, null,
        REQUEST_TYPE.LISTEN_CONTEXT_CHANGE);
    executeRequest(context, request);
  }

  /**
   * Queued like the start request, so a stop sent after a start is applied after it.
   */
  public void stopListenContextChange(Context context, final String contextId,
      final Observer observer,
      final String clientId) {
    Runnable stopListenContextChangeTask =
        () -> stopListenContextChangeInternal(contextId, observer, clientId);
    Request request = new Request(stopListenContextChangeTask, null,
        REQUEST_TYPE.STOP_CONTEXT_CHANGE);
    executeRequest(context, request);
  }

  /**
   * The callback is stored on the Request as well as in the task, so a subscribe dropped by
   * cancelExecution still gets INTERNAL_FAILURE.
   */
  public void subscribeContext(Context context, final ContextRule contextRule,
      final String subscriber,
      final String clientId, final IContextEngineCallback rsp) {
    Runnable subscribeContextTask =
        () -> subscribeContextLocked(subscriber, contextRule, context, clientId, rsp);
    Request request = new Request(subscribeContextTask, rsp, REQUEST_TYPE.SUBSCRIBE);
    executeRequest(context, request);
  }

  /**
   * Like subscribeContext, the callback travels with the Request, so a dropped unsubscribe still
   * gets INTERNAL_FAILURE.
   */
  public void unsubscribeContext(final Context context, final String contextId,
      final String subscriber, final String clientId, final IContextEngineCallback rsp) {
    Runnable unsubscribeContextTask =
        () -> unsubscribeContextLocked(contextId, subscriber, clientId, context, rsp);
    Request request = new Request(unsubscribeContextTask, rsp, REQUEST_TYPE.UNSUBSCRIBE);
    executeRequest(context, request);

  }
}
