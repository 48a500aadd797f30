/*
 * Looks up a street address for each location cluster model and writes it into that cluster's row
 * through one batched content-provider update. The constructors only collect models. call filters
 * them, builds one update per usable model and applies all the updates in a single applyBatch.
 */
package com.motorola.mya.semantic.api;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.motorola.mya.generic.MyaAsyncTask;
import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.util.GUtils;

import java.util.ArrayList;
import java.util.List;

public class GeocodeAsyncTask extends MyaAsyncTask {

    protected final String TAG = Utils.getTagName(getClass());
    private Context mContext;
    private List<LocationClusterModel> mModelList = new ArrayList<>();

    /**
     * A null model leaves the list empty, and so does a null or empty list in the other
     * constructor, so call then builds nothing and returns.
     */
    public GeocodeAsyncTask(Context context, LocationClusterModel locationModel) {
        mContext = context;
        if (locationModel != null) {
            mModelList.add(locationModel);
        }
    }

    public GeocodeAsyncTask(Context context, List<LocationClusterModel> locationModelList) {
        mContext = context;
        if (locationModelList != null && locationModelList.size() > 0) {
            mModelList.addAll(locationModelList);
        }
    }

    @Override
    public Object call() {
        LogUtil.d(TAG, "Executing geocodeAsyncTask");
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
        for (LocationClusterModel locationClusterModel : mModelList) {
            // Cluster ids of 0 or below are skipped before any lookup. For example, models with
            // ids 0, 5 and 7, where 7 gets an empty address, yield one update, for cluster 5.
            if (locationClusterModel.getClusterId() <= 0) {
                continue;
            }
            String address = GUtils.getStreetForLocation(
                    mContext, locationClusterModel.getLatitude(), locationClusterModel.getLongitude());
            // isEmpty covers both null and an empty string, so a lookup with no result leaves the
            // stored address untouched.
            if (TextUtils.isEmpty(address)) {
                continue;
            }
            // Each update matches rows by cluster_id and sets only the address column.
            contentProviderOperations.add(ContentProviderOperation.newUpdate(SLContentProvider.URI_LOCATION_CLUSTER)
                    .withSelection("cluster_id = ?",
                            new String[]{String.valueOf(locationClusterModel.getClusterId())})
                    .withValue("address", address)
                    .build());
        }
        // applyBatch runs only when at least one update was built. Its failures are printed, and
        // the task still returns null.
        if (contentProviderOperations.size() > 0) {
            try {
                mContext.getContentResolver().applyBatch(
                        "com.motorola.mya.aiservices.semantic.common.provider", contentProviderOperations);
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
