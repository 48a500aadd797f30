/*
 * Packs a Messenger, a Message and a tag into a callable send.
 */
package aiservice.messenger

import android.os.Message
import android.os.Messenger

class ReplySender(val messenger: Messenger, val message: Message, val action: Int) : () -> Unit {
    override fun invoke() {
        messenger.send(message)
    }
}
