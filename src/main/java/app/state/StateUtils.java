/*
 * Static helper that scans an Android state array in one pass, setting two flags. The order of
 * states doesn't matter, and an empty array gives false.
 */
package app.state;

public abstract class StateUtils {
    /**
     * True when the states hold enabled together with focused, pressed or hovered.
     */
    public static boolean isEnabledAndActivated(int[] stateSet) {
        boolean isEnabled = false;
        boolean isActivated = false;
        for (int state: stateSet) {
            if (state == android.R.attr.state_enabled) {
                isEnabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                isActivated = true;
            }
        }
        return isEnabled && isActivated;
    }
}
