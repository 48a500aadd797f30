/*
 * Base for work units with a small state machine guarded by lock, starting at state 0.
 * transitionTo changes state under that lock and throws FailureException for moves it forbids. run
 * moves to 3, calls the subclass's detect, then moves to 4. It prints any FailureException instead
 * of propagating it, and the value detect returns is discarded.
 */
package app.shape;

import android.util.Pair;

import app.auth.FailureException;

public abstract class StateRunnable implements Runnable {
    public final Object lock = new Object();
    public int state = 0;

    /** Moves to the new state, throwing when the move is not allowed from the current one. */
    public final void transitionTo(int newState) throws FailureException {
        synchronized (lock) {
            if (newState == 0) {
                throw new FailureException(1);
            } else if (newState == 1) {
                int current = state;
                if (current == 5) {
                    throw new FailureException(5);
                } else if (current != 0) {
                    throw new FailureException(6);
                }
            } else if (newState == 2) {
                int current = state;
                if (current == 5) {
                    throw new FailureException(5);
                } else if (current != 0) {
                    throw new FailureException(6);
                }
            } else if (newState == 3) {
                int current = state;
                if (current == 5) {
                    throw new FailureException(5);
                } else if (current != 1) {
                    throw new FailureException(6);
                }
            } else if (newState == 4 && state == 5) {
                throw new FailureException(5);
            }
            state = newState;
        }
    }

    public abstract Pair detect();

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void run() {
        try {
            // On a fresh task in state 0, this throws FailureException(6), so detect only runs if
            // state was first moved to 1.
            transitionTo(3);
            detect();
            transitionTo(4);
        } catch (FailureException e) {
            // Failures are only printed, so a rejected transition leaves run returning normally
            // with state unchanged.
            e.printStackTrace();
        }
    }
}
