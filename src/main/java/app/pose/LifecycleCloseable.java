package app.pose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

/**
 * Closeable that is closed when its lifecycle is destroyed.
 */
public interface LifecycleCloseable extends LifecycleObserver, Closeable {

    /**
     * The annotation lets an observed lifecycle call close on ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    void close();
}
