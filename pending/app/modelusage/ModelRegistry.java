/*
 * Holds an AvailabilityChecker and three raw LinkedHashSet fields that start empty; being raw, the
 * sets accept elements of any type, and each keeps insertion order and drops duplicates.
 */
package app.modelusage;

import app.availability.AvailabilityChecker;
import app.clock.Clock;
import java.util.LinkedHashSet;

public final class ModelRegistry implements Clock {
    public final AvailabilityChecker modelConfigurations;
    public final LinkedHashSet selectedModels;
    public final LinkedHashSet downloadedModels;
    public final LinkedHashSet activeModels;

    public ModelRegistry(AvailabilityChecker getModelConfigurations) {
        b0.a.g(getModelConfigurations, "getModelConfigurations");
        this.modelConfigurations = getModelConfigurations;
        this.selectedModels = new LinkedHashSet<>();
        this.downloadedModels = new LinkedHashSet<>();
        this.activeModels = new LinkedHashSet<>();
    }
}
