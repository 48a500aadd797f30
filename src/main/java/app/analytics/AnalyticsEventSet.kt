/*
 * Gathers the two given daily stats stores into one insertion-ordered set, with the usage store
 * first.
 */
package app.analytics

import analytics.stats.DailyStatsStore
import analytics.stats.ListStatsStore as ConcatenatedEvent
import analytics.stats.PrefsLongMapSource as UsageEvent

class AnalyticsEventSet(usageEvent: UsageEvent, concatenatedEvent: ConcatenatedEvent) {
  val events = LinkedHashSet<DailyStatsStore>()

  init {
    events.add(usageEvent)
    events.add(concatenatedEvent)
  }
}
