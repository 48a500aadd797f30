/*
 * Abstract base of mutable settings: an enabled flag, a model name and path, and a mode that
 * starts at 1.
 */
package pose;

public abstract class PoseOptions {
    public boolean enabled;
    public String modelName;
    public String modelPath;
    public int mode = 1;

    public PoseOptions() {
    }
}
