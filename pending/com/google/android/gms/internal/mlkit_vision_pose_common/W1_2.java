/*
 * Freezes and merges list fields of messages, each reached through E2_2 by a long offset; U1_2.a
 * holds the shared instance. a swaps a field's list for an unmodifiable form unless it is already
 * of class c or is a Q1_2 list, which only gets zzb when zza() is true. b readies the target's
 * list, then appends the source's list or hands the target the source list itself.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class W1_2 extends U1_2 {
    /**
     * The class that Collections.unmodifiableList returns for an empty list; lists of this class
     * or a subclass are treated as frozen, so a skips them and b copies them.
     */
    public static final Class c = Collections.unmodifiableList(Collections.emptyList()).getClass();

    // Replaces the list stored at the offset with an immutable form.
    @Override
    public final void a(long offset, K1_2 message) {
        List list = (List) E2_2.q(message, offset);
        List frozen;
        if (list instanceof V1_2) {
            frozen = ((V1_2) list).zze();
        } else {
            Class listClass = list.getClass();
            if (W1_2.c.isAssignableFrom(listClass)) {
                return;
            }
            if (list instanceof n2_2 && list instanceof Q1_2) {
                Q1_2 protoList = (Q1_2) list;
                if (protoList.zza()) {
                    protoList.zzb();
                }
                return;
            }
            frozen = Collections.unmodifiableList(list);
        }
        E2_2.e(offset, message, frozen);
    }

    // Appends the source's list to the target's list, making the target list mutable first.
    @Override
    public final void b(long offset, Object target, Object source) {
        List sourceList = (List) E2_2.q(source, offset);
        int sourceSize = sourceList.size();
        List targetList = (List) E2_2.q(target, offset);
        // An empty target gets a new list sized for the source, yet its size stays 0, so the last
        // step stores the source list instead; for example an empty target and a source of 3 leave
        // the field holding the source's own list.
        if (targetList.isEmpty()) {
            if (targetList instanceof V1_2) {
                targetList = new T1_2(sourceSize);
            } else if (targetList instanceof n2_2 && targetList instanceof Q1_2) {
                targetList = ((Q1_2) targetList).a(sourceSize);
            } else {
                targetList = new ArrayList<>(sourceSize);
            }
            E2_2.e(offset, target, targetList);
        } else {
            Class listClass = targetList.getClass();
            AbstractList copy;
            // A frozen target is copied into an ArrayList with room for both; for example 2 target
            // items and 3 source items give capacity 5, then 5 items.
            if (W1_2.c.isAssignableFrom(listClass)) {
                ArrayList arrayCopy = new ArrayList<>(targetList.size() + sourceSize);
                copy = arrayCopy;
                arrayCopy.addAll(targetList);
                E2_2.e(offset, target, copy);
                targetList = copy;
            } else if (!(targetList instanceof A2_2)) {
                if (targetList instanceof n2_2 && targetList instanceof Q1_2) {
                    Q1_2 protoList = (Q1_2) targetList;
                    if (!protoList.zza()) {
                        targetList = protoList.a(targetList.size() + sourceSize);
                        E2_2.e(offset, target, targetList);
                    }
                }
            } else {
                T1_2 lazyCopy = new T1_2(targetList.size() + sourceSize);
                copy = lazyCopy;
                lazyCopy.addAll((A2_2) targetList);
                E2_2.e(offset, target, copy);
                targetList = copy;
            }
        }
        int targetSize = targetList.size();
        int mergedSize = sourceList.size();
        if (targetSize > 0 && mergedSize > 0) {
            targetList.addAll(sourceList);
        }
        E2_2.e(offset, target, targetSize > 0 ? targetList : sourceList);
    }
}
