/*
 * Class initializer that, on loading, builds a PUBLIC and PROTECTED modifier set and a "$S"
 * template with ": ", then discards both.
 */
package app.processor;

import javax.lang.model.element.Modifier;

import app.codegen.CodeTemplate;
import app.config.ConfigBase;
import app.sets.SetFactory;

public final class ProcessorConfig extends ConfigBase {

    static {
        SetFactory.of(Modifier.PUBLIC, Modifier.PROTECTED);
        CodeTemplate.of("$S", ": ");
    }
}
