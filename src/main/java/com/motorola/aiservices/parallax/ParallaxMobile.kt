/*
 * Declares JNI bindings for a parallax pipeline: getFrameDims and loadFacesDepth take an input
 * path and file name, loadFacesDepth also a mapped model buffer and arrays, and
 * saveInterpolatedFrame takes the same rgb, coordinate and face arrays plus camera values, frame
 * counts and an output path. The class keeps no state, so the caller carries arrays between calls.
 */
package com.motorola.aiservices.parallax

import java.nio.MappedByteBuffer

class ParallaxMobile {

    external fun loadFacesDepth(
        inputFilePath: String,
        inputFileName: String,
        modelMidasBuffer: MappedByteBuffer?,
        rgbArray: IntArray?,
        coordinatesArray: FloatArray?,
        facesArray: IntArray?,
        depthArray: IntArray?,
        renderDimWidth: Int,
        renderDimHeight: Int
    ): Int

    external fun saveInterpolatedFrame(
        rgbArray: IntArray?,
        coordinatesArray: FloatArray?,
        facesArray: IntArray?,
        focalLength: Float,
        cameraX: Float,
        cameraY: Float,
        cameraZ: Float,
        renderDimWidth: Int,
        renderDimHeight: Int,
        frameDimWidth: Int,
        frameDimHeight: Int,
        numFrames: Int,
        frameIndex: Int,
        outputFilePath: String?
    ): Int

    external fun getFrameDims(inputFilePath: String, inputFileName: String): IntArray?
}
