package app.analytics

import app.analytics.events.ConcatenatedEvent
import app.analytics.events.UsageEvent

class AnalyticsEventSet(usageEvent: UsageEvent, concatenatedEvent: ConcatenatedEvent) {
  /**
   * Insertion order is kept as usage event, then concatenated event. Passing the same object twice
   * leaves a single entry.
   */
  val events = LinkedHashSet<Any>()

  init {
    events.add(usageEvent)
    events.add(concatenatedEvent)
  }
}
