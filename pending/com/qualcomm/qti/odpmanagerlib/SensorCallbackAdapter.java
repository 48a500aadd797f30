/*
 * Bridges the ODP event and error callback interfaces to static OdpSensorDataProvider handlers,
 * passing along the provider this adapter was built for.
 */
package com.qualcomm.qti.odpmanagerlib;

import com.qualcomm.qti.qesdk.QSH.IODPCBs;

public final class SensorCallbackAdapter implements IODPCBs.Ievent_callback_type,
    IODPCBs.Ierror_callback_type {

    /**
     * Handed to every forwarded call so the static handlers know which provider instance the
     * callback belongs to.
     */
    public final OdpSensorDataProvider provider;

    public SensorCallbackAdapter(OdpSensorDataProvider owner) {
        this.provider = owner;
    }

    /**
     * Both interfaces declare onValues, and Java tells the two apart by parameter types: the
     * byte-array form is the event callback and the two-int form is the error callback.
     */
    @Override
    public void onValues(byte[] arg1, int arg2) {
        OdpSensorDataProvider.onRegisteredEvent(this.provider, arg1, arg2);
    }

    @Override
    public void onValues(int arg1, int arg2) {
        OdpSensorDataProvider.onRegisteredError(this.provider, arg1, arg2);
    }
}
