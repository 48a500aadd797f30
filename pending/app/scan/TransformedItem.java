/*
 * Wraps a RawScan as a ScannedItem mapped through a matrix, with an empty label.
 */
package app.scan;

import android.graphics.Matrix;

import app.collect.RawScan;

public final class TransformedItem extends ScannedItem {
    public TransformedItem(RawScan item, Matrix matrix) {
        super(item.name, item.bounds, item.points, "", matrix);
    }
}
