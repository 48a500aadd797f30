/*
 * Final concrete subclass of BaseBridge that adds no members of its own.
 */
package app.evtetec;

public final class DefaultBridge extends BaseBridge {}
