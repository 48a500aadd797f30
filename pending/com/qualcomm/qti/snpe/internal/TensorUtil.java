/*
 * Static helpers that check tensor shapes, turn a multi-dimensional index into a flat row-major
 * offset, and count elements.
 */
package com.qualcomm.qti.snpe.internal;

import com.qualcomm.qti.snpe.SnpeError;

public final class TensorUtil {

    private TensorUtil() {
    }

    /**
     * Compares rank first, then each dimension in order. The first mismatch throws an
     * invalid-input error that names the tensor and, for dimensions, the index.
     */
    public static void assertShape(String tensorName, int[] expectedShape, int[] actualShape) {
        if (expectedShape.length != actualShape.length) {
            throw SnpeError.getInstance().getInvalidInputError(SnpeError.Error.INVALID_TENSOR_SHAPE,
                    "Tensor " + tensorName + " has unexpected shape! Expected: " + expectedShape.length
                            + ", Actual: " + actualShape.length);
        }

        for (int i = 0; i < expectedShape.length; i++) {
            if (expectedShape[i] != actualShape[i]) {
                throw SnpeError.getInstance().getInvalidInputError(SnpeError.Error.INVALID_TENSOR_DIMENSION,
                        "Tensor " + tensorName + " has unexpected dimension (" + i + ")! Expected: " + expectedShape[i]
                                + ", Actual: " + actualShape[i]);
            }
        }
    }

    public static int position(int[] shape, int[] indices) {
        // row-major strides for each dimension
        int[] mul = new int[shape.length];
        // The stride j starts at 1 and is multiplied by each trailing dimension. For example,
        // shape {2,3,4} gives mul {12,4,1}.
        for (int i = shape.length - 1, j = 1; i >= 0; j *= shape[i], i--) mul[i] = j;
        int pos = 0;
        // With shape {2,3,4} and indices {1,2,3}, pos = 12 + 8 + 3 = 23. Indices are not
        // range-checked against the shape.
        for (int i = 0; i < indices.length; i++) {
            pos += indices[i] * mul[i];
        }
        return pos;
    }

    public static int sizeOf(int[] dims) {
        // Empty dims give 1 and any zero dimension gives 0. The int product wraps on overflow.
        int size = 1;
        for (int x : dims) {
            size = size * x;
        }
        return size;
    }
}
