/*
 * Runs a two-input TensorFlow Lite image model behind IModel. init memory-maps the asset and
 * allocates direct float buffers for a content and a style image. feedImage resizes a bitmap and
 * writes mean-subtracted BGR floats into one of those buffers, and run executes the interpreter
 * and converts its output back to RGB floats clamped to 0 to 255. Calls must go init, both feeds,
 * run, and close last, and every run reuses the same buffers.
 */
package com.motorola.aiservices.fashionstyletransfer.model.misaro;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.lite.Interpreter;

public class TFLiteMisaRoModel implements IModel {
    private static final int BLUE = 0;
    private static final int GREEN = 1;
    private static final int RED = 2;
    /**
     * Per-channel offsets in B, G, R order; feedImage subtracts them and run adds them back.
     */
    private static final float[] meanBGR = {103.939f, 116.779f, 123.68f};
    private ModelInfo config;
    private ByteBuffer content;
    private Map<String, ByteBuffer> inputs;
    private Interpreter model;
    private Map<Integer, Object> outputs;
    private ByteBuffer style;

    public int getH() {
        return this.config.getH();
    }

    public int getW() {
        return this.config.getW();
    }

    public TFLiteMisaRoModel() {
    }

    @Override
    public synchronized boolean init(Context context, ModelInfo confInfo) {
        this.config = confInfo;
        int inputWidth = confInfo.getW();
        int inputHeight = confInfo.getH();
        int channelsIn = 3;
        int channelsOut = 3;
        // For the 600 preset, 600 rounds to itself with T = 3, so the output buffer has the same
        // pixel count as each input.
        int outputSize = GraphicUtils.correctSize(inputHeight, 3);
        AssetManager assetManager = context.getAssets();
        try {
            Interpreter.Options options = new Interpreter.Options();
            options.setNumThreads(16);
            options.setUseXNNPACK(true);
            this.model = new Interpreter(memoryMapFile(assetManager, confInfo.getPath()), options);
            this.inputs = new HashMap<>();
            this.outputs = new HashMap<>();
            // Four bytes per float, so a 600 by 600 by 3 buffer takes 4,320,000 bytes.
            this.content = ByteBuffer.allocateDirect(inputWidth * inputHeight * channelsIn * 4);
            this.style = ByteBuffer.allocateDirect(inputWidth * inputHeight * channelsIn * 4);
            ByteBuffer xyz = ByteBuffer.allocateDirect(outputSize * outputSize * channelsOut * 4);
            this.inputs.put("content", this.content);
            this.inputs.put("style", this.style);
            this.outputs.put(0, xyz);
            // The order must be set before feedImage builds its float view, because asFloatBuffer
            // takes the byte order current at that moment.
            this.content.order(ByteOrder.nativeOrder());
            this.style.order(ByteOrder.nativeOrder());
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Maps the asset's byte range read-only; the mapping stays valid after try-with-resources
     * closes the descriptor, stream and channel.
     */
    private MappedByteBuffer memoryMapFile(AssetManager assets, String modelPath) throws IOException {
        try (AssetFileDescriptor assetDesc = assets.openFd(modelPath);
             FileInputStream inputStream = new FileInputStream(assetDesc.getFileDescriptor());
             FileChannel fileChannel = inputStream.getChannel()) {
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, assetDesc.getStartOffset(), assetDesc.getDeclaredLength());
        }
    }

    @Override
    public void close() {
        Interpreter interpreter = this.model;
        if (interpreter != null) {
            interpreter.close();
            // Clearing the field makes a second close a no-op, while a later run fails because
            // model is null.
            this.model = null;
        }
    }

    @Override
    public void feedImage(String inputName, Bitmap imageBitmap) {
        int h = this.config.getH();
        int w = this.config.getW();
        int[] intValues = new int[(w * h)];
        // inputName must be one of the keys put in init, "content" or "style"; any other name
        // returns null here.
        FloatBuffer feedBuffer = this.inputs.get(inputName).asFloatBuffer();
        Bitmap resizedBitmap = GraphicUtils.resizeBitmap(imageBitmap, h, w);
        // Writing starts at index 0, so each feed overwrites the previous image for that input.
        feedBuffer.rewind();
        resizedBitmap.getPixels(intValues, 0, w, 0, 0, w, h);
        float[] floatValues = new float[((intValues.length * 3) * 1)];
        // The model takes mean-subtracted BGR values
        for (int i = 0; i < intValues.length; i++) {
            int rgb = intValues[i * 1];
            floatValues[(i * 3) + 0] = Color.blue(rgb) - meanBGR[0];
            floatValues[(i * 3) + 1] = Color.green(rgb) - meanBGR[1];
            floatValues[(i * 3) + 2] = Color.red(rgb) - meanBGR[2];
        }
        feedBuffer.put(floatValues);
    }

    @Override
    public ModelInfo getConfig() {
        return this.config;
    }

    @Override
    public float[] run() {
        System.nanoTime();
        // Inputs are matched by position, content first and style second, and the interpreter
        // fills the buffer stored under output 0.
        this.model.runForMultipleInputsOutputs(new ByteBuffer[]{this.content, this.style}, this.outputs);
        ByteBuffer buffer = (ByteBuffer) this.outputs.get(0);
        // The output buffer was allocated without setting an order, so native order is applied
        // before reading floats.
        buffer.order(ByteOrder.nativeOrder());
        buffer.rewind();
        FloatBuffer output_buffer = buffer.asFloatBuffer();
        int capacity = output_buffer.remaining();
        float[] floats = new float[capacity];
        output_buffer.get(floats);
        // Add the means back and turn BGR into RGB
        for (int i = 0; i < capacity; i += 3) {
            floats[i] = floats[i] + meanBGR[0];
            floats[i + 1] = floats[i + 1] + meanBGR[1];
            floats[i + 2] = floats[i + 2] + meanBGR[2];
            float temp = floats[i];
            floats[i] = floats[i + 2];
            floats[i + 2] = temp;
        }
        for (int i = 0; i < capacity; i++) {
            if (floats[i] < 0.0f) {
                floats[i] = 0.0f;
            } else if (floats[i] > 255.0f) {
                floats[i] = 255.0f;
            }
        }
        return floats;
    }
}
