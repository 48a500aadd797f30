/*
 * Combines lifecycle observation with Closeable, so close runs when the observed Lifecycle reaches
 * ON_DESTROY.
 */
package pose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

public interface PoseDetector extends LifecycleObserver, Closeable {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
