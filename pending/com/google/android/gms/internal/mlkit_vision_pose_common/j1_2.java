/*
 * Records logging events for this app. The static descriptor j registers the class as a component
 * built by m1_2.b that needs a Context, a p1.o_2, and an i1_2 sink. b(...) moves the recording
 * onto the p1.t_2 executor. c(...) and the map g limit how often each event type passes. a(...)
 * reads percentiles from sorted lists of longs.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import U.E7;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class j1_2 {
   public static ArrayList i;
   public static final W0.b j;
   /**
    * Maps each event type to the time it was last recorded; c(...) reads from it.
    */
   public final HashMap g = new HashMap();
   public final HashMap h = new HashMap();
   public final String a_2;
   public final String b_2;
   public final p1.o_2 d;
   public final i1_2 c;
   public final j0.w_2 e;
   public final j0.w_2 f;

   static {
      W0.a builder = W0.b.a(j1_2.class);
      builder.a(new W0.l_2(Context.class, 1, 0));
      builder.a(new W0.l_2(p1.o_2.class, 1, 0));
      A2.a.B(i1_2.class, 1, 0, builder);
      builder.e = m1_2.b;
      j = builder.b();
   }

   public j1_2(Context context, p1.o_2 version, i1_2 sink) {
      this.a_2 = context.getPackageName();
      this.b_2 = p1.d_2.a(context);
      this.d = version;
      this.c = sink;
      // e and f hold the values p1.h_2.a().b returns for l1_2.b and for an E7 that wraps the
      // version.
      this.e = p1.h_2.a().b(l1_2.b);
      this.f = p1.h_2.a().b(new E7(version, 6));
   }

   // Picks the value at the given percentile of an already sorted list.
   public static long a(List sortedSet, double percentile) {
      // Example with 10 elements: percentile 90 gives ceil(9.0) = 9, so index 8. Percentile 5
      // gives ceil(0.5) = 1, and index 0 is used. The list must not be empty, because index 0 is
      // always read.
      double r = 100.0D;
      double fraction = percentile / r;
      double size = (double)sortedSet.size();
      int rank = (int)Math.ceil(fraction * size);
      if(rank - 1 > 0) {
         r = (double)(rank - 1);
         percentile = r;
      } else {
         percentile = 0.0D;
      }

      return ((Long)sortedSet.get((int)percentile)).longValue();
   }

   /**
    * Returns at once. The work runs later as an h.h_2 task on the p1.t_2 executor, which receives
    * this object, the code 4, the event, and its type.
    */
   public final void b(final u_2 logEvent, final c1_2 eventType) {
      Object ignored = p1.h_2.b;
      p1.t_2.INSTANCE.execute(new h.h_2(this, 4, logEvent, eventType));
   }

   // True when no event of this type was recorded in the last 30 seconds.
   public final boolean c(c1_2 eventType, long now) {
      HashMap lastTimes = this.g;
      if(lastTimes.get(eventType) == null) {
         return true;
      }
      // The gap must exceed 30000 ms. A last time of 10000 and a now of 40000 give exactly 30000,
      // so the result is false.
      return now - (Long)lastTimes.get(eventType) > TimeUnit.SECONDS.toMillis(30L);
   }
}
