// Stand-in for TensorFlow Lite's org.tensorflow.lite.Tensor: name, element type and shape of one input
// or output of a stand-in Interpreter.
package org.tensorflow.lite;

public final class Tensor {
    private final String name;
    private final DataType dataType;
    private final int[] shape;
    private final int index;

    Tensor(int index, String name, DataType dataType, int[] shape) {
        this.index = index;
        this.name = name;
        this.dataType = dataType;
        this.shape = shape;
    }

    public String name() {
        return name;
    }

    public DataType dataType() {
        return dataType;
    }

    public int[] shape() {
        return shape.clone();
    }

    public int index() {
        return index;
    }

    public int numElements() {
        int n = 1;
        for (int d : shape) n *= d;
        return n;
    }

    public int numBytes() {
        return numElements() * dataType.byteSize();
    }
}
