/*
 * Defines a K1_2 subclass with references to z_2 and H_2, a long and two Q1_2 fields. Its default
 * instance is created at class load, registered via K1_2.h and returned by k(). e routes requests
 * through Y0_2.a, and case 3 names V0_2.class twice in the array it gives s2_2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class W0_2 extends K1_2 {
    private static volatile l2_2 zzj;
    private static final W0_2 zzi = new W0_2();
    private int zzc;
    private z_2 zzd;
    private H_2 zze;
    private long zzh;
    private Q1_2 zzf = o2_2.e;
    /**
     * Field initializers run in order, so zzf already holds o2_2.e here and both fields start out
     * as that same object.
     */
    private Q1_2 zzg = zzf;

    static {
        K1_2.h(W0_2.class, zzi);
    }

    public static W0_2 k() {
        return zzi;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        // Method 5 reaches case 2, since Y0_2.a[4] is 2, and gets a new Q0_2, as in U0_2, not an
        // n_2 as in T_2.
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new W0_2();
            case 2:
                return new Q0_2(5, 0);
            case 3:
                {
                    Object[] objects = {"", "", "", "", V0_2.class, "", V0_2.class, ""};
                    W0_2 defaultInstance = W0_2.zzi;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return W0_2.zzi;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = W0_2.zzj;
                    if (parser == null) {
                        synchronized (W0_2.class) {
                            // The second read under the class lock keeps two threads that both saw
                            // null from creating two parsers.
                            parser = W0_2.zzj;
                            if (parser == null) {
                                parser = new H1_2();
                                W0_2.zzj = (l2_2) parser;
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
