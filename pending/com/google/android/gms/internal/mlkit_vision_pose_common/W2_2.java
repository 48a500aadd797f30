/*
 * Defines a K1_2 subclass with two ints and references to T2_2 and Q2_2. Its shared default
 * instance is made at class load, registered through K1_2.h and handed out by k(). Its e method
 * picks a branch from b3_2.a, and its case 3 array includes c3_2.d.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class W2_2 extends K1_2 {
    private static volatile l2_2 zzh;
    private static final W2_2 zzg = new W2_2();
    private int zzc;
    private int zzd;
    private T2_2 zze;
    private Q2_2 zzf;

    static {
        // Because zzg is assigned in its declaration, which comes first, this block registers a
        // real instance rather than null.
        K1_2.h(W2_2.class, zzg);
    }

    public static W2_2 k() {
        return zzg;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        // The message parameter is unused and each branch depends only on the table entry; cases 1
        // and 2 allocate a new object on every call.
        switch (b3_2.a[method - 1]) {
            case 1:
                return new W2_2();
            case 2:
                return new Q0_2(21, null);
            case 3:
                {
                    Object[] objects = {"", "", c3_2.d, "", ""};
                    W2_2 defaultInstance = W2_2.zzg;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return W2_2.zzg;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = W2_2.zzh;
                    if (parser == null) {
                        synchronized (W2_2.class) {
                            parser = W2_2.zzh;
                            if (parser == null) {
                                parser = new H1_2();
                                W2_2.zzh = (l2_2) parser;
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
