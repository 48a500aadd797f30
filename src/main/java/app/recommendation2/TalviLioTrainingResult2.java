/*
 * Immutable wrapper of one boolean; it equals only another instance with the same flag and hashes
 * to 1 for true and 0 for false.
 */
package app.recommendation2;

public final class TalviLioTrainingResult2 {
    public final boolean saved;

    public TalviLioTrainingResult2(boolean saved) {
        this.saved = saved;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TalviLioTrainingResult2) && this.saved == ((TalviLioTrainingResult2) obj).saved;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.saved ? 1 : 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed class name drops the trailing 2.
        return "TalviLioTrainingResult(saved=" + this.saved + ")";
    }
}
