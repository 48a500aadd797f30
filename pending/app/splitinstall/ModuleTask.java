/*
 * Abstract subclass of BaseWrapper that adds no members of its own.
 */
package app.splitinstall;

public abstract class ModuleTask extends BaseWrapper {
}
