/*
 * Unchecked exception for asset pack download errors. It is built either from a wrapped exception
 * or from a nonzero error code that is formatted into a message.
 */
package tasks;

public final class AssetPackException extends TaskRuntimeException {
    public AssetPackException(int errorCode) {
        super(buildMessage(errorCode));
    }

    public AssetPackException(Exception exc) {
        super(exc);
    }

    private static String buildMessage(int errorCode) {
        // A code of 0 is refused, so the int constructor fails with IllegalArgumentException
        // before any message is built.
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
        Object[] args = new Object[2];
        args[0] = Integer.valueOf(errorCode);
        Integer code = Integer.valueOf(errorCode);
        // s0.a.a maps codes to messages, s0.a.b maps codes to their constant names
        args[1] = !s0.a.a.containsKey(code) ? "" : ((String) s0.a.a.get(code)) + " (https://developer.android.com/reference/com/google/android/play/core/oblanex/model/AssetPackErrorCode.html#" + ((String) s0.a.b.get(code)) + ")";
        return String.format("Asset Pack Download Error(%d): %s", args);
    }
}
