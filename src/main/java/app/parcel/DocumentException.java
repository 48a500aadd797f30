/*
 * Unchecked exception whose integer code selects its behaviour. Codes 2 and 9 make
 * fillInStackTrace return without recording a trace, and code 8 swaps in a fixed message.
 * Constructors set the code from the caller or fix it themselves. formatContext builds the
 * text-excerpt messages used by fromRange and atIndex.
 */
package app.parcel;

import android.content.pm.PackageManager;
import android.os.Parcel;

public class DocumentException extends RuntimeException {

    /**
     * Holds this exception's monitor while switching on code. Codes 2 and 9 return this at once;
     * any other code returns the trace recorded by super.
     */
    @Override
    public final Throwable fillInStackTrace() {
        Throwable ret;
        synchronized (this) {
            switch (code) {
                case 2:
                case 9:
                    synchronized (this) {
                        return this;
                    }
                default:
                    ret = super.fillInStackTrace();
                    break;
            }
        }
        return ret;
    }

    public final int code;

    /**
     * Code 8 ignores the stored message, so DocumentException(8), built with a null message, still
     * reports the fixed heading.
     */
    @Override
    public final String getMessage() {
        switch (code) {
            case 8:
                return "Chain of Causes for CompositeException In Order Received =>";
            default:
                return super.getMessage();
        }
    }

    public DocumentException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public DocumentException(Exception cause, int code) {
        super(cause);
        this.code = code;
    }

    public static DocumentException fromRange(String message, String text, int start, int end) {
        // Uses the one-argument String constructor, so the result has code 2.
        return new DocumentException(formatContext(message, text, start, end));
    }

    public static DocumentException atIndex(int index, String message, String text) {
        // Brackets the single character at index.
        return new DocumentException(formatContext(message, text, index, index + 1));
    }

    public DocumentException(String message, Parcel parcel) {
        // Appends the parcel's current position and total data size to the message; the code is 0.
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        code = 0;
    }

    public DocumentException(int code) {
        // Code 8 leaves the message null because getMessage supplies the text for that code.
        super(code == 8 ? null: "Failed to bind to the service.");
        this.code = code;
    }

    /**
     * A negative end marks through the end of text. Example: "Bad", "abcdefghijklmn", 10, 11
     * gives "Bad: ...fghij[k]lmn".
     */
    public static String formatContext(String message, String text, int start, int end) {
        int endIndex;
        if (end >= 0) {
            endIndex = end;
        } else {
            endIndex = text.length();
        }
        StringBuilder formatted = new StringBuilder(message);
        formatted.append(": ");
        // If more than 8 characters come before start, only the last 5 are shown after "..."; 8 or
        // fewer are shown whole.
        if (start > 8) {
            formatted.append("...");
            formatted.append(text, start - 5, start);
        } else {
            formatted.append(text, 0, start);
        }
        formatted.append('[');
        // The bracket holds text from start to the resolved end, so start must lie between 0 and
        // that end or substring throws.
        formatted.append(text.substring(start, endIndex));
        formatted.append(']');
        // A tail over 8 characters keeps only its first 5 plus "...": with 20 characters and end
        // 5, characters 5 to 10 come before the ellipsis.
        if (text.length() - endIndex > 8) {
            formatted.append(text, endIndex, endIndex + 5);
            formatted.append("...");
        } else {
            formatted.append(text, endIndex, text.length());
        }
        return formatted.toString();
    }

    public DocumentException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public DocumentException(PackageManager.NameNotFoundException cause) {
        super("Failed to initialize FileStorage", cause);
        code = 5;
    }

    public DocumentException(String message) {
        super(message);
        code = 2;
    }

    public DocumentException() {
        super("Did not consume the entire document.");
        code = 1;
    }
}
