/*
 * Under Robolectric, ParallaxMobile's three native methods go to static methods of
 * ParallaxMobileNative. Each method passes every argument in the same order and returns the result
 * unchanged.
 */
package com.motorola.aiservices.parallax;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.MappedByteBuffer;

/**
 * The device's side of ParallaxMobile's natives (libparallax_mobile_jni): registered for every
 * Robolectric run, tests and the start, in robolectric.properties, with ParallaxMobile instrumented;
 * each native hands on to the stand-in ParallaxMobileNative (stubs/). ParallaxMobile's own code is
 * unchanged.
 */
@Implements(ParallaxMobile.class)
public class ShadowParallaxMobile {

    /**
     * Robolectric matches a shadow method by name and parameter types, so this signature must stay
     * the same as ParallaxMobile's declaration or the real native is called instead.
     */
    @Implementation
    protected int loadFacesDepth(String inputFilePath, String inputFileName, MappedByteBuffer modelMidasBuffer,
                                 int[] rgbArray, float[] coordinatesArray, int[] facesArray, int[] depthArray,
                                 int renderDimWidth, int renderDimHeight) {
        // Java passes arrays by reference, so whatever ParallaxMobileNative writes into rgbArray,
        // coordinatesArray, facesArray and depthArray is what ParallaxMobile's caller reads back.
        return ParallaxMobileNative.loadFacesDepth(inputFilePath, inputFileName, modelMidasBuffer, rgbArray,
                coordinatesArray, facesArray, depthArray, renderDimWidth, renderDimHeight);
    }

    /**
     * Nothing checks frameIndex against numFrames or the frame and render dimensions before they
     * are passed on.
     */
    @Implementation
    protected int saveInterpolatedFrame(int[] rgbArray, float[] coordinatesArray, int[] facesArray, float focalLength,
                                        float cameraX, float cameraY, float cameraZ, int renderDimWidth,
                                        int renderDimHeight, int frameDimWidth, int frameDimHeight, int numFrames,
                                        int frameIndex, String outputFilePath) {
        return ParallaxMobileNative.saveInterpolatedFrame(rgbArray, coordinatesArray, facesArray, focalLength,
                cameraX, cameraY, cameraZ, renderDimWidth, renderDimHeight, frameDimWidth, frameDimHeight,
                numFrames, frameIndex, outputFilePath);
    }

    @Implementation
    protected int[] getFrameDims(String inputFilePath, String inputFileName) {
        // The int array is returned as ParallaxMobileNative gives it, null included.
        return ParallaxMobileNative.getFrameDims(inputFilePath, inputFileName);
    }
}
