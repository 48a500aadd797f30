/*
 * Writes an inference event as three fields through a DataEncoder, each with a descriptor prepared
 * once at class load, in tag order 1, 2 and 3.
 */
package app.collect;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import app.descriptor.FieldDescriptor;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;
import java.io.IOException;
import java.util.HashMap;

/** Encodes an inference event's common log event, image info and recognizer options. */
public final class LogEventEncoder implements ElementWriter {

  public static final LogEventEncoder INSTANCE = new LogEventEncoder();
  public static final FieldDescriptor INFERENCE_COMMON_LOG_EVENT;
  public static final FieldDescriptor IMAGE_INFO;
  public static final FieldDescriptor RECOGNIZER_OPTIONS;

  static {
    Class<EventSchema> schemaClass = EventSchema.class;
    EncodingMode mode = EncodingMode.DEFAULT;
    // Each descriptor is built the same way from EventSchema.class and its own tag in default
    // mode: 1 for inferenceCommonLogEvent, 2 for imageInfo and 3 for recognizerOptions.
    HashMap properties = p2_2.k(schemaClass, new FieldTag(1, mode));
    INFERENCE_COMMON_LOG_EVENT =
        new FieldDescriptor(p2_2.l(properties), "inferenceCommonLogEvent");
    HashMap properties1 = p2_2.k(EventSchema.class, new FieldTag(2, mode));
    IMAGE_INFO = new FieldDescriptor(p2_2.l(properties1), "imageInfo");
    HashMap properties2 = p2_2.k(EventSchema.class, new FieldTag(3, mode));
    RECOGNIZER_OPTIONS = new FieldDescriptor(p2_2.l(properties2), "recognizerOptions");
  }

  @Override
  public final void write(Object value, Object handle) throws IOException {
    // The value must be an InferenceEventData and the handle a DataEncoder; other types raise
    // ClassCastException before anything is written.
    InferenceEventData event = (InferenceEventData) value;
    DataEncoder objectEncoder = (DataEncoder) handle;
    InferenceCommonLogEvent inferenceCommonLogEvent = event.inferenceCommonLogEvent;
    objectEncoder.encode(INFERENCE_COMMON_LOG_EVENT, inferenceCommonLogEvent);
    objectEncoder.encode(IMAGE_INFO, event.imageInfo);
    objectEncoder.encode(RECOGNIZER_OPTIONS, event.recognizerOptions);
  }
}
