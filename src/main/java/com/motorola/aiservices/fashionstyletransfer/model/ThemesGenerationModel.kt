/*
 * Turns a photo into themed wallpaper bitmaps by chaining on-device models. findPatches segments
 * clothing, crops each mask's largest region, takes colors from the first crop and asks the patch
 * analyzer for texture patches. generateImages expands those patches and upscales them. Every
 * approach sends its output through applySuperResolution, which picks one super-resolution model,
 * or a chain of two, from the bitmap's width and height. Runs refill the public superResBitmaps,
 * candidatesResults and colorListFromBmp, while progress, crop and colors reach observers through
 * LiveData posted from the main dispatcher.
 */
package com.motorola.aiservices.fashionstyletransfer.model

import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.core.log.Logger.DEBUG
import com.motorola.aiservices.fashionstyletransfer.model.conditionalgeneration.ConditionalGenerationModel
import com.motorola.aiservices.fashionstyletransfer.model.misaro.OilPaintingMisaRo
import image.BitmapUtils
import java.io.FileNotFoundException
import java.util.concurrent.Executors
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.opencv.core.Mat
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.photo.Photo

class ThemesGenerationModel constructor(
    private val clothesSegmentationModel: ClothesSegmentationModel,
    private val patchAnalyzer: PatchAnalyzer,
    private val patchSynthesisModel: PatchSynthesis,
    private val superResolutionModel8x: SuperResolutionXLSR8x,
    val superResolutionModel4x: SuperResolutionXLSR4x,
    val superResolutionModel4xBig: SuperResolutionXLSR4xBig,
    private val conditionalModel: ConditionalGenerationModel,
    private val oilPaintingMisaRo: OilPaintingMisaRo,
    private val wallpaperColorRetriever: WallpaperColorRetriever,
) : OpencvUtils() {

    companion object {
        //region Constants
        private const val PATCHES: Int = 3
        private const val MAX_RESOLUTION = 5992704
        /**
         * Size ladder for applySuperResolution, checked from the top: both sides must reach a pair
         * to enter its branch. The 4x pair uses strict greater-than and the others use
         * greater-or-equal, and below the 8x pair both 8x and 4x run in sequence.
         */
        private const val NO_SUPER_RES_THR_WIDTH = 1080
        private const val NO_SUPER_RES_THR_HEIGHT = 2640
        private const val SUPER_RES_4X_BIG_THR_WIDTH = 405
        private const val SUPER_RES_4X_BIG_THR_HEIGHT = 990
        private const val SUPER_RES_4X_THR_WIDTH = 270
        private const val SUPER_RES_4X_THR_HEIGHT = 660
        /**
         * The 8x pair also sizes createSyntheticBitmap, so the placeholder lands exactly in the
         * 8x-only branch.
         */
        private const val SUPER_RES_8X_THR_WIDTH = 135
        private const val SUPER_RES_8X_THR_HEIGHT = 330

        /**
         * 416x991 clears the 4x-big pair (405x990), so approach2 always upscales with
         * superResolutionModel4xBig.
         */
        private const val OIL_PAINTING_WIDTH = 416.0
        private const val OIL_PAINTING_HEIGHT = 991.0
        /**
         * Aperture of the median blur in approach2; OpenCV requires an odd value above 1.
         */
        private const val MEDIAN_KERNEL_SIZE = 7
        /**
         * Side of the square space the contour rectangles in getCrop are treated as being measured
         * in before scaling to the bitmap.
         */
        private const val RECT_SIZE = 256.0


    }

    var generatedOutput = false

    /**
     * Handle of the current run, cancelled by release(); the lateinit check there covers release
     * before any inference.
     */
    private lateinit var jobExecute: Deferred<Unit>

    /**
     * One-thread dispatcher, so inference work leaves the caller's thread and all inference calls
     * share that one thread.
     */
    private val fashionThreadPool =  Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    var isModelLoaded = false

    //region Postable MutableLiveData vals
    private val clothesCrop by lazy { MutableLiveData<Bitmap>() }

    /**
     * Receives a default four-color list on load, the first crop's colors in findPatches and an
     * empty list on clean.
     */
    private val colorList by lazy { MutableLiveData<List<Int>>() }

    val progress by lazy { MutableLiveData<Int>() }
    //endregion

    var superResBitmaps = mutableListOf<Bitmap>()

    /**
     * Sorted by Int key; this class only resets it, in release().
     */
    var candidatesResults = sortedMapOf<Int, Mat>()

    /**
     * Colors of the first mask's crop from the latest findPatches; kept between runs, so a run
     * with no segmentation returns the previous colors.
     */
    var colorListFromBmp  = mutableListOf<Int>()


    /**
     * All work runs on the single-thread executor. The returned list is the shared
     * superResBitmaps, which each run refills.
     */
    suspend fun inference(rawBitmap: Bitmap): List<Bitmap> {
        withContext(fashionThreadPool) {
            inferenceRoutine(rawBitmap)
        }
        return superResBitmaps
    }



    private suspend fun inferenceRoutine(rawBitmap: Bitmap): List<Unit> = coroutineScope {
        // Stored so release() can cancel it; awaitAll rethrows a failure or cancellation of the
        // routine to inference.
        jobExecute = async {
            InferenceRoutine(this@ThemesGenerationModel, rawBitmap).run()
        }
        awaitAll(jobExecute)
    }

    /**
     * Resets the flags and posts an empty color list but keeps models, bitmaps and candidates.
     */
    fun clean() {
        generatedOutput = false
        try {
            isModelLoaded = false
            postColorListValue(mutableListOf())
        } catch (e: IllegalStateException) {
            Log.e(Logger.tag, e.message.toString())
        }
    }

    /**
     * The list returned by inference is the same object cleared here, so callers holding it see it
     * emptied.
     */
    fun release() {
        if (this::jobExecute.isInitialized) {
            jobExecute.cancel()
        }
        clothesSegmentationModel.release()
        patchAnalyzer.release()
        conditionalModel.release()
        superResolutionModel4x.release()
        superResolutionModel4xBig.release()
        superResolutionModel8x.release()
        candidatesResults = sortedMapOf()
        superResBitmaps.clear()
        isModelLoaded = false
    }

    /**
     * Images at or below MAX_RESOLUTION come back as the same object; only larger ones are scaled.
     */
    fun resizeLargeImages(bitmap: Bitmap): Bitmap {
        var rawBitmap = bitmap
        val resolution = rawBitmap.width * rawBitmap.height

        // Both sides are scaled by the square root of the area ratio, so the new area is about
        // MAX_RESOLUTION. Example: 4000x3000 (12,000,000 px) gives ratio about 0.7067 and size
        // 2826x2120, about 5,991,120 px.
        if (resolution > MAX_RESOLUTION) {
            val reduceRatio = Math.sqrt(MAX_RESOLUTION.toDouble() / resolution.toDouble())
            rawBitmap = BitmapUtils.resize(
                rawBitmap,
                (rawBitmap.width * reduceRatio).toInt(),
                (rawBitmap.height * reduceRatio).toInt(),
            )
        }

        return rawBitmap
    }

    /**
     * The coroutineScope waits for the async, so load() does not return until the 135x330
     * placeholder has gone through the 8x model; the result is discarded.
     */
    private suspend fun coldStart(): Deferred<Bitmap> = coroutineScope {
        async {
            applySuperResolution(createSyntheticBitmap())
        }
    }

    /**
     * Returns the full bitmap rectangle when the mask has no contours.
     */
    private fun getCrop(bitmap: Bitmap, mask: Mat): Rect {
        val maskInput = mask
        val contours = maskInput.findContours()
        var indexMax: Int? = null

        // Pick the contour with the largest area
        if (contours.isNotEmpty()) {
            indexMax = 0
            var bestSize = Imgproc.contourArea(contours[0])
            var index = 1
            while (index < contours.size) {
                val size = Imgproc.contourArea(contours[index])
                if (bestSize < size) {
                    bestSize = size
                    indexMax = index
                }
                index++
            }
        }

        // The box is scaled from 256x256 to bitmap size, e.g. (64, 32, 128, 64) on a 1024x512
        // bitmap becomes (256, 64, 512, 128).
        return if (indexMax != null) {
            val rect = contours[indexMax].boundingRect()
            if (rect != null) {
                resizeRect(
                    rect,
                    Size(RECT_SIZE, RECT_SIZE),
                    Size(bitmap.width.toDouble(), bitmap.height.toDouble()),
                    )
            } else {
                Rect(0, 0, bitmap.width, bitmap.height)
            }
        } else {
            Rect(0, 0, bitmap.width, bitmap.height)
        }
    }

    /**
     * Returns the patches of the last mask processed, since patchMatList is replaced per mask,
     * paired with the first crop's colors. If segmentation cannot load, there are no masks, so the
     * result is an empty patch list and the previous colors.
     */
    suspend fun findPatches(bitmap: Bitmap): Pair<List<Mat>, List<Int>> {
        val startSegment = System.currentTimeMillis()

        if (!clothesSegmentationModel.isModelLoaded()) {
            clothesSegmentationModel.load()
        }

        val segmentation =
            if (!clothesSegmentationModel.isModelLoaded()) {
                Log.e(Logger.tag, clothesSegmentationModel.toString() + " not loaded!")
                mutableListOf<Mat>()
            } else {
                clothesSegmentationModel.segmentClothes(bitmap)
            }

        val endSegment = System.currentTimeMillis()
        if (DEBUG) Log.d(Logger.tag, "Segmentation took: ${endSegment - startSegment}")

        // Progress reaches 5 once segmentation is done.
        postProgressValue(5)

        var patchMatList: MutableList<Mat> = mutableListOf()
        val patches = PATCHES

        segmentation.forEachIndexed { index, mask ->
            val patchStart = System.currentTimeMillis()
            val resizedMask = Mat()
            // Scaled to bitmap size because crop is in bitmap coordinates and is cut from
            // resizedMask below; getCrop itself reads the unscaled mask.
            Imgproc.resize(mask, resizedMask, Size(bitmap.width.toDouble(), bitmap.height.toDouble()))
            val crop = getCrop(bitmap, mask)
            // Submatrix of the bitmap's Mat limited to crop, turned back into a Bitmap for the
            // analyzer and color retriever.
            val bitmapCrop = Mat(bitmap.toMat(), crop).toBitmap()
            if (index == 0) {
                postClothesCropValue(bitmapCrop)
                colorListFromBmp = wallpaperColorRetriever.retrieveColorsFromBitmap(bitmapCrop).toMutableList()
                postColorListValue(colorListFromBmp.toMutableList())
            }

            val maskCrop = Mat(resizedMask, crop)

            if (DEBUG) {
                Log.d(
                    Logger.tag,
                    "patch analyser input info: ${bitmapCrop.width}, ${bitmapCrop.height}, ${maskCrop.width()}, ${bitmap.height}< ${bitmap.width}"
                )
            }

            if (!patchAnalyzer.isModelLoaded()) {
                patchAnalyzer.load()
            }

            patchMatList =
                if (!patchAnalyzer.isModelLoaded()) {
                    Log.e(Logger.tag, patchAnalyzer.toString() + " not loaded!")
                    mutableListOf<Mat>()
                    // Returns from findPatches itself, abandoning any remaining masks and patches
                    // already found.
                    return Pair(mutableListOf(), colorListFromBmp)
                } else {
                    patchAnalyzer.findBestPatch(bitmapCrop, maskCrop).toMutableList()
                }
            val endPatch = System.currentTimeMillis()

            if (DEBUG) Log.d(Logger.tag, "patch finding time: ${endPatch - patchStart}")

            // With PATCHES 3 and one patch found, two copies of it are added to make three; an
            // empty list stays empty and longer lists are kept whole.
            if ((patchMatList.size < patches) && patchMatList.isNotEmpty()) {
                for (aux in 0 until (patches - patchMatList.size)) {
                    patchMatList.add(patchMatList[0])
                }
            }
        }

        return Pair(patchMatList, colorListFromBmp)
    }

    /**
     * Runs approach1 on every patch concurrently and appends to superResBitmaps in completion
     * order, not patch order; nothing here clears earlier entries.
     */
    suspend fun generateImages(patches: List<Mat>) = coroutineScope {
        patches.map { patch ->
            async<Unit> {
                superResBitmaps.add(approach1(patch).toBitmap())
            }
        }.awaitAll()
    }

    /**
     * This approach expands the patch with the patch synthesis model
     */
    suspend fun approach1(mat: Mat): Mat {
        val start = System.currentTimeMillis()
        val patchExpanded = patchSynthesisModel.expandPatch(mat)
        val end = System.currentTimeMillis()
        if (DEBUG) Log.d(Logger.tag, "Approach 1 took ${end - start} ms")

        val patchExpandedBitmap = patchExpanded.toBitmap()

        return applySuperResolution(patchExpandedBitmap).toMat()
    }

    /**
     * This approach used Oil Painting Style Transfer
     */
    suspend fun approach2(mat: Mat): Mat {
        val start = System.currentTimeMillis()

        val tempMat1 = Mat()
        // Drops alpha, then median blur, stylization and the oil-painting model run before the
        // fixed resize and upscaling.
        Imgproc.cvtColor(mat, tempMat1, Imgproc.COLOR_RGBA2RGB)
        val tempMat2 = Mat()
        tempMat1.copyTo(tempMat2)
        Imgproc.cvtColor(tempMat2, tempMat2, Imgproc.COLOR_RGBA2RGB)
        Imgproc.medianBlur(tempMat2, tempMat2, MEDIAN_KERNEL_SIZE)

        // Texture alteration and edge detection
        Photo.stylization(tempMat2, tempMat2)

        val endTexture = System.currentTimeMillis()
        if (DEBUG) Log.d(Logger.tag, "stylization took ${endTexture - start} ms")

        Imgproc.cvtColor(tempMat2, tempMat2, Imgproc.COLOR_RGBA2RGB)
        val bitmap = tempMat2.toBitmap()
        val matOilPainting = oilPaintingMisaRo.applyInference(bitmap)

        Imgproc.resize(matOilPainting, matOilPainting, Size(OIL_PAINTING_WIDTH, OIL_PAINTING_HEIGHT))
        val end = System.currentTimeMillis()
        if (DEBUG) Log.d(Logger.tag, "Approach 2 took ${end - start} ms")


        val patchbitmap = matOilPainting.toBitmap()

        return applySuperResolution(patchbitmap).toMat()
    }

    /**
     * This approach used a Conditional Model
     */
    suspend fun approachGenerative(mat: Mat, color: MutableList<Int>): Mat {
        // BlendMode.COLOR keeps the generated image's luminance and takes hue and saturation from
        // the first color; an empty color list throws here.
        val matColored =  conditionalModel.generateImage(mat).toBitmap().applyTintToBitmap(color[0]).toMat()
        // 271x661 is just above the strict 4x pair (270x660), so applySuperResolution takes the
        // plain 4x branch.
        Imgproc.resize(matColored, matColored, Size(271.0,661.0))

        val patchBitmap = matColored.toBitmap()

        val finalPatchBitmap = applySuperResolution(patchBitmap)
        return finalPatchBitmap.toMat()
    }


    suspend fun load() {
    // Posted before loading, so observers get a palette even when loading fails.
    postColorListValue(mutableListOf(Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA))

    try {
        val start = System.currentTimeMillis()
        clothesSegmentationModel.load()
        patchAnalyzer.load()
        conditionalModel.setup()
        superResolutionModel8x.load()
        superResolutionModel4x.load()
        superResolutionModel4xBig.load()

        val endInit = System.currentTimeMillis()
        if (DEBUG) Log.d(Logger.tag, "initialization Themes Generation: ${endInit - start}")

        // Covers segmentation, analyzer and the three super-resolution models; the conditional
        // model's setup is not part of it.
        isModelLoaded =
            clothesSegmentationModel.isModelLoaded() && patchAnalyzer.isModelLoaded()
                    && superResolutionModel4x.isModelLoaded() && superResolutionModel8x.isModelLoaded()
                    && superResolutionModel4xBig.isModelLoaded()

        coldStart()

    } catch (e: FileNotFoundException) {
        Log.e(Logger.tag, e.message.toString())
    }
}


    /**
     * Each post launches a new main-thread coroutine; LiveData keeps only the latest value if
     * several arrive before delivery.
     */
    fun postProgressValue(newProgress: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            this@ThemesGenerationModel.progress.postValue(newProgress)
        }
    }

    private fun postClothesCropValue(newClothesCrop: Bitmap) {
        CoroutineScope(Dispatchers.Main).launch {
            this@ThemesGenerationModel.clothesCrop.postValue(newClothesCrop)
        }
    }

    private fun postColorListValue(newColorList: List<Int>) {
        CoroutineScope(Dispatchers.Main).launch {
            this@ThemesGenerationModel.colorList.postValue(newColorList)
        }
    }

    /**
     * Truncates each scaled value toward zero; e.g. from 256x256 to 1080x2400, (10, 20, 100, 50)
     * becomes (42, 187, 421, 468).
     */
    private fun resizeRect(originalRect: Rect, originalImageSize: Size, newImageSize: Size): Rect {
        // Calculate scaling factors for width and height
        val widthScalingFactor = newImageSize.width / originalImageSize.width
        val heightScalingFactor = newImageSize.height / originalImageSize.height

        // Adjust the coordinates and dimensions of the original rectangle based on the scaling factors
        val newX = (originalRect.x * widthScalingFactor).toInt()
        val newY = (originalRect.y * heightScalingFactor).toInt()
        val newWidth = (originalRect.width * widthScalingFactor).toInt()
        val newHeight = (originalRect.height * heightScalingFactor).toInt()

        return Rect(newX, newY, newWidth, newHeight)
    }

    /**
     * This function applies a Super Resolution Model (x4, x8 or x8 followed by x4) chosen by the bitmap size.
     */
    suspend fun applySuperResolution(smallBmp: Bitmap): Bitmap {
        val reso: Bitmap

        // Examples: 1080x2640 is returned unchanged, 500x1000 goes to 4x big, 300x700 to 4x,
        // 200x400 to 8x and 100x200 to 8x then 4x. A 270x700 bitmap misses the strict 4x test and
        // falls to 8x.
        if (smallBmp.width >= NO_SUPER_RES_THR_WIDTH && smallBmp.height >= NO_SUPER_RES_THR_HEIGHT) {
            reso = smallBmp
        } else if (smallBmp.width >= SUPER_RES_4X_BIG_THR_WIDTH && smallBmp.height >= SUPER_RES_4X_BIG_THR_HEIGHT) {
            // Only this branch and the last one load a model on demand; the single 4x and 8x
            // branches call applyPrediction directly.
            if (!superResolutionModel4xBig.isModelLoaded()) {
                superResolutionModel4xBig.load()
            }
            reso = if (superResolutionModel4xBig.isModelLoaded()) {
                superResolutionModel4xBig.applyPrediction(smallBmp)
            } else {
                Log.e(Logger.tag, superResolutionModel4xBig.toString() + " not loaded!")
                createSyntheticBitmap()
            }
        } else if ((smallBmp.width > SUPER_RES_4X_THR_WIDTH) && (smallBmp.height > SUPER_RES_4X_THR_HEIGHT)) {
            reso = superResolutionModel4x.applyPrediction(smallBmp)
        } else if ((smallBmp.width >= SUPER_RES_8X_THR_WIDTH) && (smallBmp.height >= SUPER_RES_8X_THR_HEIGHT)) {
            reso = superResolutionModel8x.applyPrediction(smallBmp)
        } else {
            // If 8x cannot load, the placeholder is passed to 4x instead; if 4x cannot load, the
            // placeholder is returned and any 8x result is dropped.
            if (!superResolutionModel8x.isModelLoaded()) {
                superResolutionModel8x.load()
            }
            reso = if (!superResolutionModel8x.isModelLoaded()) {
                Log.e(Logger.tag, superResolutionModel8x.toString() + " not loaded!")
                createSyntheticBitmap()
            } else {
                superResolutionModel8x.applyPrediction(smallBmp)
            }
            if (!superResolutionModel4x.isModelLoaded()) {
                superResolutionModel4x.load()
            }
            return if (!superResolutionModel4x.isModelLoaded()) {
                Log.e(Logger.tag, superResolutionModel4x.toString() + " not loaded!")
                createSyntheticBitmap()
            } else {
                superResolutionModel4x.applyPrediction(reso)
            }
        }

        return reso
    }

    /**
     * Cyan placeholder used when a super-resolution model cannot load and as the coldStart input.
     */
    fun createSyntheticBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(
            SUPER_RES_8X_THR_WIDTH,
            SUPER_RES_8X_THR_HEIGHT,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.CYAN)
        return bitmap
    }

    /**
     * Draws this bitmap through the filter onto a new bitmap of equal size, using its config or
     * ARGB_8888 when that is null; the source stays unchanged.
     */
    private fun Bitmap.applyTintToBitmap(color: Int): Bitmap {
        val paint = Paint()
        val resultBitmap = Bitmap.createBitmap(
            this.width,
            this.height,
            this.config ?: Bitmap.Config.ARGB_8888
        )
        val resultCanvas = Canvas(resultBitmap)

        val colorFilter = BlendModeColorFilter(color, BlendMode.COLOR)
        paint.colorFilter = colorFilter

        resultCanvas.drawBitmap(this, 0f, 0f, paint)
        return resultBitmap
    }
}
