package com.motorola.mya.lib.engine.api.request;

import android.os.Bundle;

import com.motorola.mya.lib.engine.IContextQueryResultCallback;
import com.motorola.mya.lib.engine.context.DeviceSetting;

import java.util.ArrayList;

/**
 * Class used to describe getDeviceSettings requests model
 *
 * @hide
 */

public class GetDeviceSettingsRequest extends Request {
    /**
     * This request has no internal callback. The result arrives through setDeviceSettingsResult.
     */
    private IContextQueryResultCallback mClientCallback = null;
    private Bundle mDeviceSettingsResult = null;
    private ArrayList<DeviceSetting> mDeviceSettings;

    /**
     * Used to define {@link GetDeviceSettingsRequest}
     *
     * @param deviceSettings    the list of device setting to be retrieved
     * @param callback      callback to be informed with device settings results
     */
    public GetDeviceSettingsRequest(ArrayList<DeviceSetting> deviceSettings,
                                    IContextQueryResultCallback callback) {
        mClientCallback = callback;
        mDeviceSettings = deviceSettings;
    }

    public IContextQueryResultCallback getClientCallback() {
        return mClientCallback;
    }

    public ArrayList<DeviceSetting> getDeviceSettings() {
        return mDeviceSettings;
    }

    public Bundle getDeviceSettingsResult() {
        return mDeviceSettingsResult;
    }

    public void setDeviceSettingsResult(Bundle deviceSettings) {
        // The Bundle is stored before completion is reported, so the listener can read it.
        // mListener is called unchecked, so a listener must already be attached.
        this.mDeviceSettingsResult = deviceSettings;
        mListener.onRequestCompletion(mReqId);
    }
}
