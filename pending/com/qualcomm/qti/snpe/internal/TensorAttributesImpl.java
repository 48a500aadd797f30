/*
 * Reads one tensor's dimensions, alignments, element size and encoding from a JniOutputBundle in
 * that fixed order, and exposes them through getters.
 */
package com.qualcomm.qti.snpe.internal;

import com.qualcomm.qti.snpe.TensorAttributes;
import com.qualcomm.qti.snpe.UserBufferTensor;
import com.qualcomm.qti.snpe.internal.util.JniOutputBundle;

public class TensorAttributesImpl implements TensorAttributes {

    private final int[] mDimensions;
    private final int[] mAlignments;
    private final int mElementSize;
    private final UserBufferTensor.Encoding mEncoding;


    /**
     * Consumes exactly two int arrays and two ints. This leaves the bundle at the start of the
     * next record, which TensorAttributesMap relies on when it reads records back to back.
     */
    public TensorAttributesImpl(JniOutputBundle outputBundle) {
        mDimensions = outputBundle.readIntArray();
        mAlignments = outputBundle.readIntArray();
        mElementSize = outputBundle.readInt();
        mEncoding = getEncoding(outputBundle.readInt());
    }

    /**
     * Scans every constant and compares against its ordinal field, not Enum.ordinal(). Any value
     * with no matching constant maps to UNKNOWN instead of throwing.
     */
    private UserBufferTensor.Encoding getEncoding(int encodingOrdinal) {
        for (UserBufferTensor.Encoding encoding: UserBufferTensor.Encoding.values()) {
            if (encodingOrdinal == encoding.ordinal) {
                return encoding;
            }
        }
        return UserBufferTensor.Encoding.UNKNOWN;
    }

    @Override
    public int[] getAlignments() {
        return mAlignments;
    }

    @Override
    public int[] getDims() {
        return mDimensions;
    }

    @Override
    public int getElementSize() {
        return mElementSize;
    }

    @Override
    public UserBufferTensor.Encoding getEncoding() {
        return mEncoding;
    }
}
