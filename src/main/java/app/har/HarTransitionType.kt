package app.har

/**
 * Whether a transition event leaves (EXIT) or starts (ENTER) an activity.
 */
enum class HarTransitionType {
    EXIT,
    ENTER,
}
