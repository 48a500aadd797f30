/*
 * Model contract that classifies text into a ContentFilterResult2, given a chunk size.
 */
package app.contentfilter;

import ai.usecase.MisaRoModel;

public interface ContentFilterEngine extends MisaRoModel {
    ContentFilterResult2 runContentFilterClassification(String data, int chunkSize);
}
