/*
 * Scanner contract that is at once Closeable, Stoppable and a lifecycle observer, so once
 * registered with a lifecycle, close runs at ON_DESTROY.
 */
package app.scan;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import app.base.Stoppable;

public interface ManagedScanner extends Closeable, LifecycleObserver, Stoppable {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
