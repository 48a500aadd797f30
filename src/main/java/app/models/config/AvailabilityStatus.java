package app.models.config;

/**
 * Enum class representing different availability statuses.
 */
public enum AvailabilityStatus {
    /**
     * ModelConfig2.hashCode dereferences this status, so it cannot be null.
     */
    AVAILABLE,
    UNINSTALLED,
    UNAVAILABLE
}
