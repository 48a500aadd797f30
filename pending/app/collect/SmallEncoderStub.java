/*
 * Registers a three-field schema description at class load: the static block nests p2_2.k and
 * p2_2.f calls over EventSchema with field numbers 1 to 3 in DEFAULT mode and hands the chain to
 * p2_2.p. INSTANCE is the shared writer.
 */
package app.collect;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class SmallEncoderStub implements ElementWriter {
   public static final SmallEncoderStub INSTANCE = new SmallEncoderStub();

   static {
      Class fieldType1 = EventSchema.class;
      Class fieldType2 = EventSchema.class;
      Class fieldType3 = EventSchema.class;
      EncodingMode mode = EncodingMode.DEFAULT;
      // Built inside out, so field 1 is added first and field 3 by the outermost calls.
      p2_2.p(
         p2_2.k(
            fieldType3,
            p2_2.f(
               p2_2.k(
                  fieldType2,
                  p2_2.f(
                     p2_2.k(fieldType1, new FieldTag(1, mode)),
                     2,
                     mode
                  )
               ),
               3,
               mode
            )
         )
      );
   }

   @Override
   public final void encode(Object value, Object context) {
      p2_2.o(value);
      // A context that is not a DataEncoder fails at this cast with ClassCastException.
      DataEncoder encoder = (DataEncoder)context;
      throw null;
   }
}
