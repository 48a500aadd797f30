/*
 * Defines a K1_2 subclass with two ints and a float. Its default instance is created at class
 * load, registered via K1_2.h and returned by k(). e maps numbered requests through b3_2.a, and
 * case 3's array carries c3_2.e.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class X2_2 extends K1_2 {
    private static volatile l2_2 zzg;
    private static final X2_2 zzf = new X2_2();
    private int zzc;
    private int zzd;
    private float zze;

    static {
        K1_2.h(X2_2.class, zzf);
    }

    public static X2_2 k() {
        return zzf;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        // An entry matching none of the seven cases, such as an unset 0, throws
        // UnsupportedOperationException; a method outside the table's range throws
        // ArrayIndexOutOfBoundsException first.
        switch (b3_2.a[method - 1]) {
            case 1:
                return new X2_2();
            case 2:
                return new Q0_2(22, null);
            case 3:
                {
                    Object[] objects = {"", "", c3_2.e, ""};
                    X2_2 defaultInstance = X2_2.zzf;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return X2_2.zzf;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = X2_2.zzg;
                    if (parser == null) {
                        synchronized (X2_2.class) {
                            parser = X2_2.zzg;
                            if (parser == null) {
                                // H1_2 is built at most once for X2_2; later callers get the
                                // stored instance from the first, unlocked read.
                                parser = new H1_2();
                                X2_2.zzg = (l2_2) parser;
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
