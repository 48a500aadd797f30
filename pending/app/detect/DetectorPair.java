/*
 * Holds a DetectorFactory and a ComponentHolder together, both fixed in final fields by the
 * constructor.
 */
package app.detect;

import mlkit.core.ComponentHolder;

public final class DetectorPair {
    public final DetectorFactory factory;
    public final ComponentHolder loader;

    public DetectorPair(DetectorFactory factory, ComponentHolder loader) {
        this.factory = factory;
        this.loader = loader;
    }
}
