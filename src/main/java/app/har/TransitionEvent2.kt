/*
 * One transition event: its activity, the transition type and a nanosecond elapsed-time stamp.
 */
package app.har

data class TransitionEvent2(
    val activity: HarActivity,
    val type: HarTransitionType,
    val elapsedNanoRealTime: Long
) {
    override fun toString(): String = "TransitionEvent(activity=$activity, type=$type, elapsedNanoRealTime=$elapsedNanoRealTime)"
}
