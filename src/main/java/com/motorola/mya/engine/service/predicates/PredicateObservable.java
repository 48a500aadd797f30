package com.motorola.mya.engine.service.predicates;

import android.os.Bundle;

import java.util.Observable;

/**
 * This class is restricted for internal use only.
 */
public class PredicateObservable extends Observable {
    /**
     * Holds only the latest id and data pair. Each update overwrites it, so observers must read it
     * during notification.
     */
    private static PredicateObservable instance;
    private String id = null;
    private Bundle predicateData = null;

    private PredicateObservable() {}

    public static PredicateObservable getInstance() {
        if (instance == null)
            instance = new PredicateObservable();
        return instance;
    }

    /**
     * This method is invoked on intention cleanup of CE resources. Releases the singleton instance.
     */
    public void cleanup() {
        // Existing observers stay attached to the old instance. getInstance then returns a new one
        // with no observers.
        instance = null;
    }

    public String getId() {
        return id;
    }

    public Bundle getPredicateData() {
        return predicateData;
    }

    public synchronized void setPredicateData(String id, Bundle predicateData) {
        this.id = id;
        this.predicateData = predicateData;
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }
}
