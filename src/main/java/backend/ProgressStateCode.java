package backend;

/**
 * Ordinals of the enum values that the compiled code passes as plain ints (1 for the first value,
 * as app.install2.RalleDexSessionState's status).
 */
public final class ProgressStateCode {
    private ProgressStateCode() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }

    public static int toIndex(int code) {
        return code - 1;
    }
}
