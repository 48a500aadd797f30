/*
 * Async source whose subclasses define how a DownstreamSubscriber is subscribed.
 */
package app.reactive;

import app.subscribers.DownstreamSubscriber;

public abstract class SingleSourceBase implements AsyncSource {

    public abstract void subscribe(DownstreamSubscriber observer);
}
