/*
 * Wraps a list of configuration entries as a value whose equality, hashing and text all follow
 * that list.
 */
package app.brightness2;

import java.util.ArrayList;
import java.util.List;

public final class TelteRenConfigParams2 {
    public final List config;

    /**
     * The caller's list is kept as passed, not copied, so later changes to that list change this
     * object's hash and equality.
     */
    public TelteRenConfigParams2(ArrayList config) {
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelteRenConfigParams2)) {
            return false;
        }
        return b0.a.a(this.config, ((TelteRenConfigParams2) obj).config);
    }

    @Override
    public final int hashCode() {
        return this.config.hashCode();
    }

    @Override
    public final String toString() {
        return "TelteRenConfigParams(config=" + this.config + ")";
    }
}
