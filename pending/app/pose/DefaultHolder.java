/*
 * Holds one shared ValueHolder, built with 0 and exposed as DEFAULT.
 */
package app.pose;

import app.util.ValueHolder;

public abstract class DefaultHolder {
    public static final ValueHolder DEFAULT = new ValueHolder(0);
}
