/*
 * Defines a K1_2 subclass whose only field, zzc, holds a Q1_2. One default instance is made at
 * class load, registered via K1_2.h and returned by k(). Its e method routes numbered requests
 * through b3_2.a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class V2_2 extends K1_2 {
    private static volatile l2_2 zze;
    private static final V2_2 zzd = new V2_2();
    /**
     * Every new V2_2 starts with the shared o2_2.e object in zzc rather than a list of its own.
     */
    private Q1_2 zzc = o2_2.e;

    static {
        K1_2.h(V2_2.class, zzd);
    }

    public static V2_2 k() {
        return zzd;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        switch (b3_2.a[method - 1]) {
            case 1:
                return new V2_2();
            case 2:
                return new Q0_2(20, null);
            case 3:
                {
                    // Besides the default instance, s2_2 receives U2_2.class, the other b3_2-based
                    // class defined above.
                    Object[] objects = {"", U2_2.class};
                    V2_2 defaultInstance = V2_2.zzd;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return V2_2.zzd;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = V2_2.zze;
                    if (parser == null) {
                        synchronized (V2_2.class) {
                            // Rereading zze under the lock picks up a parser that another thread
                            // stored while this one waited.
                            parser = V2_2.zze;
                            if (parser == null) {
                                parser = new H1_2();
                                V2_2.zze = (l2_2) parser;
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
