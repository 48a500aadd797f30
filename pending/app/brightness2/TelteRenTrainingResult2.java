/*
 * Wraps the control points produced by training, with equality, hash and text all delegated to the
 * list.
 */
package app.brightness2;

import java.util.List;

public final class TelteRenTrainingResult2 {
    public final List controlPoints;

    public TelteRenTrainingResult2(List controlPoints) {
        this.controlPoints = controlPoints;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelteRenTrainingResult2)) {
            return false;
        }
        return b0.a.a(this.controlPoints, ((TelteRenTrainingResult2) obj).controlPoints);
    }

    @Override
    public final int hashCode() {
        // Follows List.hashCode, so two results holding equal points in the same order hash alike,
        // while the order of points also feeds the hash.
        return this.controlPoints.hashCode();
    }

    @Override
    public final String toString() {
        return "TelteRenTrainingResult(controlPoints=" + this.controlPoints + ")";
    }
}
