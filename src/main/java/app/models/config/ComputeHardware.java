package app.models.config;

/**
 * Enum class representing the hardware a model can run on.
 */
public enum ComputeHardware {
    /**
     * ModelConfig2 compares these by identity and hashes them directly.
     */
    CPU,
    GPU
}
