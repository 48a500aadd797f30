/*
 * Timeout watchdog for an HTTP/2 stream: when it fires, the stream is closed with CANCEL and a
 * ping is scheduled on the connection to test whether the peer still responds. It also builds
 * SocketTimeoutException for callers and throws one when the timeout has passed.
 */
package app.http2;

import app.di.DebugLog;
import app.timeout.TimeoutTask;
import app.net.taskrunner.RunnableTask;
import java.io.IOException;
import java.net.SocketTimeoutException;

import kotlin.Unit;

public final class StreamTimeout extends TimeoutTask {

  public final Http2Stream stream;

  public StreamTimeout(Http2Stream http2Stream) {
    this.stream = http2Stream;
  }

  @Override
  public final void onTimeout() {
    this.stream.close(ErrorCode.CANCEL);
    Http2Connection http2Connection = this.stream.connection;
    synchronized (http2Connection) {
      long pongsReceived = http2Connection.pongsReceived;
      long pingsSent = http2Connection.pingsSent;
      // If a ping is already awaiting its pong, no second ping is sent.
      if (pongsReceived < pingsSent) {
        return;
      }
      http2Connection.pingsSent = pingsSent + 1;
      // The pong is expected within one second: 1,000,000,000 nanoseconds added to the current
      // time.
      http2Connection.awaitPongTime = System.nanoTime() + 1000000000;
      Unit unit = Unit.INSTANCE;
    }
    // The ping is scheduled with zero delay, after the lock is released.
    http2Connection.writerQueue.schedule(new RunnableTask(http2Connection, DebugLog.concat(new StringBuilder(), http2Connection.connectionName, " ping"), 2), 0L);
  }

  @Override
  public final IOException newTimeoutException(IOException iOException) {
    SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
    if (iOException != null) {
      socketTimeoutException.initCause(iOException);
    }
    return socketTimeoutException;
  }

  public final void throwIfTimedOut() {
    if (hasTimedOut()) {
      // sneakyThrow lets the checked SocketTimeoutException escape a method that declares no
      // throws clause.
      throw sneakyThrow(newTimeoutException(null));
    }
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
