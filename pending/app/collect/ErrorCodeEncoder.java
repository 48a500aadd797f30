/*
 * Writes the error code of an error event as one field through a DataEncoder, using a descriptor
 * built once when the class loads.
 */
package app.collect;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import app.descriptor.FieldDescriptor;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;
import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes the error code of an error event.
 */
public final class ErrorCodeEncoder implements ElementWriter {

  public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
  public static final FieldDescriptor ERROR_CODE;

  static {
    Class<EventSchema> schemaClass = EventSchema.class;
    EncodingMode mode = EncodingMode.DEFAULT;
    // The map comes from EventSchema.class and tag number 1 in default mode, and then feeds the
    // descriptor named errorCode.
    HashMap properties = p2_2.k(schemaClass, new FieldTag(1, mode));
    ERROR_CODE = new FieldDescriptor(p2_2.l(properties), "errorCode");
  }

  @Override
  public final void write(Object value, Object handle) throws IOException {
    // The value must be an ErrorEventData and the handle a DataEncoder, or these casts raise
    // ClassCastException.
    ErrorEventData event = (ErrorEventData) value;
    DataEncoder objectEncoder = (DataEncoder) handle;
    ErrorCode code = event.errorCode;
    objectEncoder.encode(ERROR_CODE, code);
  }
}
