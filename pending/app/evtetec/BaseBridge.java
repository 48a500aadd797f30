/*
 * Abstract subclass of Bridge that adds no members, for other classes to extend.
 */
package app.evtetec;

import bridge.Bridge;

public abstract class BaseBridge extends Bridge {
}
