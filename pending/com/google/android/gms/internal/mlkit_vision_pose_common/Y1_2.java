/*
 * Freezes and merges Q1_2 list fields as the shared instance in U1_2.b; unlike W1_2.a, its a calls
 * zzb without checking zza().
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.List;

public final class Y1_2 extends U1_2 {
    @Override
    public final void a(long offset, K1_2 message) {
        ((Q1_2) E2_2.q(message, offset)).zzb();
    }

    // Appends the source's list to the target's list, copying the target first if it is immutable.
    @Override
    public final void b(long offset, Object target, Object source) {
        Q1_2 targetList = (Q1_2) E2_2.q(target, offset);
        List sourceList = (Q1_2) E2_2.q(source, offset);
        int targetSize = targetList.size();
        int sourceSize = sourceList.size();
        // Lists are joined only when both are non-empty. For example a target of 0 and a source of
        // 4 store the source's own list in the target field, while a target of 2 and a source of 3
        // give 5 items, copied first via a(5) when zza() is false.
        if (targetSize > 0 && sourceSize > 0) {
            if (!targetList.zza()) {
                targetList = targetList.a(sourceSize + targetSize);
            }
            targetList.addAll(sourceList);
        }
        E2_2.e(offset, target, targetSize > 0 ? targetList : sourceList);
    }
}
