/*
 * applyZoom drives the whole request. It loads the two models if either is missing, clears and
 * recreates the frames directory, and writes the input PPM. The parallax library then fills shared
 * mesh, colour and depth arrays once, and trajectory derives motion factors from those arrays and
 * the bitmap. Every frame is rendered from the same arrays with the same factors. midasModel and
 * poseModel are the shared state: load sets both, release clears both, and isLoaded needs both.
 * Calls must not come from the main thread, because face detection blocks.
 */
package com.motorola.aiservices.dalvivel

import ai.zoom2.RiskLevel
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import app.camera.DalviVelParams2
import app.camera.DalviVelResult2
import app.camera.ZoomController
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.dalvivel.ml.cv.Effect3DAlgorithmsByDepth
import com.motorola.aiservices.dalvivel.ml.cv.Effect3DAlgorithmsByFace
import com.motorola.aiservices.dalvivel.ml.cv.Effect3DAlgorithmsByPose
import com.motorola.aiservices.dalvivel.ml.data.DalviVelRiskArtifacts
import com.motorola.aiservices.dalvivel.ml.data.DalviVelTrajectory
import com.motorola.aiservices.dalvivel.ml.ppm.PPMSavingUtils
import com.motorola.aiservices.parallax.ParallaxMobile
import org.tensorflow.lite.Interpreter
import java.io.File
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/**
 * The AI zoom module's model source. The image is saved as PPM for the parallax library, which
 * estimates its depth with the MiDaS model and builds its mesh; the camera trajectory comes from
 * the faces in the image, else from the person's pose, else from the depth map (dalvivel/ml/cv);
 * the library renders the frames along it, numbered, into the frames directory under the external
 * files dir, where DalviVelRepositoryImpl serves them through DalviVelFileProvider.
 */
class DalviVelSourceImpl(
    private val context: Context,
    private val parallax: ParallaxMobile,
    private val ppmUtils: PPMSavingUtils,
) : ZoomController {

    /**
     * Raw MiDaS model bytes, passed to the parallax library as they are rather than wrapped in an
     * Interpreter; null until load.
     */
    private var midasModel: MappedByteBuffer? = null
    private var poseModel: Interpreter? = null

    /**
     * Built on first use inside trajectory, in fast mode, and kept for the life of this object.
     */
    private val faceDetector by lazy {
        FaceDetection.getClient(
            FaceDetectorOptions.Builder().setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST).build()
        )
    }

    override fun isLoaded(): Boolean = midasModel != null && poseModel != null

    /**
     * Maps both assets read-only into memory; openFd needs them stored uncompressed in the
     * package.
     */
    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "AI Zoom - load")
        midasModel = context.assets.memoryMapFile(MIDAS_MODEL)
        poseModel = Interpreter(context.assets.memoryMapFile(POSE_MODEL))
    }

    /**
     * Only the pose interpreter has anything to close; the mapped MiDaS buffer is simply dropped.
     */
    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "AI Zoom - release")
        poseModel?.close()
        poseModel = null
        midasModel = null
    }

    override suspend fun applyZoom(dalviVelParams: DalviVelParams2): DalviVelResult2 {
        // Loading is lazy, so the first request also pays for mapping the models.
        if (!isLoaded()) load()
        val image = dalviVelParams.image
        val rootPath = ppmUtils.getDirectorySourcePath(context)
        // The frames of the previous request make way for this one's.
        ppmUtils.deleteRecursive(File(rootPath, FRAMES_DIR))
        // A false return from the save or the directory creation throws IllegalStateException with
        // the given message, ending the request before any depth work.
        check(ppmUtils.saveImageViewsAsPPM(image, rootPath, INPUT_FILE)) { "AI Zoom - image not saved" }
        check(ppmUtils.createNewDirectory(rootPath, FRAMES_DIR)) { "AI Zoom - no frames directory" }

        val frameDims = checkNotNull(parallax.getFrameDims(rootPath, INPUT_FILE)) { "AI Zoom - unreadable image" }
        // The arrays are sized for a 256 by 256 vertex grid. There is one colour and one depth
        // value per vertex, 3 floats per vertex (65,536 × 3 = 196,608), and two triangles of 3
        // indices per grid cell (255 × 255 × 6 = 390,150).
        val pixels = RENDER_DIM * RENDER_DIM
        val rgb = IntArray(pixels)
        val coordinates = FloatArray(pixels * 3)
        val faces = IntArray((RENDER_DIM - 1) * (RENDER_DIM - 1) * 6)
        val depth = IntArray(pixels)
        // The library fills rgb, coordinates, faces and depth in place; 0 means success, and any
        // other code is put into the failure message.
        val loaded = parallax.loadFacesDepth(
            rootPath, INPUT_FILE, midasModel, rgb, coordinates, faces, depth, RENDER_DIM, RENDER_DIM
        )
        check(loaded == 0) { "AI Zoom - depth not estimated ($loaded)" }

        // The trajectory's x, y and z factors go unchanged to every frame, and the risk flags
        // choose the level returned at the end.
        val (trajectory, risk) = trajectory(image, depth)
        if (Logger.DEBUG) Log.d(Logger.tag, "AI Zoom - trajectory $trajectory, risk $risk")

        // Each frame gets its index and the total count and is written as 0.ppm, 1.ppm and so on;
        // a count of 0 renders nothing but still returns the directory name.
        val framesNumber = dalviVelParams.frames.frames
        for (index in 0 until framesNumber) {
            val saved = parallax.saveInterpolatedFrame(
                rgb, coordinates, faces, FOCAL_LENGTH,
                trajectory.xFactor, trajectory.yFactor, trajectory.zFactor,
                RENDER_DIM, RENDER_DIM, frameDims[0], frameDims[1],
                framesNumber, index, "$rootPath/$FRAMES_DIR/$index.ppm"
            )
            check(saved == 0) { "AI Zoom - frame $index not saved ($saved)" }
        }
        return DalviVelResult2(
            framesDir = FRAMES_DIR,
            risk = when {
                risk.highRisk -> RiskLevel.HIGH
                risk.mediumRisk -> RiskLevel.MEDIUM
                else -> RiskLevel.LOW
            }
        )
    }

    /** The trajectory from the faces, else the pose, else (through the face step) the depth map. */
    private fun trajectory(image: Bitmap, depth: IntArray): Pair<DalviVelTrajectory, DalviVelRiskArtifacts> {
        // Worked out before face detection because the face step uses it, including when no face
        // was found and the pose gave nothing.
        val depthCoordinates = Effect3DAlgorithmsByDepth().get3DCoordinatesByDepthMap(depth, RENDER_DIM, RENDER_DIM)
        // Tasks.await blocks until ML Kit finishes and throws if detection fails or if it is
        // called on the main thread.
        val faces = Tasks.await(faceDetector.process(InputImage.fromBitmap(image, 0)))
        // The pose is tried only when no face is found; if it returns null, control falls through
        // to the face step with an empty list.
        if (faces.isEmpty()) {
            val pose = estimatePose(image)
            if (pose != null) {
                val byPose = Effect3DAlgorithmsByPose()
                return byPose.get3DCoordinatesByPose(pose, image.height, image.width) to byPose.verifyRiskByPose()
            }
        }
        val byFace = Effect3DAlgorithmsByFace()
        return byFace.get3DCoordinatesByFace(faces, depthCoordinates, image.width, image.height) to byFace.calculateRisk()
    }

    /**
     * The person's pose from the pose model (keypoints as y, x, score in 0..1): the mean position of
     * the confident keypoints in image pixels and their mean score in thousandths; null when too
     * few keypoints are confident.
     */
    private fun estimatePose(image: Bitmap): DalviVelTrajectory? {
        val model = poseModel ?: return null
        // The image is scaled with filtering to 192 by 192, and each channel becomes a float in
        // 0..1, shaped [1][192][192][3] for the model.
        val scaled = Bitmap.createScaledBitmap(image, POSE_DIM, POSE_DIM, true)
        val pixels = IntArray(POSE_DIM * POSE_DIM)
        scaled.getPixels(pixels, 0, POSE_DIM, 0, 0, POSE_DIM, POSE_DIM)
        val input = arrayOf(Array(POSE_DIM) { y ->
            Array(POSE_DIM) { x ->
                val pixel = pixels[y * POSE_DIM + x]
                floatArrayOf(Color.red(pixel) / RGB_MAX, Color.green(pixel) / RGB_MAX, Color.blue(pixel) / RGB_MAX)
            }
        })
        // Filled by the model as [1][1][17][3]: y, x and score for each keypoint.
        val output = arrayOf(arrayOf(Array(KEYPOINTS) { FloatArray(3) }))
        model.run(input, output)
        // Only keypoints scoring above 0.3 count, and at least 5 are needed. Example: 6 confident
        // points with mean x 0.5 on a 1000-pixel-wide image give x = 500, and a mean score of 0.62
        // becomes 620.
        val confident = output[0][0].filter { it[2] > MIN_KEYPOINT_SCORE }
        if (confident.size < MIN_KEYPOINTS) return null
        return DalviVelTrajectory(
            confident.map { it[1] }.average().toFloat() * image.width,
            confident.map { it[0] }.average().toFloat() * image.height,
            confident.map { it[2] }.average().toFloat() * ONE_THOUSAND
        )
    }

    /**
     * The mapping uses the asset's offset and declared length within its file, and it stays valid
     * after use closes the descriptor.
     */
    private fun AssetManager.memoryMapFile(modelPath: String): MappedByteBuffer =
        openFd(modelPath).use { descriptor ->
            FileInputStream(descriptor.fileDescriptor).channel.map(
                FileChannel.MapMode.READ_ONLY, descriptor.startOffset, descriptor.declaredLength
            )
        }

    companion object {
        /**
         * Public, unlike the other constants, because the result carries it as framesDir.
         */
        const val FRAMES_DIR = "dalvivel_frames"
        private const val INPUT_FILE = "dalvivel_input.ppm"
        private const val MIDAS_MODEL = "dalvivel/midas_small.tflite"
        private const val POSE_MODEL = "dalvivel/pose_estimation.tflite"
        private const val RENDER_DIM = 256
        private const val FOCAL_LENGTH = 1.0f
        private const val POSE_DIM = 192
        private const val KEYPOINTS = 17
        private const val MIN_KEYPOINT_SCORE = 0.3f
        private const val MIN_KEYPOINTS = 5
        private const val ONE_THOUSAND = 1000
        private const val RGB_MAX = 255f
    }
}
