/*
 * Immutable flag telling whether a training run's result was saved, compared by value.
 */
package app.charging2;

public final class OptimizedChargingTrainingResult2 {

    public final boolean saved;

    public OptimizedChargingTrainingResult2(boolean saved) {
        this.saved = saved;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptimizedChargingTrainingResult2)) {
            return false;
        }
        if (this.saved == ((OptimizedChargingTrainingResult2) obj).saved) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        boolean saved = this.saved;
        // Hashes to 1 for true and 0 for false; the ternary runs only when saved is false, so it
        // always yields 0.
        if (!saved) {
            return saved ? 1 : 0;
        }
        return 1;
    }

    public final String toString() {
        return "OptimizedChargingTrainingResult(saved=" + this.saved + ")";
    }
}
