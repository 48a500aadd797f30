/*
 * Defines a K1_2 subclass with references to z_2, x_2 and V_2 plus a Q1_2 field, created once as a
 * default at class load and registered with K1_2.h. k() gives back that default, and e answers
 * numbered requests through Y0_2.a; its case 3 array names I_2.class.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class W_2 extends K1_2 {
    private static volatile l2_2 zzi;
    private static final W_2 zzh = new W_2();
    private int zzc;
    private z_2 zzd;
    private x_2 zze;
    private V_2 zzf;
    /**
     * New instances share o2_2.e as their starting value.
     */
    private Q1_2 zzg = o2_2.e;

    static {
        K1_2.h(W_2.class, zzh);
    }

    public static W_2 k() {
        return zzh;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        // For example method 7 reads Y0_2.a[6], which is 5, so the parser branch runs; method 2
        // reads a[1], which is 7, and returns null.
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new W_2();
            case 2:
                return new n_2(25, 0);
            case 3:
                {
                    Object[] objects = {"", "", "", "", "", I_2.class};
                    W_2 defaultInstance = W_2.zzh;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return W_2.zzh;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = W_2.zzi;
                    if (parser == null) {
                        synchronized (W_2.class) {
                            parser = W_2.zzi;
                            if (parser == null) {
                                parser = new H1_2();
                                W_2.zzi = (l2_2) parser;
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
