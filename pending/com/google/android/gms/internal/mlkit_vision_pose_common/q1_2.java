/*
 * Message class with several int fields, a boolean, an x_2 field and a t_2 field. Its default
 * instance is registered with i4_2 when the class loads. The e method answers numbered requests
 * with a new q1_2, an e1_2 built from 9 and 0, or an r5_2 message info over an eight-entry list
 * whose third entry is cb_2.g. It can also return the default instance, or a parser created on
 * first request and shared afterwards. Requests 6 and 7 return constants.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.collect.cb_2;

public final class q1_2 extends i4_2 {
    private static volatile k5_2 zzk;
    private static final q1_2 zzj = new q1_2();
    private int zzc;
    private int zzd;
    private boolean zze;
    private x_2 zzf;
    private t_2 zzg;
    private int zzh;
    private int zzi;

    static {
        i4_2.h(q1_2.class, zzj);
    }

    public static q1_2 k() {
        return zzj;
    }

    // Dispatches the runtime's per-message operations.
    @Override
    public final Object e(int i, i4_2 message) {
        // i is 1-based. y2_2.a[i - 1] picks the case, and any value outside the switch throws
        // UnsupportedOperationException.
        switch (y2_2.a[i - 1]) {
            case 1:
                return new q1_2();
            case 2:
                return new e1_2(9, 0);
            case 3:
                {
                    Object[] objects = {"", "", cb_2.g, "", "", "", "", ""};
                    q1_2 defaultInstance = q1_2.zzj;
                    return new r5_2(defaultInstance,
                            "",
                            objects);
                }
            case 4:
                return q1_2.zzj;
            case 5:
                {
                    // Double-checked locking on the volatile zzk. The unlocked read serves later
                    // calls, and the locked re-read keeps exactly one g4_2.
                    Object parser = q1_2.zzk;
                    if (parser == null) {
                        synchronized (q1_2.class) {
                            parser = q1_2.zzk;
                            if (parser == null) {
                                parser = new g4_2();
                                q1_2.zzk = (k5_2) parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                // The reply is fixed at 1 and reads no field of this instance.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
