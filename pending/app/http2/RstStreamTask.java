/*
 * One-shot task that writes a window update for the stored stream id with the stored value,
 * failing the connection if the write throws.
 */
package app.http2;

import app.net.taskrunner.Task;
import java.io.IOException;

public final class RstStreamTask extends Task {

  public final Http2Connection connection;

  public final int streamId;

  public final long value;

  public RstStreamTask(String str, Http2Connection http2Connection, int i, long j) {
    super(str, true);
    this.connection = http2Connection;
    this.streamId = i;
    this.value = j;
  }

  @Override
  public final long runOnce() {
    try {
      this.connection.writer.windowUpdate(this.streamId, this.value);
      // Both paths return -1, never an interval.
      return -1L;
    } catch (IOException iOException) {
      this.connection.failConnection(iOException);
      return -1L;
    }
  }
}
