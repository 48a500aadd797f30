/*
 * Turns an ImageInput into an ItemCollection, with initialize and release steps; failures raise
 * ErrorCodeException.
 */
package app.detect;

import app.error.ErrorCodeException;
import app.input.ImageInput;
import app.scan.ItemCollection;

public interface Detector {
    ItemCollection detect(ImageInput source) throws ErrorCodeException;

    void release();

    void initialize() throws ErrorCodeException;
}
