/*
 * Opens a shared preferences file for uninstall parameters in private mode, so only this app can
 * read it.
 */
package uninstall

import android.content.Context
import android.content.SharedPreferences
import app.modelinfo.ServiceSource

class UninstallParametersStore(
    context: Context
) : ServiceSource {
    val preferences: SharedPreferences = context.getSharedPreferences(
        "AiServices_uninstall_parameters",
        Context.MODE_PRIVATE
    )
}
