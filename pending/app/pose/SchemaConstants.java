/*
 * Exposes one shared NativeLibraryPathPatcher, built with argument 1, as DEFAULT_CONFIG.
 */
package app.pose;

import classloader.patch.NativeLibraryPathPatcher;

public abstract class SchemaConstants {
    public static final NativeLibraryPathPatcher DEFAULT_CONFIG = new NativeLibraryPathPatcher(1);
}
