/*
 * Lookup array with one int slot per FeatureType constant, each starting at zero.
 */
package app.split;

import app.models.config.FeatureType;

public abstract class ModuleTypeMapping {
    public static final int[] $SwitchMap$app$models$config$FeatureType = new int[FeatureType.values().length];
}
