/*
 * Collects bytes in a buffer and feeds them into a JCA Mac picked by algorithm name. setKey must
 * run before updateFromBuffer, because Mac.update throws IllegalStateException on an uninitialised
 * Mac.
 */
package hmac;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacStream {

    public final String algorithm;
    public final ByteArrayOutputStream buffer;
    public final Mac mac;
    public final int macLength;

    public HmacStream(String algorithm) {
        this.algorithm = algorithm;
        this.buffer = new ByteArrayOutputStream(4096);
        try {
            this.mac = Mac.getInstance(algorithm);
            this.macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name surfaces from the constructor as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    // Feeds the buffered bytes, except the last flushFrom ones, into the MAC in 16-byte chunks, then clears the buffer.
    public final void updateFromBuffer(int flushFrom) {
        byte[] bytes = buffer.toByteArray();
        // If flushFrom exceeds the buffered count, byteCount is negative and nothing is fed, but
        // the buffer is still cleared.
        int byteCount = bytes.length - flushFrom;
        int i = 0;

        while (i < byteCount) {
            int j = i + 0x10;
            // The last chunk may be shorter: 20 bytes give 16, then 4.
            int length = j <= byteCount ? 0x10 : byteCount - i;
            mac.update(bytes, i, length);
            i = j;
        }
        buffer.reset();
    }

    public final void setKey(byte[] key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(key, algorithm);
            // Calling init again with a new key also discards any partial MAC state.
            mac.init(spec);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }
}
