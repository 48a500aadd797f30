/*
 * Decorates events before they are sent. a(...) opens an editable copy of the event and of its
 * nested n0_2 part, applies n0_2.m to the nested part, puts the edited part back with v_2.o, and
 * forwards the rebuilt event to the g1_2 transport. The static b_2 registers this class as the
 * provider of i1_2, built by k1_2.b from a g1_2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class h1_2 implements i1_2 {
   public static final W0.b b_2;
   public final g1_2 a_2;

   static {
      W0.a builder = W0.b.a(i1_2.class);
      A2.a.B(g1_2.class, 1, 0, builder);
      builder.e = k1_2.b;
      b_2 = builder.b();
   }

   public h1_2(g1_2 transport) {
      this.a_2 = transport;
   }

   @Override
   public final void a(v_2 event) {
      u_2 logeventbuilder = v_2.k(event);
      F1_2 eventbuilder = n0_2.k(event.l());
      // While a builder's d flag is set, c() must run once before its message c is edited, and the
      // flag is then cleared. The outer builder follows the same rule before v_2.o.
      if(eventbuilder.d) {
         eventbuilder.c();
         eventbuilder.d = false;
      }
      n0_2.m((n0_2)eventbuilder.c);
      if(logeventbuilder.d) {
         logeventbuilder.c();
         logeventbuilder.d = false;
      }
      v_2.o((v_2)logeventbuilder.c, (n0_2)eventbuilder.e());
      event = (v_2)logeventbuilder.e();
      this.a_2.a(event);
   }
}
