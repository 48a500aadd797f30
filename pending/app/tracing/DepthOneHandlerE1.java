/*
 * Describes a single-level ProtoField schema, number 1 with the DEFAULT encoding, when the class
 * loads. It also provides one shared encoder, INSTANCE, whose handle method posts each value to
 * Notifier before casting the context.
 */
package app.tracing;

import encoders.EncoderContext;
import encoders.ValueEncoder;
import events.Notifier;
import schema.FieldSchemas;

public final class DepthOneHandlerE1 implements ValueEncoder {
  public static final DepthOneHandlerE1 INSTANCE = new DepthOneHandlerE1();

  static {
    Class<ProtoField> cls = ProtoField.class;
    NumberEncoding encoding = NumberEncoding.DEFAULT;
    FieldSchemas.build(FieldSchemas.describe(cls, new ProtoFieldValue(1, encoding)));
  }

  @Override
  public void handle(Object obj, Object context) {
    Notifier.post(obj);
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
