/*
 * Value object for a result made of an int type code and a destination list. Equality checks the
 * type, then the list. Hashing turns the type into an ordinal through ProgressStateCode, and the
 * text form passes the type to p2_2.w.
 */
package dortanor;

import backend.ProgressStateCode;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;
import functions.util.Utils;
import support.Checks;

import java.util.List;

public final class DortaNorResult {

    public final int type;
    public final List dst;

    public DortaNorResult(int type,List dst) {
        // The type goes through Utils.requireNonZero before either field is stored.
        Utils.requireNonZero(type, "type");
        this.type = type;
        this.dst = dst;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        } else if (!(other instanceof DortaNorResult)) {
            return false;
        } else {
            DortaNorResult rvClass = (DortaNorResult) other;

            if (type != rvClass.type) {
                return false;
            } else {
                return Checks.areEqual(dst, rvClass.dst);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The list hash is added to 31 times the ordinal that ProgressStateCode.ordinalOf gives
        // for the type, so results that share type and list hash alike.
        return dst.hashCode()+ProgressStateCode.ordinalOf(type)*31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DortaNorResult(type=").append(p2_2.w(type)).append(", dst=").append(dst).append(")");
        return builder.toString();
    }
}
