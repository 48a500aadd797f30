/*
 * Serializer for BatchedLogRequest: the shared instance writes the batch's list under the single
 * key logRequest into the DataEncoder it receives as context.
 */
package logging;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import app.descriptor.FieldDescriptor;

import java.io.IOException;

public final class BatchedLogRequestEncoder implements ElementWriter {
    public static final BatchedLogRequestEncoder instance = new BatchedLogRequestEncoder();
    public static final FieldDescriptor logRequestKey = FieldDescriptor.create("logRequest");

    @Override
    public void encode(Object object, Object encoderContext) throws IOException {
        DataEncoder dataEncoder = (DataEncoder) encoderContext;
        // encoderContext must be a DataEncoder and object a BatchedLogRequest, or the casts throw
        // ClassCastException.
        dataEncoder.encode(logRequestKey, ((BatchedLogRequest) ((LogRequestBase) object)).logRequests);
    }
}
