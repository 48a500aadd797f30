/*
 * Holds a non-null ShadowRemovalProcessor in a public field; ShadowRemovalService calls the
 * processor's train through it.
 */
package app.shadow;

import kotlin.jvm.internal.Intrinsics;
import shadow.removal.ShadowRemovalProcessor;

public final class ShadowRemovalUseCase {
    public final ShadowRemovalProcessor applyShadowRemoval;

    public ShadowRemovalUseCase(ShadowRemovalProcessor shadowRemovalProcessor) {
        Intrinsics.checkNotNullParameter(shadowRemovalProcessor, "applyShadowRemoval");
        this.applyShadowRemoval = shadowRemovalProcessor;
    }
}
