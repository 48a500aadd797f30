/*
 * Declares a single no-argument load operation that returns nothing.
 */
package feature.providers;

public interface Loadable {
    void load();
}
