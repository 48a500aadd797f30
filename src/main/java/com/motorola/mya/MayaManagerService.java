package com.motorola.mya;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Subset of the engine part's MayaManagerService (pending/, part mya-engine): only the requests to
 * add and remove a Maya service that the sleep pattern sends, copied as they stand there. The full
 * service replaces this file on merge.
 */
public class MayaManagerService {
    private static final String ADD_SERVICE = "add_service";
    private static final String REMOVE_SERVICE = "remove_service";
    private static final String EXTRA_SERVICE_NAME = "extra_service_name";

    /**
     * Posted as a local broadcast and handled by mayaMgrConnectReceiver. The name must be a class
     * name in this package.
     */
    public static void addService(Context context, String name) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, MayaManagerService.class.getName()));
        intent.setAction(ADD_SERVICE);
        intent.putExtra(EXTRA_SERVICE_NAME, name);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void removeService(Context context, String name) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, MayaManagerService.class.getName()));
        intent.setAction(REMOVE_SERVICE);
        intent.putExtra(EXTRA_SERVICE_NAME, name);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
