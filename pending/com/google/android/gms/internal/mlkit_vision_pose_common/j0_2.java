/*
 * Message type with a default instance registered by K1_2.h. e(...) selects its result through
 * Y0_2.a[method - 1]. Case 1 builds a new instance, case 2 an f0_2 tagged 3, case 3 the s2_2
 * schema info that carries Z0_2.w, and case 4 the default instance. Case 5 returns a lazily
 * created H1_2, case 6 the byte 1, and case 7 null. Anything else throws
 * UnsupportedOperationException.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class j0_2 extends K1_2 {
   private static volatile l2_2 zzm;
   private static final j0_2 zzl = new j0_2();
   // Message fields are resolved by name through the schema info below.
   private int zzc;
   private z_2 zzd;
   private o0_2 zze;
   private int zzf;
   private int zzg;
   private int zzh;
   private int zzi;
   private int zzj;
   private int zzk;

   static {
      K1_2.h(j0_2.class, zzl);
   }

   public static j0_2 k() {
      return zzl;
   }

   @Override
   public final Object e(int method, K1_2 argument) {
      Object defaultinstance;
      switch (Y0_2.a[method - 1]) {
         case 1:
            defaultinstance = new j0_2();
            break;
         case 2:
            defaultinstance = new f0_2(3, 0);
            break;
         case 3:
            defaultinstance = new s2_2(zzl,
               "",
               new Object[]{"", "", "", "", "", "", "", "", Z0_2.w, ""}
            );
            break;
         case 4:
            defaultinstance = zzl;
            break;
         case 5:
            // Double-checked creation: the second read under the lock keeps the H1_2 unique when
            // several threads reach this case first.
            defaultinstance = zzm;
            if(defaultinstance == null) {
               synchronized(j0_2.class) {
                  defaultinstance = zzm;
                  if(defaultinstance == null) {
                     defaultinstance = new H1_2();
                     zzm = (l2_2)defaultinstance;
                  }
               }
            }
            break;
         case 6:
            defaultinstance = Byte.valueOf((byte)1);
            break;
         case 7:
            defaultinstance = null;
            break;
         default:
            throw new UnsupportedOperationException();
      }

      return defaultinstance;
   }
}
