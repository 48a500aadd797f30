/*
 * An IntervalTimer whose close, recordSample, recordSince and start2 do nothing, so its close
 * never throws; NOOP is a shared instance.
 */
package app.tracing;

public final class NoopIntervalTimer extends IntervalTimer {
  public static final NoopIntervalTimer NOOP = new NoopIntervalTimer("unusedTag");

  public NoopIntervalTimer(String str) { super(str); }

  @Override
  public void close() {
  }

  @Override
  public void recordSample(long j) {
  }

  @Override
  public void recordSince(long j) {
  }

  @Override
  public void start2() {
  }
}
