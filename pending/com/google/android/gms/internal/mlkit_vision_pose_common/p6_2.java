/*
 * Message class whose single default instance is made eagerly and registered with i4_2 in the
 * static initializer; k() returns it. The e method answers numbered requests. It can create a new
 * instance, a q2_2 object, an r5_2 message info built from an object list, the default instance,
 * or a parser shared by all instances. It also reads or sets the byte held in zzn.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class p6_2 extends i4_2 {
    private static volatile k5_2 zzp;
    private static final p6_2 zzo = new p6_2();
    private int zzc;
    private j6_2 zzd;
    private t6_2 zze;
    private n6_2 zzf;
    private int zzg;
    private m6_2 zzh;
    private y6_2 zzi;
    private long zzj;
    private long zzk;
    private boolean zzl;
    private int zzm;
    /**
     * Starts at 2, a value that case 7 never writes. Case 7 stores only 0 or 1.
     */
    private byte zzn = 2;

    static {
        i4_2.h(p6_2.class, zzo);
    }

    public static p6_2 k() {
        return zzo;
    }

    // Dispatches the runtime's per-message operations.
    @Override
    public final Object e(int i, i4_2 message) {
        int[] switchMap = z6_2.a;
        // i is 1-based and indexes z6_2.a at i - 1. An i of 0 or less fails with
        // ArrayIndexOutOfBoundsException, and a mapped value outside 1 to 7 throws
        // UnsupportedOperationException.
        switch (switchMap[i - 1]) {
            case 1:
                return new p6_2();
            case 2:
                return new q2_2(16, null);
            case 3:
                {
                    Object[] objects = {"", "", "", "", k2.b_2.n, "", "", "", "", "", "",
                            ""};
                    p6_2 defaultInstance = p6_2.zzo;
                    return new r5_2(defaultInstance,
                            "",
                            objects);
                }
            case 4:
                return p6_2.zzo;
            case 5:
                {
                    // Double-checked locking. The volatile field is read without locking, then
                    // read again under the class lock, so only one g4_2 is ever stored.
                    Object parser = p6_2.zzp;
                    if (parser == null) {
                        synchronized (p6_2.class) {
                            parser = p6_2.zzp;
                            if (parser == null) {
                                parser = new g4_2();
                                p6_2.zzp = (k5_2) parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                return zzn;
            case 7:
                // A null message stores 0 and any non-null message stores 1; nothing is returned.
                zzn = (byte) (message == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
