// Stand-in for ML Kit Translate's com.google.mlkit.nl.translate.Translator client: the two calls the
// code makes, model download and translation, as Play services Tasks.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;

public interface Translator {
    Task<Void> downloadModelIfNeeded(DownloadConditions conditions);

    Task<String> translate(String input);
}
