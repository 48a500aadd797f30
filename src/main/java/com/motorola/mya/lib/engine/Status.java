package com.motorola.mya.lib.engine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The result the context engine sends to a client's IContextEngineCallback: success (0) or
 * failure (1), a detail code (STATUS_NONE, 2, when there is nothing more to say), the context it
 * concerns and the permissions that are missing. The
 * app side reads the same fields (aisvc domain/contextengine/Status).
 */
public class Status implements Parcelable {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int STATUS_NONE = 2;
    public static final int STATUS_UNSUPPORTED_RULE = 301;
    public static final int STATUS_INTERNAL_FAILURE = 302;
    public static final int STATUS_PERMISSION_DISABLED = 303;
    public static final int STATUS_PERMISSION_GRANTED = 304;
    public static final int STATUS_PREDICTION_NOT_SUBSCRIBED = 305;
    public static final int STATUS_PERMISSION_DO_NOT_ASK = 306;
    public static final int STATUS_LEARNING_DISABLED = 307;
    public static final int STATUS_LOCATION_ACCURACY_LOW = 309;
    public static final int STATUS_MISSING_OPTIONAL_PERMISSIONS = 310;

    private final int mStatus;
    private int mStatusCode;
    private String mContextId;
    private ArrayList<String> mDeniedPermissions;

    public Status(int status, int statusCode) {
        mStatus = status;
        mStatusCode = statusCode;
    }

    /** Success for a context. */
    public Status(String contextId) {
        this(SUCCESS, STATUS_NONE);
        mContextId = contextId;
    }

    /** A context refused because these permissions are not granted. */
    public Status(String contextId, ArrayList<String> deniedPermissions) {
        this(FAILED, STATUS_PERMISSION_DISABLED);
        mContextId = contextId;
        mDeniedPermissions = deniedPermissions;
    }

    /** A request refused because these permissions are not granted. */
    public Status(ArrayList<String> deniedPermissions) {
        this(null, deniedPermissions);
    }

    protected Status(Parcel in) {
        mStatus = in.readInt();
        mStatusCode = in.readInt();
        mContextId = in.readString();
        mDeniedPermissions = in.createStringArrayList();
    }

    public int getStatus() {
        return mStatus;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getContextId() {
        return mContextId;
    }

    public ArrayList<String> getMissingPermissions() {
        return mDeniedPermissions;
    }

    public void setMissingPermissions(ArrayList<String> missingPermissions) {
        mDeniedPermissions = missingPermissions;
    }

    /** A success that still lacks some optional permissions: the code says so, the list names them. */
    public void setMissingOptionalPermissionsStatus(ArrayList<String> missingPermissions) {
        mStatusCode = STATUS_MISSING_OPTIONAL_PERMISSIONS;
        mDeniedPermissions = missingPermissions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStatus);
        dest.writeInt(mStatusCode);
        dest.writeString(mContextId);
        dest.writeStringList(mDeniedPermissions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    @Override
    public String toString() {
        return "Status(status=" + mStatus + ", statusCode=" + mStatusCode + ", contextId="
                + mContextId + ", deniedPermissions=" + mDeniedPermissions + ")";
    }
}
