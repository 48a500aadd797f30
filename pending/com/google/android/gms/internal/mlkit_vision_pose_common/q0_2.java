/*
 * Message class with one field, zzd of type p0_2. The default instance is built and registered
 * with i4_2 in the static initializer, and k() returns that shared instance. The e method answers
 * numbered requests: a new q0_2, an n_2 made from 21 and 0, an r5_2 over a two-entry list, the
 * default instance, or a g4_2 parser created once. Requests 6 and 7 read and change nothing.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class q0_2 extends i4_2 {
    private static volatile k5_2 zzf;
    private static final q0_2 zze = new q0_2();
    private int zzc;
    private p0_2 zzd;

    static {
        i4_2.h(q0_2.class, zze);
    }

    public static q0_2 k() {
        return zze;
    }

    // Dispatches the runtime's per-message operations.
    @Override
    public final Object e(int i, i4_2 message) {
        // Index i - 1 into y2_2.a chooses the case, so i must be at least 1.
        switch (y2_2.a[i - 1]) {
            case 1:
                return new q0_2();
            case 2:
                return new n_2(21, 0);
            case 3:
                {
                    Object[] objects = {"", ""};
                    q0_2 defaultInstance = q0_2.zze;
                    return new r5_2(defaultInstance, "", objects);
                }
            case 4:
                return q0_2.zze;
            case 5:
                {
                    // Lock-free fast path through the volatile field. The re-check under the class
                    // lock guarantees a single g4_2 even when first calls race.
                    Object parser = q0_2.zzf;
                    if (parser == null) {
                        synchronized (q0_2.class) {
                            parser = q0_2.zzf;
                            if (parser == null) {
                                parser = new g4_2();
                                q0_2.zzf = (k5_2) parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
