/*
 * Public entry point that keeps one process-wide instance and forwards each call to the
 * OdpSensorDataProvider it creates from the first Context. init checks the listener and records
 * the license before handing both to the provider. deinit, getUserAttributes, startRequest and
 * stopRequest delegate directly, so their behaviour and any required call order come from the
 * provider.
 */
package com.qualcomm.qti.odpmanagerlib.api;

import android.content.Context;
import android.util.Log;

import com.qualcomm.qti.odpmanagerlib.OdpSensorDataProvider;

import java.util.Date;
import java.util.List;

public class OdpManager {

    private static final String TAG = "ODP_MANAGER";

    public static final String EXCEPTION_MESSAGE_SERVICE_NOT_STARTED = "Service not started";
    public static final String EXCEPTION_MESSAGE_SERVICE_NOT_INITIALIZED =
        "Service not initialized";
    public static final String EXCEPTION_MESSAGE_INVALID_LICENSE = "Invalid license";
    public static final String EXCEPTION_MESSAGE_INVALID_LISTENER = "Event Listener is invalid";
    public static final String EXCEPTION_MESSAGE_SERVICE_NOT_AVAILABLE = "Service not available";

    /**
     * Created lazily by getInstance and then kept for as long as the class stays loaded.
     */
    private static OdpManager onlyInstance;

    private Context context;
    private String license;

    private final OdpSensorDataProvider sensorDataProvider;

    private OdpManager(Context context) {
        this.context = context;
        this.sensorDataProvider = new OdpSensorDataProvider(this.context);
    }

    /**
     * Only the first call's context is used to build the instance and its provider; later calls
     * return that instance and ignore their argument. Every call logs a fixed version line.
     */
    public static OdpManager getInstance(Context context) {
        if (onlyInstance == null) {
            onlyInstance = new OdpManager(context);
        }
        Log.d(TAG, "OdpManager getInstance Version 0.3.8 " + new Date(1741669187009L));
        return onlyInstance;
    }

    public void deinit() {
        sensorDataProvider.deinit();
    }

    public List<OdpUserAttribute> getUserAttributes() {
        return sensorDataProvider.getRecentAttributes();
    }

    /**
     * A null listener is rejected with IllegalArgumentException before the license is stored or
     * the provider is touched. The license itself is not checked here.
     */
    public void init(String license, IOdpEventListener eventListener) {
        if (eventListener == null) {
            throw new IllegalArgumentException(EXCEPTION_MESSAGE_INVALID_LISTENER);
        }

        this.license = license;
        sensorDataProvider.init(this.license, eventListener);
    }

    public void startRequest(ConfigParams requestParams) {
        sensorDataProvider.startSensorRequest(requestParams);
    }

    public void stopRequest() {
        sensorDataProvider.stopSensorRequest();
    }
}
