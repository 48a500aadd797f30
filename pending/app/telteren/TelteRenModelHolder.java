package app.telteren;

import app.brightnessmodel.TelteRenModel;

/**
 * Holds the adaptive brightness model.
 */
public final class TelteRenModelHolder {

    public final TelteRenModel model;

    /**
     * Wraps one model reference, which stays fixed after construction.
     */
    public TelteRenModelHolder(TelteRenModel model) {
        b0.a.g(model, "model");
        this.model = model;
    }
}
