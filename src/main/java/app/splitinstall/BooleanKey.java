/*
 * Key wrapping one boolean; keys are equal exactly when their booleans match.
 */
package app.splitinstall;

import java.util.Arrays;

public final class BooleanKey {

    public final boolean enabled;

    public BooleanKey(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof BooleanKey) {
            BooleanKey otherKey = (BooleanKey) other;
            return enabled == otherKey.enabled;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes a two-element array with a constant false first, so equal keys always get equal
        // hashes.
        return Arrays.hashCode(new Object[]{false, enabled});
    }
}
