/*
 * Derives an in-vehicle signal from five semantic predicates by observing them and running a
 * two-state machine. Registering registers each dependant through the predicate manager and adds
 * this predicate as its observer. Each notification from a semantic dependant first settles this
 * predicate's own registration while it is INIT, then goes to the current VehicleState. States
 * call setVehicleState to replace themselves; it stores the confidence and, when the change
 * counts, publishes it under "confidence".
 */
package com.motorola.mya.engine.service.predicates.modality;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateFactory;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.modality.states.ExitVehicleState;
import com.motorola.mya.engine.service.predicates.modality.states.InVehicleState;
import com.motorola.mya.engine.service.predicates.modality.states.VehicleState;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;
import com.motorola.mya.semantic.simplecontext.api.ApiException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;

/*
 * Observes the modality semantic predicates (in_vehicle, connected_to_car_dock, still, walking, running)
 * and tracks whether the user is in a vehicle through a VehicleState.
 */
public class DrivingPredicate extends Predicate {
    /**
     * Static, so VehicleState logs under it; each constructor reassigns it from the superclass
     * tag.
     */
    public static String TAG;
    public static final String ID = "driving_activity";
    /**
     * Ids of the observed semantic predicates; register, unregister, the permission check and the
     * support check all iterate this list.
     */
    private ArrayList<String> mDependants;
    private VehicleState mVehicleState;
    /**
     * Last confidence given to setVehicleState. For an exit caused by still, walking or running it
     * is the inverted value.
     */
    private double mConfidence;

    public DrivingPredicate(Context context, PredicateMgrCallback predicateCallback) {
        super(ID, predicateCallback);

        mVehicleState = null;
        mDependants = new ArrayList<String>(Arrays.asList(
                "in_vehicle", "connected_to_car_dock", "still", "walking", "running"));
        /* start in the 'exit' state */
        VehicleState startup = new ExitVehicleState(this, context);
        // With mVehicleState still null this call always publishes, so the predicate starts in the
        // exit state with confidence 0.0.
        setVehicleState(startup, 0.0);
        TAG = super.TAG;
    }

    /**
     * True when moving from any non-exit state, including none, into an exit state.
     */
    private boolean isTransitionToExitVehicle(VehicleState newState) {
        if (!(mVehicleState instanceof ExitVehicleState) &&
                ((newState instanceof ExitVehicleState))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when moving from an exit state into an in-vehicle state; a null current state
     * gives false.
     */
    private boolean isTransitionToInVehicle(VehicleState newState) {
        if ((mVehicleState instanceof ExitVehicleState) &&
                ((newState instanceof InVehicleState))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void register(Context context) {
        PredicateManager predicateManager = PredicateManager.getInstance();
        for (String dependant : mDependants) {
            Predicate p = predicateManager.registerPredicates(context, dependant);
            // Observing the returned predicate routes its notifications to update below.
            p.addObserver(this);
            CEUtils.logD(TAG, "Added predicate " + getId() + " as an observer for predicate " + p.getId());
        }
    }

    @Override
    public void unregister(Context context) {
        PredicateManager predicateManager = PredicateManager.getInstance();
        for (String dependant : mDependants) {
            predicateManager.unregisterPredicate(context, dependant, this);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from anything other than a SemanticPredicate are ignored.
        if (observable instanceof SemanticPredicate) {
            SemanticPredicate semanticPredicate = (SemanticPredicate) observable;

            if (getPredicateState() == PredicateState.INIT) {
                // Registration is settled before the state machine runs. A transition caused by
                // this same notification then falls under the REGISTERED publishing rule.
                updateRegistrationStatus(semanticPredicate);
            }
            if (mVehicleState != null) {
                mVehicleState.processPredicate(semanticPredicate);
            }
        }
    }

    public void setVehicleState(VehicleState state, double confidence) {
        // Identity comparison: passing the current instance does nothing, while a fresh instance
        // of the same class counts as a change.
        if (mVehicleState != state) {
            boolean do_update = false;

            // Example: moving from ExitVehicleState to a new InVehicleState is published even
            // while this predicate is still INIT.
            if (isTransitionToInVehicle(state) || isTransitionToExitVehicle(state)) {
                do_update = true;
            }
            // newly created states always have to update their initial values
            if (mVehicleState == null) {
                do_update = true;
            }
            // once registered, every state change is published
            if (getPredicateState() == PredicateState.REGISTERED) {
                do_update = true;
            }

            // State and confidence are stored even when nothing is published, so getConfidence can
            // differ from the last published bundle.
            mVehicleState = state;
            mConfidence = confidence;

            if (do_update) {
                Bundle predicateData = new Bundle();
                predicateData.putDouble("confidence", mConfidence);
                setPredicateData(predicateData);
            }
        }
    }

    /**
     * Decides whether this predicate leaves INIT. A REGISTERED update starts a scan of the
     * dependants that stops at the first one in INIT or REGISTERATION_FAILED and takes that state.
     * Otherwise the last dependant's state is taken. Example: five REGISTERED dependants give
     * success, while one still INIT keeps this predicate INIT.
     */
    private void updateRegistrationStatus(SemanticPredicate update) {

        PredicateState ourstate = getPredicateState();
        if (ourstate != Predicate.PredicateState.INIT) {
            return;
        }

        PredicateState updatestate = update.getPredicateState();
        if (updatestate == PredicateState.REGISTERED) { // check that no dependant is still init or failed
            PredicateManager predicateManager = PredicateManager.getInstance();
            for (String dependants : mDependants) {
                Predicate sp = predicateManager.getPredicate(dependants);
                // Dependants that are missing or are not SemanticPredicate instances leave
                // updatestate unchanged.
                if (sp instanceof SemanticPredicate) {
                    SemanticPredicate asp = (SemanticPredicate) sp;
                    PredicateState ps = asp.getPredicateState();
                    updatestate = ps;
                    if ((ps == PredicateState.INIT) || (ps == PredicateState.REGISTERATION_FAILED)) {
                        break;
                    }
                }
            }
        }

        // Only REGISTERED and REGISTERATION_FAILED act; any other state, such as INIT, leaves this
        // predicate waiting.
        if (ourstate != updatestate) {
            switch (updatestate) {
                case REGISTERED: {
                    onRegistrationSuccess();
                    break;
                }
                case REGISTERATION_FAILED: {
                    // The exception comes from the update that triggered this call and is cast to
                    // ApiException.
                    onRegistrationFailure((ApiException) update.getRegException());
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        ArrayList<String> permissions = new ArrayList<>();
        for (String dependant : mDependants) {
            Predicate dependent = PredicateFactory.getPredicate(context, dependant);
            if (dependent != null) {
                ArrayList<String> dependantPermissions = dependent.getRequiredPermissions(context);

                if (dependantPermissions != null) {
                    for (String permission : dependantPermissions) {
                        // Null or empty strings are dropped and duplicates skipped, giving a union
                        // of permissions in dependant order.
                        if (permission != null && !TextUtils.isEmpty(permission)) {
                            if (!permissions.contains(permission)) {
                                permissions.add(permission);
                            }
                        }
                    }
                }
            }
        }
        return permissions;
    }

    @Override
    public ArrayList<String> getOptionalPermissions(Context context) {
        return null;
    }

    @Override
    public boolean isSupportedPredicate(Context context, String predicateId) {
        // The predicateId argument is not used. Each dependant is checked under its own id, and
        // dependants the factory cannot create are skipped rather than counted as unsupported.
        for (String dependant : mDependants) {
            Predicate p = PredicateFactory
                    .getPredicate(context, dependant);
            if (p != null && !p.isSupportedPredicate(context, dependant)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public double getConfidence() {
        return mConfidence;
    }

}
