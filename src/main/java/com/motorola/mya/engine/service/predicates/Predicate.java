package com.motorola.mya.engine.service.predicates;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as an Observable that notifies contexts and other predicates. It also observes the shared
 * PredicateObservable and copies from it only the data whose id matches its own.
 */
@SuppressWarnings("rawTypes")
public abstract class Predicate extends Observable implements Observer {

    public enum PredicateState {
        /**
         * Predicate just initialized
         */
        INIT,
        /**
         * Predicate successfully Registered
         */
        REGISTERED,
        /**
         * Predicate in learning state. For example Learning predicate
         */
        LEARNING,
        /**
         * Predicate failed to register
         */
        REGISTERATION_FAILED
    }

    protected String TAG = "com.motorola.mya.aiservices-CE-Predicate-";

    protected String id; // Placeholder for unique id for predicate
    private PredicateState mState; // Predicate Registration State
    private PredicateObservable observable; // Specific predicate observable.

    private Exception mRegException = null;
    private Bundle predicateData;
    private PredicateMgrCallback mCallback;

    /**
     * Creates the predicate with specific id.
     * @param id id of the predicate
     * @param callback notify registration success or failure.
     */
    public Predicate(String id, PredicateMgrCallback callback) {
        this.id = id;
        // Data will be set later when predicate is created.
        predicateData = null;
        // The tag ends with the id, e.g. id at_home gives
        // "com.motorola.mya.aiservices-CE-Predicate-at_home".
        TAG = TAG + this.id;
        // Starts in INIT; the constructor notifies no one.
        mState = PredicateState.INIT;
        mCallback = callback;
    }

    /**
     * Cleanup for the predicate (must be called) when predicate is no longer used.
     * If Predicate is failed or unregistered, the predicate object should be cleaned.
     */
    public void cleanup() {
        // Clears data, callback and the observable link. The state and any observers of this
        // predicate are kept.
        clearPredicateData();
        mCallback = null;
        observable = null;
    }

    /**
     * Get the callback from predicate if any.
     * @return  callback
     */
    public PredicateMgrCallback getCallback() {
        return mCallback;
    }

    /**
     * Check if predicate is registered
     * @return true if predicate is in registered state otherwise false.
     */
    public boolean isRegistered() {
        // Only REGISTERED counts; LEARNING returns false.
        return (mState == PredicateState.REGISTERED);
    }

    /**
     * Get the id of the predicate
     * @return predicate id.
     */
    public String getId() {
        return id;
    }

    /**
     * Current confidence of the predicate
     * @return confidence
     */
    public abstract double getConfidence();

    /**
     * Register for updates from the predicate with specific Predicate provider
     * @param ctx context of CEService.
     */
    public abstract void register(Context ctx);
    /**
     * Unregister for updates from the predicates.
     * @param ctx context
     */
    public abstract void unregister(Context ctx);
    /**
     * Get an array list of required permissions that a predicate needs
     * @param ctx context
     * @return  array list of required permission needed by a predicate
     */
    public abstract ArrayList<String> getRequiredPermissions(Context ctx);
    /**
     * Get an array list of optional permissions that can be requested for a predicate
     * @param ctx context
     * @return  array list of all optional permission that can be requested by a predicate
     */
    public abstract ArrayList<String> getOptionalPermissions(Context ctx);

    public void handleRegistrationFailure(Exception e) {
        mRegException = e;
    }

    public Exception getRegException() {
        return mRegException;
    }

    public int getRegistrationFailureStatus() {
        // The same status for every predicate unless a subclass overrides it.
        return 302;
    }

    /**
     * Callback when predicate registration fails for corresponding predicate
     * @param exp exception encountered
     */
    public void onRegistrationFailure(Exception exp) {
        Log.e(TAG, "Registration for " + getId() + " Failed");
        // The exception is stored before the state change notifies observers, so they can read it
        // through getRegException.
        handleRegistrationFailure(exp);
        setPredicateState(PredicateState.REGISTERATION_FAILED);
        if (mCallback != null) {
            // Notify PredicateMgr
            mCallback.onRegistrationFailure(getId());
        }
    }

    /**
     * Callback for the predicate registration success.
     */
    public void onRegistrationSuccess() {
        Log.i(TAG, "Successful in registering for updates from predicate " + getId());
        // The manager callback runs while the state is not yet REGISTERED, so isRegistered is
        // false inside it. Observers are notified only after the callback.
        if (mCallback != null) {
            // Notify PredicateMgr
            mCallback.onRegistrationSucessful(getId());
        }
        setPredicateState(PredicateState.REGISTERED);
    }

    /**
     * Notify observers (PredicateMgr/Contexts) when data is set for predicate
     * @param data predicate Data
     */
    public void setPredicateData(Bundle data) {
        predicateData = data;
        Log.i(TAG, "Notifying observers for predicate:  " + id);
        // setChanged must come before notifyObservers, or Observable skips the notification.
        // Observers are notified even when the data is null or unchanged.
        setChanged();
        notifyObservers();
    }

    public void clearPredicateData() {
        predicateData = null;
        CEUtils.logD(TAG, "Cleared the predicate data");
    }

    public Bundle getPredicateData() {
        return predicateData;
    }

    /**
     * Subscribe for predicate updates from the PredicateProvider
     * @param ctx  CEService context
     */
    public void subscribe(Context ctx) {
        // The observer is added before register, so data published while registering already
        // reaches update.
        observable = PredicateObservable.getInstance();
        observable.addObserver(this);
        Log.i(TAG, "Added predicate " + getId()
                + " as an observer for predicate observable.");
        register(ctx);
    }
    /**
     * Unsubscribe for all observers and unregister from the Predicate provider
     * @param ctx CEService context
     * @return  true if predicate is successfully unregistered otherwise false
     */
    public boolean unregister(Context ctx, Observer observer) {

        // Removes one observer. The provider is unregistered only after the last observer is gone,
        // so false means other observers still use this predicate.
        this.deleteObserver(observer);
        String message = "Removed";
        if (observer instanceof CEContext) {
            message += " context " + ((CEContext)observer).getId();
        } else if (observer instanceof Predicate) {
            message += " predicate " + ((Predicate)observer).getId();
        }

        Log.i(TAG, message + " as an observer for predicate "
                + getId());

        if (countObservers() > 0) {
            Log.i(TAG, "Cannot unregister yet. Not all observers removed for "
                    + getId() + " predicate");
            return false;
        }

        // Calls the abstract provider unregister, then detaches from the shared observable and
        // clears local state.
        unregister(ctx);

        // observable is null if subscribe never ran or cleanup already ran.
        if (observable != null) {
            observable.deleteObserver(this);
            Log.i(TAG, "Removed " + getId()
                    + " as an observer for predicate observable.");
        }
        cleanup();
        return true;
    }

    /**
     * Update the predicate on change.
     * @param observable1 predicate observable
     * @param data predicate data
     */
    @Override
    public void update(Observable observable1, Object data) {
        // Copies data only from the observable joined in subscribe, and only when it carries this
        // predicate's id. Updates meant for other predicates sharing that observable are ignored.
        if (observable1 == observable && id.equals(observable.getId())) {
            setPredicateData(observable.getPredicateData());
        }
    }

    /**
     * Returns true for supported Predicates else false
     * @param ctx       the context
     * @param predicate name of the predicate to register
     *
     */
    public boolean isSupportedPredicate(Context ctx, String predicate) {
        return true;
    }

    @Override
    public String toString() {
        return "{id: " + id + ","
                + " confidence:" + getConfidence() + "}";
    }

    /**
     * Set the predicate state
     * @param state predicate state
     */
    public void setPredicateState(PredicateState state) {
        // A repeated state is ignored. Going back to INIT changes the state silently; every other
        // change notifies observers.
        if (state != mState) {
            Log.i(TAG, "Setting predicate state from " + mState + " to " + state);
            mState = state;
            if (mState != PredicateState.INIT) {
                setChanged();
                notifyObservers();
            }
        }
    }
    /**
     * Get predicate state
     * @return predicate state
     */
    public PredicateState getPredicateState() {
        return mState;
    }
}
