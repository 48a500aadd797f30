/*
 * Value wrapper around a list of control points, compared, hashed and printed through that list.
 */
package app.brightness2;

import java.util.List;

public final class TelteRenConfigResult2 {
    public final List controlPoints;

    /**
     * The list is stored as passed, not copied; a null list makes hashCode throw
     * NullPointerException.
     */
    public TelteRenConfigResult2(List controlPoints) {
        this.controlPoints = controlPoints;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelteRenConfigResult2)) {
            return false;
        }
        return b0.a.a(this.controlPoints, ((TelteRenConfigResult2) obj).controlPoints);
    }

    @Override
    public final int hashCode() {
        return this.controlPoints.hashCode();
    }

    @Override
    public final String toString() {
        return "TelteRenConfigResult(controlPoints=" + this.controlPoints + ")";
    }
}
