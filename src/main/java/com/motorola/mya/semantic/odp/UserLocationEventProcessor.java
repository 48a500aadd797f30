/*
 * Forwards each ODP location update as a "user_location" state, with the location string under the
 * "extra_user_location" extra. isStateUpdated reports a change only when that string differs,
 * using TextUtils.equals, so two nulls count as equal.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserLocation;

public class UserLocationEventProcessor extends EventProcessor {

    public UserLocationEventProcessor() {
        super("UserLocationEventProcessor");
    }

    @Override
    public void cleanUp() {
    }

    @Override
    public OdpAttributeType getType() {
        return OdpAttributeType.LOCATION;
    }

    @Override
    public boolean isStateUpdated(OdpUserAttribute oldAttribute, OdpUserAttribute newAttribute) {
        UserLocation old = (UserLocation) lastAttribute;
        UserLocation newState = (UserLocation) newAttribute;
        return !TextUtils.equals(old.getValue(), newState.getValue());
    }

    @Override
    public void handleAttributeUpdate(Context context, OdpUserAttribute attribute,
            boolean setInitialLocations) {
        // Sent on every call, whether or not setInitialLocations is set and whether or not the
        // string changed since lastAttribute.
        UserLocation userLoc = (UserLocation) attribute;
        PersistableBundle extras = new PersistableBundle();
        extras.putString("extra_user_location", userLoc.getValue());
        notifyActivityState(context, "user_location", extras);
    }

    @Override
    public void handleSubscribeError(OdpAttributeType type) {
        Log.e(TAG, "Subscribe error for : " + type);
    }
}
