/*
 * Logs the action of each intent this receiver is given and keeps the application context of the
 * delivering context. peekService returns whatever the base receiver returns.
 */
package com.motorola.mya.user.datacollection.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ActivityUpdateReceiver extends BroadcastReceiver {
    private final String TAG = "ActivityUpdateReceiver";
    private Context mContext;
    private static int count = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive()! :" + intent.getAction());
        mContext = context.getApplicationContext();
    }

    @Override
    public IBinder peekService(Context context, Intent intent) {
        return super.peekService(context, intent);
    }
}
