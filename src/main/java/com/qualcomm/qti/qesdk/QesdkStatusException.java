/*
 * Checked exception whose message is a status value appended either to a prefix supplied by the
 * caller or to the default failure text.
 */
package com.qualcomm.qti.qesdk;

@SuppressWarnings("WeakerAccess")
public class QesdkStatusException extends Exception {
    private static final String DEFAULT_MESSAGE = "Api call failed with status: ";

    public QesdkStatusException(String failedApiName, int value) {
        // The name and value are joined with no separator, so ("open", 5) gives "open5".
        super(failedApiName + value);
    }

    public QesdkStatusException(int value) {
        super(DEFAULT_MESSAGE + value);
    }
}
