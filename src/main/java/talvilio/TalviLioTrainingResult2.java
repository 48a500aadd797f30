/*
 * Carries a single flag, isTrainDataSaved, with equals, hashCode and toString all based on it.
 */
package talvilio;

public final class TalviLioTrainingResult2 {
    public final boolean isTrainDataSaved;

    public TalviLioTrainingResult2(boolean isTrainDataSaved) {
        this.isTrainDataSaved = isTrainDataSaved;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalviLioTrainingResult2)) {
            return false;
        }
        if (this.isTrainDataSaved == ((TalviLioTrainingResult2) obj).isTrainDataSaved) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 1 for true and 0 for false. Equal objects share a hash, and the two possible
        // values never collide.
        int value = this.isTrainDataSaved ? 1 : 0;
        return value != 0 ? 1 : value;
    }

    @Override
    public final String toString() {
        return "TalviLioTrainingResult(isTrainDataSaved=" + this.isTrainDataSaved + ")";
    }
}
