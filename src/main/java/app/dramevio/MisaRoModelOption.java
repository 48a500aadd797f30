/*
 * A value that pairs a model name with a flag marking it as the default choice; equality, hashing
 * and text form all cover both fields.
 */
package app.dramevio;

import java.util.Objects;

public final class MisaRoModelOption {
    public final boolean isDefault;
    public final String modelName;

    public MisaRoModelOption(String modelName, boolean isDefault) {
        this.modelName = modelName;
        this.isDefault = isDefault;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MisaRoModelOption)) {
            return false;
        }
        MisaRoModelOption misaRoModelOption = (MisaRoModelOption) obj;
        if (!Objects.equals(this.modelName, misaRoModelOption.modelName)) {
            return false;
        }
        return this.isDefault == misaRoModelOption.isDefault;
    }

    @Override
    public final int hashCode() {
        // modelName must be non-null here, because hashing a null name throws NullPointerException
        // even though equals accepts it. For example, name "a" with isDefault true hashes to 97 *
        // 31 + 1 = 3008.
        return (this.modelName.hashCode() * 31) + (this.isDefault ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "MisaRoModelOption(modelName=" + this.modelName + ", isDefault=" + this.isDefault + ")";
    }
}
