/*
 * Declares one method that yields a Factory from a Class and an ElementWriter.
 */
package factory;

import app.descriptor.ElementWriter;

public interface Factory {

    public abstract Factory create(Class cls, ElementWriter elementWriter);
}
