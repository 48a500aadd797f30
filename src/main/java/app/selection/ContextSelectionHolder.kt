package app.selection

import android.content.Context
import app.dalvivel.source.DalviVelSource
import java.io.File

/**
 * Frames are ordered by the number in their ".ppm" file name, so frame 10 sorts after frame 9.
 */
class ContextSelectionHolder(val context: Context) : DalviVelSource {
  val selection = Comparator<File> { f1, f2 -> f1.name.removeSuffix(".ppm").toInt().compareTo(f2.name.removeSuffix(".ppm").toInt()) }
}
