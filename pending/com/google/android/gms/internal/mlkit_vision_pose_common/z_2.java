/*
 * Defines a K1_2 subtype with a long, ints, several booleans and a Q1_2 field, tracking which
 * fields are set as bits in zzc. Static helpers set single fields together with their bits. n
 * derives a y_2 from the default instance built at class load. e dispatches numbered requests like
 * the other K1_2 subtypes, and its field table also names k0_2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class z_2
        extends K1_2 {
    private static volatile l2_2 zzm;
    private static final z_2 zzl;
    private int zzc;
    private long zzd;
    private int zze;
    private boolean zzf;
    private boolean zzg;
    private boolean zzh;
    private boolean zzi;
    private int zzj;
    /**
     * Starts as the shared o2_2.e value rather than null.
     */
    private Q1_2 zzk = o2_2.e;

    static {
        z_2 instance = new z_2();
        zzl = instance;
        K1_2.h(z_2.class, instance);
    }

    public static void k(z_2 message, long value) {
        // Bits 1, 2, 4, 8 and 16 mark zzd, zze, zzf, zzg and zzh as set by k, l, m, o and p.
        message.zzc |= 1;
        message.zzd = value;
    }

    public static void l(z_2 message, a1_2 value) {
        message.zze = value.b;
        message.zzc |= 2;
    }

    public static void m(z_2 message, boolean value) {
        message.zzc |= 4;
        message.zzf = value;
    }

    public static y_2 n() {
        return (y_2) zzl.i();
    }

    public static void o(z_2 message) {
        // o and p take no value; they can only switch their flag to true.
        message.zzc |= 8;
        message.zzg = true;
    }

    public static void p(z_2 message) {
        message.zzc |= 16;
        message.zzh = true;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_pose_common.K1_2
    public final Object e(int method, K1_2 receiver) {
        // The method index is mapped through Y0_2.a before dispatching.
        switch (Y0_2.a[method - 1]) {
            case 1:
                return new z_2();
            case 2:
                return new y_2(zzl);
            case 3:
                Object[] objects = {"", "", "", Z0_2.d, "", "", "", "", "", "", k0_2.class};
                z_2 base = zzl;
                return new s2_2(base, "", objects);
            case 4:
                return zzl;
            case 5:
                // Double-checked locking on the volatile zzm shares one H1_2 across threads.
                Object parser = zzm;
                if (parser == null) {
                    synchronized (z_2.class) {
                        parser = zzm;
                        if (parser == null) {
                            parser = new H1_2();
                            zzm = (l2_2) parser;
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
