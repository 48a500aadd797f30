/*
 * Reports the user's interests as a CurrentState named user_interest. The interests come from the
 * first interests-typed attribute in OdpController's list. Each entry is mapped to its interest
 * code and stored as an int array under extra_user_interests, and an empty array is stored when no
 * such attribute exists. Confidence is fixed at 100 and validity at NORMAL.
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
import com.qualcomm.qti.odpmanagerlib.api.UserInterests;

import java.util.Iterator;

public class UserInterestApiProvider implements ApiProvider {
    private static final String TAG = Utils.getTagName(UserInterestApiProvider.class);
    private final ApiSubServiceAction mApiSubServiceAction;

    public UserInterestApiProvider(ApiSubServiceAction apiSubServiceAction) {
        this.mApiSubServiceAction = apiSubServiceAction;
    }

    @Override
    public ApiSubServiceAction getApiSubServiceAction() {
        return this.mApiSubServiceAction;
    }

    @Override
    public CurrentState getLatestActivityState(Context context) {
        Iterator it = OdpController.getInstance(context).getUserAttributes().iterator();
        UserInterests interests = null;
        // Stops at the first interests attribute; later matches are ignored.
        while (true) {
            if (it.hasNext()) {
                OdpUserAttribute odpUserAttribute = (OdpUserAttribute) it.next();
                if (odpUserAttribute.getType() == OdpUserAttribute.TYPE_INTERESTS) {
                    interests = (UserInterests) odpUserAttribute;
                    break;
                }
            } else {
                break;
            }
        }
        PersistableBundle extraBundle = new PersistableBundle();
        if (interests == null) {
            // An empty array rather than a missing key lets readers handle "no interests" without
            // a null check on the bundle entry.
            extraBundle.putIntArray("extra_user_interests", new int[0]);
        } else {
            // Interest order from the attribute list is kept, e.g. three entries give a
            // three-element array of their codes.
            extraBundle.putIntArray("extra_user_interests", interests.getValue().stream().mapToInt(UserInterests.UserInterest::getInterest).toArray());
        }
        CurrentState currentState = new CurrentState("user_interest", 100, System.currentTimeMillis(), extraBundle);
        LogUtil.d(TAG, "getLatestActivityState CurrentState: " + currentState);
        return currentState;
    }

    @Override
    public ApiValidity checkApiValidity(Context context) {
        return ApiValidity.NORMAL;
    }
}
