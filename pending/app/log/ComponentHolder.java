/*
 * Abstract holder for a mutable StatsUploader reference that subclasses share.
 */
package app.log;

public abstract class ComponentHolder {
  public StatsUploader uploader;
}
