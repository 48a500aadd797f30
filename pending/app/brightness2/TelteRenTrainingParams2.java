/*
 * Bundles a list of training samples with a fine-tune flag; two instances match only when both the
 * list and the flag match.
 */
package app.brightness2;

import java.util.ArrayList;
import java.util.List;

public final class TelteRenTrainingParams2 {
    public final List data;
    public final boolean fineTune;

    /**
     * The list is kept by reference, so edits made through the caller's list after construction
     * show up here.
     */
    public TelteRenTrainingParams2(ArrayList data, boolean fineTune) {
        this.data = data;
        this.fineTune = fineTune;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelteRenTrainingParams2)) {
            return false;
        }
        TelteRenTrainingParams2 telteRenTrainingParams = (TelteRenTrainingParams2) obj;
        if (!b0.a.a(this.data, telteRenTrainingParams.data)) {
            return false;
        }
        return this.fineTune == telteRenTrainingParams.fineTune;
    }

    @Override
    public final int hashCode() {
        // List hash times 31 plus 1 for fine-tune or 0 otherwise; an empty list hashes to 1, so
        // empty data with fineTune true gives 32.
        int hashCode = this.data.hashCode() * 31;
        int fineTuneHash = this.fineTune ? 1 : 0;
        return hashCode + fineTuneHash;
    }

    @Override
    public final String toString() {
        return "TelteRenTrainingParams(data=" + this.data + ", fineTune=" + this.fineTune + ")";
    }
}
