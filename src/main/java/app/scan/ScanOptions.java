/*
 * Getter-only settings, several strings and ints, a flag and an Executor, with no setters, so
 * storage is up to implementations.
 */
package app.scan;

import java.util.concurrent.Executor;

public interface ScanOptions {

    public abstract String getLabel();

    public abstract String getModelPath();

    public abstract String getName();

    public abstract Executor getExecutor();

    public abstract int getMode();

    public abstract int getThreshold();

    public abstract boolean isEnabled();
}
