/*
 * An immutable value object for a model's settings, built once through a twelve-argument
 * constructor. Equality checks every field, comparing enums by identity and the nullable model and
 * allowPrecisionLoss through identity and Objects.equals. hashCode folds the same fields in the
 * same order, so equal configs share a hash, and toString prints every field.
 */
package app.models.config;

import java.util.List;

/**
 * Data class representing model configuration.
 */
public final class ModelConfig2 {

    public final String memoryUsage;

    public final int priority;

    public final List dynamicModules;

    public final boolean preloaded;

    public final FeatureType model;

    /**
     * This field is boxed and nullable, so it has three states; null hashes as 0 and only equals
     * another null.
     */
    public final Boolean allowPrecisionLoss;

    public final int timeout;

    /**
     * Compared exactly, and hashed through Long.hashCode, which mixes its high and low 32 bits.
     */
    public final long disuseThresholdTime;

    public final boolean prcAvailable;

    public final ComputeHardware preferredHardware;

    public final boolean doGpuSerialization;

    public final AvailabilityStatus availabilityStatus;

    public ModelConfig2(
            FeatureType model, AvailabilityStatus availabilityStatus, List dynamicModules, long disuseThresholdTime, int timeout, String memoryUsage,
            boolean prcAvailable, int priority, boolean preloaded, ComputeHardware preferredHardware, Boolean allowPrecisionLoss, boolean doGpuSerialization
    ) {
        // Only these four arguments go through checkNotNullParameter. model and allowPrecisionLoss are stored
        // exactly as given and may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(availabilityStatus, "availabilityStatus");
        // Each check throws on null before any field is set, which is why hashCode can call
        // methods on these four fields without guards.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dynamicModules, "dynamicModules");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(memoryUsage, "memoryUsage");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferredHardware, "preferredHardware");
        this.model = model;
        this.availabilityStatus = availabilityStatus;
        this.dynamicModules = dynamicModules;
        this.disuseThresholdTime = disuseThresholdTime;
        this.timeout = timeout;
        this.memoryUsage = (memoryUsage);
        this.prcAvailable = prcAvailable;
        this.priority = priority;
        this.preloaded = preloaded;
        this.preferredHardware = preferredHardware;
        this.allowPrecisionLoss = allowPrecisionLoss;
        this.doGpuSerialization = doGpuSerialization;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ModelConfig2)) {
            return false;
        }
        ModelConfig2 other2 = (ModelConfig2) other;
        // Enum fields are compared with != because each constant has a single instance; a null
        // model matches only another null.
        if (this.model != other2.model) {
            return false;
        }
        if (this.availabilityStatus != other2.availabilityStatus) {
            return false;
        }
        // Uses list equality, so the same modules in a different order make the configs unequal.
        if (!java.util.Objects.equals(this.dynamicModules, other2.dynamicModules)) {
            return false;
        }
        if (this.disuseThresholdTime != other2.disuseThresholdTime) {
            return false;
        }
        if (this.timeout != other2.timeout) {
            return false;
        }
        if (!java.util.Objects.equals(this.memoryUsage, other2.memoryUsage)) {
            return false;
        }
        if (this.prcAvailable != other2.prcAvailable) {
            return false;
        }
        if (this.priority != other2.priority) {
            return false;
        }
        if (this.preloaded != other2.preloaded) {
            return false;
        }
        if (this.preferredHardware != other2.preferredHardware) {
            return false;
        }
        if (!java.util.Objects.equals(this.allowPrecisionLoss, other2.allowPrecisionLoss)) {
            return false;
        }
        return this.doGpuSerialization == other2.doGpuSerialization;
    }

    @Override
    public int hashCode() {
        // A standard 31-based fold in constructor order: a null model adds 0, booleans add 1 or 0,
        // and ints add their own value.
        int result = (
                ((this.model == null) ? 0 : this.model.hashCode()) * 31 + this.availabilityStatus.hashCode()) * 31 +
                this.dynamicModules.hashCode();
        int withThreshold = 31 * ((result * 31) + Long.hashCode(this.disuseThresholdTime));
        int withTimeout = (withThreshold + this.timeout) * 31;
        int withMemory = (withTimeout + this.memoryUsage.hashCode()) * 31;
        int prcHash = this.prcAvailable ? 1 : 0;
        int withPriority = ((withMemory + prcHash) * 31 + this.priority) * 31;
        // For example, two configs that differ only in preloaded have hashes that differ by 31 ×
        // 31 × 31 = 29791, since preloadedHash is multiplied by 31 three more times before the
        // result is returned.
        int preloadedHash = this.preloaded ? 1 : 0;
        int hardwareHash = this.preferredHardware.hashCode();
        int precisionHash = this.allowPrecisionLoss == null ? 0 : this.allowPrecisionLoss.hashCode();
        // doGpuSerialization is added last without scaling, so flipping only that field changes
        // the hash by exactly 1.
        int gpuHash = this.doGpuSerialization ? 1 : 0;
        return (precisionHash + (hardwareHash + (withPriority + preloadedHash) * 31) * 31) * 31 + gpuHash;
    }

    @Override
    public String toString() {
        // The label reads ModelConfig, without the 2.
        return "ModelConfig(model=" + this.model + ", availabilityStatus=" + this.availabilityStatus + ", dynamicModules=" +
                this.dynamicModules + ", disuseThresholdTime=" + this.disuseThresholdTime + ", timeout=" + this.timeout +
                ", memoryUsage=" + this.memoryUsage + ", prcAvailable=" + this.prcAvailable + ", priority=" + this.priority + ", preloaded=" + this.preloaded +
                ", preferredHardware=" + this.preferredHardware + ", allowPrecisionLoss=" + this.allowPrecisionLoss + ", doGpuSerialization=" +
                this.doGpuSerialization + ")";
    }
}
