package app.parcel;

import android.content.pm.PackageManager;
import android.os.Parcel;

public class DocumentException extends RuntimeException {

    /**
     * The Throwable constructor calls this before code is assigned, so code reads 0 then and a
     * trace is always captured. Codes 2 and 9 skip capture only on later calls.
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

    @Override
    public final String getMessage() {
        // Code 8 returns this fixed text whatever message was given.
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

    public DocumentException(Exception format, int value) {
        super(format);
        code = value;
    }

    public static DocumentException fromRange(String andSign, String format, int myInt, int value) {
        // Uses the single-String constructor, so code is 2.
        return new DocumentException(formatContext(andSign, format, myInt, value));
    }

    public static DocumentException atIndex(int direction, String format, String andSign) {
        // Brackets the single character at direction.
        return new DocumentException(formatContext(format, andSign, direction, direction + 1));
    }

    public DocumentException(String format, Parcel andSign) {
        // Appends the parcel's read position and size. code is 0.
        super(format + " Parcel: pos=" + andSign.dataPosition() + " size=" + andSign.dataSize());
        code = 0;
    }

    public DocumentException(int emitter) {
        // Code 8 passes a null message, and getMessage supplies text for that code.
        super(emitter == 8 ? null: "Failed to bind to the service.");
        code = emitter;
    }

    /**
     * A negative index marks through the end of text. Example: "Bad", "abcdefghijklmn", 10, 11
     * gives "Bad: ...fghij[k]lmn".
     */
    public static String formatContext(String definition, String text, int start, int index) {
        int indexOf;
        if (index >= 0) {
            indexOf = index;
        } else {
            indexOf = text.length();
        }
        StringBuilder formatted = new StringBuilder(definition);
        formatted.append(": ");
        if (start > 8) {
            formatted.append("...");
            formatted.append(text, start - 5, start);
        } else {
            formatted.append(text, 0, start);
        }
        formatted.append('[');
        formatted.append(text.substring(start, indexOf));
        formatted.append(']');
        if (text.length() - indexOf > 8) {
            formatted.append(text, indexOf, indexOf + 5);
            formatted.append("...");
        } else {
            formatted.append(text, indexOf, text.length());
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
