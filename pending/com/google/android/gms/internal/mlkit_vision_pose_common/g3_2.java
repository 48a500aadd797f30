/*
 * Random-access form of h3_2; h3_2.subList returns this type whenever the backing sublist
 * implements RandomAccess.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.List;
import java.util.RandomAccess;

public final class g3_2 extends h3_2 implements RandomAccess {
   public g3_2(p2_2 message, Object value, List list, Z.i protoList) {
      super(message, value, list, protoList);
   }
}
