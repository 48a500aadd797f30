/*
 * IOException for a reset stream, carrying and printing its ErrorCode.
 */
package app.http2

import java.io.IOException

class StreamResetException(
  val errorCode: ErrorCode,
) : IOException("stream was reset: $errorCode")
