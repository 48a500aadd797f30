/*
 * Schema for messages stored in message-set form: unknown fields plus an optional extension set
 * that is present when b is true. It compares, merges, hashes, sizes, and writes messages. Each
 * unknown field becomes a group holding a type id and a payload. zzb caches the computed size in
 * the field set so repeated calls do not recompute it.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Iterator;
import java.util.Map;

public final class j2_2 implements r2_2 {
   public final y2_2 a;
   public final boolean b;
   public final z1_2 c;

   public j2_2(y2_2 a, z1_2 c, f2_2 message) {
      this.a = a;
      // Fixed once from the default message: extension handling is used only when that message is
      // an I1_2.
      this.b = message instanceof I1_2;
      this.c = c;
   }

   @Override
   public final void a(K1_2 message) {
      ((I1_2)message).zzc.b();
   }

   /**
    * Messages are equal only if their unknown fields match and, when extensions are in use, their
    * extension sets also match.
    */
   @Override
   public final boolean b(Object message, Object other) {
      z2_2 unknownFields = ((K1_2)message).zzb;
      if(!unknownFields.equals(((K1_2)other).zzb)) {
         return false;
      } else {
         boolean result;
         if(this.b) {
            A1_2 extensions = ((I1_2)message).zzc;
            result = extensions.equals(((I1_2)other).zzc);
         } else {
            result = true;
         }

         return result;
      }
   }

   @Override
   public final void c(Object message, Object other) {
      t2_2.j(this.a, message, other);
      if(this.b) {
         t2_2.i(this.c, message, other);
      }

   }

   @Override
   public final void d(Object message, x1.e_2 writer) {
      Iterator it = ((I1_2)message).zzc.c();
      if(it.hasNext()) {
         g.j_2.b(((Map.Entry)it.next()).getKey());
         throw null;
      }

      z2_2 unknownFields = ((K1_2)message).zzb;
      // Each unknown field is written as a message-set item group.
      for(int index = 0; index < unknownFields.a; ++index) {
         // The low 3 bits of a stored tag hold the wire type. Tag 26 gives field number 26 >>> 3 =
         // 3.
         int fieldNumber = unknownFields.b[index] >>> 3;
         Object value = unknownFields.c[index];
         if(value instanceof v1_2) {
            x1_2 output = (x1_2)writer.c_2;
            v1_2 bytes = (v1_2)value;
            // Writes a start-group tag on field 1, the field number as a varint on field 2, and
            // the payload as length-delimited field 3, then ends the group on field 1. A nested
            // message is first prefixed with its size j().
            output.k(1, 3);
            output.k(2, 0);
            output.B(fieldNumber);
            output.k(3, 2);
            output.w(bytes);
            output.k(1, 4);
         } else {
            x1_2 output = (x1_2)writer.c_2;
            f2_2 nested = (f2_2)value;
            output.k(1, 3);
            output.k(2, 0);
            output.B(fieldNumber);
            output.k(3, 2);
            K1_2 nestedMessage = (K1_2)nested;
            output.B(nestedMessage.j());
            nestedMessage.g(output);
            output.k(1, 4);
         }
      }
   }

   @Override
   public final int zza(Object message) {
      // The unknown-field hash is combined with the extension-map hash as hash * 53 + extensions.
      int hash = ((K1_2)message).zzb.hashCode();
      if(this.b) {
         A1_2 map = ((I1_2)message).zzc;
         hash = hash * 53 + map.a.f();
      }

      return hash;
   }

   @Override
   public final int zzb(Object message) {
      z2_2 unknownFields = ((K1_2)message).zzb;
      // The size is cached on the unknown-field set; -1 means not yet computed.
      int size = unknownFields.d;
      if(size == -1) {
         size = 0;

         for(int index = 0; index < unknownFields.a; ++index) {
            int fieldNumber = unknownFields.b[index] >>> 3;
            v1_2 value = (v1_2)unknownFields.c[index];
            // The size mirrors the layout that d writes: two x1_2.S(8) terms for the group tags,
            // the field-2 type id, and the field-3 payload.
            int groupTagsSize = x1_2.S(8) << 1;
            int headerSize = x1_2.R(2, fieldNumber) + groupTagsSize;
            size += x1_2.E(3, value) + headerSize;
         }

         unknownFields.d = size;
      }

      if(this.b) {
         u2_2 fields = ((I1_2)message).zzc.a;
         if(fields.c.size() > 0) {
            Map.Entry entry = fields.k(0);
            g.j_2.b(entry.getKey());
            entry.getValue();
            throw null;
         }

         Iterator it = fields.n().iterator();
         if(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            g.j_2.b(entry.getKey());
            entry.getValue();
            throw null;
         }
      }

      return size;
   }

   @Override
   public final boolean zzd(Object message) {
      ((I1_2)message).zzc.d();
      // After the extension set's d() runs, the message is reported as initialized.
      return true;
   }
}
