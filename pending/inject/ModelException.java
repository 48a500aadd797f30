/*
 * Exception that passes its message and the fixed value 5 to InvalidStateException.
 */
package inject;

import exceptions.InvalidStateException;

public final class ModelException extends InvalidStateException {
    public ModelException(String str) {
        super(str, 5);
    }
}
