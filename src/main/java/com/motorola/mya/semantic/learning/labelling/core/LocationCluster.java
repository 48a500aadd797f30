/*
 * Learns places the user visits often by density-clustering stored location fixes and, when
 * enabled, the locations where vehicle trips started or ended, then stores the clusters and sets
 * up geofences for them. learn() drives the flow: learnNormalCluster clusters the fixes with
 * DBScan, splits the fix stream into timed visits per cluster and keeps clusters with enough visit
 * time or frequency, and saveNormalClusters merges them with the stored clusters. When transition
 * learning is enabled, learnTransitionCluster first rebuilds the verified activity table from
 * cleaned activity transitions, then clusters the transition locations, and saveTransitionClusters
 * merges those. Both saves fill a shared list of removed ids and a shared list of clusters to
 * geofence, which learn() then registers and reports. Clustering results pass through the
 * mClusters field, and learn() is synchronized.
 */
package com.motorola.mya.semantic.learning.labelling.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.location.DetectedActivity;
import com.motorola.mya.ResourceIds;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.datacollection.location.provider.dao.LocationDAOImpl;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.geofence.cluster.ClusterGeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.dao.CurrentplaceGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.dao.SemanticLocationDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.dao.VerifiedActivityDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationTimedModel;
import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;
import com.motorola.mya.semantic.learning.labelling.provider.models.VerifiedActivityModel;
import com.motorola.mya.semantic.learning.machinelearning.dbscan.DBScan;
import com.motorola.mya.semantic.learning.machinelearning.distance.DistanceMetric;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.LocationUtils;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDaoImpl;
import com.motorola.mya.user.datacollection.provider.models.ActivityTransitionModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This clustering class is used to label the user location into cluster 
 * based on its location data and visit time and other information.
 */
public class LocationCluster {
    private final String TAG = Utils.getTagName(getClass());

    /**
     * Passed unchanged by learn() to getLocations, which hands it to the location DAO as the
     * start-time argument.
     */
    private static long LEARN_DAYS = 30;
    /**
     * Selects the 0.03 DBScan setting in getLocationCluster; with this value no transition count
     * is set on the resulting clusters.
     */
    private static int NORMAL_TYPE = 0;
    /**
     * Selects the 0.05 DBScan setting and makes each resulting cluster store its point count as
     * its transition times, which detectLocationType_CurrentPlace later tests against zero.
     */
    private static int TRANSITION_TYPE = 1;

    private Context mContext;
    /**
     * Result buffer of getLocationCluster: each call clears it and returns it, so a list returned
     * by an earlier call is emptied by the next clustering call.
     */
    private List<LocationClusterModel> mClusters = new ArrayList<LocationClusterModel>();

    /**
     * The context is used for every DAO and geofence manager lookup and for the default place name
     * string.
     */
    public LocationCluster(Context context) {
        mContext = context;
    }

    /**
     * Chooses which stored clusters get a cluster geofence and replaces all existing cluster
     * geofences with them. When after_got_updatedUserLabel is false, it drops clusters deleted by
     * the user, clusters of any home or work type, clusters that already have types, and
     * zero-transition clusters lying under 100 metres from a learned work or home cluster; when
     * true, every stored cluster is kept. A null or empty cluster list returns early and leaves
     * the current geofences in place.
     */
    private void detectLocationType_CurrentPlace(boolean after_got_updatedUserLabel) {
        List<LocationClusterModel> clusterList = LocationClusterDAOImpl.getInstance(mContext).getAllCluster();
        List<LocationClusterModel> workclusters = LocationClusterDAOImpl.getInstance(mContext).getLearnedWorkClusters();
        List<LocationClusterModel> homeclusters = LocationClusterDAOImpl.getInstance(mContext).getLearnedHomeClusters();

        if(clusterList == null || clusterList.size() == 0) {
            LogUtil.d(TAG, "candidate detect clusters count: 0");
            return;
        }

        if(!after_got_updatedUserLabel) {
            // ignore confirmed cluster
            Iterator it = clusterList.iterator();
            while (it.hasNext()) {
                LocationClusterModel cm = (LocationClusterModel) it.next();
                if(cm.getISConfirmedByUser() == LocationType.DELETED_BY_USER) {
                    LogUtil.d(TAG, "cluster: " + cm.getClusterId() + " has already deleted by user, ignore it");
                    it.remove();
                    continue;
                }

                if(cm.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_HOME
                    || cm.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_WORK
                    || cm.getLocationType() == LocationType.LOCATION_TYPE_HOME
                    || cm.getLocationType() == LocationType.LOCATION_TYPE_WORK) {
                    LogUtil.d(TAG, "cluster: " + cm.getClusterId() + " is home or work, ignore it");
                    it.remove();
                    continue;
                }

                if(!TextUtils.isEmpty(cm.getClusterTypes())) {
                    LogUtil.d(TAG, "cluster: " + cm.getClusterId() + " has type already, ignore it");
                    it.remove();
                    continue;
                }

                // A cluster with zero transition times that is removed near a learned work
                // cluster skips the home test; otherwise it is also tested against home clusters.
                // Distances are in metres.
                if(workclusters != null && !workclusters.isEmpty()
                   && (cm.getClusterTranstionTimes() == 0)) {
                    // Set when the work test removed the entry, so the home test is skipped;
                    // calling it.remove() a second time for the same element would throw
                    // IllegalStateException.
                    boolean removed = false;
                    for(LocationClusterModel workCluster : workclusters) {
                        // getDistance returns metres, so a work centre 80 m away removes the
                        // cluster while one at 100 m or more leaves it for the home test.
                        double distance = getDistance(workCluster.getLatitude(), workCluster.getLongitude(), cm);
                        if(distance < 100) {
                            LogUtil.d(TAG, " learned work location, ignore it");
                            it.remove();
                            removed = true;
                            break;
                        }
                    }
                    if(removed) {
                        continue;
                    }
                }

                // Only clusters whose transition count is zero face these proximity tests;
                // getLocationCluster sets the count to the point count only for transition
                // clusters.
                if(homeclusters != null && !homeclusters.isEmpty()
                   && (cm.getClusterTranstionTimes() == 0)) {
                    for(LocationClusterModel homeCluster : homeclusters) {
                        double distance = getDistance(homeCluster.getLatitude(), homeCluster.getLongitude(), cm);
                        if(distance < 100) {
                            LogUtil.d(TAG, " learned home location, ignore it");
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }

        LogUtil.d(TAG, "candidate detect clusters count: " + clusterList.size());
        // Every cluster geofence is removed before the new set is added, so a cluster that no
        // longer qualifies loses its geofence.
        ClusterGeoFenceManager.getInstance(mContext).removeAllGeofence();
        ClusterGeoFenceManager.getInstance(mContext).addGeofences(clusterList);
    }

    /**
     * Reads the filtered activity transitions and cleans them in place: it drops repeated enters
     * or exits and an exit whose activity differs from the preceding enter, joins two IN_VEHICLE
     * trips separated by less than 5 minutes, then passes the list to removeShortTimeInVehicle to
     * drop trips shorter than 2 minutes. preTransitionType and atmInVehilceEnter are updated only
     * for entries that pass the three removal checks, so a dropped entry does not change what the
     * next one is compared with.
     */
    private List<ActivityTransitionModel> filterInvalidInvehicle() {
        List<ActivityTransitionModel> activityTransitions = ActivityTransitionDaoImpl.getInstance(mContext).getActivityTransitionWithFilter();
        int size = activityTransitions.size();

        LogUtil.d(TAG, "filterInvalidInvehicle size is "+activityTransitions.size());

        int preTransitionType = -1;
        ActivityTransitionModel atmInVehilceEnter = null;

        // Despite its name, holds the time of the latest IN_VEHICLE exit, and sameVehiclePos holds
        // its index; the next IN_VEHICLE enter measures its gap from them.
        long enterVehilceTime = 0;
        int sameVehiclePos = -1;
        for(int i = 0; i < size; i++) {
            ActivityTransitionModel atm = activityTransitions.get(i);

            // continuous enter
            if(atm.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER
                && preTransitionType == ActivityTransitionModel.TRANSITION_ENTER) {
                // Removing at i and stepping i and size back makes the next iteration read the
                // element that slid into slot i.
                activityTransitions.remove(i);
                i--;
                size--;
                continue;
            }

            // continuous exit
            if(atm.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT
                && preTransitionType == ActivityTransitionModel.TRANSITION_EXIT) {
                activityTransitions.remove(i);
                i--;
                size--;
                continue;
            }

            // exit right after an enter of a different activity type, delete the exit
            if(atm.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT
               && preTransitionType == ActivityTransitionModel.TRANSITION_ENTER && atm.getActivityType() != atmInVehilceEnter.getActivityType()) {
                // Reaching here means preTransitionType is ENTER, which is only ever set together
                // with atmInVehilceEnter, so that field is non-null in the test above.
                activityTransitions.remove(i);
                i--;
                size--;
                continue;
            }

            // record enter
            if(atm.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER) {
                preTransitionType = ActivityTransitionModel.TRANSITION_ENTER;
                atmInVehilceEnter = atm;
            }

            // record exit
            if(atm.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT) {
                preTransitionType = ActivityTransitionModel.TRANSITION_EXIT;
            }

            // From here on only IN_VEHICLE entries take part in the trip joining.
            if(atm.getActivityType() != DetectedActivity.IN_VEHICLE) {
                continue;
            }

            if(atm.getActivityType() == DetectedActivity.IN_VEHICLE && atm.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT) {
                enterVehilceTime = atm.getTransitionTimeInMillis();
                sameVehiclePos = i;
            }

            // remove the samples in between when the gap is shorter than 5 minutes
            if (atm.getActivityType() == DetectedActivity.IN_VEHICLE && atm.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER) {
                // Example: trip one exits at 600000 ms and trip two enters at 780000 ms; the
                // 180000 ms gap is under 300000, so the entries from that exit through that enter
                // are removed and the first trip's enter pairs with the second trip's exit.
                long exitVehicleTime = atm.getTransitionTimeInMillis();
                if(enterVehilceTime != 0 && exitVehicleTime >= enterVehilceTime && (exitVehicleTime-enterVehilceTime) < 300000 ) {
                    // Each remove shifts the tail left, so index sameVehiclePos is reused while i
                    // counts down until the entering sample itself is gone; the loop's i++ then
                    // resumes at the element that followed it.
                    while(sameVehiclePos <= i) {
                        activityTransitions.remove(sameVehiclePos);
                        i--;
                        size--;
                    }
                }
            }
        }

        // 120000 ms: an IN_VEHICLE enter followed by its exit within 2 minutes is dropped along
        // with everything between them.
        return removeShortTimeInVehicle(DetectedActivity.IN_VEHICLE, activityTransitions, 120000);
    }

    /**
     * Applies the same trip joining to ON_BICYCLE, without the repeat checks: a bicycle exit
     * followed by a bicycle enter less than 240000 ms (4 minutes) later is removed together with
     * everything between them, joining the two rides, and then rides shorter than 120000 ms are
     * dropped. The list is modified in place and also returned.
     */
    private List<ActivityTransitionModel> filterInvalidOnBicycle(List<ActivityTransitionModel> activityTransitions) {
        int size = activityTransitions.size();
        if(size != 0) {
            long enterBicycleTime = 0;
            int samePos = -1;
            for(int i = 0; i < size; i++) {
                ActivityTransitionModel atm = activityTransitions.get(i);
                if(atm.getActivityType() != DetectedActivity.ON_BICYCLE) {
                    continue;
                }

                if(atm.getActivityType() == DetectedActivity.ON_BICYCLE && atm.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT) {
                    enterBicycleTime = atm.getTransitionTimeInMillis();
                    samePos = i;
                }

                if (atm.getActivityType() == DetectedActivity.ON_BICYCLE && atm.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER) {
                    long exitBicycleTime = atm.getTransitionTimeInMillis();
                    if(enterBicycleTime != 0 && exitBicycleTime >= enterBicycleTime && (exitBicycleTime-enterBicycleTime) < 240000 ) {
                        while(samePos <= i) {
                            activityTransitions.remove(samePos);
                            i--;
                            size--;
                        }
                    }
                }
            }
        }

        return removeShortTimeInVehicle(DetectedActivity.ON_BICYCLE, activityTransitions, 120000);
    }

    /**
     * Returns the first cluster in list order whose isInCluster accepts the point, or null; where
     * clusters overlap, list order decides the match.
     */
    private LocationClusterModel findCluster(List<LocationClusterModel> clusterList, MotoLatLng latLng) {
        for (LocationClusterModel cm: clusterList) {
            if (cm.isInCluster(latLng)) {
                return cm;
            }
        }
        return null;
    }

    /**
     * Returns the first cluster whose isOverlayCluster reports an overlap with insertModel, or
     * null when none does.
     */
    private LocationClusterModel findOverlayCluster(List<LocationClusterModel> clusterList, LocationClusterModel insertModel) {
        for(LocationClusterModel cm : clusterList) {
            if (cm.isOverlayCluster(insertModel)) {
                return cm;
            }
        }
        return null;
    }

    /**
     * Turns the location list, in its given order, into runs: consecutive fixes in the same
     * cluster, or consecutive fixes in no cluster (id -1, name UNKNOWN), merge into one
     * LocationTimedModel whose sample count grows and whose end time moves forward. A new run
     * starts when the cluster changes or when more than 12 hours have passed since the run's end.
     * A non-null lastSample becomes the first record and can be extended by the first fixes.
     * Example: fixes at 9:00 and 9:10 in cluster 2, 9:20 outside, and 9:30 in cluster 2 give three
     * records: cluster 2, UNKNOWN, cluster 2.
     */
    private List<LocationTimedModel> generateClusteredSamples(List<LocationClusterModel> lstClusters,
                                                      LocationTimedModel lastSample, List<LocationModel> lstLocations) {
        List<LocationTimedModel> clusteredLocationRecords = new ArrayList<LocationTimedModel>();
        if(lastSample != null) {
            clusteredLocationRecords.add(lastSample);
        }

        for (int i = 0; i < lstLocations.size(); i++) {
            LocationModel lr = lstLocations.get(i);
            // filter invalid locations
            if (!Utils.isPrc()) {
                if (lr.getAccuracy() > 100) {
                    continue;
                }
            }
            long ct = lr.getTime_Stamp();
            LocationClusterModel cm = findCluster(lstClusters, lr.getLatLng());
            // 12*60*60*1000 is 43200000 ms; clearing lastSample forces the branches below to open
            // a new record even when the cluster is the same.
            if(lastSample != null && (ct - lastSample.getEndTime()) > 12*60*60*1000) {
                // start a new sample after a gap of more than 12 hours
                lastSample = null;
            }
            if (cm != null) {
                if (lastSample != null && lastSample.getClusterId() == cm.getClusterId()) {
                    lastSample.setSamples(lastSample.getSamples() + 1);
                    lastSample.updateEndtime(ct);
                } else {
                    lastSample = new LocationTimedModel();
                    lastSample.setTimeStamp(ct);
                    lastSample.setClusterId(cm.getClusterId());
                    lastSample.setClusterName(cm.getClusterName());
                    lastSample.setSamples(1);
                    lastSample.setEndTime(ct);
                    clusteredLocationRecords.add(lastSample);
                }
            } else {
                if (lastSample != null && lastSample.getClusterId() == -1) {
                    lastSample.setSamples(lastSample.getSamples() + 1);
                    lastSample.updateEndtime(ct);
                } else {
                    lastSample = new LocationTimedModel();
                    lastSample.setTimeStamp(ct);
                    lastSample.setClusterId(-1);
                    lastSample.setClusterName("UNKNOWN");
                    lastSample.setSamples(1);
                    lastSample.setEndTime(ct);
                    clusteredLocationRecords.add(lastSample);
                }
            }
        }

        LogUtil.d(TAG, "generateClusteredSamples clusteredLocationRecords size is " + clusteredLocationRecords.size());
        return clusteredLocationRecords;
    }

    /**
     * Stored normal clusters, which saveNormalClusters matches new clusters against.
     */
    private List<LocationClusterModel> getClusters() {
        return LocationClusterDAOImpl.getInstance(mContext).getNormalCluster();
    }

    /**
     * Distance in metres from the cluster centre to the given point: the DistanceCalculator result
     * is multiplied by 1000, so a result of 0.08 becomes 80.
     */
    private double getDistance(double latitude, double longitude, LocationClusterModel clusterModel) {
        MotoLatLng locationLatLng = clusterModel.getLatLng();
        MotoLatLng newPoint = new MotoLatLng(latitude, longitude);
        return DistanceCalculator.distance(locationLatLng, newPoint) * 1000;
    }

    /**
     * Runs DBScan on the locations and turns each resulting group into a cluster model: its centre
     * is the mean position, its radius is 1.2 times the farthest member's distance from that
     * centre, in metres, with a 50 metre floor, and its sample count is the group size. The two
     * types differ only in the third DBScan argument, 0.03 or 0.05, and in whether transition
     * times are set. The results go into mClusters, which is cleared on entry.
     */
    private List<LocationClusterModel> getLocationCluster(List<LocationModel> locations, int type) {
        mClusters.clear();
        DistanceMetric<LocationModel> distMetric;
        DBScan<LocationModel> alg;
        LogUtil.d(TAG, " Start time of DBScan: " + Utils.getTime() + " type is " + type);

        if(type == NORMAL_TYPE) {
            distMetric = new DistanceMetric<LocationModel>() {
                @Override
                public double calculateDistance(LocationModel loc1, LocationModel loc2) {
                    return DistanceCalculator.distance(new MotoLatLng(loc1.getLatitude(), loc1.getLongitude()),
                        new MotoLatLng(loc2.getLatitude(), loc2.getLongitude()));
                }
            };
            alg = new DBScan<LocationModel>(locations, 3,
                0.03, 0.001, distMetric);
        } else {
            distMetric = new DistanceMetric<LocationModel>() {
                @Override
                public double calculateDistance(LocationModel loc1, LocationModel loc2) {
                    return DistanceCalculator.distance(new MotoLatLng(loc1.getLatitude(), loc1.getLongitude()),
                        new MotoLatLng(loc2.getLatitude(), loc2.getLongitude()));
                }
            };
            alg = new DBScan<LocationModel>(locations, 3,
                0.05, 0.001, distMetric);
        }

        List<List<LocationModel>> clusterList = alg.run();
        LogUtil.d(TAG, " End time of DBScan: " + Utils.getTime() + " size is " + clusterList.size());
        for(List<LocationModel> list : clusterList) {
            MotoLatLng avgLatLng = Utils.getAverageLatLng(list);
            double d = getMaxDistenceToPoint(list, avgLatLng);
            // Cluster radius is 1.2 times the max distance, with lower limit of 50 meters
            double radius = Math.max((d*1000*1.2f), 50);

            LocationClusterModel cluster = new LocationClusterModel();

            if(type == TRANSITION_TYPE) {
                cluster.setClusterTranstionTimes(list.size());
            }
            cluster.setLatitude(avgLatLng.getLatitude());
            cluster.setLongitude(avgLatLng.getLongitude());
            cluster.setClusterSamples(list.size());
            cluster.setClusterRadius(radius);
            cluster.setCluster(list);
            // The coordinate type of the first input location is copied to every cluster.
            cluster.setCoortype(locations.get(0).getCoortype());

            LogUtil.d(TAG, "Cluster Size: " + list.size() + ", Centroid: "
                + avgLatLng.getLatitude() + " ," + avgLatLng.getLongitude());
            mClusters.add(cluster);
        }
        return mClusters;
    }

    /**
     * elapsedDays is passed unchanged as the start-time argument of getAllLocationsByTime.
     */
    private List<LocationModel> getLocations(Context context, long elapsedDays) {
        long startTimeStap = elapsedDays;
        List<LocationModel> locations = LocationDAOImpl.getInstance(context).getAllLocationsByTime(startTimeStap);
        return locations;
    }

    /**
     * Stored transition clusters, which saveTransitionClusters matches new ones against.
     */
    private List<LocationClusterModel> getTransitionClusters() {
        return LocationClusterDAOImpl.getInstance(mContext).getTranstionClusterList();
    }

    /**
     * Scores clusters from the run records and keeps those visited long or often. For each cluster
     * id it stores the longest single run as max duration and, when Utils.needLearnFrequencePOI
     * allows, the number of runs that started in the last 30 days as frequency. A cluster is valid
     * with a frequency of at least 3 and a run of at least 5 minutes, or with any run of at least
     * 20 minutes. Example: runs of 8, 6 and 7 minutes within 30 days pass; one 15 minute run alone
     * does not.
     */
    private List<LocationClusterModel> getValidCluster(List<LocationClusterModel> clusterModelList,
                                               List<LocationTimedModel> clusteredLocationRecords) {
        List<LocationClusterModel> validClusterList = new ArrayList<LocationClusterModel>();
        SparseArray<Integer> sampleCountMap = new SparseArray<Integer>();
        SparseArray<Long> clusterDuration = new SparseArray<Long>();
        for(LocationTimedModel sample : clusteredLocationRecords) {
            // samples of the last 30 days count for the frequency
            long timeStap = System.currentTimeMillis() - 2592000000L;
            if (sample.getClusterId() < 0) {// cluster with wrong id, ignore
                continue;
            }
            int clusterId = sample.getClusterId();
            Long maxDuration = clusterDuration.get(clusterId);
            if (sample.getTimeStamp() > timeStap) {
                Integer count = sampleCountMap.get(clusterId);
                if (count != null) {
                    sampleCountMap.put(clusterId, count + 1);
                } else {
                    sampleCountMap.put(clusterId, 1);
                }
            }

            // Max duration is tracked over all runs regardless of their age, unlike the frequency
            // count.
            if (maxDuration == null || sample.getDuration() > maxDuration) {
                clusterDuration.put(clusterId, sample.getDuration());
            }
        }

        for (LocationClusterModel cm : clusterModelList) {
            int cIdx = cm.getClusterId();
            // A cluster with no run keeps its existing max duration and frequency.
            if (clusterDuration.get(cIdx) != null) {
                cm.setClusterMaxDuration(clusterDuration.get(cIdx));
            }
            if(sampleCountMap.get(cIdx) != null && Utils.needLearnFrequencePOI(mContext)) {
                cm.setClusterFrequenceTimes(sampleCountMap.get(cIdx));
            }
            LogUtil.i(TAG, "Validating clusters: id - " + cm.getClusterId()
                + ",latitude - " + cm.getLatitude()
                + ",longitude - " + cm.getLongitude()
                + ",duration - " + cm.getClusterMaxDuration() / (60 * 1000)
                + ",frequency - " + cm.getClusterFrequenceTimes());
            if ((cm.getClusterFrequenceTimes() >= 3
                && cm.getClusterMaxDuration() >= 300000L)
                || cm.getClusterMaxDuration() >= 1200000L) {
                validClusterList.add(cm);
            }
        }
        return validClusterList;
    }

    /**
     * Builds verified vehicle transitions from the cleaned list. Non-vehicle entries only update
     * state: the last non-vehicle enter (atmInVehilceEnter), the last non-vehicle exit
     * (atmStillExit), and the first sensor-still sample after that enter (atmStillEnter). Each
     * IN_VEHICLE enter picks the sample taken as the real trip start, possibly relabelling an
     * earlier sample to IN_VEHICLE, and records which activity preceded the trip; each IN_VEHICLE
     * exit is recorded with that same preceding activity. Relabelling changes the transition
     * objects of the input list themselves.
     */
    private List<VerifiedActivityModel> handleInvehicleSamples(List<ActivityTransitionModel> activityTransitions) {
        List<VerifiedActivityModel> vampleList = new ArrayList<VerifiedActivityModel>();

        int size = activityTransitions.size();
        int preTransitionType = -1;

        ActivityTransitionModel atmInVehilceEnter = null;
        ActivityTransitionModel atmStillEnter = null;
        ActivityTransitionModel atmStillExit = null;

        int preVponExitActity = -1;

        for(int i = 0; i < size ; i++) {
            ActivityTransitionModel atm = activityTransitions.get(i);

            // record the first sample of type 3 with transition type 4 after an enter
            if(atm.getActivityType() == DetectedActivity.STILL && atm.getTransitionType() == ActivityTransitionModel.TRANSITION_SENSOR_STILL
                && preTransitionType == ActivityTransitionModel.TRANSITION_ENTER && atmStillEnter == null) {
                atmStillEnter = atm;
            }

            if(atm.getActivityType() != DetectedActivity.IN_VEHICLE) {
                // record enter
                if(atm.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER) {
                    preTransitionType = ActivityTransitionModel.TRANSITION_ENTER;
                    atmInVehilceEnter = atm;
                    // A new enter clears the sensor-still candidate, so only a sensor-still sample
                    // seen after the latest enter can become the trip start.
                    atmStillEnter = null;
                } else if(atm.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT) {
                    // record exit
                    preTransitionType = ActivityTransitionModel.TRANSITION_EXIT;
                    atmStillExit = atm;
                }
                continue;
            }

            // enter of activity type 0: verify it with the preceding enter and exit
            if(atm.getActivityType() == DetectedActivity.IN_VEHICLE && atm.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER) {
                // The cases are tried in order: a preceding STILL enter first, then a sensor-still
                // sample, then the walking check; with no preceding exit and enter, the vehicle
                // enter itself is recorded with -1 as its preceding activity.
                if(atmInVehilceEnter != null && atmInVehilceEnter.getActivityType() == DetectedActivity.STILL) {
                    atmInVehilceEnter.setActivityType(DetectedActivity.IN_VEHICLE);
                    atmInVehilceEnter.setActivityTypeName(LocationUtils.getActivityNameByType(DetectedActivity.IN_VEHICLE));
                    vampleList.add(new VerifiedActivityModel(atmInVehilceEnter, DetectedActivity.STILL));
                    preVponExitActity = DetectedActivity.STILL;
                } else if(atmStillEnter != null && atmStillExit != null && atmInVehilceEnter != null) {
                    atmStillEnter.setActivityType(DetectedActivity.IN_VEHICLE);
                    atmStillEnter.setActivityTypeName(LocationUtils.getActivityNameByType(DetectedActivity.IN_VEHICLE));
                    atmStillEnter.setTransitionType(ActivityTransitionModel.TRANSITION_ENTER);
                    preVponExitActity = atmStillExit.getActivityType();
                    vampleList.add(new VerifiedActivityModel(atmStillEnter, preVponExitActity));
                } else if(atmStillExit != null && atmInVehilceEnter != null) {
                    if(atmInVehilceEnter.getActivityType() == DetectedActivity.WALKING
                        || atmInVehilceEnter.getActivityType() == DetectedActivity.ON_FOOT) {
                        long exitTime = atmStillExit.getTransitionTimeInMillis();
                        long enterVehicleTime = atmInVehilceEnter.getTransitionTimeInMillis();
                        // Example: a walking enter at 0 and a non-vehicle exit at 180000 ms differ
                        // by less than 210000, so the walking enter is relabelled as the trip
                        // start; with the exit at 300000 ms the vehicle enter itself is used. The
                        // preceding activity is WALKING in both cases.
                        if((exitTime - enterVehicleTime) < 3.5*60*1000) { // < 3.5 minutes,consider it as an error
                            atmInVehilceEnter.setActivityType(DetectedActivity.IN_VEHICLE);
                            atmInVehilceEnter.setActivityTypeName(LocationUtils.getActivityNameByType(DetectedActivity.IN_VEHICLE));
                            vampleList.add(new VerifiedActivityModel(atmInVehilceEnter, DetectedActivity.WALKING));
                        } else {
                            vampleList.add(new VerifiedActivityModel(atm, DetectedActivity.WALKING));
                        }
                        preVponExitActity = DetectedActivity.WALKING;
                    } else {
                        preVponExitActity = atmStillExit.getActivityType();
                        vampleList.add(new VerifiedActivityModel(atm, preVponExitActity));
                    }
                } else {
                    vampleList.add(new VerifiedActivityModel(atm, -1));
                }
            }

            // exit of activity type 0
            if(atm.getActivityType() == DetectedActivity.IN_VEHICLE && atm.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT) {
                // The exit gets preVponExitActity as left by earlier vehicle enters; it starts at
                // -1, and the final else branch above does not change it.
                vampleList.add(new VerifiedActivityModel(atm, preVponExitActity));
            }
        }

        // Handle two activities with exactly the same time stamp
        int vampleListSize = vampleList.size();
        if(vampleListSize != 0) {
            int vpos = 0;
            // When two adjacent records share a timestamp, both are dropped and vpos steps back
            // two, so after vpos++ the record now in the earlier slot is compared with its new
            // neighbour. Example: times 10, 20, 20, 30 become 10, 30.
            while(vpos < vampleListSize) {
                if(vpos > 0) {
                    long curTime = vampleList.get(vpos).getTransitionTimeInMillis();
                    long preTime = vampleList.get(vpos-1).getTransitionTimeInMillis();
                    if(curTime == preTime) {
                        vampleList.remove(vpos);
                        vampleList.remove(vpos-1);
                        vpos = vpos - 2;
                        vampleListSize = vampleListSize - 2;
                    }
                }
                vpos++;
            }
        }

        return vampleList;
    }

    /**
     * Logs the id, centre, type and radius of each cluster; a null list is ignored.
     */
    private void printClusterInfo(List<LocationClusterModel> clusterList) {
        if(clusterList == null) {
            return;
        }

        for(LocationClusterModel cluster : clusterList) {
            LogUtil.i(TAG, "cluster id is " + cluster.getClusterId() + " latitude is " + cluster.getLatitude()
                + " longtitude is " + cluster.getLongitude() + " cluster type is " + cluster.getLocationType()
                + " radius is " + cluster.getClusterRadius());
        }
    }

    /**
     * Drops short segments of one activity type: each enter of that type records a start time and
     * index, and an exit of that type less than millisecond later removes everything from that
     * enter through the exit. Example with 120000: an enter at 1000000 and an exit at 1090000 are
     * removed along with everything between them, while an exit at 1150000 keeps the pair. A start
     * time of zero means no enter has been seen yet.
     */
    private List<ActivityTransitionModel> removeShortTimeInVehicle(int activityType, List<ActivityTransitionModel> activityTransitions, long millisecond) {
        int size = activityTransitions.size();

        long enterVehilceTime = 0;
        int sameVehiclePos = -1;
        for(int i = 0; i < size; i++) {
            ActivityTransitionModel atm = activityTransitions.get(i);
            if(atm.getActivityType() != activityType) {
                continue;
            }

            if(atm.getActivityType() == activityType && atm.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER) {
                enterVehilceTime = atm.getTransitionTimeInMillis();
                sameVehiclePos = i;
            }

            if (atm.getActivityType() == activityType && atm.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT) {
                long exitVehicleTime = atm.getTransitionTimeInMillis();
                if(enterVehilceTime != 0 && exitVehicleTime >= enterVehilceTime && (exitVehicleTime-enterVehilceTime) < millisecond) {
                    while(sameVehiclePos <= i) {
                        activityTransitions.remove(sameVehiclePos);
                        i--;
                        size--;
                    }
                }
            }
        }
        return activityTransitions;
    }

    /**
     * Zeroes every id, so unmatched clusters reach the DAO with id 0 while matched ones take the
     * stored id; the temporary indexes set in learnNormalCluster are not kept.
     */
    private void resetClusterId(List<LocationClusterModel> clusters) {
        for(LocationClusterModel cls : clusters) {
            cls.setClusterId(0);
        }
    }

    /**
     * Merges newly learned normal clusters with the stored ones. New clusters that contain a
     * stored home or work location are dropped. When isAfterCorner is true, each remaining cluster
     * gets the default label, type and confirmation state and, if its centre lies in a stored
     * cluster, that cluster's id and place data. A new cluster whose stored match is
     * user-confirmed is dropped, and confirmed stored clusters are kept. Other stored clusters are
     * deleted, and their ids added to remvoeClusterIds, unless a new cluster matched them and they
     * have types. Clusters to geofence are appended to geoFenceClusters.
     */
    private void saveNormalClusters(List<LocationClusterModel> newClusters, boolean isAfterCorner,
        ArrayList<Integer> remvoeClusterIds, List<LocationClusterModel> geoFenceClusters) {
        resetClusterId(newClusters);

        // Ignore the home cluster
        List<SemanticLocationModel> homeList = SemanticLocationDAOImpl.getInstance(mContext).getHomeClusters();
        if(homeList != null) {
            for (SemanticLocationModel sm : homeList) {
                // The latLng field is filled from latitude and longitude because findCluster works
                // on getLatLng.
                sm.setLatLng(new MotoLatLng(sm.getLatitude(), sm.getLongitude()));
                LocationClusterModel lm = findCluster(newClusters, sm.getLatLng());
                if(lm != null) {
                    // Each home location removes at most the first new cluster that contains it.
                    newClusters.remove(lm);
                }
            }
        }

        // Ignore the work cluster
        List<SemanticLocationModel> workList = SemanticLocationDAOImpl.getInstance(mContext).getWorkClusters();
        if(workList != null) {
            for (SemanticLocationModel sm : workList) {
                sm.setLatLng(new MotoLatLng(sm.getLatitude(), sm.getLongitude()));
                LocationClusterModel lm = findCluster(newClusters, sm.getLatLng());
                if(lm != null) {
                    newClusters.remove(lm);
                }
            }
        }
        LogUtil.i(TAG,"saveNormalClusters learned cluster");

        if(isAfterCorner) {
            // A copy, so removing matched and confirmed entries here only shapes the list of
            // stored clusters to delete.
            ArrayList<LocationClusterModel> olds = new ArrayList<LocationClusterModel>(getClusters());

            // Update the clusters
            Iterator it = newClusters.iterator();
            while(it.hasNext()) {
                LocationClusterModel cls = (LocationClusterModel) it.next();
                // initialize default cluster name
                cls.setISConfirmedByUser(LocationType.NOT_CONFIRMED_BY_USER);
                cls.setDisplayLabel(mContext.getString(ResourceIds.string.default_place_name));
                cls.setLocationType(LocationType.LOCATION_TYPE_CUSTOM_POI);
                // Matching tests whether the new centre lies inside a stored cluster, so a shifted
                // cluster keeps the stored id as long as its centre stays within the stored one.
                LocationClusterModel oldCm = findCluster(olds, cls.getLatLng());
                if(oldCm != null) {
                    cls.setClusterId(oldCm.getClusterId());
                    if(oldCm.getClusterTypes() != null) {
                        cls.setClusterTypes(oldCm.getClusterTypes());
                    }
                    if(oldCm.getClusterName() != null) {
                        cls.setClusterName(oldCm.getClusterName());
                    }
                    if(oldCm.getClusterCurrentPlaceId() != null)  {
                        cls.setClusterCurrentPlaceId(oldCm.getClusterCurrentPlaceId());
                    }
                    if(oldCm.getClusterCurrentPlaceLikelihood() > 0) {
                        cls.setClusterCurrentPlaceLikelihood(oldCm.getClusterCurrentPlaceLikelihood());
                    }
                    // never delete cluster if it has been mapped
                    if(oldCm.getClusterTypes() != null) {
                        olds.remove(oldCm);
                    }
                    //delete confirmed cluster from newcluster
                    if(oldCm.getISConfirmedByUser() != LocationType.NOT_CONFIRMED_BY_USER) {
                        it.remove();
                    }
                }
            }

            // keep the confirmed old clusters
            Iterator itOld = olds.iterator();
            while (itOld.hasNext()) {
                LocationClusterModel cm = (LocationClusterModel) itOld.next();
                if (cm.getISConfirmedByUser() != LocationType.NOT_CONFIRMED_BY_USER) {
                    itOld.remove();
                }
            }

            // Each remaining stored cluster loses its current-place geofence and has its id
            // reported as removed before its row is deleted.
            for(LocationClusterModel oldCm : olds) {
                CurrentplaceGeoFenceManager.getInstance(mContext).removeGeofence(oldCm.getClusterId());
                remvoeClusterIds.add(oldCm.getClusterId());
            }
            LocationClusterDAOImpl.getInstance(mContext).deleteClusterList(olds);
        }

        // Insert the new clusters
        LocationClusterDAOImpl.getInstance(mContext).updateLocationClusterList(newClusters);

        // Clusters already mapped to a current-place geofence have that geofence removed here, and
        // learn() adds it again with the new data; other clusters qualify only if they have a type
        // other than general whose activity type is currently requested.
        List<Integer> geofenceModelIds = CurrentplaceGeoFenceMappingDAOImpl.getInstance(mContext).getAllGeofenceMappingModeId();
        for(LocationClusterModel cls : newClusters) {
            if (geofenceModelIds.contains(cls.getClusterId())) {
                CurrentplaceGeoFenceManager.getInstance(mContext).removeGeofence(cls.getClusterId());
                geoFenceClusters.add(cls);
            } else {
                String clusterTypes = cls.getClusterTypes();
                if(!TextUtils.isEmpty(clusterTypes) && !clusterTypes.equals("general")) {
                    String activityType = LocationType.getLocationTypeToActivityTypeMap().get(clusterTypes);
                    if(ApiProviderManager.getInstance().isActivityTypeInRequest(activityType)) {
                        geoFenceClusters.add(cls);
                    }
                }
            }
        }
    }

    /**
     * Merges transition clusters unconditionally: each new cluster takes the type and the nearby
     * and current-place data of the stored cluster that contains its centre, matched stored
     * clusters are never deleted, and a new cluster is dropped when its match is user-confirmed.
     * Unmatched stored clusters are removed and reported even when confirmed, so an empty input
     * deletes every stored transition cluster. Only clusters with an existing current-place
     * mapping are queued for geofencing.
     */
    private void saveTransitionClusters(List<LocationClusterModel> clusters,
        ArrayList<Integer> remvoeClusterIds, List<LocationClusterModel> geoFenceClusters) {
        resetClusterId(clusters);

        // Backup the old clusters
        ArrayList<LocationClusterModel> olds = new ArrayList<LocationClusterModel>(getTransitionClusters());
        // Update the clusters
        Iterator it = clusters.iterator();
        while (it.hasNext()) {
            LocationClusterModel cls = (LocationClusterModel) it.next();
            // initialize default cluster name
            cls.setISConfirmedByUser(LocationType.NOT_CONFIRMED_BY_USER);
            cls.setDisplayLabel(mContext.getString(ResourceIds.string.default_place_name));
            cls.setLocationType(LocationType.LOCATION_TYPE_TRANSITION);
            LocationClusterModel oldCm = findCluster(olds, cls.getLatLng());
            if (oldCm != null) {
                cls.setClusterId(oldCm.getClusterId());
                cls.setClusterTypes(oldCm.getClusterTypes());
                cls.setClusterNearbyPlaceTypes(oldCm.getClusterNearbyPlaceTypes());
                cls.setClusterNearbyPlaceName(oldCm.getClusterNearbyPlaceName());
                cls.setClusterNearbyPlaceId(oldCm.getClusterNearbyPlaceId());
                cls.setClusterCurrentPlaceTypes(oldCm.getClusterCurrentPlaceTypes());
                cls.setClusterCurrentPlaceName(oldCm.getClusterCurrentPlaceName());
                cls.setClusterCurrentPlaceId(oldCm.getClusterCurrentPlaceId());
                // Removing the match here keeps it off the deletion list below, whether or not the
                // new cluster is kept.
                olds.remove(oldCm);
                //delete confirmed cluster from newcluster
                if (oldCm.getISConfirmedByUser() != LocationType.NOT_CONFIRMED_BY_USER) {
                    it.remove();
                }
            }
        }

        // Remove the old clusters that were not found again
        for(LocationClusterModel oldCm : olds) {
            CurrentplaceGeoFenceManager.getInstance(mContext).removeGeofence(oldCm.getClusterId());
            remvoeClusterIds.add(oldCm.getClusterId());
        }
        LocationClusterDAOImpl.getInstance(mContext).deleteClusterList(olds);

        LocationClusterDAOImpl.getInstance(mContext).updateLocationClusterList(clusters);

        List<Integer> geofenceModelIds = CurrentplaceGeoFenceMappingDAOImpl.getInstance(mContext).getAllGeofenceMappingModeId();
        for(LocationClusterModel cls : clusters) {
            if(geofenceModelIds.contains(cls.getClusterId())) {
                CurrentplaceGeoFenceManager.getInstance(mContext).removeGeofence(cls.getClusterId());
                geoFenceClusters.add(cls);
            }
        }
    }

    /**
     * Largest DistanceCalculator distance from any member to the point, in that calculator's
     * units; 0 for an empty list.
     */
    public double getMaxDistenceToPoint(List<LocationModel> clusterList, MotoLatLng newGeogPos) {
        Iterator it = clusterList.iterator();
        double maxDistance = 0;
        LocationModel tempSample;
        while (it.hasNext()) {
            tempSample = (LocationModel) it.next();

            double dis = DistanceCalculator.distance(new MotoLatLng(tempSample.getLatitude(), tempSample.getLongitude()), newGeogPos);
            if (dis > maxDistance) {
                maxDistance = dis;
            }

        }
        return maxDistance;
    }

    /**
     * Runs one full learning pass. The order is needed: both saves fill removeClusterIds and
     * geoFenceClusters before the geofences are added and the ids reported, and
     * detectLocationType_CurrentPlace reads the stored clusters only after both saves have written
     * them. Being synchronized, two passes on the same instance cannot interleave.
     */
    public synchronized void learn() {
        List<LocationModel> filteredLocationSamples = getLocations(mContext, LEARN_DAYS);
        LogUtil.i(TAG, "start to learn,Normal samples size is " + filteredLocationSamples.size());

        List<LocationClusterModel> clusters = null;
        ArrayList<Integer> removeClusterIds = new ArrayList<Integer>();
        List<LocationClusterModel> geoFenceClusters = new ArrayList<LocationClusterModel>();

        // Learn normal cluster and save
        clusters = learnNormalCluster(filteredLocationSamples);
        // Always true here, so saveNormalClusters always merges with and prunes the stored
        // clusters.
        boolean isAfterCorner = true;
        saveNormalClusters(clusters, isAfterCorner, removeClusterIds, geoFenceClusters);

        // When transition learning is off, the stored transition clusters are left untouched.
        if (Utils.needLearnTransitionPOI(mContext)) {
            // Learn transition cluster and save
            clusters = learnTransitionCluster();
            saveTransitionClusters(clusters, removeClusterIds, geoFenceClusters);
        }
        CurrentplaceGeoFenceManager.getInstance(mContext).addGeofences(geoFenceClusters);
        //create geofence for all clsuters not in home/work and without a type
        detectLocationType_CurrentPlace(false);

        // Send the list of removed cluster ids
        SemanticApi.getLocationApi(mContext).onLocationClusterRemoved(removeClusterIds, true);
    }

    /**
     * Clusters the locations and gives each cluster its list index as a temporary id, so the run
     * records and getValidCluster can key on it; only the valid clusters are returned.
     * saveNormalClusters zeroes these ids again.
     */
    public List<LocationClusterModel> learnNormalCluster(List<LocationModel> filteredLocationSamples){
        List<LocationClusterModel> result = getLocationCluster(filteredLocationSamples, NORMAL_TYPE);
        List<LocationClusterModel> clusters = result;
        for (int i = 0; i < clusters.size(); i++) {
            clusters.get(i).setClusterId(i);
        }
        // Get valid clusters
        List<LocationTimedModel> clusteredSamples = generateClusteredSamples(clusters, null, filteredLocationSamples);
        clusters = getValidCluster(clusters, clusteredSamples);

        return clusters;
    }

    /**
     * Rebuilds the verified activity table first, since getTransitionLocations reads from it, then
     * clusters the transition locations after dropping those with accuracy above 100. An empty set
     * returns a new empty list without clustering; otherwise the returned list is mClusters.
     */
    public List<LocationClusterModel> learnTransitionCluster() {
        // Verified activity
        storeVerifiedActivity();

        List<LocationClusterModel> clusterList = new ArrayList<LocationClusterModel>();
        List<LocationModel> transitionLocation = VerifiedActivityDAOImpl.getInstance(mContext).getTransitionLocations(-1);

        // filter invalid locations
        int size = transitionLocation.size();
        // Removing at i and stepping i and size back keeps the next element from being skipped.
        for(int i = 0; i < size; i++) {
            if(transitionLocation.get(i).getAccuracy() > 100) {
                transitionLocation.remove(i);
                size--;
                i--;
            }
        }

        if(!transitionLocation.isEmpty() ) {
            clusterList = getLocationCluster(transitionLocation, TRANSITION_TYPE);
            LogUtil.i(TAG, "learn transitionClusters size is " + clusterList.size());
        }

        return clusterList;

    }

    /**
     * Replaces all verified activity: the table is cleared, the filtered transitions are cleaned
     * by filterInvalidInvehicle and turned into verified records by handleInvehicleSamples, and
     * the result is stored.
     */
    public void storeVerifiedActivity() {
        // delete all previous activity
        VerifiedActivityDAOImpl.getInstance(mContext).deleteVerifiedAcitivity(null, null);

        List<VerifiedActivityModel> list = handleInvehicleSamples(filterInvalidInvehicle());
        LogUtil.d(TAG, "storeVerifiedActivity list size is " +list.size());

        VerifiedActivityDAOImpl.getInstance(mContext).addVerifiedAcitivityList(list);
    }
}
