/*
 * Message type with a default instance registered by K1_2.h. e(...) dispatches through
 * Y0_2.a[method - 1]. Case 1 builds a new instance, case 2 an f0_2 tagged 2, case 3 the s2_2
 * schema info, and case 4 the default instance. Case 5 returns a lazily created H1_2, case 6 the
 * byte 1, and case 7 null. Any other result from the table throws.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class i0_2 extends K1_2 {
   private static volatile l2_2 zzg;
   private static final i0_2 zzf = new i0_2();
   // Message fields are resolved by name through the schema info below.
   private int zzc;
   private z_2 zzd;
   private x_2 zze;

   static {
      K1_2.h(i0_2.class, zzf);
   }

   public static i0_2 k() {
      return zzf;
   }

   @Override
   public final Object e(int method, K1_2 argument) {
      Object defaultinstance;
      switch (Y0_2.a[method - 1]) {
         case 1:
            defaultinstance = new i0_2();
            break;
         case 2:
            defaultinstance = new f0_2(2, 0);
            break;
         case 3:
            defaultinstance = new s2_2(zzf, "", new Object[]{"", "", ""});
            break;
         case 4:
            defaultinstance = zzf;
            break;
         case 5:
            // The volatile field is checked again inside the class lock, so concurrent first calls
            // still publish exactly one H1_2.
            defaultinstance = zzg;
            if(defaultinstance == null) {
               synchronized(i0_2.class) {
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
