/*
 * Immutable point holding its index in the source list and its x and y coordinates.
 */
package landmarks;

public final class Landmark {
    public final int index;
    public final float x;
    public final float y;

    public Landmark(int index, float x, float y, float z) {
        this.index = index;
        this.x = x;
        this.y = y;
    }
}
