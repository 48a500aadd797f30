/*
 * Holds a public map whose iteration follows the order in which keys were first inserted.
 */
package app.registry;

import java.util.LinkedHashMap;

public final class OrderedRegistry {

    public final LinkedHashMap entries = new LinkedHashMap();
}
