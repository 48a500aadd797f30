/*
 * Holds a shared instance of an element writer tied to two field tags, set up at class load; its
 * write cannot complete.
 */
package app.collect;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

/** Encoder with two tagged fields; writing a value is unsupported. */
public final class TwoFieldEncoderV4 implements ElementWriter {

  public static final TwoFieldEncoderV4 INSTANCE = new TwoFieldEncoderV4();

  static {
    Class<EventSchema> key1 = EventSchema.class;
    Class<EventSchema> key2 = EventSchema.class;
    EncodingMode mode = EncodingMode.DEFAULT;
    // Innermost first: key1 with tag 1, then the outer f call supplies tag 2 in default mode.
    p2_2.p(p2_2.k(key2,
        p2_2.f(p2_2.k(key1,
        new FieldTag(1, mode)), 2, mode)));
  }

  @Override
  public final void write(Object value, Object handle) {
    p2_2.o(value);
    DataEncoder context = (DataEncoder) handle;
    // throw null raises NullPointerException on every call.
    throw null;
  }
}
