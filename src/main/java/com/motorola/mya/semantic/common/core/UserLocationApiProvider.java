/*
 * Reports the user's location as a CurrentState named user_location. The value is the string from
 * the first location-typed attribute returned by OdpController. It is stored under
 * extra_user_location, with an empty string when the attribute is missing or its value is null or
 * empty. Confidence is always 100, and validity is always NORMAL.
 */
package com.motorola.mya.semantic.common.core;

import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProvider;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiSubServiceAction;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserLocation;

import java.util.Iterator;

public class UserLocationApiProvider implements ApiProvider {
    private static final String TAG = Utils.getTagName(LocationTypeApiProvider.class);
    private final ApiSubServiceAction mApiSubServiceAction;

    public UserLocationApiProvider(ApiSubServiceAction apiSubServiceAction) {
        this.mApiSubServiceAction = apiSubServiceAction;
    }

    @Override
    public ApiSubServiceAction getApiSubServiceAction() {
        return this.mApiSubServiceAction;
    }

    @Override
    public CurrentState getLatestActivityState(Context context) {
        Iterator it = OdpController.getInstance(context).getUserAttributes().iterator();
        UserLocation location = null;
        // The scan ends at the first location attribute, so only that one is reported.
        while (true) {
            if (it.hasNext()) {
                OdpUserAttribute odpUserAttribute = (OdpUserAttribute) it.next();
                if (odpUserAttribute.getType() == OdpUserAttribute.TYPE_LOCATION) {
                    location = (UserLocation) odpUserAttribute;
                    break;
                }
            } else {
                break;
            }
        }
        PersistableBundle extraBundle = new PersistableBundle();
        // A null value and an empty value are both normalized to the empty string, so the key
        // always holds a non-null string.
        if (location == null || TextUtils.isEmpty(location.getValue())) {
            extraBundle.putString("extra_user_location", "");
        } else {
            extraBundle.putString("extra_user_location", location.getValue());
        }
        // Confidence stays 100 even when the location string is empty.
        CurrentState currentState = new CurrentState("user_location", 100, System.currentTimeMillis(), extraBundle);
        LogUtil.d(TAG, "getLatestActivityState CurrentState: " + currentState);
        return currentState;
    }

    @Override
    public ApiValidity checkApiValidity(Context context) {
        return ApiValidity.NORMAL;
    }
}
