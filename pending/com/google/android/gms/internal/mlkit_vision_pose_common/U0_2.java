/*
 * Defines a K1_2 subclass holding an H_2 reference and two ints. Its default instance is created
 * at class load, registered through K1_2.h and returned by k(), and e dispatches on Y0_2.a like
 * T_2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class U0_2 extends K1_2 {
    private static volatile l2_2 zzg;
    private static final U0_2 zzf = new U0_2();
    private int zzc;
    private H_2 zzd;
    private int zze;

    static {
        K1_2.h(U0_2.class, zzf);
    }

    public static U0_2 k() {
        return zzf;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        // The message argument is never read, so the result depends only on method; method 6
        // (Y0_2.a[5] is 4) returns the same object as k().
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new U0_2();
            case 2:
                return new Q0_2(3, 0);
            case 3:
                {
                    Object[] objects = {"", "", "", Z0_2.d};
                    U0_2 defaultInstance = U0_2.zzf;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return U0_2.zzf;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = U0_2.zzg;
                    if (parser == null) {
                        synchronized (U0_2.class) {
                            parser = U0_2.zzg;
                            // Checking again while holding the U0_2 class lock keeps two threads
                            // that both read null from each storing a separate H1_2.
                            if (parser == null) {
                                parser = new H1_2();
                                U0_2.zzg = (l2_2) parser;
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
