/*
 * Collects timing samples in microseconds taken from SystemClock.elapsedRealtimeNanos, keeping a
 * count, minimum and maximum for the current window. start2 stamps a start time, and close records
 * the time elapsed since then through recordSince, which feeds recordSample. recordSample calls
 * TraceReporter.report on every 50th sample and clears the window after 500 samples or after a gap
 * of at least one second.
 */
package app.tracing;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

public class IntervalTimer implements Closeable {
  public static final HashMap STATS = new HashMap();
  public int sampleCount;
  public long startTime;
  public long lastSampleTime;
  /**
   * These sentinels sit at the ends of the int range, so the first sample of a window replaces
   * both of them.
   */
  public long minValue = 2147483647L;
  public long maxValue = -2147483648L;

  public IntervalTimer(String str) {
  }

  @Override
  public void close() {
    // A startTime of 0 means either start2 was never called or a window reset has cleared it.
    if (this.startTime == 0) {
      throw new IllegalStateException("Did you forget to call start()?");
    }
    recordSince(this.startTime);
  }

  public void recordSample(long j) {
    long currentTimeMicro = SystemClock.elapsedRealtimeNanos() / 1000;
    long j2 = this.lastSampleTime;
    // For example, a previous sample at 5,000,000 µs and a new one at 6,200,000 µs give a gap of
    // 1,200,000, which is at least 1,000,000, so the window restarts. lastSampleTime itself is not
    // cleared.
    if (j2 != 0 && currentTimeMicro - j2 >= 1000000) {
      this.sampleCount = 0;
      this.startTime = 0L;
      this.minValue = 2147483647L;
      this.maxValue = -2147483648L;
    }
    this.lastSampleTime = currentTimeMicro;
    int i = this.sampleCount + 1;
    this.sampleCount = i;
    this.minValue = Math.min(this.minValue, j);
    this.maxValue = Math.max(this.maxValue, j);
    if (i % 50 == 0) {
      Locale locale = Locale.US;
      TraceReporter.report();
    }
    // Reset example: the 500th sample also passes the 50 check, so it reports first and then
    // clears the window.
    if (this.sampleCount % 500 == 0) {
      this.sampleCount = 0;
      this.startTime = 0L;
      this.minValue = 2147483647L;
      this.maxValue = -2147483648L;
    }
  }

  public void recordSince(long j) {
    recordSample((SystemClock.elapsedRealtimeNanos() / 1000) - j);
  }

  public void start2() {
    this.startTime = SystemClock.elapsedRealtimeNanos() / 1000;
  }
}
