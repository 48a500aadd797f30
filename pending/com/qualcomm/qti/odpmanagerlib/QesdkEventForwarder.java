/*
 * Passes each event it receives as an IQesdkEventCallBack, type and int array unchanged, to the
 * static OdpSensorDataProvider.onInitSensorCallback.
 */
package com.qualcomm.qti.odpmanagerlib;

import com.qualcomm.qti.qesdkIntf.IQesdkEventCallBack;

public final class QesdkEventForwarder implements IQesdkEventCallBack {
    @Override
    public void onEvent(int type, int[] arg1) {
        OdpSensorDataProvider.onInitSensorCallback(type, arg1);
    }
}
