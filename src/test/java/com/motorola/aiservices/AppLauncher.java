package com.motorola.aiservices;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.Result;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on the JVM under Robolectric from its manifest and plays the host's part once: the
 * system delivers BOOT_COMPLETED to the boot receivers, the system server binds MayaManagerService
 * on a device that has the context engine (so it enables and binds the engine's services), a client
 * binds AiService with one action and sends one request. Prints what started and the reply.
 * Components are found through the manifest, as the system finds them. Not a test (surefire's
 * default includes skip its name). Run: mvn -q test-compile exec:exec@run
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println("failed: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out; // android.util.Log -> stdout
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("app: " + app.getClass().getName());

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(boot, 0)) {
            System.out.println("boot receiver: " + r.activityInfo.name);
        }
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();

        // a device with the context engine: the system feature CEUtils.isMayaEnabled reads
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.aiservices.maya", true);
        // the system's side of MayaManagerService's binds: each service the manifest flags
        // is_mya_service is created when bound and answers with its binder
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        List<ComponentName> flagged = new ArrayList<>();
        for (ServiceInfo s : pkg.services) {
            if (s.metaData != null && s.metaData.getBoolean("is_mya_service")) {
                ComponentName component = new ComponentName(app, s.name);
                Intent intent = new Intent().setComponent(component);
                flagged.add(component);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component,
                        bind(app, intent));
            }
        }
        List<ComponentName> bound = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bound.add(intent.getComponent());
            }
        }, new IntentFilter("com.motorola.maya.BIND_COMPLETE"));
        Intent maya = new Intent().setComponent(new ComponentName(app, "com.motorola.mya.MayaManagerService"));
        System.out.println("system server binds MayaManagerService: " + bind(app, maya));
        for (int i = 0; i < 100 && bound.size() < flagged.size(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        for (ComponentName component : flagged) {
            System.out.println("MayaManagerService " + (bound.contains(component) ? "bound " : "did not bind ")
                    + component.getClassName());
        }

        String action = "com.motorola.aiservice.ADAPTIVE_BRIGHTNESS";
        IBinder binder = bind(app, new Intent(action).setPackage(app.getPackageName()));
        System.out.println("client binds " + action + ": " + binder);
        if (binder == null) return;
        AtomicReference<Message> reply = new AtomicReference<>();
        Message request = Message.obtain(null, 1); // 1: display nits for an ambient light level
        Bundle data = new Bundle();
        data.putFloat("lux", 250f);
        request.setData(data);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply.set(Message.obtain(msg));
            }
        });
        new Messenger(binder).send(request);
        try {
            for (int i = 0; i < 200 && reply.get() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
        } catch (SecurityException e) {
            // AiService answers only callers its signature check accepts; none is accepted here
            System.out.println("the caller check refused the request: " + e.getMessage());
            return;
        }
        Message r = reply.get();
        System.out.println(r == null ? "no reply within 10 s"
                : "reply: what=" + r.what + " data=" + r.getData());
    }

    /** Resolves the intent through the manifest, creates the service and binds it. */
    private static IBinder bind(Application app, Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) return null;
        Class<? extends Service> type;
        try {
            type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            System.out.println(info.serviceInfo.name + " is not in the build");
            return null;
        }
        Service service = Robolectric.buildService(type, intent).create().get();
        System.out.println("started " + type.getName());
        return service.onBind(intent);
    }
}
