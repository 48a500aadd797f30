/*
 * Runs one of three deferred actions chosen by kind: 0 disposes and forgets a client's download
 * subscription, 1 loads Koin modules into an application, and any other value resolves a
 * single-instance factory. arg and extra carry the operands and are cast per kind, so a mismatched
 * type throws ClassCastException.
 */
package app.ralledex

import android.os.Messenger
import android.util.Log
import com.motorola.aiservices.core.log.Logger

class DeferredTask(val kind: Int, val arg: Any?, val extra: Any?) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val notifier = arg as DownloadProgressNotifier
                val messenger = extra as Messenger

                Log.i(Logger.tag, "removeDisposable")
                val disposables = notifier.disposables
                // With no entry for the messenger, dispose() is skipped and the remove below
                // changes nothing.
                disposables[messenger]?.dispose()
                disposables.remove(messenger)
            }

            1 -> {
                val provider = arg as org.koin.core.KoinApplication
                @Suppress("UNCHECKED_CAST")
                val args = extra as List<org.koin.core.module.Module>

                provider.koin.loadModules(args)
            }

            else -> {
                val resolver = arg as org.koin.core.instance.SingleInstanceFactory<*>
                val context = extra as org.koin.core.instance.InstanceContext

                // The resolved instance is not returned; only the act of resolving it matters
                // here.
                resolver.get(context)
            }
        }
    }
}
