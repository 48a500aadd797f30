/*
 * Maps a ScanOptions key to a new OnDeviceTextDetector: compute picks an underlying Detector from
 * the version PlayServicesVersion reports and the options' enabled flag, then wraps it with the
 * logger OptionsMapper gives for the options' name.
 */
package app.detect;

import android.content.Context;

import app.collect.EventLogger;
import app.collect.OptionsMapper;
import app.scan.ScanOptions;
import app.support.PlayServicesVersion;
import com.google.android.gms.internal.clearcut.k_2;
import mlkit.core.MemoizingFunction;
import mlkit.core.MlKitContext;
import mlkit.core.ModelRegistry;

public final class DetectorFactory extends MemoizingFunction {
    public final MlKitContext contextProvider;

    public DetectorFactory(MlKitContext contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object compute(Object key) {
        ScanOptions scanOptions = (ScanOptions) key;
        EventLogger eventLogger = OptionsMapper.getEventLogger(scanOptions.getName());
        boolean firstRun = OnDeviceTextDetector.firstRun;
        Context context = this.contextProvider.getContext();
        PlayServicesVersion.INSTANCE.getClass();
        // ModelRegistry is chosen only when the version is below 204700000 and isEnabled is false;
        // for example, version 204600000 with isEnabled true still yields k_2.
        Detector detector = (PlayServicesVersion.getVersion(context) < 204700000 && !scanOptions.isEnabled()) ? new ModelRegistry(context) : new k_2(context, scanOptions, eventLogger);

        return new OnDeviceTextDetector(eventLogger, detector, scanOptions);
    }
}
