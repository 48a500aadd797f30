/*
 * Message class whose only field, zzc, starts as n5_2.h. Its message-info list names p0_2.class,
 * which ties the field to that element type. The default instance is registered with i4_2 in the
 * static initializer. The e method returns a new r0_2, an n_2 from 22 and 0, the message info, the
 * default instance, or a g4_2 parser built once under the class lock.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class r0_2 extends i4_2 {
    private static volatile k5_2 zze;
    private static final r0_2 zzd = new r0_2();
    private o4_2 zzc = n5_2.h;

    static {
        i4_2.h(r0_2.class, zzd);
    }

    public static r0_2 k() {
        return zzd;
    }

    // Dispatches the runtime's per-message operations.
    @Override
    public final Object e(int i, i4_2 message) {
        // 1-based request number; index i - 1 of y2_2.a selects the branch.
        switch (y2_2.a[i - 1]) {
            case 1:
                return new r0_2();
            case 2:
                return new n_2(22, 0);
            case 3:
                {
                    Object[] objects = {"", p0_2.class};
                    r0_2 defaultInstance = r0_2.zzd;
                    return new r5_2(defaultInstance, "", objects);
                }
            case 4:
                return r0_2.zzd;
            case 5:
                {
                    // The parser is built at most once. The locked re-read of the volatile field
                    // rejects a second build when two threads arrive together.
                    Object parser = r0_2.zze;
                    if (parser == null) {
                        synchronized (r0_2.class) {
                            parser = r0_2.zze;
                            if (parser == null) {
                                parser = new g4_2();
                                r0_2.zze = (k5_2) parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                // Constant 1; no state is consulted.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
