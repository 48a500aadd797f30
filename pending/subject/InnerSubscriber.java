/*
 * Per-subscriber state for PublishSubject that forwards values, errors and completion to one
 * downstream observer. While the subject replays its latest value to a new subscriber, incoming
 * values are queued instead. emitNext drops duplicates by version, accept maps a signal to the
 * downstream call, and dispose unregisters from the parent.
 */
package subject;

import app.disposables.DisposableResource;
import reactive.ResultObserver;
import reactive.util.CompletionSignal;
import reactive.util.ErrorNotification;
import reactive.util.LinkedArrayNode;

public final class InnerSubscriber implements DisposableResource {

    public final ResultObserver downstream;
    public final PublishSubject parent;
    public boolean fastPath;
    public volatile boolean done;
    public boolean emitting;
    public boolean queueing;
    public LinkedArrayNode queue;
    /**
     * Version of the value read at subscription; emitNext drops a value with this same version
     * because it is being replayed already.
     */
    public long index;

    public InnerSubscriber(ResultObserver observer, PublishSubject subject) {
        this.downstream = observer;
        this.parent = subject;
    }

    @Override
    public void dispose() {
        // After the first call sets done, later calls skip the removal.
        if (!done) {
            done = true;
            parent.remove(this);
        }
    }

    public void emitNext(long index, Object object) {
        if (done) {
            return;
        }
        // Once fastPath is set, later values skip the lock and go straight to accept.
        if (!fastPath) {
            synchronized (this) {
                if (done) {
                    return;
                }
                if (this.index == index) {
                    return;
                }
                if (queueing) {
                    LinkedArrayNode q = this.queue;
                    if (q == null) {
                        q = new LinkedArrayNode();
                        this.queue = q;
                    }
                    // each chunk holds four values and links the next chunk in its last slot
                    int end = q.index;
                    if (end == 4) {
                        Object[] next = new Object[5];
                        q.next[4] = next;
                        q.next = next;
                        end = 0;
                    }
                    q.next[end] = object;
                    q.index = end + 1;

                    return;
                }
                // When not queueing, emitting is marked so that subscribeActual starts no replay
                // of its own, and delivery switches to the lock-free path.
                emitting = true;
            }
            fastPath = true;
        }
        accept(object);
    }

    /**
     * Returns true after completion or error, or when already done, and false after an ordinary
     * value.
     */
    public boolean accept(Object object) {

        if (done) {
            return true;
        }
        boolean complete = false;

        if (object == CompletionSignal.COMPLETE) {
            downstream.onComplete();
            complete = true;
        } else if (object instanceof ErrorNotification) {
            downstream.onError(((ErrorNotification) object).exception);
            complete = true;
        } else {
            downstream.onSuccess(object);
        }
        if(!complete) {
            return false;
        }

        return true;
    }



}
