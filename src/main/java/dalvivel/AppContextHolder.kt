/*
 * Holds the application context, exposed through the general Context type.
 */
package dalvivel

import android.app.Application
import android.content.Context

class AppContextHolder(context: Application) {
    val context: Context = context
}
