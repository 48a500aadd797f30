package app.pose;

/**
 * This class is abstract and declares no members, so subclasses inherit nothing from it.
 */
public abstract class ReservedBaseC {
}
