package app.ralledex

import android.os.Messenger
import android.util.Log
import com.motorola.aiservices.core.log.Logger

class DeferredTask(val kind: Int, val arg: Any?, val extra: Any?) :
    () -> Unit {
    override fun invoke() {
        // kind picks the action and fixes the types arg and extra must have. A mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val notifier = arg as DownloadProgressNotifier
                val messenger = extra as Messenger

                Log.i(Logger.tag, "removeDisposable")
                val disposables = notifier.disposables
                // Disposing before removal stops the subscription instead of only dropping the
                // reference.
                disposables[messenger]?.dispose()
                disposables.remove(messenger)
            }

            1 -> {
                val provider = arg as Z6.b
                val args = extra as List<*>

                provider.a.a(args, provider.b)
            }

            else -> {
                val resolver = arg as e7.c
                val context = extra as b5.a

                // The value is computed once, and later invocations keep it.
                if (resolver.b == null) {
                    resolver.b = resolver.a(context)
                }
            }
        }
    }
}
