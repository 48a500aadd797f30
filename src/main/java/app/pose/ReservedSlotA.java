/*
 * Abstract class with no members, so it carries neither state nor behaviour.
 */
package app.pose;

public abstract class ReservedSlotA {
}
