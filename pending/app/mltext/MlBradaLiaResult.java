/*
 * Holds a text string, a list of blocks and an int status, and compares them by value across all
 * three fields. The constructor checks the status with Utils.requireNonZero before storing it.
 * hashCode and toString pass that status through ProgressStateCode.hashOf and
 * EnumNames.statusDescription instead of using the raw int.
 */
package app.mltext;

import com.google.android.gms.internal.mlkit_vision_pose_common.EnumNames;

import backend.ProgressStateCode;

import functions.util.Utils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MlBradaLiaResult {
    public final String text;
    public final ArrayList textBlocks;
    public final int status;

    public MlBradaLiaResult(String str, ArrayList list, int i) {
        this.text = str;
        this.textBlocks = list;
        Utils.requireNonZero(i, "status");
        this.status = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MlBradaLiaResult)) {
            return false;
        }
        MlBradaLiaResult other = (MlBradaLiaResult) obj;
        String str = other.text;
        if (!Intrinsics.areEqual(this.text, str)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.textBlocks, other.textBlocks)) {
            return false;
        }
        if (this.status != other.status) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.text;
        ArrayList blocks = this.textBlocks;
        // The text and the block list each contribute 0 when null, so either may be absent. Their
        // hashes are combined with the 31 multiplier before the status term is added.
        int hashCode = ((str == null ? 0 : str.hashCode()) * 31) + (blocks != null ? blocks.hashCode() : 0);
        return (hashCode * 31) + ProgressStateCode.hashOf(this.status);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MlBradaLiaResult(text=");
        builder.append(this.text);
        builder.append(", textBlocks=");
        builder.append(this.textBlocks);
        builder.append(", status=");
        int statusVal = this.status;
        // The status is printed as the description returned by EnumNames.statusDescription, so
        // toString output never shows the stored number itself.
        String description = EnumNames.statusDescription(statusVal);
        builder.append(description);
        builder.append(")");
        return builder.toString();
    }
}
