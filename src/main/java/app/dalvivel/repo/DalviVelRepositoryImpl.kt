/*
 * Lists the files of a subfolder of the app's external files directory as content URIs, in the
 * order set by the holder's comparator, and grants the client package read access to each.
 */
package app.dalvivel.repo

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import app.dalvivel.source.DalviVelSource
import app.selection.ContextSelectionHolder
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dalvivel.datarepo.DalviVelRepository
import java.io.File

class DalviVelRepositoryImpl(
    private val source: DalviVelSource
) : DalviVelRepository {

    override fun getDalviVelFrames(framesDir: String, clientPackage: String): ArrayList<Uri> {
        // Throws ClassCastException if the source is not also a ContextSelectionHolder.
        val base = source as ContextSelectionHolder
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "getDalviVelFrames for client: $clientPackage")

        val context = base.context
        val extDir = context.getExternalFilesDir(null)
        // A missing external directory, a path escaping it such as "../x", or a name that is not a
        // directory gives an empty list.
        val subDir = extDir?.let { File(it, framesDir) }?.takeIf { isInsideDir(extDir, it) }
        val sorted = subDir?.listFiles()?.sortedWith(base.selection)
        return arrayListOf<Uri>().apply {
            sorted?.forEach { file ->
                val uri = FileProvider.getUriForFile(context, "com.motorola.aiservices.dataprovider.dalvivel", file)
                context.grantUriPermission(clientPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                add(uri)
            }
        }
    }

    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalFile.toPath()
        // Path.startsWith matches whole name elements, so /ext2 does not count as inside /ext.
        val targetPath = target.canonicalFile.toPath()
        return targetPath.startsWith(basePath)
    }
}
