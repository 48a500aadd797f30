/*
 * Finds screen regions to blur from detector boxes and on-device OCR, and blurs such regions in a
 * bitmap, all within a fixed 1080 by 2400 pixel frame. getSensitiveAreas runs text recognition
 * once and then handles each detection. Name detections collect OCR words from the first text line
 * below them, widened by addMargin. Photo detections become narrowed boxes. Name boxes whose
 * vertical span overlaps a Photo box are returned with the Photo boxes, all as fractions of the
 * frame. blurCrop turns such fraction boxes back into pixels and blurs each valid one. load
 * initializes the OpenCV native library that the Mat work in this class needs.
 */
package com.motorola.aiservices.torrinor.ml

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.motorola.aiservices.core.log.Logger
import app.obfuscation.ModelLoadAction
import app.obfuscation.SensitiveAreas
import app.obfuscation.YoloDetection
import org.opencv.android.OpenCVLoader
import org.opencv.core.Mat
import org.opencv.core.Rect
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlin.math.max
import kotlin.math.min

class Obfuscator : OpencvUtils() {
    private val mlKitOCR = MlKitTextRecognition()
    private val mlKitOcrLog = MlKitTextRecognition::class.java.name

    /**
     * Widens a word box by a share of its width on each side (15%, or 30% when the width is 15 or
     * less) and by 8% of its height above and below. Each product is truncated. For the box 100,
     * 200, 40, 20: startX = 94, endX = 152, startY = 199 and endY = 223, which gives Rect(94, 199,
     * 58, 24).
     */
    private fun addMargin(rect: Rect): Rect {
        val marginPercentage = when {
            rect.width > SMALL_WORD_THR -> TEXT_MARGIN_PERCENTAGE
            else -> TEXT_MARGIN_PERCENTAGE_SMALL_WORDS
        }
        val startX = rect.x - (rect.width * marginPercentage).toInt()
        val endX = rect.x + ((2 * marginPercentage + 1) * rect.width).toInt()
        val startY =
            rect.y - (rect.height * TEXT_MARGIN_PERCENTAGE_HEIGHT).toInt()
        val endY =
            rect.y + (rect.height * (1 + 2 * TEXT_MARGIN_PERCENTAGE_HEIGHT)).toInt()
        // The clamped start is used both as the corner and in the size. A box that starts left of
        // zero loses that part instead of shifting right. The far edges are clipped to WIDTH - 1
        // and HEIGHT - 1.
        return Rect(
            max(0, startX),
            max(0, startY),
            min(WIDTH - 1, endX) - max(0, startX),
            min(HEIGHT - 1, endY) - max(0, startY)
        )
    }

    /**
     * Groups boxes into text lines by their top edge. After sorting by y, a box starts a new line
     * when its top lies more than 2 pixels below the bottom of the first box in the current line.
     * For tops 10, 12 and 40 with height 20, the first line ends at 30, giving [[10, 12], [40]].
     * Empty input gives an empty list.
     */
    private fun aggregateLines(inputList: List<Rect>, size: Int): List<List<Rect>> {
        val sortedList = inputList.sortedBy { it.y }
        val resultList = ArrayList<List<Rect>>()
        var innerList = ArrayList<Rect>()
        if(sortedList.isNotEmpty()) {
            var inner = sortedList[0]
            for (i in 0 until sortedList.size - 1) {
                innerList.add(sortedList[i])
                if (sortedList[i+1].y > inner.y + inner.height + 2) {
                    resultList.add(innerList)
                    innerList = ArrayList<Rect>()
                    inner = sortedList[i+1]
                }
            }
            // The loop never adds the final box, so it is appended here to whichever line is open.
            innerList.add(sortedList.last())
            resultList.add(innerList)
        }
        return resultList
    }

    private fun analyzeText(
        rectDetection: Rect,
        ocrRectList: MutableList<Rect>,
        numLinesToObfuscate: Int,
    ): MutableList<Rect> {
        var filteredOcrList: List<Rect>
        var linesToObfuscate = numLinesToObfuscate

        if (ocrRectList.size > 1) {
            // Sorting happens in place, so the caller's list is reordered too.
            ocrRectList.sortBy { it.y }
        }

        val filteredRects = ArrayList<Rect>()

        val yMin = rectDetection.y
        val listNew = ArrayList<Rect>()

        ocrRectList.forEach{
            if(it.y>yMin) {
                listNew.add(it)
            }
        }

        val ocrRectListSorted = listNew
        if(ocrRectListSorted.isEmpty()) return mutableListOf(rectDetection)

        val height = ocrRectListSorted[0].height
        val linesOCR = aggregateLines(ocrRectListSorted.toList(), (height - AGGREGATE_LINES_MARGIN))
        if(linesOCR.size<numLinesToObfuscate) linesToObfuscate = linesOCR.size
        var requiresAdditionalLine = false

        // Starts at the frame width but is only read when i == 1, after the first line has
        // replaced it.
        var lastLineSize = WIDTH
        for (i in 0 until linesToObfuscate) {
            //Adds text lines to be blurred
            filteredOcrList = linesOCR[i]
            val xMin  = filteredOcrList.minOf { it.x }
            val xMax  = filteredOcrList.maxOf { rectOCRIn ->
                rectOCRIn.x + rectOCRIn.width
            }
            filteredOcrList.forEach {
                filteredRects.add(addMargin(it))
            }

            if (i == 1 && xMax - xMin < lastLineSize * TEXT_BREAK_CONST) requiresAdditionalLine = true
            lastLineSize = xMax - xMin

        }

        if (requiresAdditionalLine) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Requires additional line")
            if (linesOCR.size > linesToObfuscate) {
                // The extra line is the one just after the last line taken. It is added as a
                // single box covering all its words, and only when OCR found such a line.
                filteredOcrList = linesOCR[linesToObfuscate]
                val xMin  = filteredOcrList.minOf { it.x }
                val yMin  = filteredOcrList.minOf { it.y }
                val xMax  = filteredOcrList.maxOf { rectOCRIn ->
                    rectOCRIn.x + rectOCRIn.width
                }
                val yMax  = filteredOcrList.maxOf { rectOCRIn ->
                    rectOCRIn.y + rectOCRIn.height
                }
                filteredRects.add(addMargin(Rect(xMin, yMin, xMax - xMin, yMax - yMin)))
            }
        }

        return filteredRects
    }

    /**
     * Scales fraction boxes to pixel boxes in the frame, truncating each value. A box from 0.25 to
     * 0.5 across becomes x 270, width 270. A null list gives an empty list.
     */
    private fun rectFToRect(detectionBoundingBoxes: List<RectF>?): List<Rect> {
        val list = ArrayList<Rect>()
        if (detectionBoundingBoxes == null) return list
        for (boxNorm in detectionBoundingBoxes) {
            val w = WIDTH
            val h = HEIGHT
            list.add(
                Rect(
                    (boxNorm.left * w).toInt(),
                    (boxNorm.top * h).toInt(),
                    (boxNorm.width() * w).toInt(),
                    (boxNorm.height() * h).toInt()
                )
            )
        }
        return list
    }

    /**
     * Reverses rectFToRect without rounding. The pixel box 270, 600, 270, 240 becomes left 0.25,
     * top 0.25, right 0.5, bottom 0.35.
     */
    private fun rectToRectF(detectionBoundingBoxes: List<Rect>?): List<RectF> {
        val list = ArrayList<RectF>()
        if (detectionBoundingBoxes == null) return list
        for (boxNorm in detectionBoundingBoxes) {
            val w = WIDTH
            val h = HEIGHT
            list.add(
                RectF(
                    (boxNorm.x.toFloat() / w),
                    (boxNorm.y.toFloat() / h),
                    (boxNorm.x.toFloat() / w) + (boxNorm.width.toFloat() / w),
                    (boxNorm.y.toFloat() / h) + (boxNorm.height.toFloat() / h)
                )
            )
        }
        return list
    }

    /**
     * Reads each row as pixel x, y, width and height, and needs at least four entries per row.
     */
    fun arrayBoxesToRectF(detectionBoundingBoxes: Array<FloatArray>?): List<RectF> {
        val list = ArrayList<RectF>()
        if (detectionBoundingBoxes == null) return list
        for (boxNorm in detectionBoundingBoxes) {
            val w = WIDTH
            val h = HEIGHT
            list.add(
                RectF(
                    (boxNorm[0] / w),
                    (boxNorm[1] / h),
                    (boxNorm[0] / w) + (boxNorm[2] / w),
                    (boxNorm[1] / h) + (boxNorm[3] / h)
                )
            )
        }
        return list
    }

    fun blurCrop(
        bmp: Bitmap,
        blurCoordinates: List<RectF>,
    ): Bitmap {
        val blurRegions = rectFToRect(blurCoordinates)
        val mat = bmp.toMat()
        for (boundingBox in blurRegions) {
            // A box is skipped when either side is 3 pixels or less, when it runs past the right
            // or bottom edge, or when its x or y is 0. So a box touching the left or top edge is
            // never blurred.
            if (boundingBox.width <= THREE ||
                boundingBox.height <= THREE ||
                boundingBox.x + boundingBox.width > WIDTH ||
                boundingBox.y + boundingBox.height > HEIGHT ||
                boundingBox.x <= 0 ||
                boundingBox.y <= 0 ||
                boundingBox.height <= 0 ||
                boundingBox.width <= 0
            ) continue
            if (Logger.DEBUG)
                Log.d(
                    Logger.tag,
                    "Obfuscator blur coordinates" + boundingBox.y + ", " + boundingBox.x + ", " + boundingBox.width + ", " + boundingBox.height
                )
            // Mat(mat, boundingBox) is a region view that shares mat's pixel data, so changes made
            // through it land in the mat that is converted back.
            Mat(mat, boundingBox).gaussianBlur()
        }
        return mat.toBitmap()
    }

    @SuppressLint("NoOp")
    fun getSensitiveAreas(
        bmp: Bitmap,
        preDetectionBoundingBoxes: List<YoloDetection>,
        numLinesToObfuscate: Int,
    ): SensitiveAreas {
        if (Logger.DEBUG) Log.d(Logger.tag, "number of detections:" + preDetectionBoundingBoxes.size)
        val start = System.currentTimeMillis()
        // The copy is immutable, and its config falls back to ARGB_8888 when the source reports
        // none.
        val bmpMutable = bmp.copy(bmp.config ?: Bitmap.Config.ARGB_8888, false)
        val mat = bmpMutable.toMat()
        val grayMat = mat.toGray()

        //MLKit OCR start here
        val startML = System.currentTimeMillis()
        // Recognition runs on the original bmp, not on the copy.
        val task = mlKitOCR.detectText(bmp)
        // On an IOException, a failed task or an interrupted wait, mlKitOcr becomes null. The
        // Name text analysis and Subhead boxes are then skipped, and an empty OCR list is returned.
        val mlKitOcr: MutableList<Rect>? = try {
            // Tasks.await blocks until recognition finishes and is not allowed on the main thread.
            val result = Tasks.await(task)
            mlKitOCR.processText(result)
        } catch (err: IOException) {
            Log.e(Logger.tag, err.message.toString())
            null
        } catch (err: ExecutionException) {
            Log.e(Logger.tag, err.message.toString())
            null
        } catch (err: InterruptedException) {
            Thread.currentThread().interrupt()
            Log.e(Logger.tag, err.message.toString())
            null
        }
        val stopML = System.currentTimeMillis()
        if (Logger.DEBUG) Log.d(Logger.tag, "MLKit Text Recognition time: " + (stopML - startML))

        // Creating lists to add rectangles to be blurred and obfuscated
        val blurRectList = mutableSetOf<Rect>()
        val nameRectList = mutableListOf<Rect>()
        val obfuscateRectList = mutableSetOf<Rect>()
        val boundingBoxMutableList = mutableSetOf<Rect>()
        preDetectionBoundingBoxes.forEach { detection ->
            val boundingBoxInt: Rect
            val box = detection.boundingBox
            val detectionType = detection.detectionType
            // Builds a full-width pixel strip starting 20 pixels above the detection top. The
            // fourth Rect field is a height: the detection's pixel height plus 25, capped at 2400.
            // For top 0.5 and height 0.05, the strip starts at 1180 and is 145 tall.
            val startY = maxOf(((box.top * HEIGHT).toInt() - PY_MARGIN), 0)
            val endY = minOf(((box.height() * HEIGHT).toInt() + PH_MARGIN), HEIGHT)
            boundingBoxInt = Rect(0, startY, WIDTH - 1, endY)
            val smallCrop = try {
                Mat(grayMat, boundingBoxInt)
            } catch (e: Exception) {
                // When the crop cannot be made, for example for a strip running past the bottom
                // edge, return@forEach skips this detection's Name and Photo handling and moves to
                // the next detection.
                Log.e(Logger.tag, "Error creating crop: " + e.message)
                return@forEach
            }

            val kernel = getStructElement(KERNEL_SIZE, KERNEL_SIZE)
            smallCrop.dilate(kernel)
            smallCrop.erode(kernel)

            if (mlKitOcr != null && detectionType == ModelLoadAction.Name) {
                // The strip top is passed as the limit, so OCR words starting up to 20 pixels
                // above the detection still count.
                nameRectList.addAll(analyzeText(boundingBoxInt, mlKitOcr, 1))
            }

            if (detectionType == ModelLoadAction.Name) nameRectList.add(
                rectFToRect(listOf(box))[0]
            )

            // Subhead boxes, widened by addMargin, join the name list only when OCR succeeded and
            // two lines were requested.
            if (mlKitOcr != null && detectionType == ModelLoadAction.Subhead && numLinesToObfuscate == 2) nameRectList.add(
                addMargin(rectFToRect(listOf(box))[0])
            )

            // Photo boxes keep their left, top and height but are cut to 80% of their width. A box
            // 0.2 wide becomes 172 pixels wide.
            if (detectionType == ModelLoadAction.Photo) obfuscateRectList.add(
                rectFToRect(
                    listOf(
                        RectF(
                            box.left,
                            box.top,
                            (box.left + BBOX_PHOTO_WIDTH_MARGIN * box.width()),
                            box.top + box.height()
                        )
                    )
                )[0]
            )
        }

        val blurListTemp = mutableSetOf<Rect>()

        // A name box is kept when its y span, both ends included, overlaps a Photo box's y span,
        // whatever its x. A name spanning 1000 to 1050 matches a photo spanning 1050 to 1300. The
        // sets collapse repeated matches.
        obfuscateRectList.forEach {
            for (rect in nameRectList) {
                val nameRegion = IntRange(rect.y, rect.y + rect.height)
                val obfuscateRegion = IntRange(it.y, it.y + it.height)
                if (nameRegion.first <= obfuscateRegion.last && nameRegion.last >= obfuscateRegion.first) {
                    boundingBoxMutableList.add(rect)
                    blurListTemp.add(rect)
                }
            }
            boundingBoxMutableList.add(it)
            blurRectList.add(it)
        }

        val stop = System.currentTimeMillis()
        if (Logger.DEBUG) Log.d(Logger.tag, "Obfuscator execution time: " + (stop - start))

        // The results come in order: Photo boxes, overlapping name boxes, both together, then all
        // OCR word boxes, each as fractions of the frame. The last list is empty when OCR failed.
        return SensitiveAreas(
            rectToRectF(blurRectList.toList()),
            rectToRectF(blurListTemp.toList()),
            rectToRectF(boundingBoxMutableList.toList()),
            rectToRectF(mlKitOcr)
        )

    }

    /**
     * Times the OpenCV native library load done by initDebug. This load must come before blurCrop
     * or getSensitiveAreas create any Mat.
     */
    fun load() {
        val start = System.currentTimeMillis()
        OpenCVLoader.initDebug()
        val stop = System.currentTimeMillis()
        if (Logger.DEBUG) Log.d(Logger.tag, "Obfuscator initialization: " + (stop - start))
    }

    /**
     * WIDTH and HEIGHT are public so that IconFinderAlgorithm checks its boxes against the same
     * 1080 by 2400 frame used here.
     */
    companion object {
        private const val TEXT_MARGIN_PERCENTAGE = 0.15
        private const val TEXT_MARGIN_PERCENTAGE_HEIGHT = 0.08
        private const val TEXT_MARGIN_PERCENTAGE_SMALL_WORDS = 0.30
        private const val TEXT_BREAK_CONST = 0.30
        private const val SMALL_WORD_THR = 15
        private const val BBOX_PHOTO_WIDTH_MARGIN = 0.8F
        private const val KERNEL_SIZE = 3.0
        private const val AGGREGATE_LINES_MARGIN = 3
        private const val PY_MARGIN: Int = 20
        private const val PH_MARGIN: Int = 25
        const val WIDTH = 1080
        const val HEIGHT = 2400
        private const val THREE = 3
    }
}
