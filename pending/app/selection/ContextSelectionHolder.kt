package app.selection

import android.content.Context
import app.zoom.DalviVelSource
import androidx.compose.foundation.text.selection.b

/**
 * The selection is built once per holder, with this holder passed in.
 */
class ContextSelectionHolder(val context: Context) : DalviVelSource {
  val selection = b(this, 1)
}
