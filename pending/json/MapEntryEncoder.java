/*
 * Struct encoder with two behaviours chosen by kind: writing a map entry as a key field and a
 * value field, or failing with an EncodingFailure that names the object's canonical class.
 */
package json;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements encoding.StructEncoder {
    // 1 writes a map entry's key and value; any other kind reports a missing encoder
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0: {
                encoding.StructContext context = (encoding.StructContext) obj2;
                // Kind 0 is the fallback EncoderRegistry gives JsonValueWriter, so objects with no
                // other encoder end here. getCanonicalName returns null for anonymous and local
                // classes, which puts "null" in the message.
                throw new encoding.EncodingFailure("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            }
            case 1: {
                Map.Entry entry = (Map.Entry) obj;
                encoding.StructContext context = (encoding.StructContext) obj2;
                Charset charset = proto.ProtoEncodingContext.charset;
                Object key = entry.getKey();
                // Key and value both go through context.add under the proto map-entry field specs,
                // so each is encoded by that context's own rules.
                context.add(proto.ProtoEncodingContext.mapKeyField, key);
                context.add(proto.ProtoEncodingContext.mapValueField, entry.getValue());
                return;
            }
            default: {
                encoding.StructContext context = (encoding.StructContext) obj2;
                throw new encoding.EncodingFailure("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            }
        }
    }
}
