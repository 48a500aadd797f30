// Stand-in for TensorFlow Lite's org.tensorflow.lite.DataType (the element types of tensors), for the
// JVM where the TFLite runtime does not load. Only the members the code and tensorflow-lite-support use.
package org.tensorflow.lite;

public enum DataType {
    FLOAT32(4),
    INT32(4),
    UINT8(1),
    INT64(8),
    INT8(1),
    INT16(2),
    BOOL(1);

    private final int byteSize;

    DataType(int byteSize) {
        this.byteSize = byteSize;
    }

    /** Bytes one element of this type takes. */
    public int byteSize() {
        return byteSize;
    }
}
