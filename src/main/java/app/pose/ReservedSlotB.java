/*
 * Declares an abstract type with no fields or methods, holding nothing.
 */
package app.pose;

public abstract class ReservedSlotB {
}
