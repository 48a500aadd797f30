package app.shadow;

import shadow.removal.ShadowRemovalProcessor;

/**
 * Only carries the processor. ShadowRemovalService calls its apply method directly.
 */
public final class ShadowRemovalUseCase {
    public final ShadowRemovalProcessor applyShadowRemoval;

    public ShadowRemovalUseCase(ShadowRemovalProcessor shadowRemovalProcessor) {
        b0.a.g(shadowRemovalProcessor, "applyShadowRemoval");
        this.applyShadowRemoval = shadowRemovalProcessor;
    }
}
