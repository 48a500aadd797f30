/*
 * A Settings subclass whose no-argument constructor passes 0 to Settings.
 */
package app.pose;

public final class DefaultSettings extends Settings {
    public DefaultSettings() {
        super(0);
    }
}
