package app.di;

/**
 * Names of the shape engine's error codes, as DortaNorException prints them.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static String codeName(int code) {
        switch (code) {
            case 2:
                return "RECOGNITION_DISABLED";
            case 4:
                return "INIT_FAILED";
            default:
                return "ERROR_" + code;
        }
    }
}
