/*
 * Serializes a range of byte sequences and their int values into a flat int trie, one node per
 * recursive call. Each call writes its node into writer, collects deeper nodes in a fresh buffer,
 * and appends that buffer after the node. This lets child offsets, counted in ints as size/4 plus
 * baseOffset, be computed before the children are written. Words sharing a byte at a position must
 * be adjacent, as in sorted input, because branches are found as runs of equal bytes.
 */
package app.pose;

import app.buffers.ByteSequence;
import app.buffers.OutputBuffer;

import java.util.ArrayList;

public abstract class TrieEncoder {
    // Writes the trie node for words[n, m) at byte position index; child nodes are
    // written to a separate buffer that is appended after this node.
    public static void encodeNode(long baseOffset, OutputBuffer writer, int index, ArrayList words, int n, int m, ArrayList values) {
        // Requires a non-empty range and every word to be at least index bytes long. Only words[n]
        // is checked for ending exactly at index, so such a word must come first.
        if (!(n < m)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        for (int i = n; i < m; i++) {
            if (!(((ByteSequence) words.get(i)).length() >= index)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }

        ByteSequence first = (ByteSequence) words.get(n);
        ByteSequence last = (ByteSequence) words.get(m - 1);
        int value;
        // A word ending at index stores its value in this node and leaves the range; otherwise -1
        // marks that no word ends here.
        if (index == first.length()) {
            value = ((Number) values.get(n)).intValue();
            n++;
            first = (ByteSequence) words.get(n);
        } else {
            value = -1;
        }

        OutputBuffer childWriter;
        if (first.byteAt(index) != last.byteAt(index)) {
            int rangeCount = 1;
            for (int i = n + 1; i < m; i++) {
                if (((ByteSequence) words.get(i - 1)).byteAt(index) != ((ByteSequence) words.get(i)).byteAt(index)) {
                    rangeCount++;
                }
            }
            // A branch node holds rangeCount, the value, rangeCount bytes and then rangeCount
            // entries, so its children start 2 + 2*rangeCount ints past the node's start.
            long childOffset = rangeCount * 2 + (writer.size / 4 + baseOffset + 2);
            writer.writeInt(rangeCount);
            writer.writeInt(value);
            for (int i = n; i < m; i++) {
                byte current = ((ByteSequence) words.get(i)).byteAt(index);
                if (i == n || current != ((ByteSequence) words.get(i - 1)).byteAt(index)) {
                    writer.writeInt(current & 0xff);
                }
            }

            childWriter = new OutputBuffer();
            int rangeEnd;
            for (; n < m; n = rangeEnd) {
                byte current = ((ByteSequence) words.get(n)).byteAt(index);
                int next = n + 1;
                rangeEnd = m;
                for (int i = next; i < m; i++) {
                    if (current != ((ByteSequence) words.get(i)).byteAt(index)) {
                        rangeEnd = i;
                        break;
                    }
                }

                // A run of one word that ends right after this byte stores its value directly. Any
                // other run stores a negated child offset and recurses one byte deeper.
                if (next == rangeEnd && index + 1 == ((ByteSequence) words.get(n)).length()) {
                    writer.writeInt(((Number) values.get(n)).intValue());
                } else {
                    writer.writeInt((int) (childWriter.size / 4 + childOffset) * -1);
                    encodeNode(childOffset, childWriter, index + 1, words, n, rangeEnd, values);
                }
            }
        } else {
            int min = Math.min(first.length(), last.length());
            int prefixLength = 0;
            for (int i = index; i < min && first.byteAt(i) == last.byteAt(i); i++) {
                prefixLength++;
            }

            // A prefix node holds -prefixLength, the value, the shared bytes and then one entry.
            // For words ab and ac at index 0 and base 0, it writes -1, -1, a, -4, and the branch
            // node for b and c then starts at int 4.
            long childOffset = writer.size / 4 + baseOffset + 2 + prefixLength + 1L;
            writer.writeInt(-prefixLength);
            writer.writeInt(value);
            int prefixEnd = index + prefixLength;
            for (; index < prefixEnd; index++) {
                writer.writeInt(first.byteAt(index) & 0xff);
            }

            // With one word left, that word must end exactly after the prefix, and its value
            // becomes the entry with no child node.
            if (n + 1 == m) {
                if (!(prefixEnd == ((ByteSequence) words.get(n)).length())) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                writer.writeInt(((Number) values.get(n)).intValue());
                return;
            }
            childWriter = new OutputBuffer();
            writer.writeInt((int) (childWriter.size / 4 + childOffset) * -1);
            encodeNode(childOffset, childWriter, prefixEnd, words, n, m, values);
        }

        writer.writeAll(childWriter);
    }
}
