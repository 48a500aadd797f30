/*
 * Starts and stops activity data collection by issuing request objects for the stored context.
 * start first sends a removal carrying a ControllerRemovalCallback built with this controller and
 * 0, and stop sends a removal with no callback. The private request step can be reached from
 * outside only through the static startActivityRequest.
 */
package com.motorola.mya;

import android.content.Context;

import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.core.gms.ActivityRequest;
import com.motorola.mya.user.datacollection.core.gms.RemoveActivityRequest;

public class ActivityController extends UserActivityController {
    private Context mContext;

    public static final String TAG = "GmsActivityController";

    public static void startActivityRequest(ActivityController controller) {
        controller.requestActivity();
    }

    private void requestActivity() {
        new ActivityRequest(mContext, 60000L).request();
    }

    public ActivityController(Context context) {
        mContext = context;
    }

    @Override
    public void start() {
        LogUtil.d(TAG, "start");
        // Remove any existing data collectors first; the new activity request
        // is sent once the removal has completed.
        new RemoveActivityRequest(mContext,
                new ControllerRemovalCallback(this, 0)).request();
    }

    @Override
    public void stop() {
        LogUtil.d(TAG, "stop");
        // The null callback means nothing is requested after this removal, so collection stays
        // off.
        new RemoveActivityRequest(mContext, null).request();
    }
}
