/*
 * Abstract base whose subclasses share four plain mutable public fields.
 */
package app.pose;

public abstract class ModelConfig2 {
    public String label;
    public String description;
    public boolean enabled;
    public int level;
}
