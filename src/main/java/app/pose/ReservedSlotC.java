/*
 * Empty abstract class; it defines no state and no behaviour.
 */
package app.pose;

public abstract class ReservedSlotC {
}
