/*
 * Base for strategies that attach a suppressed exception to another exception.
 */
package R;

import app.action.NoOpAction;

public abstract class Suppressor {

  public static final NoOpAction CREATOR = new NoOpAction(3);

  public abstract void addSuppressed(Throwable exception, Throwable suppressed);
}
