/*
 * Connects the collector lifecycle to the ODP controller for user-intent data. start subscribes an
 * OdpRequest for USER_INTENT that carries a UserIntentEventProcessor. stop unsubscribes that
 * attribute type and drops the processor, so the next start builds a new one.
 */
package com.motorola.mya.semantic.datacollection.userintent;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.odp.OdpAttributeType;
import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.odp.OdpRequest;
import com.motorola.mya.semantic.odp.UserIntentEventProcessor;
import com.motorola.mya.semantic.utils.Utils;

public class UserIntentCollector extends Collector {
    private final String TAG = Utils.getTagName(getClass());

    private UserIntentEventProcessor mUserIntentEventProcessor;

    public UserIntentCollector(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // Reads the static ODP enabled flag on every call, so availability follows it without a
        // restart.
        return OdpController.sIsEnabled;
    }

    @Override
    public void start() {
        super.start();
        // A second start without a stop reuses the same processor; only stop clears it.
        if (mUserIntentEventProcessor == null) {
            mUserIntentEventProcessor = new UserIntentEventProcessor();
        }
        OdpController odpController = OdpController.getInstance(mContext);
        OdpRequest odpRequest = new OdpRequest(OdpAttributeType.USER_INTENT,
                mUserIntentEventProcessor);
        odpController.subscribe(odpRequest);
    }

    @Override
    public void stop() {
        super.stop();
        OdpController odpController = OdpController.getInstance(mContext);
        odpController.unSubscribe(OdpAttributeType.USER_INTENT);
        mUserIntentEventProcessor = null;
    }

}
