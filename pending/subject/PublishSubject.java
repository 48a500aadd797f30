/*
 * Multicasts signals to subscribers held in a copy-on-write array inside an AtomicReference.
 * onSuccess, onError and onComplete bump version and store the signal under the write lock, then
 * pass it with that version to each InnerSubscriber in the array. subscribeActual registers an
 * InnerSubscriber, reads the stored signal and its version under the read lock, replays it and
 * drains values queued meanwhile. A terminal signal swaps the array for TERMINATED, so later
 * subscribers get it directly.
 */
package subject;

import app.disposables.DisposableResource;
import reactive.ResultObserver;
import reactive.util.CompletionSignal;
import reactive.util.ErrorNotification;
import reactive.util.Errors;
import reactive.util.LinkedArrayNode;
import support.Checks;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Subject that keeps the latest value and hands it to each new subscriber.
 */
public final class PublishSubject extends BaseSubject {

    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final InnerSubscriber[] EMPTY_SUBSCRIBERS = new InnerSubscriber[0];
    /**
     * Empty like EMPTY_SUBSCRIBERS but a distinct object, because the terminated state is
     * recognised by identity against this array.
     */
    public static final InnerSubscriber[] TERMINATED = new InnerSubscriber[0];
    public final AtomicReference subscribers;
    public final Lock readLock;
    public final Lock writeLock;
    /**
     * Rises by one under the write lock with each stored signal; subscribers compare it with their
     * own index to skip a signal they already replayed.
     */
    public long version;
    public final AtomicReference value;
    /**
     * Null until the first error or completion, then the error or Errors.TERMINAL; compareAndSet
     * from null lets only the first terminal event win.
     */
    public final AtomicReference terminal;

    public PublishSubject() {
        subscribers = new AtomicReference(EMPTY_SUBSCRIBERS);
        ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
        readLock = readWriteLock.readLock();
        writeLock = readWriteLock.writeLock();
        value = new AtomicReference();
        terminal = new AtomicReference();
    }

    @Override
    public void onSubscribe(DisposableResource disposable) {
        // Once terminated, an incoming upstream subscription is disposed at once.
        if (terminal.get() != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable == null) {
            throw new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        // An error arriving after termination goes to Checks.onUndeliverableError instead of to
        // subscribers.
        if (terminal.compareAndSet(null, throwable)) {
            ErrorNotification notification = new ErrorNotification(throwable);
            InnerSubscriber[] array = (InnerSubscriber[]) subscribers.getAndSet(TERMINATED);

            if (array != TERMINATED) {
                Lock writeLock = this.writeLock;
                writeLock.lock();
                version++;
                this.value.lazySet(notification);
                writeLock.unlock();
            }
            for (InnerSubscriber inner : array) {
                inner.emitNext(version, notification);
            }
        } else {
            Checks.onUndeliverableError(throwable);
        }
    }

    @Override
    public void onComplete() {
        if (terminal.compareAndSet(null, Errors.TERMINAL)) {
            CompletionSignal completionSignal = CompletionSignal.COMPLETE;
            InnerSubscriber[] array = (InnerSubscriber[]) subscribers.getAndSet(TERMINATED);

            if (array != TERMINATED) {
                Lock writeLock = this.writeLock;
                writeLock.lock();
                version++;
                value.lazySet(completionSignal);
                writeLock.unlock();
            }
            for (InnerSubscriber inner : array) {
                inner.emitNext(version, completionSignal);
            }
        }
    }

    @Override
    public void onSuccess(Object t) {
        if (t == null) {
            throw new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        if (terminal.get() != null) {
            return;
        }
        Lock writeLock = this.writeLock;

        writeLock.lock();
        // Example: with version at 3, a new value moves it to 4 and subscribers get emitNext(4,
        // t); one that replayed version 4 during subscribe ignores it.
        version++;
        value.lazySet(t);
        writeLock.unlock();

        InnerSubscriber[] values = (InnerSubscriber[]) subscribers.get();

        for (InnerSubscriber innerSubscriber : values) {
            innerSubscriber.emitNext(version, t);
        }
    }

    @Override
    public void subscribeActual(ResultObserver observer) {
        InnerSubscriber inner = new InnerSubscriber(observer, this);
        // The observer receives its disposable before registration and may dispose at once; the
        // done checks below cover that case.
        observer.onSubscribe(inner);
        boolean added;
        while (true) {
            InnerSubscriber[] array = (InnerSubscriber[]) subscribers.get();
            if (array == TERMINATED) {
                added = false;
                break;
            }
            int length = array.length;
            InnerSubscriber[] newArray = new InnerSubscriber[length + 1];
            System.arraycopy(array, 0, newArray, 0, length);
            newArray[length] = inner;
            if (subscribers.compareAndSet(array, newArray)) {
                added = true;
                break;
            }
        }

        if (added) {
            // If dispose ran before the add, its remove found nothing, so the entry is removed
            // again here.
            if (inner.done) {
                remove(inner);

                return;
            } else if (inner.done) {
                return;
            } else {
                Object object;

                synchronized (inner) {
                    if (inner.done) {
                        return;
                    }
                    if (inner.emitting) {
                        return;
                    }
                    PublishSubject subject = inner.parent;
                    Lock readLock = subject.readLock;

                    readLock.lock();
                    // Version and value are read together under the read lock, so the index
                    // matches the replayed value exactly.
                    inner.index = subject.version;
                    object = subject.value.get();

                    readLock.unlock();

                    // Queueing is turned on only when there is something to replay; values
                    // arriving meanwhile go to inner.queue instead of downstream.
                    inner.queueing = object != null;
                    inner.emitting = true;
                }
                if (object == null || inner.accept(object)) {
                    return;
                }
                // drain values that arrived while the latest one was being replayed
                drain:
                while (true) {
                    if (inner.done) {
                        return;
                    }
                    LinkedArrayNode node;
                    synchronized (inner) {
                        node = inner.queue;

                        // An empty queue ends queueing under the lock, so the next emitNext
                        // delivers directly.
                        if (node == null) {
                            inner.queueing = false;
                            return;
                        }
                        inner.queue = null;
                    }

                    for (Object[] curr = node.buffer; curr != null; curr = (Object[]) curr[4]) {
                        for (int i = 0; i < 4; i++) {
                            Object o = curr[i];

                            if (o == null) {
                                break;
                            }
                            if (inner.accept(o)) {
                                continue drain;
                            }
                        }
                    }
                }
            }
        } else {
            // Registration failed because the subject had terminated; the stored terminal value
            // picks onComplete or onError.
            Throwable err = (Throwable) terminal.get();

            if (err == Errors.TERMINAL) {
                observer.onComplete();
            } else {
                observer.onError(err);
            }
        }
    }

    /**
     * Copy-on-write removal of the first matching entry. It returns unchanged when the array is
     * empty, including TERMINATED, or when inner is absent. Example: removing b from [a, b, c]
     * copies a, then c, into a two-slot array.
     */
    public void remove(InnerSubscriber inner) {
        boolean removed;
        do {
            InnerSubscriber[] array = (InnerSubscriber[]) subscribers.get();
            int length = array.length;

            if (length == 0) {
                return;
            }
            removed = false;
            int index = -1;
            for (int i = 0; i < length; i++) {

                if (array[i] == inner) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            InnerSubscriber[] newArray;
            if (length == 1) {

                newArray = EMPTY_SUBSCRIBERS;
            } else {
                newArray = new InnerSubscriber[length - 1];
                System.arraycopy(array, 0, newArray, 0, index);
                System.arraycopy(array, index + 1, newArray, index, length - index - 1);
            }
            do {
                if (subscribers.compareAndSet(array, newArray)) {
                    removed = true;
                    break;
                }
            } while (subscribers.get() == array);
        } while (!removed);
    }
}
