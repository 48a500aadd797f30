/*
 * Message type whose default instance is built once and registered with K1_2.h in the static
 * block. e(...) selects an operation through Y0_2.a[method - 1]. Case 1 builds a fresh instance,
 * case 2 an f0_2 tagged 0, case 3 the s2_2 schema info, and case 4 the default instance. Case 5
 * returns a lazily created H1_2, case 6 the byte 1, and case 7 null. Any other result from the
 * table throws.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class h0_2 extends K1_2 {
   private static volatile l2_2 zzj;
   private static final h0_2 zzi = new h0_2();
   // Message fields are resolved by name through the schema info below.
   private int zzc;
   private z_2 zzd;
   private int zzf;
   private int zzg;
   private int zzh;
   /**
    * zze starts as the shared o2_2.e value and not as null.
    */
   private Q1_2 zze = o2_2.e;

   static {
      K1_2.h(h0_2.class, zzi);
   }

   public static h0_2 k() {
      return zzi;
   }

   @Override
   public final Object e(int method, K1_2 argument) {
      Object defaultinstance;
      switch (Y0_2.a[method - 1]) {
         case 1:
            defaultinstance = new h0_2();
            break;
         case 2:
            defaultinstance = new f0_2(0, 0);
            break;
         case 3:
            defaultinstance = new s2_2(zzi, "", new Object[]{"", "", "", g0_2.class, "", Z0_2.v, "", ""});
            break;
         case 4:
            defaultinstance = zzi;
            break;
         case 5:
            // The volatile read lets later calls skip the lock. The second read inside the lock
            // stops two threads from each creating and publishing their own H1_2.
            defaultinstance = zzj;
            if(defaultinstance == null) {
               synchronized(h0_2.class) {
                  defaultinstance = zzj;
                  if(defaultinstance == null) {
                     defaultinstance = new H1_2();
                     zzj = (l2_2)defaultinstance;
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
