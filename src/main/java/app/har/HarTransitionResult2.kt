/*
 * The HAR transition recognizer returns this empty when no model answers.
 */
package app.har

data class HarTransitionResult2(
    val events: List<TransitionEvent2>
) {
    override fun toString(): String = "HarTransitionResult(events=$events)"
}
