/*
 * Location-backed learning predicate that tracks a LocationState alongside the base predicate
 * state. Registration failures, location-state changes and incoming predicate data update that
 * state, and getRegistrationFailureStatus turns it into a numeric status. Any move to a predicate
 * state other than REGISTERATION_FAILED resets it to INIT, so a failure reason lasts only while
 * registration stays failed. Registration is refused up front when semantic location is not
 * enabled.
 */
package com.motorola.mya.engine.service.predicates.semantic.location;

import android.content.Context;
import android.os.Bundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.LearningPredicate;
import com.motorola.mya.semantic.simplecontext.api.ApiException;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class LocationPredicate extends LearningPredicate {
    /**
     * Starts at INIT and changes only through setLocationState.
     */
    private LocationState mLocationState = LocationState.INIT;

    public enum LocationState {
        INIT,
        LOCATION_OFF,
        LOCATION_ON,
        LOCATION_PERMISSION_DISABLED,
        LOCATION_REMOVED,
        LOCATION_EDITED,
        LOCATION_ON_WITH_LOW_ACCURACY,
        LEARNING_DISABLED,
        UNSUPPORTED_PLATFORM
    }

    @Override
    public int getRegistrationFailureStatus() {
        // The four failure-related states map to their own codes. INIT, UNSUPPORTED_PLATFORM and
        // every other state defer to the base status. For example, LOCATION_OFF yields 305.
        LocationState locationState = getLocationState();
        if (locationState == LocationState.LOCATION_OFF) {
            return 305;
        }
        if (locationState == LocationState.LOCATION_PERMISSION_DISABLED) {
            return 303;
        }
        if (locationState == LocationState.LEARNING_DISABLED) {
            return 307;
        }
        if (locationState == LocationState.LOCATION_ON_WITH_LOW_ACCURACY) {
            return 309;
        }
        return super.getRegistrationFailureStatus();
    }

    public LocationPredicate(String id, PredicateMgrCallback callback) {
        super(id, callback);
    }

    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        // Built as a mutable list so the background permission can be appended, giving callers
        // three entries.
        ArrayList<String> locationPermissions = new ArrayList<>(Arrays.asList("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"));
        locationPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        return locationPermissions;
    }

    @Override
    public void handleRegistrationFailure(Exception e) {
        LocationState locationState;
        // Only ApiException codes 2004, 2005, 2006 and 2009 produce a specific state. Any other
        // code falls back to INIT, as does any other exception type except
        // UnsupportedOperationException.
        if (e instanceof ApiException) {
            int exceptionCode = ((ApiException) e).getExceptionCode();
            if (exceptionCode == 2009) {
                locationState = LocationState.LOCATION_ON_WITH_LOW_ACCURACY;
            } else {
                switch (exceptionCode) {
                    case 2004:
                        locationState = LocationState.LOCATION_PERMISSION_DISABLED;
                        break;
                    case 2005:
                        locationState = LocationState.LOCATION_OFF;
                        break;
                    case 2006:
                        locationState = LocationState.LEARNING_DISABLED;
                        break;
                    default:
                        locationState = LocationState.INIT;
                    }
            }
        } else if (e instanceof UnsupportedOperationException) {
            locationState = LocationState.UNSUPPORTED_PLATFORM;
        } else {
            locationState = LocationState.INIT;
        }
        CEUtils.logD(this.TAG, "Registration failed due to " + locationState);
        // Recorded so that getRegistrationFailureStatus can report the cause later.
        setLocationState(locationState);
    }

    @Override
    public double getConfidence() {
        // While the predicate is learning, confidence is forced to zero regardless of the base
        // value.
        if (getPredicateState() == PredicateState.LEARNING) {
            return 0.0d;
        }
        return super.getConfidence();
    }

    public boolean isLocationEnabled() {
        return getLocationState() == LocationState.LOCATION_ON;
    }

    public boolean isLocationEnabledWithLowAccuracy() {
        return getLocationState() == LocationState.LOCATION_ON_WITH_LOW_ACCURACY;
    }

    public boolean isLocationOff() {
        return getLocationState() == LocationState.LOCATION_OFF;
    }

    public boolean isLearningDisabled() {
        return getLocationState() == LocationState.LEARNING_DISABLED;
    }

    public boolean isLocationPermissionDisabled() {
        return getLocationState() == LocationState.LOCATION_PERMISSION_DISABLED;
    }

    public void onLocationStateChanged(int locationState) {
        CEUtils.logD(this.TAG, "Location State changed : " + locationState);
        // Only 0, 1 and 2 change the state. Any other value keeps the current state, but observers
        // are still notified below.
        if (locationState == 0) {
            setLocationState(LocationState.LOCATION_OFF);
        } else if (locationState == 2) {
            setLocationState(LocationState.LOCATION_ON);
        } else if (locationState == 1) {
            setLocationState(LocationState.LOCATION_ON_WITH_LOW_ACCURACY);
        }
        setChanged();
        notifyObservers();
    }

    @Override
    public void register(Context context) {
        if (!Utils.isSemanticLocationEnabled(context)) {
            CEUtils.logD(this.TAG, "Location based predicate are not supported in Android R.");
            // The failure is reported as an UnsupportedOperationException, which
            // handleRegistrationFailure maps to UNSUPPORTED_PLATFORM, and the base registration is
            // skipped.
            onRegistrationFailure(new UnsupportedOperationException("Location predicate not supported in R"));
            return;
        }
        super.register(context);
    }

    public LocationState getLocationState() {
        return this.mLocationState;
    }

    public void setLocationState(LocationState locationState) {
        CEUtils.logD(this.TAG, "Changing Location state from " + this.mLocationState + " to " + locationState);
        this.mLocationState = locationState;
    }

    @Override
    public void setPredicateData(Bundle extras) {
        CEUtils.logD(this.TAG, "Invoked setPredicateData()");
        // extras must not be null. An exception code of 2006 sets LEARNING_DISABLED, any other
        // code leaves the state as it was, and a missing key resets it to INIT. In every case the
        // base class then stores the bundle.
        if (extras.containsKey("EXTRA_EXCEPTION_INTENT_CODE")) {
            int exceptionCode = extras.getInt("EXTRA_EXCEPTION_INTENT_CODE");
            if (exceptionCode == 2006) {
                setLocationState(LocationState.LEARNING_DISABLED);
            }
        } else {
            setLocationState(LocationState.INIT);
        }
        super.setPredicateData(extras);
    }

    @Override
    public void setPredicateState(Predicate.PredicateState state) {
        // Skipping the reset on REGISTERATION_FAILED keeps the state set by
        // handleRegistrationFailure, which getRegistrationFailureStatus reads.
        if (state != PredicateState.REGISTERATION_FAILED) {
            setLocationState(LocationState.INIT);
        }
        super.setPredicateState(state);
    }

    @Override
    public ArrayList<String> getOptionalPermissions(Context context) {
        return null;
    }
}
