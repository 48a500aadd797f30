/*
 * Holds a shared instance of a one-tag element writer whose write never returns normally.
 */
package app.collect;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

/** Encoder with one tagged field; writing a value is unsupported. */
public final class SingleFieldEncoderW2 implements ElementWriter {

  public static final SingleFieldEncoderW2 INSTANCE = new SingleFieldEncoderW2();

  static {
    Class<EventSchema> key1 = EventSchema.class;
    EncodingMode mode = EncodingMode.DEFAULT;
    // Only tag 1 in default mode is used, paired with EventSchema.class.
    p2_2.p(p2_2.k(key1,
        new FieldTag(1, mode)));
  }

  @Override
  public final void write(Object value, Object handle) {
    p2_2.o(value);
    DataEncoder context = (DataEncoder) handle;
    // throw null raises NullPointerException.
    throw null;
  }
}
