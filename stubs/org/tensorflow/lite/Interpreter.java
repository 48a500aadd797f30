// Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter, whose native runtime does not load
// on the JVM. It reads a stand-in model: a text header naming the model's tensors, then any bytes,
//
//     TFLITE-STAND-IN
//     input  <name> <FLOAT32|UINT8|INT32|INT64|INT8|INT16|BOOL> <d0,d1,...>
//     output <name> <type> <d0,d1,...>
//     signature <key>                      (optional; "serving_default" is always known)
//
// Input and output lines that follow a signature line are that signature's own tensors (a model whose
// signatures take different inputs); a signature with none of its own runs on the model's main tensors,
// which are the lines before any signature line, or else the first signature's.
//
// and computes every output from the inputs: with X the inputs' elements in order (N of them) and m
// their mean, element j of an output with E elements is a_j * X[j*N/E] + (1 - a_j) * m, where the
// weight a_j in [0.5, 1) is fixed by the model's bytes, the output and j. A buffer without the
// header is refused, as the real interpreter refuses a buffer that is not a model.
//
// An output line may end in options that change its rule:
//
//     box <input> <sx> <sy> [size]       rows of 4 (the last dimension): the first row is the bounding
//                                        box of the content of <input>, an image [.., H, W, C], and the
//                                        other rows are 0. Content: the pixels whose channel sum differs
//                                        from the mean over the image's border pixels by more than half
//                                        the largest such difference (none in a flat image: all 0). The
//                                        row is left, top, right, bottom (left, top, width, height with
//                                        "size") as fractions of W and H, times sx for x and sy for y;
//                                        sx and sy are numbers or the name of an input whose first
//                                        element is used. With "centre" the row is 5: a score (1, or 0
//                                        with no content), centre y, centre x, height, width.
//     scale <factor> <offset>            every element y becomes factor * y + offset.
package org.tensorflow.lite;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Interpreter implements AutoCloseable {
    private static final String MAGIC = "TFLITE-STAND-IN";

    /** Interpreter settings; the stand-in runs on the CPU whatever they say. */
    public static class Options {
        final List<Delegate> delegates = new ArrayList<>();
        int numThreads = -1;
        boolean useXNNPACK;
        boolean allowBufferHandleOutput;

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Options setUseXNNPACK(boolean useXNNPACK) {
            this.useXNNPACK = useXNNPACK;
            return this;
        }

        public Options setAllowBufferHandleOutput(boolean allow) {
            this.allowBufferHandleOutput = allow;
            return this;
        }
    }

    private final List<Tensor> inputs = new ArrayList<>();
    private final List<Tensor> outputs = new ArrayList<>();
    private final List<String> signatures = new ArrayList<>();
    private final Map<String, List<Tensor>> signatureInputs = new java.util.HashMap<>();
    private final Map<String, List<Tensor>> signatureOutputs = new java.util.HashMap<>();
    private final Map<Tensor, List<String>> outputOptions = new java.util.IdentityHashMap<>();
    private final long seed;
    private boolean closed;

    public Interpreter(ByteBuffer model) {
        this(model, new Options());
    }

    public Interpreter(ByteBuffer model, Options options) {
        if (model == null) throw new IllegalArgumentException("Model ByteBuffer is null");
        ByteBuffer view = model.duplicate();
        view.rewind();
        byte[] bytes = new byte[view.remaining()];
        view.get(bytes);
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith(MAGIC)) {
            throw new IllegalArgumentException("The model is not a valid Flatbuffer buffer");
        }
        signatures.add("serving_default");
        String signature = null;
        for (String line : text.split("\n")) {
            String[] f = line.trim().split("\\s+");
            if ((f.length == 4 && f[0].equals("input")) || (f.length >= 4 && f[0].equals("output"))) {
                String[] dims = f[3].split(",");
                int[] shape = new int[dims.length];
                for (int i = 0; i < dims.length; i++) shape[i] = Integer.parseInt(dims[i].trim());
                List<Tensor> list = f[0].equals("input")
                        ? (signature == null ? inputs : signatureInputs.get(signature))
                        : (signature == null ? outputs : signatureOutputs.get(signature));
                Tensor tensor = new Tensor(list.size(), f[1], DataType.valueOf(f[2]), shape);
                list.add(tensor);
                outputOptions.put(tensor, Arrays.asList(f).subList(4, f.length));
            } else if (f.length == 2 && f[0].equals("signature")) {
                signature = f[1];
                signatures.add(signature);
                signatureInputs.put(signature, new ArrayList<>());
                signatureOutputs.put(signature, new ArrayList<>());
            }
        }
        for (String key : signatures) {
            if (inputs.isEmpty() && outputs.isEmpty() && signatureInputs.containsKey(key)) {
                inputs.addAll(signatureInputs.get(key));
                outputs.addAll(signatureOutputs.get(key));
            }
        }
        if (inputs.isEmpty() || outputs.isEmpty()) {
            throw new IllegalArgumentException("The model has no input or no output tensor");
        }
        seed = Arrays.hashCode(bytes);
    }

    public int getInputTensorCount() {
        return inputs.size();
    }

    public int getOutputTensorCount() {
        return outputs.size();
    }

    public Tensor getInputTensor(int index) {
        check();
        return inputs.get(index);
    }

    public Tensor getOutputTensor(int index) {
        check();
        return outputs.get(index);
    }

    private static int indexOf(List<Tensor> tensors, String name, String kind) {
        for (Tensor t : tensors) if (t.name().equals(name)) return t.index();
        throw new IllegalArgumentException(kind + " error: '" + name + "' is not a valid name for any " + kind.toLowerCase() + ".");
    }

    public int getInputIndex(String name) {
        for (Tensor t : inputs) if (t.name().equals(name)) return t.index();
        throw new IllegalArgumentException("Input error: '" + name + "' is not a valid name for any input.");
    }

    public int getOutputIndex(String name) {
        for (Tensor t : outputs) if (t.name().equals(name)) return t.index();
        throw new IllegalArgumentException("Output error: '" + name + "' is not a valid name for any output.");
    }

    public void run(Object input, Object output) {
        Map<Integer, Object> out = new java.util.HashMap<>();
        out.put(0, output);
        runForMultipleInputsOutputs(new Object[] {input}, out);
    }

    public void runForMultipleInputsOutputs(Object[] inputValues, Map<Integer, Object> outputValues) {
        check();
        if (inputValues == null || inputValues.length != inputs.size()) {
            throw new IllegalArgumentException("Input error: expected " + inputs.size() + " inputs but got "
                    + (inputValues == null ? 0 : inputValues.length));
        }
        double[][] x = readInputs(inputs, inputValues);
        for (Map.Entry<Integer, Object> e : outputValues.entrySet()) {
            int o = e.getKey();
            if (o < 0 || o >= outputs.size()) throw new IllegalArgumentException("Invalid output Tensor index: " + o);
            writeOutput(outputs.get(o), compute(inputs, x, outputs.get(o)), e.getValue());
        }
    }

    public void runSignature(Map<String, Object> inputValues, Map<String, Object> outputValues, String signatureKey) {
        check();
        if (!signatures.contains(signatureKey)) {
            throw new IllegalArgumentException("Input error: SignatureDef signatureKey should not be null. '"
                    + signatureKey + "' is not a valid signature key.");
        }
        List<Tensor> ins = signatureInputs.getOrDefault(signatureKey, inputs);
        List<Tensor> outs = signatureOutputs.getOrDefault(signatureKey, outputs);
        if (ins.isEmpty() && outs.isEmpty()) {
            ins = inputs;
            outs = outputs;
        }
        Object[] ordered = new Object[ins.size()];
        for (Map.Entry<String, Object> e : inputValues.entrySet()) ordered[indexOf(ins, e.getKey(), "Input")] = e.getValue();
        for (int i = 0; i < ordered.length; i++) {
            if (ordered[i] == null) throw new IllegalArgumentException("Input error: missing input '" + ins.get(i).name() + "'");
        }
        double[][] x = readInputs(ins, ordered);
        for (Map.Entry<String, Object> e : outputValues.entrySet()) {
            Tensor t = outs.get(indexOf(outs, e.getKey(), "Output"));
            writeOutput(t, compute(ins, x, t), e.getValue());
        }
    }

    /** The stand-in keeps no state between runs, so there is nothing to reset. */
    public void resetVariableTensors() {
        check();
    }

    @Override
    public void close() {
        closed = true;
    }

    private void check() {
        if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }

    /** Each input's elements, in the order of the inputs. */
    private double[][] readInputs(List<Tensor> tensors, Object[] values) {
        double[][] x = new double[values.length][];
        for (int i = 0; i < values.length; i++) {
            Tensor t = tensors.get(i);
            List<Double> one = new ArrayList<>();
            read(values[i], t.dataType(), t.numElements(), one);
            if (one.size() != t.numElements()) {
                throw new IllegalArgumentException("Cannot copy to a TensorFlowLite tensor (" + t.name() + ") with "
                        + t.numBytes() + " bytes from a Java Buffer with " + one.size() * t.dataType().byteSize() + " bytes.");
            }
            x[i] = new double[one.size()];
            for (int k = 0; k < x[i].length; k++) x[i][k] = one.get(k);
        }
        return x;
    }

    private static void read(Object value, DataType type, int count, List<Double> into) {
        if (value instanceof ByteBuffer) {
            ByteBuffer b = ((ByteBuffer) value).duplicate().order(ByteOrder.nativeOrder());
            b.rewind();
            int n = Math.min(count, b.remaining() / type.byteSize());
            for (int i = 0; i < n; i++) into.add(get(b, type));
        } else if (value instanceof FloatBuffer) {
            FloatBuffer f = ((FloatBuffer) value).duplicate();
            f.rewind();
            int n = Math.min(count, f.remaining());
            for (int i = 0; i < n; i++) into.add((double) f.get());
        } else if (value != null && value.getClass().isArray()) {
            int len = Array.getLength(value);
            for (int i = 0; i < len; i++) {
                Object v = Array.get(value, i);
                if (v instanceof Number) into.add(((Number) v).doubleValue());
                else if (v instanceof Boolean) into.add(((Boolean) v) ? 1.0 : 0.0);
                else read(v, type, count, into);
            }
        } else if (value instanceof Number) {
            into.add(((Number) value).doubleValue());
        } else {
            throw new IllegalArgumentException("DataType error: cannot resolve DataType of " + (value == null ? "null" : value.getClass().getName()));
        }
    }

    private static double get(ByteBuffer b, DataType type) {
        switch (type) {
            case FLOAT32: return b.getFloat();
            case INT32: return b.getInt();
            case INT64: return b.getLong();
            case INT16: return b.getShort();
            case UINT8: return b.get() & 0xff;
            default: return b.get();
        }
    }

    private double[] compute(List<Tensor> ins, double[][] values, Tensor output) {
        List<String> option = outputOptions.get(output);
        int count = output.numElements();
        double[] y;
        int at = option.indexOf("box");
        if (at >= 0) {
            int image = indexOf(ins, option.get(at + 1), "Input");
            y = box(ins.get(image).shape(), values[image], value(ins, values, option.get(at + 2)),
                    value(ins, values, option.get(at + 3)), option.contains("size"), option.contains("centre"), count);
        } else {
            int n = 0;
            for (double[] v : values) n += v.length;
            double[] x = new double[n];
            n = 0;
            for (double[] v : values) {
                System.arraycopy(v, 0, x, n, v.length);
                n += v.length;
            }
            y = compute(x, output.index(), count);
        }
        at = option.indexOf("scale");
        if (at >= 0) {
            double factor = Double.parseDouble(option.get(at + 1)), offset = Double.parseDouble(option.get(at + 2));
            for (int j = 0; j < y.length; j++) y[j] = factor * y[j] + offset;
        }
        return y;
    }

    /** A number, or the first element of the input of that name. */
    private static double value(List<Tensor> ins, double[][] values, String word) {
        for (int i = 0; i < ins.size(); i++) if (ins.get(i).name().equals(word)) return values[i][0];
        return Double.parseDouble(word);
    }

    /** The "box" rule (see the top of this file). */
    private static double[] box(int[] shape, double[] v, double sx, double sy, boolean size, boolean centre, int count) {
        int d = shape.length, h = shape[d - 3], w = shape[d - 2], c = shape[d - 1];
        double[] p = new double[h * w];
        double border = 0;
        for (int i = 0; i < p.length; i++) {
            for (int k = 0; k < c; k++) p[i] += v[i * c + k];
            int x = i % w, y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) border += p[i];
        }
        border /= 2 * (w + h) - 4;
        double most = 0;
        for (double q : p) most = Math.max(most, Math.abs(q - border));
        int left = w, top = h, right = -1, bottom = -1;
        for (int i = 0; i < p.length; i++) {
            if (most > 0 && Math.abs(p[i] - border) > most / 2) {
                left = Math.min(left, i % w);
                right = Math.max(right, i % w);
                top = Math.min(top, i / w);
                bottom = Math.max(bottom, i / w);
            }
        }
        double[] y = new double[count];
        if (right >= 0 && centre && count >= 5) {
            y = Arrays.copyOf(new double[] {1, sy * (top + bottom + 1) / 2 / h, sx * (left + right + 1) / 2 / w,
                    sy * (bottom + 1 - top) / h, sx * (right + 1 - left) / w}, count);
        } else if (right >= 0 && count >= 4) {
            y[0] = sx * left / w;
            y[1] = sy * top / h;
            y[2] = sx * (right + 1 - (size ? left : 0)) / w;
            y[3] = sy * (bottom + 1 - (size ? top : 0)) / h;
        }
        return y;
    }

    private double[] compute(double[] x, int output, int count) {
        double mean = 0;
        for (double v : x) mean += v;
        mean = x.length == 0 ? 0 : mean / x.length;
        double[] y = new double[count];
        for (int j = 0; j < count; j++) {
            long h = seed * 31 + output;
            h = h * 1_000_003L + j;
            h ^= (h >>> 29);
            h *= 0x9E3779B97F4A7C15L;
            h ^= (h >>> 32);
            double a = 0.5 + ((h >>> 11) & 0xffff) / 131072.0;
            double xj = x.length == 0 ? 0 : x[(int) ((long) j * x.length / count)];
            y[j] = a * xj + (1 - a) * mean;
        }
        return y;
    }

    private static void writeOutput(Tensor t, double[] y, Object target) {
        if (target instanceof ByteBuffer) {
            ByteBuffer b = ((ByteBuffer) target).duplicate().order(ByteOrder.nativeOrder());
            b.rewind();
            if (b.remaining() < t.numBytes()) {
                throw new IllegalArgumentException("Cannot copy from a TensorFlowLite tensor (" + t.name() + ") with "
                        + t.numBytes() + " bytes to a Java Buffer with " + b.remaining() + " bytes.");
            }
            for (double v : y) put(b, t.dataType(), v);
        } else if (target != null && target.getClass().isArray()) {
            fill(target, t.dataType(), y, new int[] {0});
        } else {
            throw new IllegalArgumentException("Output error: cannot write tensor " + t.name() + " into " + target);
        }
    }

    private static void fill(Object array, DataType type, double[] y, int[] pos) {
        Class<?> c = array.getClass().getComponentType();
        int len = Array.getLength(array);
        for (int i = 0; i < len; i++) {
            if (c.isArray()) {
                fill(Array.get(array, i), type, y, pos);
                continue;
            }
            double v = pos[0] < y.length ? y[pos[0]] : 0;
            pos[0]++;
            if (c == float.class) Array.setFloat(array, i, (float) v);
            else if (c == double.class) Array.setDouble(array, i, v);
            else if (c == int.class) Array.setInt(array, i, (int) Math.round(v));
            else if (c == long.class) Array.setLong(array, i, Math.round(v));
            else if (c == short.class) Array.setShort(array, i, (short) Math.round(v));
            else if (c == byte.class) Array.setByte(array, i, (byte) clampByte(type, v));
            else if (c == boolean.class) Array.setBoolean(array, i, v > 0.5);
        }
    }

    private static long clampByte(DataType type, double v) {
        long r = Math.round(v);
        return type == DataType.UINT8 ? Math.max(0, Math.min(255, r)) : Math.max(-128, Math.min(127, r));
    }

    private static void put(ByteBuffer b, DataType type, double v) {
        switch (type) {
            case FLOAT32: b.putFloat((float) v); break;
            case INT32: b.putInt((int) Math.round(v)); break;
            case INT64: b.putLong(Math.round(v)); break;
            case INT16: b.putShort((short) Math.round(v)); break;
            case BOOL: b.put((byte) (v > 0.5 ? 1 : 0)); break;
            default: b.put((byte) clampByte(type, v));
        }
    }
}
