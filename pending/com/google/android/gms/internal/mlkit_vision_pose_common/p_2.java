/*
 * Message class with a default instance created eagerly and registered with i4_2 when the class
 * loads; k() hands it out. The e method maps a numbered request to a new p_2, an n_2 built with 1
 * and 0, an r5_2 over four entries, the default instance, or a lazily created g4_2 parser. Unlike
 * p6_2 it keeps no stored byte, so requests 6 and 7 touch no state.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class p_2 extends i4_2 {
    private static volatile k5_2 zzh;
    private static final p_2 zzg = new p_2();
    private int zzc;
    private o_2 zzd;
    private int zze;
    private s_2 zzf;

    static {
        i4_2.h(p_2.class, zzg);
    }

    public static p_2 k() {
        return zzg;
    }

    // Dispatches the runtime's per-message operations.
    @Override
    public final Object e(int i, i4_2 message) {
        // y2_2.a translates the 1-based i at index i - 1. An unmapped case ends in
        // UnsupportedOperationException.
        switch (y2_2.a[i - 1]) {
            case 1:
                return new p_2();
            case 2:
                return new n_2(1, 0);
            case 3:
                {
                    Object[] objects = {"", "", "", ""};
                    p_2 defaultInstance = p_2.zzg;
                    return new r5_2(defaultInstance,
                            "",
                            objects);
                }
            case 4:
                return p_2.zzg;
            case 5:
                {
                    // The volatile read skips the lock once a parser exists. The second read
                    // inside the lock stops two threads from each storing a g4_2.
                    Object parser = p_2.zzh;
                    if (parser == null) {
                        synchronized (p_2.class) {
                            parser = p_2.zzh;
                            if (parser == null) {
                                parser = new g4_2();
                                p_2.zzh = (k5_2) parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                // Always 1, whatever the instance holds.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
