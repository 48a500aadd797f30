/*
 * Defines a K1_2 subtype holding an int, a boolean, an x_2 and a d0_2. Bits 1, 2, 4 and 8 of zzc
 * mark each field as set by m, n, k and l respectively. The default instance built at class load
 * is passed to K1_2.h, and o derives an x0_2 from it. The e method dispatches numbered requests
 * the same way as the other K1_2 subtypes here.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class y0_2
        extends K1_2 {
    private static volatile l2_2 zzi;
    private static final y0_2 zzh;
    private int zzc;
    private int zzd;
    private boolean zze;
    private x_2 zzf;
    private d0_2 zzg;

    static {
        y0_2 instance = new y0_2();
        zzh = instance;
        K1_2.h(y0_2.class, instance);
    }

    public static void k(y0_2 message, x_2 value) {
        message.zzf = value;
        message.zzc |= 4;
    }

    public static void l(y0_2 message, d0_2 value) {
        // getClass() throws NullPointerException on a null value before any field or presence bit
        // changes.
        value.getClass();
        message.zzg = value;
        message.zzc |= 8;
    }

    public static void m(y0_2 message, a1_2 value) {
        // Only the b field of the a1_2 is kept, as a plain int.
        message.zzd = value.b;
        message.zzc |= 1;
    }

    public static void n(y0_2 message, boolean value) {
        message.zzc |= 2;
        message.zze = value;
    }

    public static x0_2 o() {
        return (x0_2) zzh.i();
    }

    @Override // com.google.android.gms.internal.mlkit_vision_pose_common.K1_2
    public final Object e(int method, K1_2 receiver) {
        // The method index is mapped through Y0_2.a before dispatching.
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new y0_2();
            case 2:
                return new x0_2(zzh);
            case 3:
                Object[] objects = {"", "", Z0_2.d, "", "", ""};
                y0_2 base = zzh;
                return new s2_2(base, "", objects);
            case 4:
                return zzh;
            case 5:
                // The volatile zzi is re-read under the class lock, so only one H1_2 is ever
                // published.
                Object parser = zzi;
                if (parser == null) {
                    synchronized (y0_2.class) {
                        parser = zzi;
                        if (parser == null) {
                            parser = new H1_2();
                            zzi = (l2_2) parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
        }
        throw new UnsupportedOperationException();
    }
}
