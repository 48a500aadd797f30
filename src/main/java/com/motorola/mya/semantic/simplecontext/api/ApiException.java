package com.motorola.mya.semantic.simplecontext.api;

import android.content.Intent;

/**
 * Error carried between processes as Intent extras. Codes run from 2000 (unclassified) to 2009.
 */
public class ApiException extends Exception {
    /**
     * Exception code indicating a duplicate request.
     **/
    public static final int DUPLICATE_REQUEST = 2001;
    /**
     * Exception code indicating that the API Service is Offline.
     **/
    public static final int API_SERVICE_OFFLINE = 2002;
    /**
     * Exception code indicating a redundant operation.
     **/
    public static final int REDUNDANT_OPERATION = 2003;
    /**
     * Exception code indicating that a required permission is missing.
     **/
    public static final int MISSING_PERMISSIONS = 2004;
    /**
     * Exception code indicating that the location service is off.
     */
    public static final int LOCATION_SERVICE_OFF = 2005;
    /**
     * Exception code indicating that the request type is not supported.
     */
    public static final int UNSUPPORTED_TYPE = 2006;
    /**
     * Exception code indicating that the request timed out.
     */
    public static final int TIMEOUT = 2007;

    /**
     * Exception code indicating that there was remote service exception
     */
    public static final int REMOTE_SERVICE_EXCEPTION = 2008;

    /**
     * Exception code indicating that there was exception with no high accuracy
     */
    public static final int NO_HIGH_ACCURACY_LOCATION_EXCEPTION = 2009;

    /**
     * Exception code for unclassified exceptions.
     **/
    public static final int UNCLASSIFIED_EXCEPTION = 2000;
    private static final String EXTRA_EXCEPTION_INTENT_REQUEST_TYPE =
            "EXTRA_EXCEPTION_INTENT_REQUEST_TYPE";
    private static final String EXTRA_EXCEPTION_INTENT_CODE = "EXTRA_EXCEPTION_INTENT_CODE";
    private static final String EXTRA_EXCEPTION_INTENT_MESSAGE = "EXTRA_EXCEPTION_INTENT_MESSAGE";
    private final String requestType;
    private final int exceptionCode;

    public ApiException(String requestType, int exceptionCode, String exceptionMessage) {
        super(exceptionMessage);
        // The stored value is whatever RequestType.getActivityType returns, not necessarily the
        // argument itself.
        this.requestType = RequestType.getActivityType(requestType);
        this.exceptionCode = exceptionCode;
    }

    public static ApiException extractApiException(Intent intent) {
        // Returns null unless all three extras are present, so a partly filled intent is not
        // treated as an error.
        if (!hasApiException(intent)) {
            return null;
        }

        // The code extra falls back to 0 only when it holds no int. Its presence was already
        // checked, and 0 is not one of the defined codes.
        return new ApiException(intent.getStringExtra(EXTRA_EXCEPTION_INTENT_REQUEST_TYPE),
                intent.getIntExtra(EXTRA_EXCEPTION_INTENT_CODE, 0),
                intent.getStringExtra(EXTRA_EXCEPTION_INTENT_MESSAGE));
    }

    public static boolean hasApiException(Intent intent) {
        return intent != null &&
                intent.hasExtra(EXTRA_EXCEPTION_INTENT_REQUEST_TYPE) &&
                intent.hasExtra(EXTRA_EXCEPTION_INTENT_CODE) &&
                intent.hasExtra(EXTRA_EXCEPTION_INTENT_MESSAGE);
    }

    /**
     * The intent carries only the three extras, with no action or target; the caller must set
     * those. All three keys are always written, even with a null message, so hasApiException
     * returns true for it.
     */
    public Intent generateIntent() {
        Intent intent = new Intent();

        intent.putExtra(EXTRA_EXCEPTION_INTENT_REQUEST_TYPE, getRequestType());
        intent.putExtra(EXTRA_EXCEPTION_INTENT_CODE, getExceptionCode());
        intent.putExtra(EXTRA_EXCEPTION_INTENT_MESSAGE, getExceptionMessage());

        return intent;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }

    public String getExceptionMessage() {
        return getMessage();
    }

    public String getRequestType() {
        return requestType;
    }
}
