/*
 * Registers a one-field schema description once, at class load, and exposes one shared writer;
 * encode hands the value to p2_2.o and then requires the context to be a DataEncoder.
 */
package app.collect;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class EncoderStub implements ElementWriter {
   public static final EncoderStub INSTANCE = new EncoderStub();

   static {
      // Field number 1 with the DEFAULT mode is the only field tag built here.
      Class fieldType1 = EventSchema.class;
      Class fieldType2 = EventSchema.class;
      EncodingMode mode = EncodingMode.DEFAULT;
      p2_2.p(
         p2_2.k(
            fieldType2,
            p2_2.f(
               p2_2.k(fieldType1, new FieldTag(1, mode)),
               2,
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
