package model.facade;

import obfuscation.ObfuscationFacade;

public final class FacadeHolder {
    public final ObfuscationFacade facade;

    public FacadeHolder(ObfuscationFacade obfuscationFacade) {
        b0.a.g(obfuscationFacade, "facade");
        this.facade = obfuscationFacade;
    }
}
