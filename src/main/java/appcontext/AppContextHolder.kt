package appcontext

import android.content.Context

/**
 * The application context the shape engine runs with, set once by the first ShapeSdk.init.
 */
class AppContextHolder(val context: Context) {
    companion object {
        @JvmStatic
        var instance: AppContextHolder? = null
    }
}
