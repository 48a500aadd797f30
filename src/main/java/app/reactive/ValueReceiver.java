/*
 * Consumer2 subtype that names the receiver a Publisher feeds.
 */
package app.reactive;

public interface ValueReceiver<T> extends Consumer2<T>{}
