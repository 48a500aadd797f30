/*
 * Wraps one Provider in a final field that KeyMapping reads.
 */
package reflection;

import providers.Provider;

public final class ConfigHolder {
    public final Provider config;

    public ConfigHolder(Provider config) {
        this.config = config;
    }
}
