/*
 * Reports the user's fitness value as a CurrentState named user_fitness. The value is taken from
 * the first fitness-typed attribute returned by OdpController. It goes into the extras bundle
 * under extra_user_fitness, defaulting to 0 when absent. Confidence is always 100, and the
 * provider never reports itself invalid.
 */
package com.motorola.mya.semantic.common.core;

import android.content.Context;
import android.os.PersistableBundle;

import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProvider;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiSubServiceAction;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserFitness;

import java.util.Iterator;

public class UserFitnessApiProvider implements ApiProvider {
    private static final String TAG = Utils.getTagName(UserFitnessApiProvider.class);
    private final ApiSubServiceAction mApiSubServiceAction;

    public UserFitnessApiProvider(ApiSubServiceAction apiSubServiceAction) {
        this.mApiSubServiceAction = apiSubServiceAction;
    }

    @Override
    public ApiSubServiceAction getApiSubServiceAction() {
        return this.mApiSubServiceAction;
    }

    @Override
    public CurrentState getLatestActivityState(Context context) {
        Iterator it = OdpController.getInstance(context).getUserAttributes().iterator();
        UserFitness fitness = null;
        // Scanning ends at the first fitness attribute; attributes after it are not examined.
        while (true) {
            if (it.hasNext()) {
                OdpUserAttribute odpUserAttribute = (OdpUserAttribute) it.next();
                if (odpUserAttribute.getType() == OdpUserAttribute.TYPE_FITNESS) {
                    fitness = (UserFitness) odpUserAttribute;
                    break;
                }
            } else {
                break;
            }
        }
        PersistableBundle extraBundle = new PersistableBundle();
        // An absent attribute still writes the key, with 0, so consumers never miss it.
        if (fitness == null) {
            extraBundle.putInt("extra_user_fitness", 0);
        } else {
            extraBundle.putInt("extra_user_fitness", fitness.getValue());
        }
        // The fixed confidence of 100 does not reflect whether a fitness value was found.
        CurrentState currentState = new CurrentState("user_fitness", 100, System.currentTimeMillis(), extraBundle);
        LogUtil.d(TAG, "getLatestActivityState CurrentState: " + currentState);
        return currentState;
    }

    @Override
    public ApiValidity checkApiValidity(Context context) {
        return ApiValidity.NORMAL;
    }
}
