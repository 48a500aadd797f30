/*
 * Final class that extends Bridge directly, not through BaseBridge, and adds no members.
 */
package app.evtetec;

import bridge.Bridge;

public final class EvteTec extends Bridge {
}
