/*
 * Defines a K1_2 subclass with two ints, a long and two strings. Its shared default instance is
 * built at class load, registered with K1_2.h and exposed by k(). Unlike T_2 and its kin, its e
 * method maps request numbers through b3_2.a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class U2_2 extends K1_2 {
    private static volatile l2_2 zzi;
    private static final U2_2 zzh = new U2_2();
    private int zzc;
    private int zze;
    private long zzg;
    /**
     * A new instance starts with non-null strings in both zzd and zzf.
     */
    private String zzd = "";
    private String zzf = "";

    static {
        K1_2.h(U2_2.class, zzh);
    }

    public static U2_2 k() {
        return zzh;
    }

    @Override
    public final Object e(int method, K1_2 message) {
        // A method below 1 or past the end of b3_2.a throws ArrayIndexOutOfBoundsException before
        // the switch; an entry matching none of the seven cases throws
        // UnsupportedOperationException.
        switch (b3_2.a[method - 1]) {
            case 1:
                return new U2_2();
            case 2:
                return new Q0_2(19, null);
            case 3:
                {
                    Object[] objects = {"", "", "", "", ""};
                    U2_2 defaultInstance = U2_2.zzh;
                    return new s2_2(defaultInstance, "", objects);
                }
            case 4:
                return U2_2.zzh;
            case 5:
                {
                    // Lazily creates the shared parser with double-checked locking.
                    Object parser = U2_2.zzi;
                    // The volatile field is read once into a local, so after creation the common
                    // path costs a single volatile read.
                    if (parser == null) {
                        synchronized (U2_2.class) {
                            parser = U2_2.zzi;
                            if (parser == null) {
                                parser = new H1_2();
                                U2_2.zzi = (l2_2) parser;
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
