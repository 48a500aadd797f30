/*
 * Holds one i1.b_2 component, fixed at construction.
 */
package mlkit.core;

public final class ComponentHolder {
    public final i1.b_2 component;

    public ComponentHolder(i1.b_2 provider) {
        this.component = provider;
    }
}
