// Stand-in for the parallax library's native side (libparallax_mobile and libparallax_mobile_jni,
// Android-only, behind ParallaxMobile's external functions; the Robolectric shadow ShadowParallaxMobile
// hands each of them here). It computes from its input:
// - getFrameDims: the width and height in the header of the P6 PPM image; null for another file.
// - loadFacesDepth: reads the PPM image, runs the MiDaS model it is given through the TensorFlow Lite
//   interpreter (the image scaled to the model's input, RGB in 0..1; the output is relative inverse
//   depth, larger is nearer), and fills, at the render size: rgbArray (ARGB), depthArray (the depth
//   stretched to 0..255), coordinatesArray (one x, y, z vertex a pixel, seen from the origin through
//   a focal length of 1: z from 1 for the nearest to 2 for the farthest) and facesArray (two
//   triangles a grid cell). 0 on success, -1 for an unreadable image, -2 when the model fails.
// - saveInterpolatedFrame: the camera moves from the origin along the trajectory, at
//   frameIndex / (numFrames - 1) of the way: sideways to (cameraX, cameraY) and forward until the
//   nearest depth is magnified cameraZ times; each vertex is projected through focalLength and drawn
//   over the pixels its pixel's footprint covers, the nearest in front; uncovered pixels take the colour on their left.
//   The frame is written as a P6 PPM of frameDimWidth x frameDimHeight. 0 on success, -1 on failure.
package com.motorola.aiservices.parallax;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.Tensor;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ParallaxMobileNative {
    private ParallaxMobileNative() {
    }

    /** A P6 image: its width, height and RGB bytes. */
    private static final class Ppm {
        int width;
        int height;
        byte[] rgb;
    }

    private static String token(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (Character.isWhitespace(c)) {
                if (sb.length() > 0) break;
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static Ppm readPpm(File file, boolean pixels) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            if (!token(in).equals("P6")) return null;
            Ppm ppm = new Ppm();
            ppm.width = Integer.parseInt(token(in));
            ppm.height = Integer.parseInt(token(in));
            if (!token(in).equals("255")) return null;
            if (pixels) {
                ppm.rgb = new byte[ppm.width * ppm.height * 3];
                new DataInputStream(in).readFully(ppm.rgb);
            }
            return ppm;
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private static int rgbAt(Ppm ppm, int x, int y, int channel) {
        return ppm.rgb[(y * ppm.width + x) * 3 + channel] & 0xFF;
    }

    public static int[] getFrameDims(String inputFilePath, String inputFileName) {
        Ppm ppm = readPpm(new File(inputFilePath, inputFileName), false);
        return ppm == null ? null : new int[]{ppm.width, ppm.height};
    }

    public static int loadFacesDepth(String inputFilePath, String inputFileName, ByteBuffer modelMidasBuffer,
                                     int[] rgbArray, float[] coordinatesArray, int[] facesArray, int[] depthArray,
                                     int renderDimWidth, int renderDimHeight) {
        Ppm ppm = readPpm(new File(inputFilePath, inputFileName), true);
        if (ppm == null || ppm.width == 0 || ppm.height == 0) return -1;
        int w = renderDimWidth, h = renderDimHeight;
        float[] depth;
        int modelW, modelH;
        try (Interpreter midas = new Interpreter(modelMidasBuffer)) {
            Tensor input = midas.getInputTensor(0);
            modelH = input.shape()[1];
            modelW = input.shape()[2];
            ByteBuffer in = ByteBuffer.allocateDirect(modelW * modelH * 3 * 4).order(ByteOrder.nativeOrder());
            for (int y = 0; y < modelH; y++) {
                for (int x = 0; x < modelW; x++) {
                    int sx = x * ppm.width / modelW, sy = y * ppm.height / modelH;
                    for (int c = 0; c < 3; c++) in.putFloat(rgbAt(ppm, sx, sy, c) / 255f);
                }
            }
            in.rewind();
            ByteBuffer out = ByteBuffer.allocateDirect(modelW * modelH * 4).order(ByteOrder.nativeOrder());
            midas.run(in, out);
            out.rewind();
            depth = new float[modelW * modelH];
            out.asFloatBuffer().get(depth);
        } catch (RuntimeException e) {
            return -2;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (float d : depth) {
            min = Math.min(min, d);
            max = Math.max(max, d);
        }
        float range = max > min ? max - min : 1f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int sx = (int) ((x + 0.5f) * ppm.width / w), sy = (int) ((y + 0.5f) * ppm.height / h);
                rgbArray[i] = 0xFF000000 | rgbAt(ppm, sx, sy, 0) << 16 | rgbAt(ppm, sx, sy, 1) << 8 | rgbAt(ppm, sx, sy, 2);
                float near = (depth[(y * modelH / h) * modelW + x * modelW / w] - min) / range;
                depthArray[i] = Math.round(near * 255f);
                float z = 2f - near;
                coordinatesArray[i * 3] = ((x + 0.5f) / w - 0.5f) * z;
                coordinatesArray[i * 3 + 1] = ((y + 0.5f) / h - 0.5f) * z;
                coordinatesArray[i * 3 + 2] = z;
            }
        }
        int f = 0;
        for (int y = 0; y + 1 < h; y++) {
            for (int x = 0; x + 1 < w; x++) {
                int i = y * w + x;
                facesArray[f++] = i;
                facesArray[f++] = i + 1;
                facesArray[f++] = i + w;
                facesArray[f++] = i + 1;
                facesArray[f++] = i + w + 1;
                facesArray[f++] = i + w;
            }
        }
        return 0;
    }

    public static int saveInterpolatedFrame(int[] rgbArray, float[] coordinatesArray, int[] facesArray,
                                            float focalLength, float cameraX, float cameraY, float cameraZ,
                                            int renderDimWidth, int renderDimHeight, int frameDimWidth,
                                            int frameDimHeight, int numFrames, int frameIndex, String outputFilePath) {
        if (outputFilePath == null || frameDimWidth <= 0 || frameDimHeight <= 0) return -1;
        float t = numFrames > 1 ? frameIndex / (float) (numFrames - 1) : 0f;
        float nearest = Float.MAX_VALUE;
        int vertices = renderDimWidth * renderDimHeight;
        for (int i = 0; i < vertices; i++) nearest = Math.min(nearest, coordinatesArray[i * 3 + 2]);
        // forward until the nearest depth is magnified cameraZ times
        float forward = cameraZ > 1f ? nearest * (1f - 1f / cameraZ) : 0f;
        float camX = t * cameraX, camY = t * cameraY, camZ = t * forward;
        int fw = frameDimWidth, fh = frameDimHeight;
        int[] frame = new int[fw * fh];
        float[] zBuffer = new float[fw * fh];
        Arrays.fill(zBuffer, Float.MAX_VALUE);
        boolean[] covered = new boolean[fw * fh];
        for (int i = 0; i < vertices; i++) {
            float z = coordinatesArray[i * 3 + 2] - camZ;
            if (z <= 0.01f) continue;
            float scale = focalLength / z;
            float u = (coordinatesArray[i * 3] - camX) * scale + 0.5f;
            float v = (coordinatesArray[i * 3 + 1] - camY) * scale + 0.5f;
            float footprintX = coordinatesArray[i * 3 + 2] * scale / renderDimWidth * fw;
            float footprintY = coordinatesArray[i * 3 + 2] * scale / renderDimHeight * fh;
            // the pixels whose centres the footprint holds, and at least the one under the vertex
            float cx = u * fw, cy = v * fh;
            int x0 = Math.min((int) Math.floor(cx), (int) Math.ceil(cx - footprintX / 2 - 0.5f));
            int x1 = Math.max((int) Math.floor(cx) + 1, (int) Math.floor(cx + footprintX / 2 - 0.5f) + 1);
            int y0 = Math.min((int) Math.floor(cy), (int) Math.ceil(cy - footprintY / 2 - 0.5f));
            int y1 = Math.max((int) Math.floor(cy) + 1, (int) Math.floor(cy + footprintY / 2 - 0.5f) + 1);
            for (int y = Math.max(0, y0); y < Math.min(fh, y1); y++) {
                for (int x = Math.max(0, x0); x < Math.min(fw, x1); x++) {
                    int p = y * fw + x;
                    if (z < zBuffer[p]) {
                        zBuffer[p] = z;
                        frame[p] = rgbArray[i];
                        covered[p] = true;
                    }
                }
            }
        }
        for (int y = 0; y < fh; y++) {
            for (int x = 1; x < fw; x++) {
                int p = y * fw + x;
                if (!covered[p] && covered[p - 1]) {
                    frame[p] = frame[p - 1];
                    covered[p] = true;
                }
            }
        }
        byte[] data = new byte[fw * fh * 3];
        for (int p = 0; p < fw * fh; p++) {
            data[p * 3] = (byte) (frame[p] >> 16);
            data[p * 3 + 1] = (byte) (frame[p] >> 8);
            data[p * 3 + 2] = (byte) frame[p];
        }
        try (OutputStream out = new FileOutputStream(outputFilePath)) {
            out.write(("P6\n" + fw + " " + fh + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            out.write(data);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
