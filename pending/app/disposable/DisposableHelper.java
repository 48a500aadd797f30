/*
 * Manages a Disposable held in an AtomicReference, with the DISPOSED constant as a terminal
 * marker. Once a reference holds it, dispose does nothing further, and replace disposes the
 * incoming value and returns false. Changes go through compareAndSet or getAndSet, so one caller
 * wins each swap. validate only checks a new value against an existing one and hands any problem
 * to b0.a.o.
 */
package app.disposable;

import app.disposables.Disposable;

import exceptions.ProtocolViolationException;

import java.util.concurrent.atomic.AtomicReference;

public enum DisposableHelper implements Disposable {
    DISPOSED;

    @Override
    public void dispose() {}

    public static void dispose(final AtomicReference atomicReference) {
        Disposable current = (Disposable) atomicReference.get();
        DisposableHelper disposed = DISPOSED;
        if (current != disposed) {
            // getAndSet lets exactly one racing caller receive the previous value and dispose it.
            Disposable old = (Disposable) atomicReference.getAndSet(disposed);
            if (old != disposed && old != null) {
                old.dispose();
            }
        }
    }

    public static boolean isDisposed(final Disposable disposable) {
        return disposable == DISPOSED;
    }

    public static boolean replace(final AtomicReference atomicReference, final Disposable disposable) {
        boolean success;
        Disposable current;
        do {
            current = (Disposable) atomicReference.get();
            // A disposed reference refuses the new value and disposes it instead of storing it.
            if (current == DISPOSED) {
                if (disposable != null) {
                    disposable.dispose();
                }
                return false;
            }
            success = false;
            // Retry the swap while the value is unchanged; reread it once another thread changed it.
            do {
                // The value displaced by a successful swap is not disposed here.
                if (atomicReference.compareAndSet(current, disposable)) {
                    success = true;
                } else if (atomicReference.get() == current) {
                    continue;
                }
                break;
            } while (true);
        } while (!success);
        return true;
    }

    public static boolean setOnce(final AtomicReference atomicReference, final Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("d is null");
        }

        boolean success = false;
        do {
            // Succeeds only when the slot is still null, and the loop keeps trying only while it
            // stays null.
            if (atomicReference.compareAndSet(null, disposable)) {
                success = true;
                break;
            }
        } while (atomicReference.get() == null);

        if (!success) {
            disposable.dispose();
            // The new value has already been disposed; a ProtocolViolationException goes to b0.a.o
            // only when the slot held something other than DISPOSED.
            if (atomicReference.get() != DISPOSED) {
                b0.a.o(new ProtocolViolationException());
            }
            return false;
        }
        return true;
    }

    public static boolean validate(final Disposable current, final Disposable next) {
        if (next == null) {
            b0.a.o(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            // A second value offered while one is already set is disposed, and false is returned.
            next.dispose();
            b0.a.o(new ProtocolViolationException());
            return false;
        }
        return true;
    }
}
