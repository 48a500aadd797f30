/*
 * Brings the registered current-place geofences in line with a wanted set of location cluster ids
 * in a deferred job. scheduleUpdateGeofence cancels any pending job under its single job id,
 * stores the ids as an int array extra and schedules a new job, so only the latest set is applied.
 * onStartJob runs on a new thread. Mapped ids missing from the set are removed through
 * CurrentplaceGeoFenceManager, and wanted ids not yet mapped are loaded as clusters and added in
 * one batch. The job then finishes without a retry.
 */
package com.motorola.mya.semantic.geofence.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.dao.CurrentplaceGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class GeofenceJobService extends JobService {
    private static final String TAG = "GeofenceJobService";

    private static final int UPDATE_GEOFENCE = 1099;

    private static final String EXTRAGEOFENCE_IDS = "extra_geofence_ids";

    //maximum execution delay of 2 mins
    private static final int MAX_EXECUTION_DELAY_MILLIS = 1000 * 60 * 2;

    //minimum latency of 1 min
    private static final int MIN_LATENCY_MILLIS = 1000 * 60;

    public static void scheduleUpdateGeofence(Context context, Set<Integer> data) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        // Drops any job still pending under this id, so an earlier id set that has not run yet is
        // discarded in favour of this one.
        scheduler.cancel(UPDATE_GEOFENCE);
        JobInfo.Builder builder = new JobInfo.Builder(
                UPDATE_GEOFENCE,
                new ComponentName(context, GeofenceJobService.class));
        // The job also waits until some network connection is available.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setMinimumLatency(MIN_LATENCY_MILLIS);
        builder.setOverrideDeadline(MAX_EXECUTION_DELAY_MILLIS);

        // Extras, the geofence ids to keep.
        PersistableBundle extras = new PersistableBundle();
        // A PersistableBundle cannot hold a Set, so the ids are stored as an int array. An empty
        // set stores an empty array, which makes the job remove every mapped geofence.
        extras.putIntArray(EXTRAGEOFENCE_IDS, new ArrayList<>(data).stream().mapToInt(Integer::intValue).toArray());
        builder.setExtras(extras);
        scheduler.schedule(builder.build());

    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // The application context is captured for use on the worker thread, which outlives this
        // call.
        final Context mContext = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int[] ids = params.getExtras().getIntArray(EXTRAGEOFENCE_IDS);
                LogUtil.d(TAG, "onStartJob data = " + Arrays.toString(ids));
                List<Integer> list = Arrays.stream(ids).boxed().collect(Collectors.toList());

                ArrayList<Integer> toRemove = new ArrayList<>();
                ArrayList<Integer> toAdd = new ArrayList<>();
                ArrayList<LocationClusterModel> toAddClusters = new ArrayList<>();

                // Example: mapped {1, 2, 3} and wanted {2, 3, 4} give toRemove [1] and toAdd [4].
                // contains on these lists scans linearly, so each pass costs the product of the
                // two sizes.
                List<Integer> geofenceClusterIds = CurrentplaceGeoFenceMappingDAOImpl.getInstance(mContext).getAllGeofenceMappingModeId();
                for (Integer geofenceClusterId : geofenceClusterIds) {
                    if (!list.contains(geofenceClusterId)) {
                        toRemove.add(geofenceClusterId);
                    }
                }

                for (Integer dataId : list) {
                    if (!geofenceClusterIds.contains(dataId)) {
                        toAdd.add(dataId);
                    }
                }

                for (Integer removeId : toRemove) {
                    CurrentplaceGeoFenceManager.getInstance(mContext).removeGeofence(removeId);
                }

                for (Integer addId : toAdd) {
                    LocationClusterModel locationCluster = LocationClusterDAOImpl.getInstance(mContext).getLocationCluster(addId);
                    // Ids with no stored cluster are skipped without a log, so they stay unmapped
                    // until a later job.
                    if (locationCluster != null) {
                        toAddClusters.add(locationCluster);
                    }
                }

                // addGeofences is called only when at least one cluster was found, once for the
                // whole batch.
                if (toAddClusters.size() > 0) {
                    CurrentplaceGeoFenceManager.getInstance(mContext).addGeofences(toAddClusters);
                }
                // Must be called because onStartJob returned true. Passing false tells the system
                // not to reschedule the job.
                jobFinished(params, false);
            }
        }).start();

        // Returning true keeps the job active while the thread works, until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // do not reschedule
        return false;

    }
}
