/*
 * Defines a K1_2 subclass with ints, two booleans, a float and an H_2 reference. It is built once
 * as a default instance at class load, registered through K1_2.h and returned by k(). e answers
 * requests through Y0_2.a; U_2, W_2 and X_2 in this document hold V_2 fields.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class V_2 extends K1_2 {
    private static volatile l2_2 zzk;
    private static final V_2 zzj = new V_2();
    private int zzc;
    private int zzd;
    private boolean zze;
    private boolean zzf;
    private int zzg;
    private float zzh;
    private H_2 zzi;

    static {
        K1_2.h(V_2.class, zzj);
    }

    public static V_2 k() {
        return zzj;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        // For example method 3 reads Y0_2.a[2], which is 3, so case 3 builds a new s2_2 on every
        // such call.
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new V_2();
            case 2:
                return new n_2(24, 0);
            case 3:
                {
                    Object[] objects = {"", "", Z0_2.s, "", "", "", "", ""};
                    V_2 defaultInstance = V_2.zzj;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return V_2.zzj;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = V_2.zzk;
                    if (parser == null) {
                        synchronized (V_2.class) {
                            // Only a thread that still finds null while holding the V_2 class lock
                            // creates the parser, so racing first calls end up sharing one H1_2.
                            parser = V_2.zzk;
                            if (parser == null) {
                                parser = new H1_2();
                                V_2.zzk = (l2_2) parser;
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
