/*
 * Immutable pair of an int index and any value; equality, hashing and text all use both fields.
 */
package app.collections;

public final class IndexedValue {

    public final int index;
    public final Object value;

    public IndexedValue(final int index, final Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof IndexedValue)) return false;
        IndexedValue other = (IndexedValue) o;
        if (this.index != other.index) return false;
        return b0.a.a(this.value, other.value);
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.index);
        // A null value contributes 0, so index 2 with a null value hashes to 2 * 31 = 62.
        result = result * 31 + (this.value == null ? 0 : this.value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IndexedValue(index=");
        sb.append(this.index);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(")");
        // Index 2 with a null value prints as IndexedValue(index=2, value=null).
        return sb.toString();
    }
}
