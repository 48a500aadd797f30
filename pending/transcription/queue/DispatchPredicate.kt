/*
 * Turns one of three kinds of target into a java.util.function.Predicate, and the selector picks
 * which call test makes with the item.
 */
package transcription.queue

import com.motorola.mya.common.ml.kmeans.internal.data.Library
import com.motorola.mya.semantic.odp.EventProcessor
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute
import java.util.function.Predicate

class DispatchPredicate(
    val target: Any,
    val selector: Int
) : Predicate<Any?> {

    override fun test(item: Any?): Boolean {
        // Selector 0 calls target as a one-argument function, and 1 passes the item as a String to
        // Library.isColumnMissing. Any other value goes to EventProcessor.matchesAttributeType. A
        // target or item of the wrong type makes its cast throw.
        return when (selector) {
            0 -> {
                val function = target as Function1<Any?, Boolean>
                function.invoke(item)
            }
            1 -> Library.isColumnMissing(
                target as Library,
                item as String
            )
            else -> EventProcessor.matchesAttributeType(
                target as EventProcessor,
                item as OdpUserAttribute
            )
        }
    }
}
