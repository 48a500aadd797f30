/*
 * Runs the task for a zoom request and lists the frame files it wrote under the app's external
 * files directory. The files are sorted with the frame source's comparator and each is shared with
 * the calling client as a read-granted content URI. The URIs are returned with the response's risk
 * value.
 */
package dalvivel

import aizoomapi.ZoomRequest
import aizoommapping.DalviVelParamsMapper
import aizoommapping.DalviVelResultMapper
import app.dalvivel.DalviVelTask
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import app.frames.FrameFileSource
import app.logging.LogUtil
import app.zoom.ZoomParams
import app.zoom.ZoomResult
import java.io.File

class DalviVelFramesProvider(
    val applyDalviVel: DalviVelTask,
    val paramsMapper: DalviVelParamsMapper,
    val resultMapper: DalviVelResultMapper
) {
    suspend fun getDalviVelFrames(params: ZoomParams): ZoomResult {
        val features = params.frames
        val input = params.image
        val clientPackage = params.clientPackage
        val request = ZoomRequest(input, clientPackage, features)
        val response = applyDalviVel.execute(request)
        val framesDir = response.framesDir
        // The frame source is reached through the result mapper, and the cast throws
        // ClassCastException if it is not a FrameFileSource.
        val source = resultMapper.frames.repository.source as FrameFileSource
        if (LogUtil.debugLogging) {
            Log.d(LogUtil.tag, "getDalviVelFrames for client: $clientPackage")
        }
        val uris = ArrayList<Uri>()
        val context = source.context
        var files: Array<File>? = null
        // If external storage gives no directory, or listFiles returns null, files stays null and
        // the result holds an empty frame list.
        val externalFilesDir = context.getExternalFilesDir(null)
        if (externalFilesDir != null) {
            val listed = File(externalFilesDir, framesDir).listFiles()
            if (listed != null) {
                // The sort fixes the order of the returned URIs, because they are added in file
                // order.
                listed.sortWith(source.fileComparator)
                files = listed
            }
        }
        if (files != null) {
            // Each frame is shared with the calling client through the provider with read access.
            for (file in files) {
                val uriForFile = FileProvider.getUriForFile(context, "com.motorola.aiservices.dataprovider.dalvivel", file)
                context.grantUriPermission(clientPackage, uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                uris.add(uriForFile)
            }
        }
        // The risk value is passed through from the task's response unchanged.
        val result = ZoomResult(
            frames = uris,
            risk = response.risk
        )
        return result
    }
}
