/*
 * Answers place-state queries for one activity type either from learned location clusters or from
 * ODP user attributes. For at_home and at_work, when the non-ODP path has learned the place and
 * ODP has not, both checkApiValidity and getLatestActivityState delegate to an inner
 * CurrentStateApiProvider. In every other case the stored ODP location-type attribute is used,
 * checked against a fixed map of activity types to location-type values.
 */
package com.motorola.mya.semantic.common.core;

import android.content.Context;

import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.odp.OdpUtils;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProvider;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiSubServiceAction;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserLocationType;

import java.util.Map;
import java.util.concurrent.Executor;

public class LocationTypeApiProvider implements ApiProvider {
    private static final String TAG = Utils.getTagName(LocationTypeApiProvider.class);

    private final String mActivityType;

    private final ApiSubServiceAction mApiSubServiceAction;

    private final CurrentStateApiProvider currentStateApiProvider;

    /**
     * Maps each activity type to the ODP location-type value it expects; types absent from the map
     * take the attribute's confidence without a match check.
     */
    private Map<String, Integer> locationStateMap;

    public LocationTypeApiProvider(String activityType,
            ApiSubServiceAction action,
            Executor mThreadExecutor) {
        mActivityType = activityType;
        mApiSubServiceAction = action;
        currentStateApiProvider = new CurrentStateApiProvider(activityType, mThreadExecutor);
        initLocationStateMap();
    }

    private void initLocationStateMap() {
        // Map.of builds an immutable map, so this table cannot change after construction.
        locationStateMap = Map.of("at_home", 1,
                "at_work", 2,
                "at_school", 3,
                "short_travel", 4,
                "long_travel", 5);
    }

    @Override
    public ApiValidity checkApiValidity(Context context) {

        // Delegation needs both conditions, learned outside ODP and not learned by ODP; in any
        // other case the ODP attribute answers and validity is NORMAL.
        if (mActivityType.equals("at_home") && Utils.isNonODPHomeLearned(
                context) && !OdpUtils.isODPHomeLearned(context)) {
            return currentStateApiProvider.checkApiValidity(context);
        } else if (mActivityType.equals("at_work") && Utils.isNonODPWorkLearned(
                context) && !OdpUtils.isODPWorkLearned(context)) {
            return currentStateApiProvider.checkApiValidity(context);
        }
        return ApiValidity.NORMAL;
    }

    @Override
    public ApiSubServiceAction getApiSubServiceAction() {
        return mApiSubServiceAction;
    }

    @Override
    public CurrentState getLatestActivityState(Context context) {
        if (mActivityType.equals("at_home") && Utils.isNonODPHomeLearned(
                context) && !OdpUtils.isODPHomeLearned(context)) {
            return currentStateApiProvider.getLatestActivityState(context);

        } else if (mActivityType.equals("at_work") && Utils.isNonODPWorkLearned(
                context) && !OdpUtils.isODPWorkLearned(context)) {
            return currentStateApiProvider.getLatestActivityState(context);
        }

        OdpController odpController = OdpController.getInstance(context);
        Iterable<OdpUserAttribute> storedAttributes = odpController.getUserAttributes();
        UserLocationType locationType = null;
        // Only the first location-type attribute is used.
        for (OdpUserAttribute attribute : storedAttributes) {
            if (attribute.getType() == OdpUserAttribute.TYPE_LOCATION_TYPE) {
                locationType = (UserLocationType) attribute;
                break;
            }
        }

        CurrentState currentState = null;
        // A missing attribute or a value of 0 yields -1 (unknown) with the current time.
        if (locationType != null && locationType.getValue() != 0) {
            // A mapped type whose expected value differs from the reported one scores 0: at_work
            // expects 2, so an attribute reporting 1 gives 0 with the current time. A matching or
            // unmapped type reports the probability derived from the attribute's confidence and
            // keeps the attribute's own timestamp.
            if (locationStateMap.containsKey(mActivityType) && locationStateMap.get(mActivityType)
                    != locationType.getValue()) {
                currentState =
                        new CurrentState(mActivityType, 0,
                                System.currentTimeMillis());
            } else {
                currentState = new CurrentState(mActivityType,
                        OdpUtils.getProbability(locationType.getConfidence()),
                        locationType.getTimestamp());
            }
        } else {
            currentState =
                    new CurrentState(mActivityType, -1,
                            System.currentTimeMillis());
        }

        LogUtil.d(TAG, "getLatestActivityState CurrentState: " + currentState);
        return currentState;
    }

}
