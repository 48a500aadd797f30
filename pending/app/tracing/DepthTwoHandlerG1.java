/*
 * Describes a two-level nested ProtoField schema when the class loads. It also provides one shared
 * encoder, INSTANCE, whose handle method passes each value to Notifier.post.
 */
package app.tracing;

import encoders.EncoderContext;
import encoders.ValueEncoder;
import events.Notifier;
import schema.FieldSchemas;

public final class DepthTwoHandlerG1 implements ValueEncoder {
  public static final DepthTwoHandlerG1 INSTANCE = new DepthTwoHandlerG1();

  static {
    Class<ProtoField> cls = ProtoField.class;
    NumberEncoding encoding = NumberEncoding.DEFAULT;
    // ProtoFieldValue takes number 1, and the single withTag layer around it adds 2.
    FieldSchemas.build(
        FieldSchemas.describe(cls, FieldSchemas.withTag(
            FieldSchemas.describe(cls, new ProtoFieldValue(1, encoding)),
            2, encoding)));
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
