/*
 * Learns a user's home and work places from yesterday's stored location samples and turns them
 * into ranked, geofenced location clusters. calculateHomeWork is the entry point:
 * getSemanticLocations pads gaps in the samples with half-hour fillers, clusters them with DBScan,
 * labels each large cluster from hour-of-day counts or an existing nearby label, and drops
 * HOME/WORK pairs that sit too close together. The surviving models are stored, then every stored
 * HOME and WORK record is clustered again, and the largest groups raise, decay or create rows in
 * the location cluster table. Geofences are rebuilt from those rows at the end. The instance keeps
 * state between calls: the result list only grows, and the existing semantic locations are read
 * once in the constructor.
 */
package com.motorola.mya.semantic.learning.labelling.core;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.ResourceIds;
import com.motorola.mya.semantic.api.GeocodeAsyncTask;
import com.motorola.mya.semantic.common.core.ReverseGeocoder;
import com.motorola.mya.semantic.datacollection.location.provider.dao.LocationDAO;
import com.motorola.mya.semantic.datacollection.location.provider.dao.LocationDAOImpl;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.dao.SemanticLocationDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;
import com.motorola.mya.semantic.learning.labelvalidation.provider.dao.ConfirmedPOISDAOImpl;
import com.motorola.mya.semantic.learning.machinelearning.dbscan.DBScan;
import com.motorola.mya.semantic.learning.machinelearning.distance.DistanceMetric;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.odp.OdpUtils;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class SemanticLocationIdentifier {
    private final String TAG = Utils.getTagName(this.getClass());
    /**
     * Upper cap on a cluster's rank; each confirming run adds 1 until the rank reaches 30.
     */
    private static final int MAX_RANK_LIMIT = 30;
    /**
     * Used twice, as the decay factor applied to a cluster that a run did not confirm and as the
     * rank below which that cluster is deleted.
     */
    private static final double MIN_RANK_LIMIT = 0.8;
    private static final double DEFAULT_RANK = 1;

    private final int NOT_FOUND = -1;
    /**
     * Below this many raw samples, fillMissingLocations returns the list untouched and adds no
     * fillers.
     */
    private final int MIN_DB_SCAN_POINTS_THRESHOLD = 6;
    /**
     * A DBScan cluster needs at least this many samples before it becomes a semantic location;
     * smaller clusters are only logged.
     */
    private final int MIN_HOME_WORK_DBSCAN_SAMPLES_THRESHOLD = 12;

    /**
     * Number of samples in the night or evening hours needed for isHome to label a cluster HOME.
     */
    private int MIN_HOME_SAMPLES_THRESHOLD = 12;
    /**
     * Number of samples between hours 8 and 18 needed for isWork to label a cluster WORK.
     */
    private int MIN_WORK_SAMPLES_THRESHOLD = 12;

    private final String mHome = "HOME";
    private final String mWork = "WORK";
    private final String mInterestingLocation = "Interesting Location";

    private MotoLatLng mHomeLatLng;
    private MotoLatLng mWorkLatng;
    private ReverseGeocoder mReverseGeocoder;

    /**
     * Results of getSemanticLocations; the list is only appended to, so a second call on the same
     * instance returns the first call's entries as well.
     */
    private List<ArrayList<LocationModel>> mListOfLists;
    private List<ArrayList<LocationModel>> mListOfInterestingLocations;
    private List<SemanticLocationModel> mSemanticLocationsList;
    /**
     * Snapshot read once at construction; locations stored later by calculateHomeWork are not seen
     * by findExistingLabel or isNewHomeOrWork on this instance.
     */
    private List<SemanticLocationModel> mExistingSemanticLocationsList;
    private List<ArrayList<SemanticLocationModel>> mSemanticListOfLists;

    private Context mContext;
    private int mSLCount = 0;

    public SemanticLocationIdentifier(Context context) {
        mContext = context;
        mReverseGeocoder = ReverseGeocoder.getInstance(context);
        mListOfLists = new ArrayList<>();
        mListOfInterestingLocations = new ArrayList<>();
        mSemanticLocationsList = new ArrayList<>();
        mSemanticListOfLists = new ArrayList<>();
        mExistingSemanticLocationsList = SemanticLocationDAOImpl.getInstance(mContext).getAllSemanticLocations();
    }

    /**
     * Orders lists with larger sizes first, so sorting with it puts the biggest cluster at index 0
     * (sizes 3, 7, 5 sort as 7, 5, 3).
     */
    public static int compareBySizeDescending(List<SemanticLocationModel> o1, List<SemanticLocationModel> o2) {
        return Integer.compare(o2.size(), o1.size());
    }

    /**
     * Returns copies of firstModel, restamped every 30 minutes, for as long as at least one hour
     * is left before secondModel. For a 10:00 to 12:00 gap it yields 10:30, 11:00 and 11:30, then
     * stops because only 30 minutes remain. Each filler keeps firstModel's position and fields
     * except the time stamp and the derived time and date strings.
     */
    private List<LocationModel> addFillerLocations(LocationModel firstModel, LocationModel secondModel) {
        long firstTimeStamp = firstModel.getTime_Stamp();
        long secondTimeStamp = secondModel.getTime_Stamp();
        Log.i(TAG, "filling fillers from " + firstTimeStamp + " to " + secondTimeStamp);

        List<LocationModel> fillerLocations = new ArrayList<>();
        while ((secondTimeStamp - firstTimeStamp) >= 3600000L) {
            LocationModel fillerLocationmodel = firstModel.clone();
            long updatedTimeStamp = firstTimeStamp + 1800000L;
            fillerLocationmodel.setTime_Stamp(updatedTimeStamp);

            String location_Time = Utils.convertUTCToNormalTime(updatedTimeStamp);
            fillerLocationmodel.setLocation_Time(location_Time);

            String location_Date = Utils.getDateFromTimestamp(updatedTimeStamp);
            fillerLocationmodel.setLocation_Date(location_Date);

            fillerLocations.add(fillerLocationmodel);
            // Advancing the start shrinks the gap each pass, so the loop stops once less than one
            // hour remains.
            firstTimeStamp = updatedTimeStamp;
        }
        return fillerLocations;
    }

    /**
     * Adds a new cluster row for the candidate, then marks the place as learned outside ODP and
     * clears the matching ODP flag, so only one of the two sources counts as the learner.
     */
    private void addHomeWorkToLocationCluster(SemanticLocationModel mostProbablecluster) {
        LocationClusterModel model = getNewLocationClusterModel(mostProbablecluster);
        LocationClusterDAOImpl.getInstance(mContext).addMostProbabilityHomeAndWork(model);

        // update flags
        if (mostProbablecluster.getLabel().equalsIgnoreCase("HOME")) {
            Utils.setNonODPHomeLearned(mContext, true);
            OdpUtils.setODPHomeLearned(mContext, false);
        }
        if (mostProbablecluster.getLabel().equalsIgnoreCase("WORK")) {
            Utils.setNonODPWorkLearned(mContext, true);
            OdpUtils.setODPWorkLearned(mContext, false);
        }
    }

    /**
     * True when the two points lie less than 0.05 km (50 m) apart.
     */
    private boolean compareLatLng(MotoLatLng latLng1, MotoLatLng latLng2) {
        return DistanceCalculator.distance(latLng1, latLng2) < 0.05;
    }

    /**
     * Pads the samples so that a long stay at one spot holds about one sample per half hour, which
     * gives the hour counters in isHome and isWork and the DBScan density checks something to
     * count. Only pairs that validateTimeDiffBtwTwoLocationCollect accepts are padded. This method
     * changes the caller's list by inserting a copy at index 0.
     */
    private List<LocationModel> fillMissingLocations(List<LocationModel> locationsList) {
        LogUtil.d(TAG, "fill missing locations with samples size - " + locationsList.size());

        if (locationsList.size() < MIN_DB_SCAN_POINTS_THRESHOLD) {
            LogUtil.d(TAG, "Sample size < 6, return.");
            return locationsList;
        }

        // The sample with the latest time stamp is cloned so that restamping it leaves the stored
        // original untouched.
        LocationModel lastLocation = locationsList.stream().max(Comparator.comparingLong(LocationModel::getTime_Stamp)).get().clone();
        long timeInMills = TimeUtil.getBeginTimeMillsOfXDay(1);
        long lastKnownLocationTimeYesterday = timeInMills - 1;
        LogUtil.d(TAG,"last known location time from yesterday - " + lastKnownLocationTimeYesterday);

        // A copy of the latest sample is re-stamped and put at the front. The original entry
        // keeps its own time stamp.
        lastLocation.setTime_Stamp(lastKnownLocationTimeYesterday);
        locationsList.add(0, lastLocation);

        List<LocationModel> sampleList = new ArrayList<>();
        // Walks adjacent pairs and emits each current sample followed by any fillers for the gap
        // to the next one, so the output keeps the input order.
        for (int i = 0; i < locationsList.size() - 1; i++) {
            LocationModel currentLocationModel = locationsList.get(i);
            LocationModel nextLocationModel = locationsList.get(i+1);
            sampleList.add(currentLocationModel);
            if (validateTimeDiffBtwTwoLocationCollect(currentLocationModel, nextLocationModel)) {
                List<LocationModel> fillerLocationList = addFillerLocations(currentLocationModel, nextLocationModel);
                sampleList.addAll(fillerLocationList);
            }
        }
        // The loop stops one short of the end, so the last sample is appended here to keep it in
        // the output.
        sampleList.add(locationsList.get(locationsList.size() - 1));
        LogUtil.d(TAG, "Sample size with filler data - " + sampleList.size());
        LogUtil.d(TAG, "Sample data - ");
        for(LocationModel loc : sampleList) {
            LogUtil.d(TAG, loc.toString());
        }
        return sampleList;
    }

    /**
     * Returns the label of the first stored semantic location within range, or null when there is
     * none. The range is 0.002 km (2 m) in home/work mode and 0.05 km (50 m) otherwise. The LatLng
     * is built from the stored string coordinates on first use and cached on the model, so later
     * lookups skip the parsing.
     */
    private String findExistingLabel(MotoLatLng currentLocationLatLng, boolean isHomeWorkLabel) {
        for (SemanticLocationModel loc : mExistingSemanticLocationsList) {
            MotoLatLng latlng = loc.getLatLng();
            if (latlng == null) {
                latlng = new MotoLatLng(Double.valueOf(loc.getSLLatitude()), Double.valueOf(loc.getSLLongitude()));
                loc.setLatLng(latlng);
            }

            double distance = DistanceCalculator.distance(currentLocationLatLng, latlng);
            if (isHomeWorkLabel) {
                if (distance <= 0.002) {
                    return loc.getLabel();
                }
            } else {
                if (distance <= 0.05) {
                    return loc.getLabel();
                }
            }
        }
        return null;
    }

    /**
     * Builds one SemanticLocationModel from a cluster. Position comes from the average, the label
     * from getLabel, the name and type from the most common place name, and arrival and departure
     * from the first and last samples, so the cluster's order decides the time spent. Returns null
     * when no average can be found or when the label is the interesting-location fallback, which
     * means that only HOME, WORK and reused labels reach the result list.
     */
    private SemanticLocationModel findSemanticLocationFeatures(List<LocationModel> locationsList) {
        LogUtil.d(TAG, "findSemanticLocationsFeatures");
        SemanticLocationModel semanticLocation;
        MotoLatLng locationAverageLatLng = Utils.getAverageLatLng(locationsList);
        if (locationAverageLatLng == null) {
            return null;
        }

        String label = getLabel(locationsList, locationAverageLatLng);

        int poiUid = SemanticLocationDAOImpl.getInstance(mContext).getPoi_Uid();
        if (label != null && label.contains(mInterestingLocation)) {
            return null;
        }

        // With no place names in the cluster the name stays empty and the type stays 0.
        HashMap<String, String> locnametype = getLocationNameType(locationsList);
        String locationName = "";
        int locationType = 0;
        if (locnametype != null) {
            locationName = locnametype.get("location_name");
            locationType = Integer.valueOf(locnametype.get("location_type"));
        }


        String SLlatitude = String.valueOf(locationAverageLatLng.getLatitude());
        String SLlongitude = String.valueOf(locationAverageLatLng.getLongitude());
        String SLArrivalTimeStamp = locationsList.get(0).getLocation_Time_Stamp();
        String SLDepartureTimeStamp = locationsList.get(locationsList.size() - 1).getLocation_Time_Stamp();
        int SLTimeSpendInMinutes = Utils.getTimeDifferenceInMin(SLArrivalTimeStamp, SLDepartureTimeStamp);
        // The weekday is taken for yesterday rather than from the samples, which matches the
        // yesterday-only data that getLocations reads.
        int weekDay = Utils.getWeekdayForYesterday();
        long timestamp = System.currentTimeMillis();
        String visitdate = locationsList.get(0).getLocation_Date();
        String SLPOICoortype = locationsList.get(0).getCoortype();
        String locAddress = mReverseGeocoder.getAddress(locationAverageLatLng);


        semanticLocation = new SemanticLocationModel();
        semanticLocation.setPOI_UID(poiUid);
        semanticLocation.setLabel(label);
        semanticLocation.setLocation_Name(locationName);
        semanticLocation.setLocationType(locationType);
        semanticLocation.setSLLatitude(SLlatitude);
        semanticLocation.setSLLongitude(SLlongitude);
        semanticLocation.setArrivalModeOfTransportation(0);
        semanticLocation.setDepartureModeOfTransportation(0);
        semanticLocation.setSpendTimeINMinutes(SLTimeSpendInMinutes);
        semanticLocation.setPreviousLocationName("");
        semanticLocation.setPLLatitude("");
        semanticLocation.setPLLongitude("");
        semanticLocation.setNextLocationName("");
        semanticLocation.setNLLatitude("");
        semanticLocation.setNLLongitude("");
        semanticLocation.setSTimeOfPL("");
        semanticLocation.setArrivalTimeOfSL(SLArrivalTimeStamp);
        semanticLocation.setTravelTimeToSLInMinutes(0);
        semanticLocation.setDepartureTimeFromSL(SLDepartureTimeStamp);
        semanticLocation.setArrivalTimeOfNL("");
        semanticLocation.setTravelTimeToNLInMinutes(0);
        semanticLocation.setWeekDay(weekDay);
        semanticLocation.setWifi_Access_Point_Name("");
        semanticLocation.setSLocation_Visit_Date(visitdate);
        semanticLocation.setSLAddress(locAddress);
        semanticLocation.setLatLng(locationAverageLatLng);
        semanticLocation.setPOI_Coortype(SLPOICoortype);
        // The confirmation flag depends only on the label text, looked up in the DAO, and not on
        // this position.
        semanticLocation.setLabelConfirmedByUser(SemanticLocationDAOImpl.getInstance(mContext).isLabelConfirmedByUser(label));
        semanticLocation.setSampleSize(locationsList.size());
        semanticLocation.setTimestamp(timestamp);

        return semanticLocation;
    }

    /**
     * Checks in a fixed order: HOME first, then WORK, then a label reused from a stored location
     * within 50 m, and finally the interesting-location fallback. A cluster that meets both the
     * home and the work test is therefore labelled HOME.
     */
    private String getLabel(List<LocationModel> locationsList, MotoLatLng locationAverageLatLng) {
        String label;
        if(isHome(locationsList, locationAverageLatLng)) {
            label = "HOME";
        } else if(isWork(locationsList, locationAverageLatLng)) {
            label = "WORK";
        } else {
            label = findExistingLabel(locationAverageLatLng, false);
            if (label == null) {
                label = "Interesting Location";
            }
        }
        return label;
    }

    /**
     * Picks the most frequent non-empty place name in the list and pairs it with a type. The type
     * comes from the last sample carrying that name, because later puts overwrite earlier ones.
     * For names A, B, A the result is A with 2 votes. When counts tie, HashSet iteration order
     * decides, since only a strictly greater count replaces the current pick. Returns null when no
     * sample has a name.
     */
    private HashMap<String, String> getLocationNameType(List<LocationModel> locationModelArrayList) {
        ArrayList<String> stringArrayList = new ArrayList<String>();
        HashMap<String, String> locationinfo = new HashMap<String, String>();
        String localString = null;
        int localInt = 0;
        for (int wl = 0; wl < locationModelArrayList.size(); wl++) {
            String locationname = locationModelArrayList.get(wl).getPlace_Name();
            String locationtype = locationModelArrayList.get(wl).getPlace_Type();

            if (locationname != null && !locationname.isEmpty()) {
                stringArrayList.add(locationname);
                locationinfo.put(locationname, locationtype);
            }
        }
        if (stringArrayList.size() > 0) {
            Set<String> uniqueValues = new HashSet<String>(stringArrayList);

            for (String counter : uniqueValues) {
                if (Collections.frequency(stringArrayList, counter) > localInt) {
                    localInt = Collections.frequency(stringArrayList, counter);
                    localString = counter;
                }
            }

            if (localString != null) {
                HashMap<String, String> locname = new HashMap<String, String>();
                locname.put("location_name", localString);

                String locationtypefromHM = locationinfo.get(localString);
                locname.put("location_type", locationtypefromHM);

                return locname;
            }
        }

        return null;
    }

    /**
     * Any label other than exact "HOME" is stored as WORK. A new cluster starts with a 100 m
     * radius, no transition count, not-confirmed status and rank 1.25.
     */
    private LocationClusterModel getNewLocationClusterModel(SemanticLocationModel mostProbablecluster) {
        LocationClusterModel model = new LocationClusterModel();
        if(mostProbablecluster.getLabel().equals("HOME")){
            model.setDisplayLabel(mContext.getString(ResourceIds.string.ce_label_home));
            model.setLocationType(LocationType.LOCATION_TYPE_LEARNED_HOME);
            model.setClusterName("HOME");
        } else {
            model.setLocationType(LocationType.LOCATION_TYPE_LEARNED_WORK);
            model.setDisplayLabel(mContext.getString(ResourceIds.string.ce_label_work));
            model.setClusterName("WORK");
        }
        model.setCoortype(mostProbablecluster.getCoortype());
        model.setLatitude(mostProbablecluster.getLatitude());
        model.setLongitude(mostProbablecluster.getLongitude());
        model.setClusterRadius(100.0);
        model.setClusterTranstionTimes(-1);
        model.setISConfirmedByUser(LocationType.NOT_CONFIRMED_BY_USER);
        // With the 0.8 decay in updateLocationClusterRank, a new cluster survives two unconfirmed
        // runs (1.25 to 1.0, then to 0.8) and is deleted after the third (0.64).
        model.setRank(1.25);
        model.setClusterSamples(mostProbablecluster.getSampleSize());
        return model;
    }

    /**
     * Merges one DBScan group of stored records into a single candidate at their average position,
     * carrying the last Wi-Fi name and the first record's coordinate type. The candidate is
     * persisted here and its POI uid is the value the DAO returns. Its location type is set
     * afterwards so that saveHomeAndWorkToLocationCluster can query clusters of that type.
     */
    private SemanticLocationModel getSemanticLocationModel(List<SemanticLocationModel> locationModels, String label) {
        SemanticLocationModel mostProbablecluster = new SemanticLocationModel();
        MotoLatLng locationAverageLatLng = Utils.getSemanticAverageLatLng(locationModels);
        mostProbablecluster.setSLLatitude(String.valueOf(locationAverageLatLng.getLatitude()));
        mostProbablecluster.setSLLongitude(String.valueOf(locationAverageLatLng.getLongitude()));
        mostProbablecluster.setLatLng(new MotoLatLng(locationAverageLatLng.getLatitude(), locationAverageLatLng.getLongitude()));
        mostProbablecluster.setWifi_Access_Point_Name(Utils.getLastWifiAccessPointName(locationModels));
        mostProbablecluster.setPOI_Coortype(locationModels.get(0).getPOI_Coortype());
        mostProbablecluster.setLabel(label);
        mostProbablecluster.setTimestamp(System.currentTimeMillis());
        mostProbablecluster.setPOI_UID(SemanticLocationDAOImpl.getInstance(mContext).addMostProbabilitySemanticLocation(mostProbablecluster, label));

        if (label.equalsIgnoreCase(mHome)) {
            mostProbablecluster.setLocationType(LocationType.LOCATION_TYPE_LEARNED_HOME);
        } else if (mostProbablecluster.getLabel().equalsIgnoreCase(mWork)) {
            mostProbablecluster.setLocationType(LocationType.LOCATION_TYPE_LEARNED_WORK);
        }
        // The sample size stored is the group size plus one.
        mostProbablecluster.setSampleSize(locationModels.size() + 1);
        return mostProbablecluster;
    }

    /**
     * Counts samples whose hour, read from the text before the first colon of the time stamp,
     * falls in 0–8 or 20–23, and returns true once 12 are found. With half-hour fillers this is
     * about six hours of presence. When the user has confirmed HOME within 100 m of this point,
     * the answer is true without counting. The counting is skipped when mHomeLatLng is set.
     */
    private boolean isHome(List<LocationModel> locationModels, MotoLatLng locationLatLng) {
        // Check if HOME location is confirmed by user
        boolean isConfirmedUser = isKnownPOILabel(locationLatLng, "HOME");

        if (!isConfirmedUser && mHomeLatLng == null) {
            int timestampBetweenZeroAndFiveCounter = 0;
            for (LocationModel locationModel : locationModels) {
                String timestamp = locationModel.getLocation_Time_Stamp().split(":")[0];
                int timestampInt = Integer.parseInt(timestamp);
                if ((timestampInt >= 0 && timestampInt <= 8) || (timestampInt >= 20 && timestampInt <= 23)) {
                    timestampBetweenZeroAndFiveCounter = timestampBetweenZeroAndFiveCounter + 1;
                    if (timestampBetweenZeroAndFiveCounter >= MIN_HOME_SAMPLES_THRESHOLD) {
                        Log.i(TAG, "Home location identified with sample size " + timestampBetweenZeroAndFiveCounter);
                        return true;
                    }
                }
            }
        }

        return isConfirmedUser;
    }

    /**
     * Home and work count as the same place when their distance is at most 0.1 km.
     */
    private boolean isHomeWorkSame(MotoLatLng homeLatLng, MotoLatLng workLatLng) {
        Double distanceinKM = DistanceCalculator.distance(homeLatLng, workLatLng);
        boolean isSame = distanceinKM <= 0.1;
        Log.i(TAG, "isHomeWorkSame: " + isSame + " distanceinKM: " + distanceinKM);
        return isSame;
    }

    /**
     * True only when the label is marked as confirmed by the user and this point lies within 0.1
     * km of that confirmed POI. A confirmed label at another spot gives false.
     */
    private boolean isKnownPOILabel(MotoLatLng locationLatLng, String homeName) {
        boolean isConfirmedUser = SemanticLocationDAOImpl.getInstance(mContext).isLabelConfirmedByUser(homeName);

        if (isConfirmedUser) {
            double distanceinKM = DistanceCalculator.distance(locationLatLng, ConfirmedPOISDAOImpl.getInstance(mContext).getConfirmedPOILatLng(homeName));
            isConfirmedUser = distanceinKM <= 0.1;
        }
        return isConfirmedUser;
    }

    /**
     * True when at least one cluster of the given type carries CONFIRMED_BY_USER. Null or empty
     * results give false.
     */
    private boolean isLocationConfirmedByUser(int locationType) {
        LogUtil.d(TAG, "isConfirmedByUser locationType - " + locationType);
        List<LocationClusterModel> clusters = LocationClusterDAOImpl.getInstance(mContext).getClustersByLocationType(locationType);
        List<LocationClusterModel> confirmedLocations = new ArrayList<>();
        if (clusters != null && !clusters.isEmpty()) {
            for (LocationClusterModel model : clusters) {
                if (model.getISConfirmedByUser() == LocationType.CONFIRMED_BY_USER) {
                    confirmedLocations.add(model);
                }
            }
            if (!confirmedLocations.isEmpty()) {
                LogUtil.d(TAG, "Location - " + locationType + " is confirmed with size - " + confirmedLocations.size());
                return true;
            }
        }
        return false;
    }

    /**
     * True when any stored location with the same label, ignoring case, lies more than 1 km from
     * the given point. Coordinates are cached on the models the same way as in findExistingLabel.
     */
    private boolean isNewHomeOrWork(MotoLatLng currentClusterLatLng, String label) {
        boolean isNewHomeOrWorkLatlng = false;
        for (SemanticLocationModel loc : mExistingSemanticLocationsList) {
            MotoLatLng latlng = loc.getLatLng();
            if (latlng == null) {
                latlng = new MotoLatLng(Double.valueOf(loc.getSLLatitude()), Double.valueOf(loc.getSLLongitude()));
                loc.setLatLng(latlng);
            }
            if (loc.getLabel().equalsIgnoreCase(label)) {
                if (DistanceCalculator.distance(currentClusterLatLng, latlng) > 1.0) {
                    isNewHomeOrWorkLatlng = true;
                }
            }
        }
        return isNewHomeOrWorkLatlng;
    }

    /**
     * Like isHome but for hours 8 through 18, which also needs 12 samples. It returns false at
     * once when Utils.getWeekday reports 1 or 2 and the user has not confirmed WORK here. Hour 8
     * counts toward both tests, but getLabel asks isHome first.
     */
    private boolean isWork(List<LocationModel> locationsList, MotoLatLng locationLatLng) {
        boolean isConfirmedUser = isKnownPOILabel(locationLatLng, "WORK");

        if (!isConfirmedUser) {
            if (Utils.getWeekday() == 1 || Utils.getWeekday() == 2) {
                return false;
            }
            int timestampBetweenMorningSixAndSixPMCounter = 0;
            for (LocationModel locationModel : locationsList) {
                String timestamp = locationModel.getLocation_Time_Stamp().split(":")[0];
                int timestampInt = Integer.parseInt(timestamp);
                if (timestampInt >= 8 && timestampInt <= 18) {
                    timestampBetweenMorningSixAndSixPMCounter = timestampBetweenMorningSixAndSixPMCounter + 1;
                    if (timestampBetweenMorningSixAndSixPMCounter >= MIN_WORK_SAMPLES_THRESHOLD) {
                        Log.i(TAG, "Work location identified with sample size " + timestampBetweenMorningSixAndSixPMCounter);
                        return true;
                    }
                }
            }
        }

        return isConfirmedUser;
    }

    /**
     * Drops every semantic location within 50 m of either point, which removes both the home and
     * the work entry of a clashing pair along with any neighbours.
     */
    private void removeFromSemanticLocationList(MotoLatLng latlng1, MotoLatLng latlng2) {
        mSemanticLocationsList.removeIf(location ->
            compareLatLng(location.getLatLng(), latlng1) || compareLatLng(location.getLatLng(), latlng2)
        );
    }

    /**
     * Rebuilds the geofences from scratch. It removes all of them, then takes at most
     * getHomeWorkLimit learned-home clusters and as many learned-work clusters, each ordered by
     * sample count from largest to smallest. Clusters the user deleted are skipped.
     */
    private void resetHomeWorkGeofences() {
        LogUtil.d(TAG, "resetHomeWorkGeofences: ");
        CurrentplaceGeoFenceManager.getInstance(mContext).removeAllGeofence();
        ArrayList<LocationClusterModel> geofence = new ArrayList<>();

        int geoFences2Add = Utils.getHomeWorkLimit(mContext);

        // at_home
        List<LocationClusterModel> homeClusters = LocationClusterDAOImpl.getInstance(mContext).getClustersByLocationType(LocationType.LOCATION_TYPE_LEARNED_HOME);

        if (homeClusters != null) {
            List<LocationClusterModel> sortedAtHomeList = homeClusters.stream()
                    .sorted(Comparator.comparing(cluster -> cluster.getClusterSamples(), Comparator.reverseOrder()))
                    .limit(geoFences2Add)
                    .collect(Collectors.toList());
            geofence.addAll(sortedAtHomeList);
        }

        // at_work
        List<LocationClusterModel> workClusters = LocationClusterDAOImpl.getInstance(mContext).getClustersByLocationType(LocationType.LOCATION_TYPE_LEARNED_WORK);

        if (workClusters != null) {
            List<LocationClusterModel> sortedAtWorkList = workClusters.stream()
                    .sorted(Comparator.comparing(cluster -> cluster.getClusterSamples(), Comparator.reverseOrder()))
                    .limit(geoFences2Add)
                    .collect(Collectors.toList());
            geofence.addAll(sortedAtWorkList);
        }

        if (geofence.isEmpty()) {
            LogUtil.d(TAG, "No Geofence to be added.");
            return;
        }

        for (LocationClusterModel clusterModel : geofence) {
            if (clusterModel.getISConfirmedByUser() != LocationType.DELETED_BY_USER) {
                // A geofence is added only when the matching at-home or at-work request is
                // present.
                if ((clusterModel.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_HOME
                        && ApiProviderManager.getInstance().isHasAtHomeRequest())
                        || (clusterModel.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_WORK
                        && ApiProviderManager.getInstance().isHasAtWorkRequest())) {
                    CurrentplaceGeoFenceManager.getInstance(mContext).addGeofence(clusterModel,
                            (float) clusterModel.getClusterRadius());
                }
                // The geocode task runs for every selected cluster the user has not deleted,
                // whether or not a geofence was added for it.
                new GeocodeAsyncTask(mContext, clusterModel).execute();
            }
        }
    }

    /**
     * When no cluster of this type exists, a new one is added. Otherwise the existing ones are
     * re-ranked, and a new cluster is added only when none of them lay within 200 m of the
     * candidate.
     */
    private void saveHomeAndWorkToLocationCluster(SemanticLocationModel mostProbablecluster) {
        LogUtil.d(TAG, "saveHomeAndWorkToLocationCluster");
        List<LocationClusterModel> listOfClustersWithGivenLabel = LocationClusterDAOImpl.getInstance(mContext).getClustersByLocationType(mostProbablecluster.getLocationType());
        if(listOfClustersWithGivenLabel == null || listOfClustersWithGivenLabel.isEmpty()) {
            addHomeWorkToLocationCluster(mostProbablecluster);
        } else {
            boolean isRankUpdated = updateLocationClusterRank(listOfClustersWithGivenLabel, mostProbablecluster);
            if(!isRankUpdated) {
                addHomeWorkToLocationCluster(mostProbablecluster);
            }
        }
    }

    /**
     * Reads every stored HOME and WORK semantic location, including those just added by
     * calculateHomeWork, and turns their largest groups into clusters before the geofences are
     * rebuilt.
     */
    private void saveMostProbabilityHomeAndWork() {
        List<SemanticLocationModel> homeClusters = SemanticLocationDAOImpl.getInstance(mContext).getSpecificSemanticLocations(mHome);
        List<SemanticLocationModel> workClusters = SemanticLocationDAOImpl.getInstance(mContext).getSpecificSemanticLocations(mWork);

        saveProbabilityCluster(homeClusters, mHome);
        saveProbabilityCluster(workClusters, mWork);
        resetHomeWorkGeofences();
    }

    /**
     * Groups the stored records of one label and saves the largest groups, up to getHomeWorkLimit
     * of them. A single record skips DBScan and forms its own group. An empty list does nothing.
     */
    private void saveProbabilityCluster(List<SemanticLocationModel> locationModels, String label) {
        int clusterSize = locationModels.size();
        LogUtil.i(TAG, "saveProbability enter label is " + label + " size is " + clusterSize);
        if (clusterSize == 0) {
            return;
        }

        List<List<SemanticLocationModel>> listOfCluster = new ArrayList<>();
        if (locationModels.size() == 1) {
            listOfCluster.add(locationModels);
        } else {
            DBScan<SemanticLocationModel> dbScan = new DBScan<>(locationModels, 2, 0.02, 0.001,
                    new DistanceMetric<SemanticLocationModel>() {
                        @Override
                        public double calculateDistance(SemanticLocationModel model1, SemanticLocationModel model2) {
                            // Distance between records comes from their numeric latitude and
                            // longitude, in the same units as the thresholds used elsewhere in
                            // this class.
                            return DistanceCalculator.distance(new MotoLatLng(model1.getLatitude(), model1.getLongitude()),
                                    new MotoLatLng(model2.getLatitude(), model2.getLongitude()));
                        }
                    });
            listOfCluster = dbScan.run();
        }

        int homeWorkLimit = Utils.getHomeWorkLimit(mContext);

        List<List<SemanticLocationModel>> sortedListOfCluster = listOfCluster.stream().sorted(SemanticLocationIdentifier::compareBySizeDescending)
                .collect(Collectors.toList());

        // there may be fewer clusters than the limit
        int clustersToSave = Math.min(homeWorkLimit, sortedListOfCluster.size());
        for (int i = 0; i < clustersToSave; i++) {
          SemanticLocationModel mostProbableCluster = getSemanticLocationModel(sortedListOfCluster.get(i), label);
          saveHomeAndWorkToLocationCluster(mostProbableCluster);
        }
    }

    /**
     * Adjusts every stored cluster of the candidate's type. One within 200 m gains 1 rank, up to
     * 30, and takes the candidate's sample size. Any farther cluster has its rank multiplied by
     * 0.8 and is deleted once the rank falls below 0.8; for example rank 1.0 becomes 0.8 and is
     * kept, then 0.64 and is removed. Returns true when any cluster matched, and more than one can
     * match in a single call.
     */
    private boolean updateLocationClusterRank(List<LocationClusterModel> mListOfCluster, SemanticLocationModel mostProbablecluster) {
        boolean isRankUpdated = false;
        for(LocationClusterModel locationClusterModel : mListOfCluster) {
            MotoLatLng locationClusterLatLng = locationClusterModel.getLatLng();
            MotoLatLng mostProbableLatLng = mostProbablecluster.getLatLng();
            // The distance is converted from kilometres to metres so that it can be compared with
            // 200.
            double distance = DistanceCalculator.distance(locationClusterLatLng, mostProbableLatLng) * 1000;
            if(distance < 200.0) {
                locationClusterModel.setRank(Math.min(MAX_RANK_LIMIT, locationClusterModel.getRank() + 1));
                locationClusterModel.setClusterSamples(mostProbablecluster.getSampleSize());
                isRankUpdated = true;
            } else {
                locationClusterModel.setRank(locationClusterModel.getRank() * MIN_RANK_LIMIT);
            }
            if(locationClusterModel.getRank() < MIN_RANK_LIMIT) {
                LocationClusterDAOImpl.getInstance(mContext).deleteClusterById(locationClusterModel.getClusterId());
            } else {
                LocationClusterDAOImpl.getInstance(mContext).updateLocationCluster(locationClusterModel.getClusterId(), locationClusterModel);
            }
        }
        return isRankUpdated;
    }

    /**
     * Collects the positions of HOME and WORK entries from the current results and removes both
     * places, plus their neighbours, whenever a home and a work lie within 0.1 km of each other. A
     * single spot cannot be kept as both.
     */
    private void validateHomeAndWork() {
        ArrayList<MotoLatLng> mHomeLatlngList = new ArrayList<>();
        ArrayList<MotoLatLng> mWorkLatlngList = new ArrayList<>();
        for(SemanticLocationModel semanticLocationModel : mSemanticLocationsList) {
            if(semanticLocationModel.getLabel().equalsIgnoreCase("HOME")) {
                mHomeLatlngList.add(semanticLocationModel.getLatLng());
            } else if(semanticLocationModel.getLabel().equalsIgnoreCase("WORK")) {
               mWorkLatlngList.add(semanticLocationModel.getLatLng());
            }
        }
        if(!mHomeLatlngList.isEmpty() && !mWorkLatlngList.isEmpty()) {
            for(MotoLatLng home : mHomeLatlngList) {
                for(MotoLatLng work : mWorkLatlngList) {
                    if(isHomeWorkSame(home, work)) {
                        removeFromSemanticLocationList(home, work);
                    }
                }
            }
        }
    }

    /**
     * A gap is padded only when it lasts at least one hour and the two samples lie under 0.15 km
     * apart, so that fillers are made only for a stay at one place and never for travel between
     * places.
     */
    private boolean validateTimeDiffBtwTwoLocationCollect(LocationModel locationModelFirst, LocationModel locationModelSecond) {
        long timeDiff = locationModelSecond.getTime_Stamp() - locationModelFirst.getTime_Stamp();
        MotoLatLng motoLatLngOne = locationModelFirst.getLatLng();
        MotoLatLng motoLatLngTwo = locationModelSecond.getLatLng();
        double distance = DistanceCalculator.distance(motoLatLngOne, motoLatLngTwo);

        Log.i(TAG, "Validate Locations. Time diff-" + (timeDiff / TimeUnit.MINUTES.toMillis(1)) + "mins. Distance-" + distance + " kms");

        if(timeDiff >= 3600000L && distance < 0.15) {
            return true;
        }

        return false;
    }

    /**
     * Runs the full daily pass. Learning stops only when both home and work are confirmed.
     * Otherwise new results for a label that is already confirmed are not stored, while the other
     * label's results are. The cluster step that follows still reads all stored HOME and WORK
     * records.
     */
    public void calculateHomeWork() {
        LogUtil.d(TAG, "calculateHomeWork");

        // A user-set place (0, 1) or a learned one the user confirmed (3, 4), as in
        // Utils.isHomeWorkConfirmedByUser.
        boolean isHomeConfirmed = isLocationConfirmedByUser(0) || isLocationConfirmedByUser(3);
        boolean isWorkConfirmed = isLocationConfirmedByUser(1) || isLocationConfirmedByUser(4);

        if (isHomeConfirmed && isWorkConfirmed) {
            // if both home and works are confirmed by user, no need to run calculator again
            Log.i(TAG, "User has confirmed home & work. Need not learn them again.");
            return;
        }

        List<SemanticLocationModel> semanticLocations = getSemanticLocations();
        LogUtil.d(TAG, "getSemanticLocations returned size - " + semanticLocations.size());
        for (SemanticLocationModel model : semanticLocations) {
            if (model != null) {
                if (model.getLabel().equalsIgnoreCase("HOME") && isHomeConfirmed) {
                    LogUtil.d(TAG, "Home confirmed by user, do not add home again");
                } else if (model.getLabel().equalsIgnoreCase("WORK") && isWorkConfirmed) {
                    LogUtil.d(TAG, "Work confirmed by user, do not add work again");
                } else {
                    // Each result is stored before saveMostProbabilityHomeAndWork runs, because
                    // that step reads the semantic locations back from the DAO.
                    SemanticLocationDAOImpl.getInstance(mContext).addSemanticLocation(model);
                }
            }
        }
        saveMostProbabilityHomeAndWork();
    }

    /**
     * Reads yesterday's samples through the DAO of the given context, which may differ from the
     * instance's own context.
     */
    public List<LocationModel> getLocations(Context mContext) {
        LocationDAO locationDAOImpl = LocationDAOImpl.getInstance(mContext);
        List<LocationModel> locationsList = locationDAOImpl.getYesterdayLocations();
        return locationsList;
    }

    /**
     * Pads yesterday's samples, clusters them with DBScan, and turns each cluster of 12 or more
     * samples into a labelled model, appending it to the instance's result list. Close HOME/WORK
     * pairs are removed before returning. With no samples, it returns the list as it already
     * stands.
     */
    public List<SemanticLocationModel> getSemanticLocations() {
        LogUtil.i(TAG, " Start time of DBScan: " + Utils.getTime());
        List<LocationModel> locationsList = getLocations(mContext);
        if (locationsList.isEmpty()) {
            LogUtil.i(TAG, "yesterday's location list is empty. return.");
            return mSemanticLocationsList;
        }

        // Fill Missing Locations to have one (= or nearly equal to one) data point every half an hour
        List<LocationModel> OriginalSampleList = fillMissingLocations(locationsList);

        // The padded list is what gets clustered, so filler copies add to cluster sizes and to the
        // hour counts used for labelling.
        DBScan<LocationModel> dbScan = new DBScan<>(OriginalSampleList, 6, 0.01, 0.001, new DistanceMetric<LocationModel>() {
            @Override
            public double calculateDistance(LocationModel model1, LocationModel model2) {
                return DistanceCalculator.distance(
                        new MotoLatLng(model1.getLatitude(), model1.getLongitude()),
                        new MotoLatLng(model2.getLatitude(), model2.getLongitude()));
            }
        });

        List<List<LocationModel>> listOfLocationCluster = dbScan.run();
        LogUtil.i(TAG, " End time of DBScan: " + Utils.getTime() + "Cluster identified - " + listOfLocationCluster.size());
        for (List<LocationModel> clusterValues : listOfLocationCluster) {
            MotoLatLng locationAverageLatLng = Utils.getAverageLatLng(clusterValues);
            if (clusterValues.size() >= MIN_HOME_WORK_DBSCAN_SAMPLES_THRESHOLD) {
                SemanticLocationModel semanticLocationModel = findSemanticLocationFeatures(clusterValues);
                if (semanticLocationModel != null) {
                    mSemanticLocationsList.add(semanticLocationModel);
                }
                LogUtil.i(TAG, ", Cluster Size: " + clusterValues.size() + ", Centroid: " + locationAverageLatLng.getLatitude() + " ," + locationAverageLatLng.getLongitude());
            } else {
                LogUtil.i(TAG, ", Ignoring Semantic location cluster of Size: " + clusterValues.size() + ", Centroid: " + locationAverageLatLng.getLatitude() + " ," + locationAverageLatLng.getLongitude());
            }
        }

        // Runs after all clusters are added, so that every home and every work result can be
        // compared with each other.
        validateHomeAndWork();

        return mSemanticLocationsList;
    }
}
