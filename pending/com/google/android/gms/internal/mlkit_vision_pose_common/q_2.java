/*
 * Message class holding an int, a boolean and a String zzf that starts as an empty string instead
 * of null. It registers its default instance with i4_2 at class load, and k() returns it. The e
 * method answers numbered requests: a new q_2, an n_2 from 2 and 0, an r5_2 over a five-entry list
 * with y7.b_2.i third, the default instance, or a lazily made g4_2 parser. Requests 6 and 7 return
 * constants.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class q_2 extends i4_2 {
    private static volatile k5_2 zzh;
    private static final q_2 zzg = new q_2();
    private int zzc;
    private int zzd;
    private boolean zze;
    private String zzf = "";

    static {
        i4_2.h(q_2.class, zzg);
    }

    public static q_2 k() {
        return zzg;
    }

    // Dispatches the runtime's per-message operations.
    @Override
    public final Object e(int i, i4_2 message) {
        // y2_2.a maps i - 1 to a case. Unmapped values throw UnsupportedOperationException.
        switch (y2_2.a[i - 1]) {
            case 1:
                return new q_2();
            case 2:
                return new n_2(2, 0);
            case 3:
                {
                    Object[] objects = {"", "", y7.b_2.i, "", ""};
                    q_2 defaultInstance = q_2.zzg;
                    return new r5_2(defaultInstance,
                            "",
                            objects);
                }
            case 4:
                return q_2.zzg;
            case 5:
                {
                    // Only the first callers take the class lock. Once the volatile field is set,
                    // later calls return the same g4_2 without locking.
                    Object parser = q_2.zzh;
                    if (parser == null) {
                        synchronized (q_2.class) {
                            parser = q_2.zzh;
                            if (parser == null) {
                                parser = new g4_2();
                                q_2.zzh = (k5_2) parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                // Returns 1 for every instance.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
