/*
 * Saves a tracked coordinate as the ODP home or ODP work location cluster, choosing by the current
 * at-home and at-work flags. The chosen branch records a collect time under its own preference
 * key, then fills a LocationClusterModel with the coordinate, cluster name, localized label and
 * type, and hands it to the DAO. When neither flag is set, nothing is saved and no time is
 * recorded. The tracking method starts location updates through the shared collector.
 */
package com.motorola.mya.semantic.datacollection.location.odp;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.ResourceIds;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class OdpLocationTracker {

    private static final String TAG = "OdpLocationTracker";

    private static final String CLUSTER_NAME_ODP_HOME = "ODP_HOME";
    private static final String CLUSTER_NAME_ODP_WORK = "ODP_WORK";

    public void saveLocationToDB(Context context, double latitude, double longitude) {
        boolean atHomeStatus = Utils.getAtHomeStatus(context);
        boolean atWorkStatus = Utils.getAtWorkStatus(context);
        Log.i(TAG, "Saving tracked location to DB, at home : " + atHomeStatus
                + ", at work : " + atWorkStatus);
        String displayLabel = null;
        int locationType = 0;
        String clusterName = null;
        // Home is checked first, so when both flags are true the point is stored as home.
        if (atHomeStatus) {
            // The collect time is written before the cluster is built and saved.
            Utils.updateLocationCollectTime(context, "odp_home_loc_ts");
            displayLabel = context.getString(ResourceIds.string.ce_label_home);
            locationType = 3;
            clusterName = CLUSTER_NAME_ODP_HOME;
        } else if (atWorkStatus) {
            Utils.updateLocationCollectTime(context, "odp_work_loc_ts");
            displayLabel = context.getString(ResourceIds.string.ce_label_work);
            locationType = 4;
            clusterName = CLUSTER_NAME_ODP_WORK;
        }
        // The label is still null only when neither flag was set.
        if (displayLabel == null) {
            LogUtil.d(TAG, "Home or work not identified");
            return;
        }
        LocationClusterModel odpLocationClusterModel = new LocationClusterModel();
        odpLocationClusterModel.setLatitude(latitude);
        odpLocationClusterModel.setLongitude(longitude);
        odpLocationClusterModel.setClusterName(clusterName);
        odpLocationClusterModel.setDisplayLabel(displayLabel);
        odpLocationClusterModel.setLocationType(locationType);

        LocationClusterDAOImpl locationClusterDAO = LocationClusterDAOImpl.getInstance(context);
        locationClusterDAO.updateLocationClusterForODP(odpLocationClusterModel);
    }

    public void trackOdpLocation(Context context) {
        // Passes 6 to the collector singleton's startLocationUpdate.
        SLLocationCollector.getInstance(context).
                startLocationUpdate(6);
    }
}
