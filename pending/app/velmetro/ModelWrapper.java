/*
 * Wraps one StyleModel, fixed at construction and exposed as a public final field.
 */
package app.velmetro;

import stylemodels.StyleModel;

public final class ModelWrapper {
    public final StyleModel model;

    public ModelWrapper(StyleModel model) {
        b0.a.g(model, "model");
        this.model = model;
    }
}
