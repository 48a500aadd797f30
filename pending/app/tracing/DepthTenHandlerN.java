/*
 * Describes a ten-level nested ProtoField schema when the class loads. It also provides one shared
 * encoder, INSTANCE, whose handle method passes each value to Notifier.post. Class initialization
 * runs the static block once per class loader, so the schema is described a single time.
 */
package app.tracing;

import encoders.EncoderContext;
import encoders.ValueEncoder;
import events.Notifier;
import schema.FieldSchemas;

public final class DepthTenHandlerN implements ValueEncoder {
  public static final DepthTenHandlerN INSTANCE = new DepthTenHandlerN();

  static {
    Class<ProtoField> cls = ProtoField.class;
    NumberEncoding encoding = NumberEncoding.DEFAULT;
    // The nesting reads from the inside out. The innermost describe wraps ProtoFieldValue with
    // number 1, and each enclosing withTag adds the next number, from 2 up to 10. The result is
    // ten describe calls, all on ProtoField and all with the DEFAULT encoding. The outermost
    // describe, around tag 10, is the value handed to build.
    FieldSchemas.build(
        FieldSchemas.describe(cls, FieldSchemas.withTag(
            FieldSchemas.describe(cls, FieldSchemas.withTag(
                FieldSchemas.describe(cls, FieldSchemas.withTag(
                    FieldSchemas.describe(cls, FieldSchemas.withTag(
                        FieldSchemas.describe(cls, FieldSchemas.withTag(
                            FieldSchemas.describe(cls, FieldSchemas.withTag(
                                FieldSchemas.describe(cls, FieldSchemas.withTag(
                                    FieldSchemas.describe(cls, FieldSchemas.withTag(
                                        FieldSchemas.describe(cls, FieldSchemas.withTag(
                                            FieldSchemas.describe(cls, new ProtoFieldValue(1, encoding)),
                                            2, encoding)),
                                        3, encoding)),
                                    4, encoding)),
                                5, encoding)),
                            6, encoding)),
                        7, encoding)),
                    8, encoding)),
                9, encoding)),
            10, encoding)));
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
