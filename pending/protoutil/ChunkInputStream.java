/*
 * Exposes a sequence of byte-array chunks, taken in turn from the chunks object via hasNext() and
 * b(), as a single InputStream. The read position is bytesBeforeChunk plus currentOffset. Each
 * read calls advance first to swap out a fully consumed chunk, and a null currentChunk marks the
 * end. mark saves that position, and reset replays from the first chunk up to it.
 */
package protoutil;

import com.google.android.gms.internal.clearcut.h2_2;

import java.io.InputStream;
import java.util.Objects;

import kotlin.reflect.jvm.internal.impl.protobuf.g_2;
import kotlin.reflect.jvm.internal.impl.protobuf.i_2;

public final class ChunkInputStream extends InputStream {
    /**
     * Holds the total length of all chunks already left behind; adding currentOffset gives the
     * absolute stream position.
     */
    public int bytesBeforeChunk;
    public g_2 currentChunk;
    public int currentChunkLength;
    public int currentOffset;
    /**
     * Holds the absolute position saved by mark; it defaults to 0, so reset without a prior mark
     * rewinds to the start.
     */
    public int markPosition;
    public final i_2 source;
    public h2_2 chunks;

    @Override
    public final int read() {
        advance();
        g_2 chunk = this.currentChunk;
        if (chunk == null) {
            return -1;
        }
        byte[] e = chunk.e;
        int index = this.currentOffset;
        this.currentOffset = index + 1;
        return e[index] & 255;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        Objects.requireNonNull(buffer);
        if (offset < 0 || length < 0 || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        return readBytes(offset, length, buffer);
    }

    public ChunkInputStream(i_2 source) {
        super();
        this.source = source;
        h2_2 iterator = new h2_2(source, 0);
        this.chunks = iterator;
        g_2 chunk = iterator.b();
        this.currentChunk = chunk;
        this.currentChunkLength = chunk.e.length;
        this.currentOffset = 0;
        this.bytesBeforeChunk = 0;
    }

    /** Moves to the next chunk once the current one is fully read. */
    public final void advance() {
        if (this.currentChunk != null) {
            int offset = this.currentOffset;
            int chunkLength = this.currentChunkLength;
            // Only an exactly consumed chunk is replaced, and its length is folded into
            // bytesBeforeChunk before currentOffset goes back to 0.
            if (offset == chunkLength) {
                this.bytesBeforeChunk += chunkLength;
                this.currentOffset = 0;
                if (this.chunks.hasNext()) {
                    g_2 chunk = this.chunks.b();
                    this.currentChunk = chunk;
                    this.currentChunkLength = chunk.e.length;
                } else {
                    this.currentChunk = null;
                    this.currentChunkLength = 0;
                }
            }
        }
    }

    @Override
    public final int available() {
        return this.source.e - (this.bytesBeforeChunk + this.currentOffset);
    }

    /** Reads or, with a null buffer, skips up to length bytes; -1 when nothing is left. */
    public final int readBytes(int offset, int length, byte[] buffer) {
        int remaining = length;
        while (remaining > 0) {
            advance();
            if (this.currentChunk == null) {
                // End of stream returns -1 only when nothing was transferred; a partial read
                // returns its count instead. A length of 0 skips the loop and returns 0.
                if (remaining == length) {
                    return -1;
                }
                break;
            }
            // Copies at most what is left in the current chunk. For example, with chunks of 4 and
            // 3 bytes and a length of 5, it takes 4 bytes from the first chunk and, after advance,
            // 1 from the second, returning 5.
            int count = Math.min(this.currentChunkLength - this.currentOffset, remaining);
            if (buffer != null) {
                this.currentChunk.copyTo(buffer, this.currentOffset, offset, count);
                offset += count;
            }
            this.currentOffset += count;
            remaining -= count;
        }
        return length - remaining;
    }

    @Override
    public final void mark(int readLimit) {
        // readLimit is ignored, so the mark stays valid however far the stream reads.
        this.markPosition = this.bytesBeforeChunk + this.currentOffset;
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final synchronized void reset() {
        h2_2 iterator = new h2_2(this.source, 0);
        this.chunks = iterator;
        g_2 chunk = iterator.b();
        this.currentChunk = chunk;
        this.currentChunkLength = chunk.e.length;
        this.currentOffset = 0;
        this.bytesBeforeChunk = 0;
        // Passing a null buffer makes readBytes only move the position forward by markPosition
        // bytes.
        readBytes(0, this.markPosition, null);
    }

    @Override
    public final long skip(long count) {
        if (count < 0) {
            throw new IndexOutOfBoundsException();
        }
        // Clamps to Integer.MAX_VALUE because readBytes counts in int.
        if (count > 2147483647L) {
            count = 2147483647L;
        }
        return readBytes(0, (int) count, null);
    }
}
