/*
 * Immutable pairing of a model name with a default flag; both fields take part in equals and
 * hashCode.
 */
package app.modelusage;

public final class MisaRoModelOption {
    public final String modelName;
    public final boolean isDefault;

    public MisaRoModelOption(String modelName, boolean isDefault) {
        b0.a.g(modelName, "modelName");
        this.modelName = modelName;
        this.isDefault = isDefault;
    }

    public final boolean equals(Object o) {
        return this == o ||
                (o instanceof MisaRoModelOption &&
                        b0.a.a(this.modelName, ((MisaRoModelOption) o).modelName) &&
                        this.isDefault == ((MisaRoModelOption) o).isDefault);
    }

    public final int hashCode() {
        // Name hash times 31, plus 1 for a default entry: modelName "a" (hash 97) with isDefault
        // true gives 3008.
        return (this.isDefault ? 1 : 0) + (this.modelName.hashCode() * 31);
    }

    public final String toString() {
        return "MisaRoModelOption(modelName=" + this.modelName + ", isDefault=" + this.isDefault + ")";
    }
}
