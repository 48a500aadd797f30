/*
 * Immutable record of a pose point's type and x, y position, read by PoseLandmarkList.
 */
package app.geometry;

public final class PosePoint {
    public final int type;
    public final float positionX, positionY;

    public PosePoint(int type, float positionX, float positionY, float inFrameLikelihood) {
        this.type = type;
        this.positionX = positionX;
        this.positionY = positionY;
    }
}
