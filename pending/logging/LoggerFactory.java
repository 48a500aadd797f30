/*
 * Builds a Logger from seven suppliers held in untyped fields. The full constructor stores six
 * suppliers and sets the backend supplier to SchemaConstants.DEFAULT_CONFIG. get() calls every
 * supplier and casts each result to its Logger argument type. The no-argument constructor leaves
 * all fields null, so they must be set before get() is called.
 */
package logging;

import android.content.Context;

import backend.BackendRegistry;
import factory.ComponentFactory;
import network.NetworkInfoSupplier;
import runtime.Logger;
import runtime.NetworkInfo;
import app.pose.SchemaConstants;
import supplier.Supplier;
import time.Clock;
import transport.Backend;
import util.EventStore;

import java.util.concurrent.Executor;

public final class LoggerFactory implements ComponentFactory {
    public Object backendProvider;
    public Object clockProvider;
    public Object contextProvider;
    public Object eventStoreProvider;
    public Object executorProvider;
    public Object networkInfoProvider;
    public Object storageProvider;

    public LoggerFactory() {
    }

    /**
     * The suppliers are stored uncast, so a wrong type only shows as a ClassCastException when
     * get() runs.
     */
    public LoggerFactory(Supplier contextSupplier, Supplier storageSupplier, Supplier clockSupplier, NetworkInfoSupplier networkInfoSupplier, Supplier executorSupplier, Supplier eventStoreSupplier) {
        Object defaultConfig = SchemaConstants.DEFAULT_CONFIG;
        this.contextProvider = contextSupplier;
        this.storageProvider = storageSupplier;
        this.clockProvider = clockSupplier;
        this.networkInfoProvider = networkInfoSupplier;
        this.executorProvider = executorSupplier;
        this.eventStoreProvider = eventStoreSupplier;
        this.backendProvider = defaultConfig;
    }

    @Override
    public final Object get() {
        // Creates a new Logger on every call and asks each supplier again each time. The storage
        // supplier's value is passed as the BackendRegistry argument.
        return new Logger((Context) ((Supplier) this.contextProvider).get(), (BackendRegistry) ((Supplier) this.storageProvider).get(), (Clock) ((Supplier) this.clockProvider).get(), (NetworkInfo) ((Supplier) this.networkInfoProvider).get(), (Executor) ((Supplier) this.executorProvider).get(), (EventStore) ((Supplier) this.eventStoreProvider).get(), (Backend) ((Supplier) this.backendProvider).get());
    }
}
