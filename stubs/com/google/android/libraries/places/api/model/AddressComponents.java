// Stand-in for the Places SDK AddressComponents (not served on Maven Central): a list of address parts.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponents {
    private final List<String> components;

    private AddressComponents(List<String> components) {
        this.components = components;
    }

    public static AddressComponents newInstance(List<String> components) {
        return new AddressComponents(components);
    }

    public List<String> asList() {
        return components;
    }

    @Override
    public String toString() {
        return String.valueOf(components);
    }
}
