/*
 * Base for activity-recognition requests that keep a context and register themselves as success
 * and failure listeners on the Play services Task they start.
 */
package com.motorola.mya.user.datacollection.core.gms;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public abstract class AbstractRequest implements OnSuccessListener<Object>, OnFailureListener {

    // Pending intent request codes
    public static final int PENDINGINTENT_REQUESTCODE_ACTIVITY = 3;
    public static final int PENDINGINTENT_REQUESTCODE_TANSITION = 4;

    protected Context mContext;

    public AbstractRequest(Context context) {
        mContext = context;
    }

    @Override
    public abstract void onFailure(@NonNull Exception e);

    @Override
    public abstract void onSuccess(Object object);
}
