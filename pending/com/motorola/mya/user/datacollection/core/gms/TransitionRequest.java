package com.motorola.mya.user.datacollection.core.gms;

import A.g_2;

import B.s_2;

import Z.D4_2;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import c0.a;
import c0.b;
import c0.d_2;

import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.service.ActivityIntentService;

import j0.w_2;

import java.util.ArrayList;
import java.util.List;

public class TransitionRequest extends AbstractRequest {
    private static final String TAG = "TransitionRequest";

    public TransitionRequest(Context context) {
        super(context);
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        LogUtil.e(TAG, "The operation failed: " + e);
    }

    @Override
    public void onSuccess(Object object) {
        LogUtil.d(TAG, "The operation was successful.");
    }

    /**
     * Builds two entries per activity type, one with 0 and one with 1. Six types give twelve
     * entries.
     */
    private List<b> getTransitionList(int[] activityTypes) {
        //Set Detected Activity Types
        List<b> _transitionList;
        _transitionList = new ArrayList<b>();
        for (int type : activityTypes) {
            b.a(0);
            // An activity type of -1 is rejected here.
            D4_2.j(type != -1, "Activity type not set.");
            _transitionList.add(new b(type, 0));

            b.a(1);
            D4_2.j(type != -1, "Activity type not set.");
            _transitionList.add(new b(type, 1));
        }
        return _transitionList;
    }

    /*
     * Register activity transition updates
     */
    public void request() {
        // Missing permission only logs and returns, so onFailure is not called.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Missing ACTIVITY_RECOGNITION permission");
            return;
        }
        Intent intent = new Intent(mContext, ActivityIntentService.class);
        // Request code 4 and this intent must stay in step with RemoveTransitionRequest, or
        // removal will not find this registration.
        PendingIntent pendingIntent = PendingIntent.getService(mContext,
                PENDINGINTENT_REQUESTCODE_TANSITION, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // The list follows this order of types, each adding its 0 entry and then its 1 entry.
        d_2 request = new d_2(getTransitionList(new int[]{0, 2, 8, 7, 1, 3}), null, null, null);

        g_2 client = a.a(mContext);
        request.e = client.b_2;
        s_2 callBuilder = new s_2();
        callBuilder.d = new S.a(0, request, pendingIntent);
        callBuilder.b = 2405;
        w_2 t = client.b(1, callBuilder.a());
        t.d(this);
        t.l(this);
    }
}
