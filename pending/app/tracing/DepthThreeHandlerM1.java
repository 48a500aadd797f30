/*
 * Describes a three-level nested ProtoField schema when the class loads. It also provides one
 * shared encoder, INSTANCE, whose handle method passes each value to Notifier.post.
 */
package app.tracing;

import encoders.EncoderContext;
import encoders.ValueEncoder;
import events.Notifier;
import schema.FieldSchemas;

public final class DepthThreeHandlerM1 implements ValueEncoder {
  public static final DepthThreeHandlerM1 INSTANCE = new DepthThreeHandlerM1();

  static {
    Class<ProtoField> cls = ProtoField.class;
    NumberEncoding encoding = NumberEncoding.DEFAULT;
    // From the inside out, ProtoFieldValue takes number 1 and the withTag layers add 2 then 3.
    FieldSchemas.build(
        FieldSchemas.describe(cls, FieldSchemas.withTag(
            FieldSchemas.describe(cls, FieldSchemas.withTag(
                FieldSchemas.describe(cls, new ProtoFieldValue(1, encoding)),
                2, encoding)),
            3, encoding)));
  }

  @Override
  public void handle(Object obj, Object context) {
    // The value is posted before the context cast, so the post happens even if the cast throws.
    Notifier.post(obj);
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
