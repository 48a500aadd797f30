/*
 * Serializer for ClientInfo: the shared instance writes clientType and then androidClientInfo to
 * the DataEncoder, under keys created once in the static initializer.
 */
package logging;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import app.descriptor.FieldDescriptor;

import java.io.IOException;

public final class ClientInfoEncoder implements ElementWriter {
    public static final ClientInfoEncoder instance = new ClientInfoEncoder();
    public static final FieldDescriptor clientTypeKey;
    public static final FieldDescriptor androidClientInfoKey;

    static {
        clientTypeKey = FieldDescriptor.create("clientType");
        androidClientInfoKey = FieldDescriptor.create("androidClientInfo");
    }

    @Override
    public void encode(Object object, Object encoderContext) throws IOException {
        // Fields are written in a fixed order, clientType first. A null androidClientInfo is still
        // handed to the encoder.
        DataEncoder dataEncoder = (DataEncoder) encoderContext;
        dataEncoder.encode(clientTypeKey, ((ClientInfo) ((ClientInfoBase) object)).clientType);
        dataEncoder.encode(androidClientInfoKey, ((ClientInfo) ((ClientInfoBase) object)).androidClientInfo);
    }
}
