/*
 * Abstract Closeable base, so subtypes fit try-with-resources; declares nothing itself.
 */
package app.io;

import java.io.Closeable;

public abstract class ResourceHandle implements Closeable {
}
