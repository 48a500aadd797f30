/*
 * Annotation processor that claims nothing: process returns false every round, leaving each
 * annotation for other processors.
 */
package app.processor;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;

public final class EmptyProcessor extends AbstractProcessor {

    public final boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        return false;
    }
}
