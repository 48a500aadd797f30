/*
 * Base type for subjects that act both as a signal source and as a result observer.
 */
package subject;

import reactive.ResultObserver;
import reactive.SignalSource;

public abstract class BaseSubject extends SignalSource implements ResultObserver {
}
