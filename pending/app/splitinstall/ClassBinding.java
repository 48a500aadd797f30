/*
 * Pairs a Class with a BindingProvider; the set constructor of SplitInstallHelper copies each pair
 * into a map keyed by type.
 */
package app.splitinstall;

import inject.BindingProvider;

public final class ClassBinding {
    public final BindingProvider binding;

    public final Class<?> type;

    public ClassBinding(Class<?> type, BindingProvider binding) {
        this.type = type;
        this.binding = binding;
    }

}
