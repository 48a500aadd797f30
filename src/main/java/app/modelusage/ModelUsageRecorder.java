/*
 * Records when a feature's model was last used: saveUseDate maps the FeatureType to a ModelType,
 * then writes two preference entries keyed by that type's name.
 */
package app.modelusage;

import android.content.SharedPreferences;
import android.util.Log;
import app.logging.LogUtil;
import app.models.config.FeatureType;
import app.preferences.Provider;
import uninstall.preferences.SharedPreferencesStore;
import usecase.mapping.UseCaseMapper;

public final class ModelUsageRecorder {
    public final Provider usageInfoProvider;
    public final UseCaseMapper mapper;

    public ModelUsageRecorder(Provider usageInfoProvider, UseCaseMapper mapper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(usageInfoProvider, "usageInfoProvider");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.usageInfoProvider = usageInfoProvider;
        this.mapper = mapper;
    }

    public final void saveUseDate(FeatureType model) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        this.mapper.getClass();
        ModelType modelType = UseCaseMapper.mapUseCase(model);
        // The Provider must actually be a SharedPreferencesStore, or this cast throws
        // ClassCastException.
        SharedPreferencesStore store = (SharedPreferencesStore) this.usageInfoProvider;
        store.getClass();
        String tag = LogUtil.getTag();
        if (LogUtil.debugLogging) Log.d(tag, "saveUseDate - " + modelType.name());

        // Record the last use time and clear any pending uninstall flag
        SharedPreferences.Editor editor = store.preferences.edit();
        // For a type named X the keys are X_last_use, holding wall-clock milliseconds, and
        // X_uninstall, reset to false.
        editor.putLong(modelType.name() + "_last_use", System.currentTimeMillis());
        editor.putBoolean(modelType.name() + "_uninstall", false);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure.
        editor.apply();
    }
}
