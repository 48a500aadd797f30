/*
 * Fallback object encoder that never writes: encode throws DescriptorException with the canonical
 * class name, so a plain Object gives "Couldn't find encoder for type java.lang.Object".
 */
package json.encoding;

import app.descriptor.DataEncoder;
import app.descriptor.DescriptorException;
import app.descriptor.ElementWriter;

public final class UnknownTypeEncoder implements ElementWriter {

    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void encode(Object value, Object ctx) {
        DataEncoder ctx2 = (DataEncoder) ctx;
        throw new DescriptorException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
