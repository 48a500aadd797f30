/*
 * Describes a five-level nested ProtoField schema when the class loads. It also provides one
 * shared encoder, INSTANCE, whose handle method passes each value to Notifier.post.
 */
package app.tracing;

import encoders.EncoderContext;
import encoders.ValueEncoder;
import events.Notifier;
import schema.FieldSchemas;

public final class DepthFiveHandlerK0 implements ValueEncoder {
  public static final DepthFiveHandlerK0 INSTANCE = new DepthFiveHandlerK0();

  static {
    Class<ProtoField> cls = ProtoField.class;
    NumberEncoding encoding = NumberEncoding.DEFAULT;
    // The nesting reads from the inside out: ProtoFieldValue takes number 1, then the withTag
    // layers add 2, 3, 4 and 5 in turn. Every layer uses the DEFAULT encoding.
    FieldSchemas.build(
        FieldSchemas.describe(cls, FieldSchemas.withTag(
            FieldSchemas.describe(cls, FieldSchemas.withTag(
                FieldSchemas.describe(cls, FieldSchemas.withTag(
                    FieldSchemas.describe(cls, FieldSchemas.withTag(
                        FieldSchemas.describe(cls, new ProtoFieldValue(1, encoding)),
                        2, encoding)),
                    3, encoding)),
                4, encoding)),
            5, encoding)));
  }

  @Override
  public void handle(Object obj, Object context) {
    // The value is posted before the context is cast, so the post still happens if the cast
    // throws.
    Notifier.post(obj);
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
