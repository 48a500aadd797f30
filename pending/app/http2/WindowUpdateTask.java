/*
 * One-shot task that writes a ping frame carrying the two stored payload words, failing the
 * connection if the write throws.
 */
package app.http2;

import app.net.taskrunner.Task;
import java.io.IOException;

public final class WindowUpdateTask extends Task {

  public final Http2Connection connection;

  public final int payload1;

  public final int payload2;

  public WindowUpdateTask(String str, Http2Connection http2Connection, int i, int i2) {
    super(str, true);
    this.connection = http2Connection;
    this.payload1 = i;
    this.payload2 = i2;
  }

  @Override
  public final long runOnce() {
    try {
      // The third argument is true here, whereas PingTask passes false with payload 1 and 0.
      this.connection.writer.ping(this.payload1, this.payload2, true);
      return -1L;
    } catch (IOException iOException) {
      this.connection.failConnection(iOException);
      return -1L;
    }
  }
}
