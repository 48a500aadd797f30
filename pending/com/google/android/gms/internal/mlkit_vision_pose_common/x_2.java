/*
 * Defines a K1_2 subtype holding int fields whose presence is tracked as bits in zzc. A default
 * instance built at class load is passed to K1_2.h. That instance backs m and the e dispatcher,
 * which returns new instances, a w_2, an s2_2 over a field table, the default itself or a shared
 * H1_2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.y5_2;

public final class x_2
        extends K1_2 {
    private static volatile l2_2 zzh;
    private static final x_2 zzg;
    private int zzc;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        x_2 instance = new x_2();
        zzg = instance;
        K1_2.h(x_2.class, instance);
    }

    public static void k(x_2 message, int value) {
        // Bit 2 marks zze as set; k stores the raw value, while l converts its input through
        // y5_2.g before storing it with bit 1.
        message.zzc |= 2;
        message.zze = value;
    }

    public static void l(x_2 message, int value) {
        message.zzd = y5_2.g(value);
        message.zzc |= 1;
    }

    public static w_2 m() {
        return (w_2) zzg.i();
    }

    @Override // com.google.android.gms.internal.mlkit_vision_pose_common.K1_2
    public final Object e(int method, K1_2 receiver) {
        // The method index is mapped through Y0_2.a before dispatching.
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new x_2();
            case 2:
                return new w_2(zzg);
            case 3:
                Object[] objects = {"", "", Z0_2.j, "", ""};
                x_2 base = zzg;
                return new s2_2(base, "", objects);
            case 4:
                return zzg;
            case 5:
                // Double-checked locking on the volatile zzh lets all callers share one H1_2,
                // created by whichever thread first finds it null.
                Object parser = zzh;
                if (parser == null) {
                    synchronized (x_2.class) {
                        parser = zzh;
                        if (parser == null) {
                            parser = new H1_2();
                            zzh = (l2_2) parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
        }
        // Indexes that map outside 1 to 7 are rejected.
        throw new UnsupportedOperationException();
    }
}
