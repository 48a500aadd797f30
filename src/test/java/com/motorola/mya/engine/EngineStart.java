package com.motorola.mya.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.motorola.mya.MayaManagerService;
import com.motorola.mya.engine.service.ContextEngineService;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTable;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;
import com.motorola.mya.memorymodel.provider.tables.ContextTable;
import com.motorola.mya.semantic.service.SemanticLocationService;
import com.motorola.mya.sleeppattern.SleepPatternService;
import com.motorola.mya.semantic.simplecontext.api.SimpleContextApiManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The context engine started as the device starts it: the system server binds MayaManagerService,
 * which binds the flagged ContextEngineService and SemanticLocationService and tells each
 * BIND_COMPLETE; the aiservices app binds the engine with BIND_CONTEXT_ENGINE. Only the platform's
 * part is played here: it creates each bound service once and hands its binder to whoever binds it.
 */
public final class EngineStart {
    private final Application app;
    private final ServiceController<ContextEngineService> engine;
    private final ServiceController<SemanticLocationService> semantic;
    private final ServiceController<SleepPatternService> sleep;
    private final ServiceController<MayaManagerService> manager;

    private EngineStart(Application app) {
        this.app = app;
        try {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per test JVM
        }
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.aiservices.maya", true);
        // the engine serves only the aiservices package, which this app is
        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid(), "com.motorola.aiservices");
        // a device always holds its battery state as a sticky broadcast
        battery(60, 0);
        SimpleContextApiManager.clearInstance();
        engine = Robolectric.buildService(ContextEngineService.class).create();
        serve(engine.get(), new Intent("com.motorola.mya.engine.action.BIND_CONTEXT_ENGINE")
                .setPackage("com.motorola.aiservices"));
        semantic = Robolectric.buildService(SemanticLocationService.class).create();
        serve(semantic.get(), new Intent("action_bind_for_api").setComponent(
                new ComponentName(app, SemanticLocationService.class)));
        // started on demand: MayaManagerService binds it when sleep pattern learning asks
        sleep = Robolectric.buildService(SleepPatternService.class).create();
        serve(sleep.get());
        manager = Robolectric.buildService(MayaManagerService.class).create();
        manager.get().onBind(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The platform's binding: the intent, and the plain component as MayaManagerService binds it,
     * get the running service's own answer.
     */
    private void serve(Service service, Intent... intents) {
        ComponentName component = new ComponentName(app, service.getClass());
        List<Intent> binds = new ArrayList<>(Arrays.asList(intents));
        binds.add(new Intent().setComponent(component));
        for (Intent bind : binds) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    bind, component, service.onBind(bind));
        }
    }

    /** The device's battery state, sent as the platform sends it: level in percent, plugged (0: not). */
    public static void battery(Application app, int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged == 0
                        ? BatteryManager.BATTERY_STATUS_DISCHARGING
                        : BatteryManager.BATTERY_STATUS_CHARGING));
    }

    private void battery(int level, int plugged) {
        battery(app, level, plugged);
    }

    /** Starts the engine in the test's Application. */
    public static EngineStart start(Application app) {
        return new EngineStart(app);
    }

    public ContextEngineService service() {
        return engine.get();
    }

    /** Stops the services and tells the engine's clients it went away, as the platform does. */
    public void stop() {
        manager.destroy();
        engine.destroy();
        // the engine's unsubscribes go to the semantic service on its API client's thread; that
        // client's binding keeps the service up until they are done, as on the device
        Object client = ReflectionHelpers.getStaticField(SimpleContextApiManager.class, "simpleContextApiManager");
        if (client != null) shadowOf(((Handler) ReflectionHelpers.getField(client, "mHandler")).getLooper()).idle();
        semantic.destroy();
        sleep.destroy();
        // a connection may answer the disconnect with unbindService, which changes the list
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            connection.onServiceDisconnected(new ComponentName(app, ContextEngineService.class));
        }
        // LocalBroadcastManager is a process-wide singleton holding this test's Application
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }
    /**
     * The engine's record of earlier days, as its memory model holds it: on each of the last {@code days}
     * days before {@code now} the charger went in at 30%, the battery was full 90 minutes later and the
     * charger came out two hours after it went in.
     */
    public static void chargedOnEarlierDays(Context context, long now, int days) {
        long minute = 60_000L;
        for (int d = days; d >= 1; d--) {
            long start = now - d * 24 * 60 * minute;
            recorded(context, "battery_change", 0, start - minute, 30);
            recorded(context, "charging_status", 0, start, null);
            recorded(context, "battery_change", 0, start + 90 * minute, 100);
            recorded(context, "charging_status", 1, start + 120 * minute, null);
        }
    }

    private static void recorded(Context context, String contextId, int transition, long at, Integer level) {
        ContentValues values = new ContentValues();
        values.put("context_id", contextId);
        values.put("transition_type", transition);
        values.put("context_class", 0);
        values.put("timestamp", at);
        Uri row = context.getContentResolver().insert(ContextTable.CONTENT_URI, values);
        if (level != null) context.getContentResolver().insert(ContextExtraTable.CONTENT_URI,
                new ContextExtraTuple(ContentUris.parseId(row), "battery_level", level.toString()).toContentValues());
    }
}
