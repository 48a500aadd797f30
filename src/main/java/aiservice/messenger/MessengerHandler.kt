/*
 * Handler bound to the main looper; its binder property wraps it in a Messenger for clients.
 */
package aiservice.messenger

import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Messenger

abstract class MessengerHandler : Handler(Looper.getMainLooper()) {
    var clientIntent: Intent? = null

    abstract val intentAction: String?

    val binder: IBinder get() = Messenger(this).binder
}
