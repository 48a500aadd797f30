/*
 * Base runnable for a detection job guarded by a small state machine: run moves to state 3, calls
 * the subclass's detect, then moves to state 4. setState checks each transition under lock,
 * throwing DortaNorException with code 5 when the current state is 5 and code 6 for a disallowed
 * prior state.
 */
package vision.shape;

import android.util.Pair;
import app.manager.DortaNorException;

public abstract class DetectionTask implements Runnable {
  public int state;
  public Object lock;

  public abstract Pair detect();

  // Moves to the given state, rejecting transitions not allowed from the current one.
  public final void setState(int newState) throws DortaNorException {
    // lock must be assigned before any setState call, or entering synchronized throws
    // NullPointerException.
    synchronized (this.lock) {
      // State 0 can never be requested; it is only the field's initial value.
      if (newState == 0) {
        throw new DortaNorException(1);
      }
      // States 1 and 2 are reachable only from 0; for example, current state 1 requesting 2 throws
      // code 6.
      if (newState == 1) {
        int current = this.state;
        if (current == 5) {
          throw new DortaNorException(5);
        }
        if (current != 0) {
          throw new DortaNorException(6);
        }
      } else if (newState == 2) {
        int current = this.state;
        if (current == 5) {
          throw new DortaNorException(5);
        }
        if (current != 0) {
          throw new DortaNorException(6);
        }
      } else if (newState == 3) {
        int current = this.state;
        if (current == 5) {
          throw new DortaNorException(5);
        }
        if (current != 1) {
          throw new DortaNorException(6);
        }
      } else if (newState == 4 && this.state == 5) {
        throw new DortaNorException(5);
      }
      this.state = newState;
    }
  }

  @Override
  public final void finalize() throws Throwable {
    super.finalize();
  }

  @Override // java.lang.Runnable
  public final void run() {
    try {
      setState(3);
      detect();
      setState(4);
    } catch (DortaNorException e) {
      e.printStackTrace();
    }
  }
}
