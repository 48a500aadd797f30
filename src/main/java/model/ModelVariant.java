/*
 * Two model variants, each carrying a string key and a fixed enabled flag; only MODEL_1 is
 * enabled.
 */
package model;

public enum ModelVariant {
    MODEL_1("model_1", true),
    MODEL_2("model_2", false);

    public final String key;
    public final boolean enabled;

    ModelVariant(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

}
