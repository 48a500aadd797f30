/*
 * Wraps the uninstall preferences; uninstallKey turns a key such as model into model_uninstall.
 */
package uninstall

import android.content.SharedPreferences
import app.modelinfo.FacadeSource

class UninstallPreferences(
    val preferences: SharedPreferences
) : FacadeSource {

    companion object {
        fun uninstallKey(uninstallKey: String) = "${uninstallKey}_uninstall"
    }
}
