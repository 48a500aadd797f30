/*
 * Message type with a default instance registered by K1_2.h. e(...) dispatches through
 * Y0_2.a[method - 1]. Case 1 builds a new instance, case 2 an f0_2 tagged 4, case 3 the s2_2
 * schema info that carries Z0_2.x, and case 4 the default instance. Case 5 returns a lazily
 * created H1_2, case 6 the byte 1, and case 7 null. Other values throw.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class k0_2 extends K1_2 {
   private static volatile l2_2 zzg;
   private static final k0_2 zzf = new k0_2();
   // Message fields are resolved by name through the schema info below.
   private int zzc;
   private int zzd;
   private int zze;

   static {
      K1_2.h(k0_2.class, zzf);
   }

   public static k0_2 k() {
      return zzf;
   }

   @Override
   public final Object e(int method, K1_2 argument) {
      Object defaultinstance;
      switch (Y0_2.a[method - 1]) {
         case 1:
            defaultinstance = new k0_2();
            break;
         case 2:
            defaultinstance = new f0_2(4, 0);
            break;
         case 3:
            defaultinstance = new s2_2(zzf, "", new Object[]{"", "", Z0_2.x, ""});
            break;
         case 4:
            defaultinstance = zzf;
            break;
         case 5:
            // Reading zzg again inside the class lock stops racing threads from creating two H1_2
            // values.
            defaultinstance = zzg;
            if(defaultinstance == null) {
               synchronized(k0_2.class) {
                  defaultinstance = zzg;
                  if(defaultinstance == null) {
                     defaultinstance = new H1_2();
                     zzg = (l2_2)defaultinstance;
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
