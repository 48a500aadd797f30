// Stand-in for ML Kit Translate's com.google.mlkit.nl.translate.Translation entry point. The language
// models of ML Kit Translate are downloaded from Google's servers and run in its native library,
// neither of which can be had here: the client's download fails (no model server), and until a model is
// downloaded, translate fails as the real client does.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

public final class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new Translator() {
            @Override
            public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
                return Tasks.forException(new IllegalStateException(
                        "No model server: cannot download the " + options.getSourceLanguage() + "-"
                                + options.getTargetLanguage() + " translation model"));
            }

            @Override
            public Task<String> translate(String input) {
                return Tasks.forException(new IllegalStateException(
                        "Translation model " + options.getSourceLanguage() + "-" + options.getTargetLanguage()
                                + " is not downloaded"));
            }
        };
    }
}
