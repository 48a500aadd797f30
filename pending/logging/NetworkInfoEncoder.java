/*
 * Serializer for NetworkConnectionInfo: the shared instance writes networkType and then
 * mobileSubtype to the DataEncoder passed as context. Both keys are built once when the class
 * loads.
 */
package logging;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import app.descriptor.FieldDescriptor;

import java.io.IOException;

public final class NetworkInfoEncoder implements ElementWriter {
    public static final NetworkInfoEncoder instance = new NetworkInfoEncoder();
    public static final FieldDescriptor networkTypeKey;
    public static final FieldDescriptor mobileSubtypeKey;

    static {
        networkTypeKey = FieldDescriptor.create("networkType");
        mobileSubtypeKey = FieldDescriptor.create("mobileSubtype");
    }

    @Override
    public void encode(Object object, Object encoderContext) throws IOException {
        DataEncoder dataEncoder = (DataEncoder) encoderContext;
        // object is cast to NetworkConnectionInfo, so any other NetworkConnectionInfoBase subtype
        // fails with ClassCastException.
        dataEncoder.encode(networkTypeKey, ((NetworkConnectionInfo) ((NetworkConnectionInfoBase) object)).networkType);
        dataEncoder.encode(mobileSubtypeKey, ((NetworkConnectionInfo) ((NetworkConnectionInfoBase) object)).mobileSubtype);
    }
}
