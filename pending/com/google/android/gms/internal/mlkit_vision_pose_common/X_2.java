/*
 * Defines a K1_2 subclass with a V_2 reference, an int, two longs and a Q1_2 field. Its default
 * instance is built at class load, registered through K1_2.h and returned by k(). e answers
 * requests through Y0_2.a, and case 3's array includes Z0_2.d and k0_2.class.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class X_2 extends K1_2 {
    private static volatile l2_2 zzj;
    private static final X_2 zzi = new X_2();
    private int zzc;
    private V_2 zzd;
    private int zze;
    private long zzf;
    private long zzg;
    private Q1_2 zzh = o2_2.e;

    static {
        K1_2.h(X_2.class, zzi);
    }

    public static X_2 k() {
        return zzi;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        // For example method 1 reads Y0_2.a[0], which is 6, and returns (byte) 1; method 6 reads
        // a[5], which is 4, and returns the same zzi that k() gives.
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new X_2();
            case 2:
                return new n_2(26, 0);
            case 3:
                {
                    Object[] objects = {"", "", "", Z0_2.d, "", "", "", k0_2.class};
                    X_2 defaultInstance = X_2.zzi;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return X_2.zzi;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = X_2.zzj;
                    if (parser == null) {
                        synchronized (X_2.class) {
                            parser = X_2.zzj;
                            // Only the thread that still finds null under the lock creates the
                            // parser, so racing first calls return one shared H1_2.
                            if (parser == null) {
                                parser = new H1_2();
                                X_2.zzj = (l2_2) parser;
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
