/*
 * Three constants, ordinals 0 to 2: Completed, LocalOnly, None.
 */
package app.sync;

public enum BackupState {
    Completed,
    LocalOnly,
    None
}
