/*
 * Runs a callable once for an inner Emitter and hands its outcome to the emitter's parent merge
 * coordinator. subscribeActual registers a disposable, calls the callable, and then takes one of
 * three paths. A failure goes to the parent's error container. A null result only lowers the
 * parent's active count. A value is emitted directly when this thread wins the parent's own atomic
 * counter; otherwise it goes into a shared SpscQueue for the thread that holds the counter.
 * Completion is signalled once active reaches zero and that queue is empty.
 */
package app.rx.callable

import app.common.Checks
import app.disposable.DisposableHelper
import app.disposables.Disposable
import app.disposables.RunnableDisposable
import app.pose.Functions
import app.rx.merge.Emitter
import app.rx.queue.SpscQueue
import java.util.concurrent.Callable
import kotlin.jvm.internal.k_2
import reactive.ObserverBase
import reactive.ReactiveDefaults

internal class CallableEmitter<T>(val callable: Callable<T?>?) : ObserverBase<T>(), Callable<T?> {

    override fun subscribeActual(observer: Emitter) {
        val d: Disposable = RunnableDisposable(Functions.emptyRunnable, 1)
        DisposableHelper.setOnce(observer, d)
        // If d is already disposed right after registration, the callable never runs.
        if (d.isDisposed()) {
            return
        }

        var result: T?
        try {
            result = callable!!.call()
        } catch (e: Throwable) {
            k_2.e(e)
            // A failure after disposal is not given to the parent; it goes to Checks.onError
            // instead.
            if (!d.isDisposed()) {
                // Hand the failure to the parent, which cancels everything else unless errors are delayed
                val parent = observer.parent
                val disposables = parent.disposables
                // The emitter leaves the parent's set before the outcome is handled, on every
                // path.
                disposables.delete(observer)
                // When tryAdd returns false, the error falls through to Checks.onError at the end
                // of this branch.
                if (parent.errors.tryAdd(e)) {
                    if (!parent.delayErrors) {
                        parent.upstream.dispose()
                        disposables.dispose()
                    }
                    parent.active.decrementAndGet()
                    parent.drain()
                    return
                }
                Checks.onError(e)
            } else {
                Checks.onError(e)
            }
            return
        }
        if (!d.isDisposed()) {
            val parent = observer.parent
            parent.disposables.delete(observer)
            if (result == null) {
                // No value: only the active count changes
                if (parent.get() == 0 && parent.compareAndSet(0, 1)) {
                    // done is true only for the last outstanding source; for example, active going
                    // from 1 to 0.
                    val done = parent.active.decrementAndGet() == 0
                    val queue = parent.queue.get() as SpscQueue<Any?>?
                    if (done && (queue == null || queue.isEmpty())) {
                        // terminate yields any error gathered while errors were delayed, so
                        // completion can still end in onError.
                        val error = parent.errors.terminate()
                        if (error != null) {
                            parent.downstream.onError(error)
                        } else {
                            parent.downstream.onComplete()
                        }
                    } else if (parent.decrementAndGet() != 0) {
                        // A non-zero result means other threads signalled work during this window,
                        // so the loop must process it.
                        parent.drainLoop()
                    }
                } else {
                    parent.active.decrementAndGet()
                    parent.drain()
                }
            } else {
                // The fast path needs the counter at 0 and a successful CAS to 1; a lost race
                // sends the value to the queue.
                if (parent.get() != 0 || !parent.compareAndSet(0, 1)) {
                    // Another thread is emitting: queue the value for it
                    lateinit var queue: SpscQueue<Any?>
                    // The queue is created lazily, and the CAS ensures all threads share one
                    // instance; a thread that loses the CAS adopts the winner's queue.
                    while (true) {
                        val current = parent.queue.get() as SpscQueue<Any?>?
                        if (current != null) {
                            queue = current
                            break
                        }
                        val created = SpscQueue<Any?>(ReactiveDefaults.bufferSize)
                        if (parent.queue.compareAndSet(null, created)) {
                            queue = created
                            break
                        }
                    }
                    // Several producers can offer at once, so each offer is locked on the queue.
                    synchronized(queue) {
                        queue.offer(result)
                    }
                    // The value is queued before active drops, so a completion check elsewhere
                    // sees a non-empty queue.
                    parent.active.decrementAndGet()
                    // A non-zero previous count means another thread is draining and will pick up
                    // the value; otherwise this thread drains via drainLoop below.
                    if (parent.getAndIncrement() != 0) {
                        return
                    }
                } else {
                    parent.downstream.onNext(result)
                    val done = parent.active.decrementAndGet() == 0
                    val queue = parent.queue.get() as SpscQueue<Any?>?
                    if (done && (queue == null || queue.isEmpty())) {
                        val error = parent.errors.terminate()
                        if (error != null) {
                            parent.downstream.onError(error)
                            return
                        }
                        parent.downstream.onComplete()
                        return
                    }
                    // Counter 1→0 means nothing arrived meanwhile; 2→1 means queued work remains,
                    // so drainLoop runs.
                    if (parent.decrementAndGet() == 0) {
                        return
                    }
                }
                parent.drainLoop()
            }
        }
    }

    @Throws(Exception::class)
    override fun call(): T? {
        // Runs the same callable directly, without any subscription or parent bookkeeping.
        return callable!!.call()
    }

}
