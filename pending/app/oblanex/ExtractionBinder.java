package app.oblanex;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

// Local binder giving bound clients access to the service.
public final class ExtractionBinder extends Binder {
    public final ExtractionForegroundService service;
    /**
     * A local Binder is not marshalled, so this reference only reaches clients in the same
     * process.
     */
    public ExtractionBinder(ExtractionForegroundService downloadService) {
        this.service = downloadService;
    }
}
