/*
 * Defines a K1_2 subclass holding a V_2 reference, where V_2 is another K1_2 subclass in this
 * document, plus two ints. A default instance is built when the class loads, registered with
 * K1_2.h and returned by k(). e serves numbered requests via Y0_2.a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class U_2 extends K1_2 {
    private static volatile l2_2 zzg;
    private static final U_2 zzf = new U_2();
    private int zzc;
    private V_2 zzd;
    private int zze;

    static {
        K1_2.h(U_2.class, zzf);
    }

    public static U_2 k() {
        return zzf;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new U_2();
            case 2:
                // Reached by method 5, since Y0_2.a[4] is 2; a new n_2 is built on every such
                // call, unlike the cached parser.
                return new n_2(23, 0);
            case 3:
                {
                    Object[] objects = {"", "", "", Z0_2.d};
                    U_2 defaultInstance = U_2.zzf;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return U_2.zzf;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = U_2.zzg;
                    if (parser == null) {
                        synchronized (U_2.class) {
                            parser = U_2.zzg;
                            if (parser == null) {
                                parser = new H1_2();
                                U_2.zzg = (l2_2) parser;
                            }
                        }
                    }
                    // Every later call returns the same H1_2, so all callers share one parser for
                    // U_2.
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
