/*
 * A key that pairs an object reference with an int tag and matches only the same instance with the
 * same tag.
 */
package protoutil;

public final class IdentityKey {
    public final Object identity;
    public final int tag;

    public IdentityKey(Object identity, int tag) {
        this.identity = identity;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) obj;
        return this.identity == identityKey.identity && this.tag == identityKey.tag;
    }

    @Override
    public int hashCode() {
        // For example, identityHashCode 2 and tag 3 give 2 × 65535 + 3 = 131073.
        return (System.identityHashCode(this.identity) * 65535) + this.tag;
    }
}
