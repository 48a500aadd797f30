/*
 * Value holder for the two strings TextDetector builds its pipeline from: the config label, which
 * also decides reuse of the cached pipeline, and the model directory.
 */
package vision.text;

public final class RecognizerOptions {
    public final String configLabel;
    public final String modelDir;

    public RecognizerOptions(String configLabel, String modelDir) {
        this.configLabel = configLabel;
        this.modelDir = modelDir;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RecognizerOptions) {
            var other = (RecognizerOptions) obj;
            // Both strings take part in equality; a null field in this object throws
            // NullPointerException here.
            return configLabel.equals(other.configLabel) && modelDir.equals(other.modelDir);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int labelHash = configLabel.hashCode();
        // The same 1000003 mixing as the other value types, with the label first and then the
        // directory.
        return ((labelHash ^ 1000003) * 1000003) ^ modelDir.hashCode();
    }

    @Override
    public final String toString() {
        return "VkpTextRecognizerOptions{configLabel=" + configLabel + ", modelDir=" + modelDir + "}";
    }
}
