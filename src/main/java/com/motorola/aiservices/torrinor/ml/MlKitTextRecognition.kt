/*
 * Wraps one ML Kit text recognizer built with the Chinese script options and turns its results
 * into OpenCV rectangles. A caller starts recognition on a bitmap with either detect method, waits
 * on the returned Task, and then passes the resulting Text to processText to get word-level boxes.
 */
package com.motorola.aiservices.torrinor.ml

import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.common.InputImage
import com.google.android.gms.tasks.Task
import android.graphics.Bitmap
import org.opencv.core.Rect

internal class MlKitTextRecognition() {
    private val detectorChinese: TextRecognizer =
        TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())

    fun detectChineseText(bmp: Bitmap): Task<Text> {
        // Rotation 0 means the bitmap is read as upright.
        val inputImage = InputImage.fromBitmap(bmp, 0)
        val result = detectorChinese.process(inputImage)
        return result
    }

    fun detectText(bmp: Bitmap): Task<Text> {
        val inputImage = InputImage.fromBitmap(bmp, 0)
        val result = detectorChinese.process(inputImage)
        return result
    }

    /**
     * Walks blocks, then lines, then elements, and keeps only element boxes in pixel coordinates.
     * Elements without a bounding box are skipped.
     */
    fun processText(taskResult: Text): MutableList<Rect> {
        val resultBoundingBoxes = mutableListOf<Rect>()
        for (textBlock in taskResult.textBlocks.toMutableList()) {
            for (textLine in synchronized(textBlock) { textBlock.lines }) {
                for (textLineS in synchronized(textLine) { textLine.elements }) {
                    textLineS.boundingBox?.let {
                        resultBoundingBoxes.add(Rect(it.left, it.top, it.width(), it.height()))
                    }
                }
            }
        }
        // Passing through a set drops boxes equal in all four fields, because OpenCV Rect compares
        // by value. First-seen order is kept.
        return resultBoundingBoxes.toSet().toMutableList()
    }
}
