/*
 * Holds one StyleModel in a public final field, set once at construction.
 */
package app.velmetro;

import stylemodels.StyleModel;

public final class ModelHolder {
    public final StyleModel model;

    public ModelHolder(StyleModel model) {
        b0.a.g(model, "model");
        this.model = model;
    }
}
