/*
 * Base for scanned results that copies a name, bounds, points and a label at construction. When a
 * Matrix is given, both the bounds and the points are mapped through it, so stored coordinates are
 * already transformed. The input Rect and every Point are copied, so later changes to the caller's
 * objects do not reach the item.
 */
package app.scan;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import app.geometry.GeometryUtils;

import java.util.List;

public abstract class ScannedItem {
    public final String name;
    public final Rect bounds;
    public final Point[] points;
    public final String label;

    public ScannedItem(String str, Rect rect, List list, String str2, Matrix matrix) {
        int i = 0;
        this.name = str;
        Rect rect2 = new Rect(rect);
        if (matrix != null) {
            GeometryUtils.transformRect(rect2, matrix);
        }
        this.bounds = rect2;
        int size = list.size();
        Point[] pointArray = new Point[size];
        for (int i2 = 0; i2 < list.size(); i2++) {
            pointArray[i2] = new Point((Point) list.get(i2));
        }
        if (matrix != null) {
            // Map the points through the matrix as interleaved x/y pairs.
            float[] coords = new float[(size + size)];
            int i3 = 0;
            while (i3 < size) {
                int i4 = i3 + i3;
                Point point = pointArray[i3];
                coords[i4] = (float) point.x;
                coords[i4 + 1] = (float) point.y;
                i3++;
            }
            matrix.mapPoints(coords);
            while (i < size) {
                int i5 = i + i;
                // The int cast truncates toward zero, so 10.7 becomes 10 and -0.5 becomes 0.
                pointArray[i].set((int) coords[i5], (int) coords[i5 + 1]);
                i++;
            }
        }
        this.points = pointArray;
        this.label = str2;
    }

    public final String getName() {
        String str = this.name;
        // A null name comes back as an empty string, so callers never receive null.
        return str == null ? "" : str;
    }
}
