/*
 * Holds one classifier reference, which is checked with Checks.checkNotNullArgument under the name
 * facade when the holder is built.
 */
package facade2;

import people.nature.PeopleNatureClassifier;
import support.Checks;

/**
 * Keeps the nature detector facade.
 */
public final class FacadeHolder {

    public final PeopleNatureClassifier facade;


    public FacadeHolder(PeopleNatureClassifier facade) {
        Checks.checkNotNullArgument(facade, "facade");
        this.facade = facade;
    }
}
