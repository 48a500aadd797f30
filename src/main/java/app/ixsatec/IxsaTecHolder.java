/*
 * Carries one BackgroundSegmentationTask in a final field named facade, set once by the
 * constructor.
 */
package app.ixsatec;

import app.segmentation.BackgroundSegmentationTask;

public final class IxsaTecHolder {
    public final BackgroundSegmentationTask facade;

    public IxsaTecHolder(BackgroundSegmentationTask ixsaTec) {
        this.facade = ixsaTec;
    }
}
