/*
 * Stores an ordered list of protobuf-style fields as parallel arrays of tags and values, each tag
 * packing the field number above three wire-type bits. a writes the entries to an x1.e_2 writer. b
 * sums their encoded sizes with x1_2 helpers and caches the total in d. equals and hashCode
 * compare the first a entries in order. Wire type 3 values are themselves z2_2 instances, so
 * writing and sizing recurse.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class z2_2 {
    /**
     * Shared instance with no entries: a writes nothing and b returns 0.
     */
    public static final z2_2 e = new z2_2(0, new int[0], new Object[0]);
    /**
     * Cached size from b, where -1 means not yet computed; nothing resets it, so entries must not
     * change after the first b call.
     */
    public int d = -1;
    /**
     * Number of live entries; only array indexes below this are read.
     */
    public final int a;
    public final int[] b;
    public final Object[] c;

    public z2_2(int count, int[] tags, Object[] objects) {
        this.a = count;
        this.b = tags;
        this.c = objects;
    }

    // Writes each stored field according to the wire type in the low three bits of its tag.
    public final void a(x1.e_2 writer) {
        int count = this.a;
        if (count == 0) {
            return;
        }
        for (int index = 0; index < count; index++) {
            int tag = this.b[index];
            Object value = this.c[index];
            // For example, tag 13 gives field 13 >>> 3 = 1 and wire type 13 & 7 = 5, so the value
            // is written with u as an Integer.
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType != 0) {
                if (wireType != 1) {
                    if (wireType != 2) {
                        if (wireType != 3) {
                            if (wireType != 5) {
                                // Wire type 4 and types 6 and 7 cannot be stored here and fail the
                                // write.
                                throw new RuntimeException(P1_2.a());
                            }
                            writer.u(fieldNumber, (Integer) value);
                        } else {
                            // A group is bracketed by g and n on the same field number, with its
                            // nested entries written between them.
                            writer.g(fieldNumber);
                            ((z2_2) value).a(writer);
                            writer.n(fieldNumber);
                        }
                    } else {
                        writer.j(fieldNumber, (v1_2) value);
                    }
                } else {
                    writer.v(fieldNumber, (Long) value);
                }
            } else {
                writer.i(fieldNumber, (Long) value);
            }
        }
    }

    // Computes and caches the serialized size of all stored fields.
    public final int b() {
        int cached = this.d;
        if (cached != -1) {
            return cached;
        }
        int total = 0;
        for (int index = 0; index < this.a; index++) {
            int tag = this.b[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            Object[] values = this.c;
            int fieldSize;
            if (wireType != 0) {
                if (wireType != 1) {
                    if (wireType != 2) {
                        if (wireType == 3) {
                            // A group costs its start and end tag, hence x1_2.K(fieldNumber)
                            // doubled, plus the nested instance's own cached size.
                            int groupTagsSize = x1_2.K(fieldNumber) << 1;
                            total = ((z2_2) values[index]).b() + groupTagsSize + total;
                            continue;
                        }
                        if (wireType != 5) {
                            int ignored = P1_2.b;
                            S1_2 exception = new S1_2("Protocol message tag had invalid wire type.");
                            throw new IllegalStateException(exception);
                        }
                        ((Integer) values[index]).getClass();
                        // Fixed-width types only need the value checked for null; their size
                        // depends on the field number alone.
                        fieldSize = x1_2.V(fieldNumber);
                    } else {
                        fieldSize = x1_2.E(fieldNumber, (v1_2) values[index]);
                    }
                } else {
                    ((Long) values[index]).getClass();
                    fieldSize = x1_2.Q(fieldNumber);
                }
            } else {
                fieldSize = x1_2.L(fieldNumber, (Long) values[index]);
            }
            total = fieldSize + total;
        }
        this.d = total;
        return total;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof z2_2)) {
            return false;
        }
        z2_2 that = (z2_2) other;
        int otherCount = that.a;
        int count = this.a;
        // Counts must match first; tags and then values are compared position by position, so the
        // same entries in another order are unequal.
        if (count == otherCount) {
            for (int index = 0; index < count; index++) {
                if (this.b[index] != that.b[index]) {
                    return false;
                }
            }
            for (int index = 0; index < count; index++) {
                if (!this.c[index].equals(that.c[index])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int count = this.a;
        // With no entries the result is (527 * 31 + 17) * 31 + 17 = 506991; the hash covers the
        // same count, tags and values that equals compares.
        int countHash = (count + 527) * 31;
        int tagsHash = 17;
        for (int index = 0; index < count; index++) {
            tagsHash = tagsHash * 31 + this.b[index];
        }
        int objectsHash = 17;
        for (int index = 0; index < count; index++) {
            objectsHash = objectsHash * 31 + this.c[index].hashCode();
        }
        return (countHash + tagsHash) * 31 + objectsHash;
    }
}
