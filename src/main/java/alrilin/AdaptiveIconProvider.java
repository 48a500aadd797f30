package alrilin;

import ai.model.load.AiModel;

/**
 * Model that maps AlriLinParams2 to an AlriLinResult2.
 */
public interface AdaptiveIconProvider extends AiModel {
    public AlriLinResult2 performAlriLin(AlriLinParams2 p);
}
