/*
 * Enables or disables this package's components that are flagged in manifest meta-data, and keeps
 * bindings to the flagged services and to services named at runtime through in-process broadcasts.
 * Bind and unbind work becomes Task objects that TaskManager runs one at a time on its own
 * HandlerThread. Each task stays at the head of the queue until endTask is called from a bind
 * result, a connection callback or an unbind. Live connections are kept in mServiceConnections,
 * keyed by class name and guarded by synchronizing on that map. onCreate must run before onBind,
 * because the meta-data scan queues tasks on the TaskManager created there.
 */
package com.motorola.mya;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.engine.common.CEUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Bound service that enables or disables the Maya components of this package
 * and binds to the Maya services, either declared locally or added by dynamic clients.
 */
public class MayaManagerService extends Service {

    private static final String TAG = "com.motorola.mya.aiservices-CE-MayaManagerService";
    /**
     * Action of the in-process broadcast sent after each completed bind; the intent's component is
     * set to the bound service so listeners can tell which one finished.
     */
    public static final String ACTION_BOUND_BY_MAYA_MANAGER = "com.motorola.maya.BIND_COMPLETE";

    /**
     * Meta-data flags that mark the Maya components of this package
     */
    public static final String METADATA_MAYA_SERVICE = "is_mya_service";
    public static final String METADATA_MAYA_PROVIDER = "is_mya_provider";
    public static final String METADATA_ENABLE_ONLY_MAYA_SERVICE = "enable_only_mya_service";
    public static final String METADATA_MAYA_RECEIVER = "is_mya_receiver";

    /**
     * Actions of the in-process requests built by addService and removeService and handled by
     * mayaMgrConnectReceiver; the service class name travels in EXTRA_SERVICE_NAME.
     */
    private static final String ADD_SERVICE = "add_service";
    private static final String REMOVE_SERVICE = "remove_service";
    private static final String EXTRA_SERVICE_NAME = "extra_service_name";

    /**
     * Meta-data flag that marks the location activity
     */
    public static final String METADATA_LOCATION_ACTIVITY = "is_location_activity";
    /**
     * Gates every Log.d call in the service, its tasks and the task queue; it is fixed once per
     * instance.
     */
    private final Boolean Debug = ! Build.USER.equals(Build.TYPE);
    /**
     * Keyed by the bound service's class name; a null value marks a bind that was accepted but has
     * not yet reported back. Every access synchronizes on this map, because tasks run on the task
     * thread while connection callbacks arrive on the main thread.
     */
    private final HashMap<String, ServiceConnection> mServiceConnections = new HashMap<>();
    /**
     * Created in onCreate and set to null by cleanup; every use outside enableMayaServices checks
     * for null because callbacks can still arrive after cleanup.
     */
    private TaskManager mTaskManager;

    /**
     * A broadcast receiver that is used to get new updates from dynamic clients
     * to bind to the services
     */
    private BroadcastReceiver mayaMgrConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both stay null for a null intent, so the emptiness check below rejects it.
            String action = null;
            String name = null;
            if (intent != null) {
                action = intent.getAction();
                name = intent.getStringExtra(EXTRA_SERVICE_NAME);
            }
            if (TextUtils.isEmpty(action) ||
                    TextUtils.isEmpty(name)) {
                return;
            }
            // The name is resolved against the application's own package, so only services of this
            // package can be added this way.
            ComponentName component = new ComponentName(getApplicationContext(), name);
            Intent serviceIntent = new Intent()
                    .setComponent(component);
            if (ADD_SERVICE.equals(action)) {
                // The component is enabled before the connect is queued, so it exists when the
                // task later binds to it.
                CEUtils.enableComponent(getApplicationContext(), component, true);
                if (mTaskManager != null) {
                    mTaskManager.addTask(new Task(serviceIntent, Task.TASK_CONNECT, "remote"));
                }
            } else if (REMOVE_SERVICE.equals(action)) {
                if (mTaskManager != null) {
                    mTaskManager.addTask(new Task(serviceIntent, Task.TASK_DISCONNECT, "remote"));
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Both conditions are checked again on each call, and the resulting state is applied to
        // every flagged component.
        boolean enabled = CEUtils.isMayaEnabled(this) && CEUtils.isSystemUser(this);
        Log.i(TAG, "com.motorola.maya" + ((enabled) ? " is enabled" : " is not available!"));

        // Services go first: their connect or disconnect tasks are queued and run later on the
        // task thread, while providers and receivers are switched within this call.
        enableMayaServices(enabled);
        enableMayaProviders(enabled);
        enableMayaReceivers(enabled);
        enableLocationActivity();
        if (enabled) {
            // The returned binder carries no methods; it only gives the caller a successful
            // connection.
            return new Binder();
        } else {
            // When unavailable, the components have just been disabled above, the service stops
            // itself, and the null binder gives the caller no interface.
            stopSelf();
            return null;
        }
    }

    /**
     * Enables or disables the providers marked as Maya providers in their meta-data.
     *
     * @param mayaEnabled If the Maya package is enabled.
     */
    private void enableMayaProviders(boolean mayaEnabled) {
        try {
            int flags;
            // MATCH_DISABLED_COMPONENTS also lists components that are currently off, which are
            // the ones enabling must reach. When disabling, only enabled components are listed,
            // because disabled ones need no change.
            if (mayaEnabled) {
                flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA
                        | PackageManager.MATCH_DISABLED_COMPONENTS;
            } else {
                flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
            }
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), flags);
            // A package that declares no providers reports a null array, so nothing is changed.
            if (packageInfo == null || packageInfo.providers == null) {
                Log.e(TAG, "Cannot determine Maya provider components to enable.");
                return;
            }

            for (ProviderInfo providerInfo : packageInfo.providers) {
                // getBoolean returns false when the key is absent, so only components that set the
                // flag to true are touched.
                if (providerInfo.metaData != null
                        && providerInfo.metaData.getBoolean(METADATA_MAYA_PROVIDER)) {
                    ComponentName gamerProvider = new ComponentName(providerInfo.packageName,
                            providerInfo.name);
                    // This provider needs a second condition: it is enabled only when Maya is
                    // enabled and the support check also passes; otherwise it is disabled along
                    // with the rest.
                    if (providerInfo.name.equals("com.motorola.mya.engine.contentprovider.LearningEnabledProvider")) {
                        boolean isEnabled = mayaEnabled;
                        if (mayaEnabled) {
                            isEnabled = CEUtils.isLearningEnabledProviderSupported(this);
                        }
                        CEUtils.enableComponent(this, gamerProvider, isEnabled);
                        if (Debug)
                            Log.d(TAG, providerInfo.name + (isEnabled ? " is enabled" : " is disabled"));
                    } else {
                        CEUtils.enableComponent(this, gamerProvider, mayaEnabled);
                        if (Debug)
                            Log.d(TAG, providerInfo.name + (mayaEnabled ? " is enabled" : " is disabled"));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables the receivers marked as Maya receivers in their meta-data.
     *
     * @param mayaEnabled If the Maya package is enabled.
     */
    private void enableMayaReceivers(boolean mayaEnabled) {
        try {
            int flags;
            // The flags are chosen as for providers: disabled receivers are listed only when they
            // may need enabling.
            if (mayaEnabled) {
                flags = PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA
                        | PackageManager.MATCH_DISABLED_COMPONENTS;
            } else {
                flags = PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA;
            }
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), flags);
            if (packageInfo == null || packageInfo.receivers == null) {
                Log.e(TAG, "Cannot determine Maya receiver components to enable.");
                return;
            }

            for (ActivityInfo receiverInfo : packageInfo.receivers) {
                if (receiverInfo.metaData != null
                        && receiverInfo.metaData.getBoolean(METADATA_MAYA_RECEIVER)) {
                    ComponentName gamerReceiver = new ComponentName(receiverInfo.packageName,
                            receiverInfo.name);
                    CEUtils.enableComponent(this, gamerReceiver, mayaEnabled);
                    if (Debug)
                        Log.d(TAG, receiverInfo.name + (mayaEnabled ? " is enabled" : " is disabled"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables the services marked in their meta-data and queues a connect
     * or disconnect task for those marked as Maya services.
     *
     * @param mayaEnabled If the Maya package is enabled.
     */
    private void enableMayaServices(boolean mayaEnabled) {
        try {
            int flags;
            if (mayaEnabled) {
                flags = PackageManager.GET_SERVICES | PackageManager.GET_META_DATA
                        | PackageManager.MATCH_DISABLED_COMPONENTS;
            } else {
                flags = PackageManager.GET_SERVICES | PackageManager.GET_META_DATA;
            }
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), flags);
            if (packageInfo == null || packageInfo.services == null) {
                Log.e(TAG, "Cannot determine Maya service components to enable.");
                return;
            }

            for (ServiceInfo serviceInfo : packageInfo.services) {
                if (serviceInfo.metaData != null) {
                    // A service flagged only with enable_only_mya_service is switched on and off
                    // with the rest but is never bound by this manager.
                    boolean enableSvc = serviceInfo.metaData.getBoolean(METADATA_ENABLE_ONLY_MAYA_SERVICE);
                    if (serviceInfo.metaData.getBoolean(METADATA_MAYA_SERVICE)
                            || enableSvc) {
                        ComponentName gamerService = new ComponentName(serviceInfo.packageName,
                                serviceInfo.name);
                        Intent intent = new Intent()
                                .setComponent(gamerService);
                        // On enable, the component is switched on before the connect is queued, so
                        // the bind finds it. On disable, the disconnect is queued first but runs
                        // later on the task thread, after the component has already been disabled
                        // here.
                        if (mayaEnabled) {
                            CEUtils.enableComponent(this, gamerService, true);
                            if (!enableSvc) {
                                mTaskManager.addTask(new Task(intent, Task.TASK_CONNECT, "local"));
                            }
                        } else {
                            if (!enableSvc) {
                                mTaskManager.addTask(new Task(intent, Task.TASK_DISCONNECT, "local"));
                            }
                            CEUtils.enableComponent(this, gamerService, false);
                        }
                        if (Debug)
                            Log.d(TAG, serviceInfo.name + (mayaEnabled ? " is enabled" : " is disabled"));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void enableLocationActivity() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String version = CEUtils.getCEVersion(this);
        Log.i(TAG, "MayaManagerService from MyaCore lib version: " + version + " is created");
        IntentFilter filter = new IntentFilter();
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent from this
        // process through addService or removeService reach it.
        filter.addAction(ADD_SERVICE);
        filter.addAction(REMOVE_SERVICE);
        LocalBroadcastManager.getInstance(this).registerReceiver(mayaMgrConnectReceiver, filter);
        if (Debug) Log.d(TAG, "Registering mayaMgrConnectReceiver");
        // Constructing the TaskManager starts its HandlerThread, which lives until cleanup stops
        // it.
        mTaskManager = new TaskManager();
    }

    @Override
    public void onDestroy() {
        if(Debug) Log.d(TAG, "Invoked onDestroy()");
        // cleanup unbinds every remaining connection before the receiver and the task thread are
        // torn down.
        cleanup();

        // When dynamic binding is supported, the service disables its own component if Maya is off
        // or the user is not the system user, so later binds to it fail while it stays disabled.
        if (CEUtils.isDynamicBindingFeatureSupported(this)) {
            if (!CEUtils.isMayaEnabled(this) || (!CEUtils.isSystemUser(this))) {
                CEUtils.enableComponent(getApplicationContext(), new ComponentName(getApplicationContext(), MayaManagerService.class), false);
                if (Debug) Log.d(TAG, "Disabling MayaManagerService to remove binding with MotoSystemServer");
            }
        }
    }

    public static Boolean isDebugEnabled(MayaManagerService ms) {
        return ms.Debug;
    }

    /**
     * Asks a running manager, through an in-process broadcast, to enable the named service of this
     * package and bind to it; if no receiver is registered, the request is not delivered.
     */
    public static void addService(Context context, String name) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, MayaManagerService.class.getName()));
        intent.setAction(ADD_SERVICE);
        intent.putExtra(EXTRA_SERVICE_NAME, name);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Counterpart of addService: it queues an unbind of the named service without disabling it.
     */
    public static void removeService(Context context, String name) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, MayaManagerService.class.getName()));
        intent.setAction(REMOVE_SERVICE);
        intent.putExtra(EXTRA_SERVICE_NAME, name);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Connections are dropped first, then the receiver is unregistered so no new tasks arrive,
     * then the task thread is stopped.
     */
    private void cleanup() {
        unbindMyaServices();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mayaMgrConnectReceiver);
        mayaMgrConnectReceiver = null;
        if (Debug) Log.d(TAG, "Unregistered mayaMgrConnectReceiver");

        if (mTaskManager != null) {
            mTaskManager.stop();
            mTaskManager = null;
        }
    }

    public static HashMap getServiceConnections(MayaManagerService ms) {
        return ms.mServiceConnections;
    }

    /**
     * Every entry is removed under the map lock; null placeholders for pending binds are dropped
     * without an unbindService call, since no connection was ever stored for them.
     */
    private void unbindMyaServices() {
        synchronized (mServiceConnections) {
            if (!mServiceConnections.isEmpty()) {
                Iterator it = mServiceConnections.entrySet().iterator();
                while (it.hasNext()) {
                    HashMap.Entry<String, ServiceConnection> pair = (HashMap.Entry<String, ServiceConnection>) it.next();
                    String key = pair.getKey();
                    ServiceConnection conn = pair.getValue();
                    // Removing through the iterator before unbinding keeps the iteration valid.
                    it.remove();
                    if (conn != null) {
                        unbindService(conn);
                        Log.i(TAG, "Unbinding from " + key);
                    }
                }
            }
        }
    }

    /**
     * Unbind from the provided Intent.
     *
     * @param intent Either created from the component via declaration, meta-data
     *               or by dynamic clients
     */
    public boolean unbindMyaService(Intent intent) {
        // Always returns true. The intent must carry a component, because the lookup key is its
        // class name.
        boolean rc = true;
        synchronized (mServiceConnections) {
            String instance = intent.getComponent().getClassName();
            // A null result means either no entry or a pending-bind placeholder; in both cases no
            // unbindService is made, but a placeholder is still removed.
            ServiceConnection conn = mServiceConnections.remove(instance);
            if (conn != null) {
                unbindService(conn);
                Log.i(TAG, "Unbound from " + instance);
                // When this removal empties the map under dynamic binding, the whole manager shuts
                // down: cleanup stops the task thread, and the service disables its own component.
                if (CEUtils.isDynamicBindingFeatureSupported(this)) {
                    if (mServiceConnections.size() == 0) {
                        cleanup();
                        CEUtils.enableComponent(getApplicationContext(), new ComponentName(getApplicationContext(), MayaManagerService.class), false);
                        if (Debug)
                            Log.d(TAG, "Disabling MayaManagerService to remove binding with MotoSystemServer");
                    }
                }
            }
        }
        // Ends the current disconnect task so the queue moves on; after the shutdown above,
        // mTaskManager is null and this is skipped.
        if (mTaskManager != null) {
            mTaskManager.endTask();
        }
        return rc;
    }

    /**
     * Bind to the provided Intent.
     *
     * @param intent Created from the component via declaration, meta-data or dynamic clients
     */
    public static void bindMyaServiceFor(MayaManagerService ms, Intent intent) {
        ms.bindMyaService(intent);
    }

    /**
     * Returns true when the service is already known or bindService accepted the request, and
     * false only when bindService refused it.
     */
    private boolean bindMyaService(Intent intent) {
        boolean rc = false;
        String instance = intent.getComponent().getClassName();
        boolean known;
        synchronized (mServiceConnections) {
            // Only the lookup is locked; bindService is called outside the lock, and its callbacks
            // take the same lock.
            known = mServiceConnections.containsKey(instance);
        }
        // A known entry, whether live or still pending, finishes the connect task at once, so a
        // repeated connect never starts a second bind.
        if (known) {
            if (mTaskManager != null) {
                mTaskManager.endTask();
            }
            rc = true;
        } else {
            // Create a new connection to the service and start it
            if (bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i(TAG, "Bound to " + name.getClassName());
                    // Stores the live connection, replacing the null placeholder, then ends the
                    // connect task and tells in-process listeners that the bind is complete.
                    synchronized (getServiceConnections(MayaManagerService.this)) {
                        getServiceConnections(MayaManagerService.this).put(name.getClassName(), this);
                    }
                    if (mTaskManager != null) {
                        mTaskManager.endTask();
                    }
                    sendBindCompleteIntentFor(MayaManagerService.this, name);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i(TAG, "Unbound from " + name.getClassName());
                    synchronized (getServiceConnections(MayaManagerService.this)) {
                        // Only a tracked connection is unbound, so one already dropped by
                        // unbindMyaServices or unbindMyaService is not unbound twice; the task
                        // queue is not advanced here.
                        if (getServiceConnections(MayaManagerService.this).remove(name.getClassName()) != null) {
                            unbindService(this);
                        }
                    }
                }

                @Override
                public void onBindingDied(ComponentName name) {
                    Log.i(TAG, "BindingDied to " + name.getClassName());
                    synchronized (getServiceConnections(MayaManagerService.this)) {
                        // A dead binding is handled like a disconnect: the entry is dropped, so a
                        // later connect task binds afresh.
                        if (getServiceConnections(MayaManagerService.this).remove(name.getClassName()) != null) {
                            unbindService(this);
                        }
                    }
                }

                @Override
                public void onNullBinding(ComponentName name) {
                    Log.i(TAG, "NullBound to " + name.getClassName());
                    // A service that returns a null binder is still recorded and reported as
                    // bound, so it counts in the map like a live connection.
                    synchronized (getServiceConnections(MayaManagerService.this)) {
                        getServiceConnections(MayaManagerService.this).put(name.getClassName(), this);
                    }
                    if (mTaskManager != null) {
                        mTaskManager.endTask();
                    }
                    sendBindCompleteIntentFor(MayaManagerService.this, name);
                }

            }, Context.BIND_AUTO_CREATE)) {
                // bindService accepted the request; the task stays open until one of the callbacks
                // calls endTask.
                synchronized (mServiceConnections) {
                    // The null placeholder marks the bind as pending, unless the connection
                    // callback has already stored the real connection.
                    if (!getServiceConnections(MayaManagerService.this).containsKey(instance)) {
                        getServiceConnections(MayaManagerService.this).put(instance, null);
                    }
                    rc = true;
                }
            } else if (mTaskManager != null) {
                mTaskManager.endTask();
            }
        }
        return rc;
    }

    public static void sendBindCompleteIntentFor(MayaManagerService ms, ComponentName name) {
        ms.sendBindCompleteIntent(name);
    }

    private void sendBindCompleteIntent(ComponentName name) {
        // Sent as a local broadcast, so only receivers in this process see it.
        Intent bindCompleteIntent = new Intent(ACTION_BOUND_BY_MAYA_MANAGER);
        bindCompleteIntent.setComponent(name);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(bindCompleteIntent);
        Log.i(TAG, "Sending " + ACTION_BOUND_BY_MAYA_MANAGER + " to " + name.getShortClassName());
    }

    public static TaskManager getTaskManager(MayaManagerService ms) {
        return ms.mTaskManager;
    }

    /**
     * One queued connect or disconnect request; src is a label ("local" for meta-data services,
     * "remote" for broadcast requests) that is used only in toString.
     */
    public class Task {
        public static final int TASK_CONNECT = 1;
        public static final int TASK_DISCONNECT = 2;
        Intent intent;
        int task;
        String src;

        public Task(@NonNull Intent intent, int task, @NonNull String src) {
            this.intent = intent;
            this.task = task;
            this.src = src;
        }

        /**
         * Runs on the TaskManager thread; codes other than the two constants do nothing and never
         * call endTask.
         */
        public void execute() {
            switch (task) {
                case TASK_CONNECT:
                    bindMyaServiceFor(MayaManagerService.this, intent);
                    break;
                case TASK_DISCONNECT:
                    unbindMyaService(intent);
                    break;
                default:
                    break;
            }
        }

        @androidx.annotation.NonNull
        @Override
        public String toString() {
            // Example: a connect for .FooService found in meta-data gives ".FooService -
            // TASK_CONNECT - local", and an unknown code gives ".FooService - local".
            StringBuilder b = new StringBuilder();
            b.append(intent.getComponent().getShortClassName());
            b.append(" - ");
            if (task == TASK_CONNECT) {
                b.append("TASK_CONNECT");
                b.append(" - ");
            } else if (task == TASK_DISCONNECT) {
                b.append("TASK_DISCONNECT");
                b.append(" - ");
            }
            b.append(src);
            return b.toString();
        }
    }

    /**
     * A serial queue: the head task is the one running and stays queued until endTask, and a new
     * task starts processing only when it lands in an empty queue.
     */
    public class TaskManager {
        private HandlerThread mHandlerThread;
        private TaskHandler mHandler;
        private ConcurrentLinkedQueue<Task> mTasks = new ConcurrentLinkedQueue<>();

        public TaskManager() {
            // Each TaskManager owns one HandlerThread, and all task dispatch happens on its
            // looper.
            mHandlerThread = new HandlerThread(TaskManager.class.getSimpleName());
            mHandlerThread.start();
            mHandler = new TaskHandler(mHandlerThread.getLooper());
        }

        public void addTask(@NonNull Task task) {
            synchronized (this) {
                if (mHandler != null) {
                    mTasks.add(task);
                    if (MayaManagerService.isDebugEnabled(MayaManagerService.this))
                        Log.d(getTag(), "addTask: " + task.toString() + " - count: " + mTasks.size());
                    // Size 1 means nothing was running, so processing must be started; a larger
                    // size means the running task's endTask will reach this one. Example: adding A
                    // gives size 1 and START runs A; adding B gives size 2 and waits; A's endTask
                    // polls A and runs B.
                    if (mTasks.size() == 1) {
                        mHandler.sendEmptyMessage(TaskHandler.MSG_PROCESS_START);
                    }
                }
            }
        }

        public void endTask() {
            synchronized (this) {
                if (mHandler != null) {
                    // DONE removes the head, so each started task must lead to exactly one call
                    // here; an extra call removes a task that has not finished, and a missing one
                    // leaves the queue waiting.
                    mHandler.sendEmptyMessage(TaskHandler.MSG_PROCESS_DONE);
                }
            }
        }

        public void stop() {
            synchronized (this) {
                if (mHandler != null) {
                    // Drops queued messages and posted execute calls; tasks still in mTasks stay
                    // there, and with mHandler null, later addTask and endTask calls do nothing.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                if (mHandlerThread != null) {
                    if (mHandlerThread.isAlive()) {
                        mHandlerThread.quit();
                    } else {
                        Log.d(getTag(), "stop: Thread is dead");
                    }
                    mHandlerThread = null;
                }
            }
        }

        public class TaskHandler extends Handler {
            public static final int MSG_PROCESS_START = 1;
            public static final int MSG_PROCESS_DONE = 2;

            public TaskHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                if (MayaManagerService.isDebugEnabled(MayaManagerService.this))
                    Log.d(getTag(), "handleMessage: " + msg.what + " - count: " + mTasks.size());
                synchronized (TaskManager.this) {
                    // START and DONE share one dispatch path: DONE first retires the finished
                    // head, then both run the new head if there is one.
                    if (msg.what == MSG_PROCESS_START || msg.what == MSG_PROCESS_DONE) {
                        if (MSG_PROCESS_DONE == msg.what) {
                            Task task = mTasks.poll();
                            if (task != null && MayaManagerService.isDebugEnabled(MayaManagerService.this))
                                Log.d(getTag(), task.toString() + " is done");
                        }
                        if (mTasks.size() > 0) {
                            Task task = mTasks.peek();
                            if (getHandler(TaskManager.this) != null) {
                                // Posted rather than run inline, so execute runs after
                                // handleMessage returns and releases the TaskManager lock; the
                                // task stays at the head until endTask.
                                getHandler(TaskManager.this).post(() -> task.execute());
                                if (MayaManagerService.isDebugEnabled(MayaManagerService.this))
                                    Log.d(getTag(), "execute: " + task.toString());
                            }
                        }
                    }
                }
            }
        }

        public static TaskHandler getHandler(TaskManager tm) {
            return tm.mHandler;
        }

        public static ConcurrentLinkedQueue getTasks(TaskManager tm) {
            return tm.mTasks;
        }
    }

    public static String getTag() {
        return TAG;
    }
}
