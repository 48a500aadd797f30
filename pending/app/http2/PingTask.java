/*
 * Periodic keep-alive task for an HTTP/2 connection: each run sends a ping and returns the
 * interval for its next run.
 */
package app.http2;

import app.net.taskrunner.Task;
import java.io.IOException;

public final class PingTask extends Task {

  public final Http2Connection connection;

  public final long intervalNanos;

  public PingTask(String str, Http2Connection http2Connection, long j) {
    super(str, true);
    this.connection = http2Connection;
    this.intervalNanos = j;
  }

  @Override
  public final long runOnce() {
    boolean z;
    Http2Connection http2Connection = this.connection;
    synchronized (http2Connection) {
      long pongsReceived = http2Connection.intervalPongsReceived;
      long pingsSent = http2Connection.intervalPingsSent;
      // A pong count below the ping count means the previous ping got no reply, so the connection
      // is failed and -1 is returned instead of the interval.
      if (pongsReceived < pingsSent) {
        z = true;
      } else {
        // Counting the ping under the connection lock lets the next run check for its pong.
        http2Connection.intervalPingsSent = pingsSent + 1;
        z = false;
      }
    }
    if (z) {
      this.connection.failConnection(null);
      return -1L;
    }
    // On a write failure the connection is failed but the interval is still returned.
    try {
      this.connection.writer.ping(1, 0, false);
    } catch (IOException e) {
      this.connection.failConnection(e);
    }
    return this.intervalNanos;
  }
}
