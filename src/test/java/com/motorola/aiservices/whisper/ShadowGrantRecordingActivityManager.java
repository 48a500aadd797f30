// Test-only Robolectric shadow: the system's activity manager service as far as URI grants go. Robolectric's
// own service drops grantUriPermission; this one records each grant as "<package> <uri>" and answers the
// rest as Robolectric does.
package com.motorola.aiservices.whisper;

import android.app.ActivityManager;
import android.app.IActivityManager;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

@Implements(ActivityManager.class)
public class ShadowGrantRecordingActivityManager extends ShadowActivityManager {
    public static final List<String> grants = new CopyOnWriteArrayList<>();

    @Implementation
    protected static IActivityManager getService() {
        IActivityManager rest = ReflectionHelpers.createNullProxy(IActivityManager.class);
        return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                new Class<?>[] {IActivityManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("grantUriPermission")) grants.add(args[1] + " " + args[2]);
                    return method.invoke(rest, args);
                });
    }
}
