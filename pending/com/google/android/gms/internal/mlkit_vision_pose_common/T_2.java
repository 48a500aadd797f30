/*
 * Defines a K1_2 subclass with references to z_2, C_2, Q_2 and S_2 plus an int. A single default
 * instance is made when the class loads, handed to K1_2.h and returned by k(). Its e method
 * answers numbered requests through the Y0_2.a table.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class T_2 extends K1_2 {
    private static volatile l2_2 zzi;
    private static final T_2 zzh = new T_2();
    private int zzc;
    private z_2 zzd;
    private C_2 zze;
    private Q_2 zzf;
    private S_2 zzg;

    static {
        // Static initializers run in textual order, so zzh is already built when this block
        // registers it; moving the block above the zzh declaration would pass null.
        K1_2.h(T_2.class, zzh);
    }

    public static T_2 k() {
        return zzh;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        // method counts from 1; for example method 4 reads Y0_2.a[3], which is 1, and yields a
        // fresh T_2, while an index that Y0_2 leaves at 0 lands in default and throws.
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new T_2();
            case 2:
                return new n_2(20, 0);
            case 3:
                {
                    Object[] objects = {"", "", "", "", ""};
                    T_2 defaultInstance = T_2.zzh;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return T_2.zzh;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = T_2.zzi;
                    if (parser == null) {
                        synchronized (T_2.class) {
                            parser = T_2.zzi;
                            if (parser == null) {
                                parser = new H1_2();
                                T_2.zzi = (l2_2) parser;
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
