/*
 * IOException subtype declaring no fields or constructors of its own.
 */
package app.http2;

import java.io.IOException;

public final class ConnectionException extends IOException {
}
