/*
 * Keeps one ModelReleaser as a final field, rejecting null through Kotlin's checkNotNullParameter
 * before storing it.
 */
package app.zalrarex;

import ai.usecase.ModelReleaser;

/**
 * Holds a model releaser.
 */
public final class ReleaserHolder {
    public final ModelReleaser releaser;

    public ReleaserHolder(ModelReleaser releaser) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(releaser, "releaser");
        this.releaser = releaser;
    }
}
