/*
 * Holds a shared instance of an element writer tied to four field tags, set up at class load; its
 * write cannot complete.
 */
package app.collect;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

/** Encoder with four tagged fields; writing a value is unsupported. */
public final class FourFieldEncoderW1 implements ElementWriter {

  public static final FourFieldEncoderW1 INSTANCE = new FourFieldEncoderW1();

  static {
    Class<EventSchema> key1 = EventSchema.class;
    Class<EventSchema> key2 = EventSchema.class;
    Class<EventSchema> key3 = EventSchema.class;
    Class<EventSchema> key4 = EventSchema.class;
    EncodingMode mode = EncodingMode.DEFAULT;
    // Innermost first: tag 1 pairs with key1, then each outer f call brings tags 2, 3 and 4, every
    // key being EventSchema.class.
    p2_2.p(p2_2.k(key4,
        p2_2.f(p2_2.k(key3,
        p2_2.f(p2_2.k(key2,
        p2_2.f(p2_2.k(key1,
        new FieldTag(1, mode)), 2, mode)), 3, mode)), 4, mode)));
  }

  @Override
  public final void write(Object value, Object handle) {
    p2_2.o(value);
    DataEncoder context = (DataEncoder) handle;
    // throw null raises NullPointerException on every call.
    throw null;
  }
}
