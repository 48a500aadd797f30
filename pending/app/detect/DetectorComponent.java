/*
 * Registers detector construction through create, which builds a DetectorFactory from the
 * container's MlKitContext; apply only casts its argument.
 */
package app.detect;

import app.decode.ResultDecoder;
import inject.ComponentContainer;
import inject.ComponentRegistrar;
import mlkit.core.MlKitContext;

public final class DetectorComponent implements ComponentRegistrar, ResultDecoder {
    public static final DetectorComponent BYTE_MAPPER = new DetectorComponent();
    public static final DetectorComponent COMPONENT_INSTANCE = new DetectorComponent();

    @Override
    public Object apply(Object value) {
        // Null passes through unchanged; any value that is not a byte array throws
        // ClassCastException.
        return (byte[]) value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return new DetectorFactory((MlKitContext) container.get(MlKitContext.class));
    }
}
