/*
 * For each key of one event type's pending aggregate, run copies and sorts the key's latencies and
 * derives their mean and percentiles through EventLogger.percentile. Those figures, the count and
 * the key go into an EventBuilder, whose thickness type follows the detector behind the callback,
 * and the aggregator logs it at its current time.
 */
package app.collect;

import app.build.EventBuilder;
import app.callback.ErrorCallback;
import app.detect.OnDeviceTextDetector;
import app.event.ClientEvent;
import app.metrics.PercentilesBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.RandomAccess;

/**
 * Summarises the latencies collected for one event type, logs one event per key and then
 * drops the collected data.
 */
public final class FlushTask implements Runnable {

  public final EventLogger aggregator;
  public final EventType metricKey;
  public final ErrorCallback pending;

  public FlushTask(EventLogger aggregator, EventType eventType, ErrorCallback pending) {
    this.aggregator = aggregator;
    this.metricKey = eventType;
    this.pending = pending;
  }

  @Override
  public final void run() {
    HashMap aggregates = this.aggregator.pendingAggregates;
    // No aggregate means nothing was collected, so nothing is logged and the map is untouched.
    final Aggregate aggregate = (Aggregate) aggregates.get(this.metricKey);
    if (aggregate != null) {
      for (Object eventSchema : (KeyView) aggregate.keyView()) {
        Collection collection = (Collection) aggregate.valuesByKey.get(eventSchema);
        if (collection == null) {
          // A key without a stored collection yields an empty latency list, and the mean division
          // below then throws ArithmeticException.
          collection = new ArrayList(3);
        }
        List list = (List) collection;
        // Copying into a new ArrayList means the sort below reorders only the copy, not the stored
        // values.
        ArrayList<Long> latencies =
            new ArrayList<>(
                list instanceof RandomAccess
                    ? (Collection) new RandomAccessWrappedList(aggregate, eventSchema, list, null)
                    : new WrappedList(aggregate, eventSchema, list, null));
        Collections.sort(latencies);
        long mean = 0L;
        for (Long latency : latencies) {
          mean += latency.longValue();
        }
        // Integer mean: latencies 3, 4 and 6 sum to 13, and 13 / 3 gives 4.
        mean /= latencies.size();
        PercentilesBuilder percentilesBuilder = new PercentilesBuilder();
        // The mask clears the sign bit, so a result is never negative; -1 would become
        // Long.MAX_VALUE.
        percentilesBuilder.mean = mean & Long.MAX_VALUE;
        percentilesBuilder.max = EventLogger.percentile(latencies, 100.0d) & Long.MAX_VALUE;
        percentilesBuilder.p75 = EventLogger.percentile(latencies, 75.0d) & Long.MAX_VALUE;
        percentilesBuilder.median = EventLogger.percentile(latencies, 50.0d) & Long.MAX_VALUE;
        percentilesBuilder.p25 = EventLogger.percentile(latencies, 25.0d) & Long.MAX_VALUE;
        percentilesBuilder.min = EventLogger.percentile(latencies, 0.0d) & Long.MAX_VALUE;
        PercentileStats percentiles = new PercentileStats(percentilesBuilder);
        int count = latencies.size();
        // The callback's source must be an OnDeviceTextDetector; its options choose thick or thin.
        OnDeviceTextDetector detector = (OnDeviceTextDetector) this.pending.source;
        ModelEvent info = (ModelEvent) eventSchema;
        EventBuilder output = new EventBuilder(4);
        output.thicknessType =
            (detector.options.usesThickModel() ? ThicknessType.TYPE_THICK : ThicknessType.TYPE_THIN);
        EventData stats = new EventData();
        stats.count = count & Integer.MAX_VALUE;
        stats.event = info;
        stats.percentiles = percentiles;
        output.stats = new StatsWrapper(stats);
        EventLogger agg = this.aggregator;
        agg.log(new ClientEvent(output, 0, 0), this.metricKey, agg.now());
      }
      // Removal comes after every key is logged, so an exception midway leaves the aggregate in
      // the map.
      aggregates.remove(this.metricKey);
    }
  }
}
