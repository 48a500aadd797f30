/*
 * Sends v_2 events through the clearcut helpers. a(...) writes a description of each event to the
 * logger, serializes the event with event.b(), and hands the bytes to a new y.a built over the
 * shared client a_2. The static descriptor c registers this class as a component that needs one
 * Context and is built by Z0_2.C.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import android.content.Context;

public final class g1_2 implements i1_2 {
   public static final C.i b_2 = new C.i("ClearcutTransport");
   public static final W0.b c;
   public final y.c a_2;

   static {
      W0.a builder = W0.b.a(g1_2.class);
      A2.a.B(Context.class, 1, 0, builder);
      builder.e = Z0_2.C;
      c = builder.b();
   }

   public g1_2(Context context) {
      this.a_2 = new y.c(context, new com.google.android.gms.internal.clearcut.o0_2(context, 0),
            new com.google.android.gms.internal.clearcut.n1_2(context));
   }

   @Override
   public final void a(v_2 event) {
      String s = String.valueOf(event);
      // The capacity hint adds 30, the length of the fixed prefix, to the length of the event
      // text.
      String message = androidx.compose.ui.graphics.drawscope.a.h(s.length() + 30, "Logging FirebaseMlSdkLogEvent ", s);
      C.i logger = b_2;
      logger.a("ClearcutTransport", message);

      // A SecurityException raised while sending is logged here and not rethrown, so the caller
      // continues.
      try {
         byte[] payload = event.b();
         new y.a(this.a_2, payload).a();
      } catch (SecurityException exception) {
         logger.c("ClearcutTransport", "Exception thrown from the logging side", exception);
      }

   }
}
