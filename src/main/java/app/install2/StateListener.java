package app.install2;

/**
 * Receives the state updates of an install session (SplitInstallCoordinator notifies each one).
 */
public interface StateListener {
    void onStateUpdate(RalleDexSessionState state);
}
