/*
 * Answers place-state queries (home, work, airport, travel stops and other place types) for one
 * activity type. It fetches the device's current location and compares it with stored location
 * clusters or nearby airports. getLatestActivityState waits on an asynchronous location task and
 * hands the coordinates to getLatestActivityStateByType, which routes to a home/work check, an
 * airport lookup or a typed-cluster search; for home or work it may then register geofences.
 * Distances are compared in metres through ComplexDistance, which reconciles wgs84 and bd09ll
 * points, and the static list helpers keep candidate lists ordered nearest first. checkApiValidity
 * uses the same type routing to report whether enough stored data exists.
 */
package com.motorola.mya.semantic.common.core;

import android.app.Activity;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.mya.semantic.api.GeocodeAsyncTask;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.geofence.airport.AirportDatabase;
import com.motorola.mya.semantic.geofence.core.GeoFenceUtills;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.core.DistanceCalculator;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.SimpleContext;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProvider;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiSubServiceAction;
import com.motorola.mya.semantic.utils.CoordinateTransformUtil;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * Each instance is bound to one activity type at construction; the locationModel and currentState
 * fields are overwritten by every getLatestActivityState call.
 */
public class CurrentStateApiProvider implements ApiProvider {

    protected static String TAG = Utils.getTagName(CurrentStateApiProvider.class);

    /**
     * Every query branches on this value case-insensitively, and it must be non-null because
     * checkApiValidity and getLatestActivityState call methods on it directly.
     */
    String mActivityType;

    /**
     * The completion callback of the location task in getLatestActivityState runs here, so the
     * cluster lookup and database queries in that callback run off the waiting caller's thread.
     */
    Executor mThreadExecutor;

    /**
     * Last location delivered to the callback, written from mThreadExecutor; null when the task
     * failed.
     */
    LocationModel locationModel;

    /**
     * State returned by the most recent getLatestActivityState call, including the -1 fallback.
     */
    CurrentState currentState;

    public CurrentStateApiProvider(String mActivityType, Executor ex) {
        this.mActivityType = mActivityType;
        // A null executor falls back to a new cached thread pool created for this instance.
        if (ex != null) {
            this.mThreadExecutor = ex;
        } else {
            this.mThreadExecutor = Executors.newCachedThreadPool();
        }
    }

    /**
     * Returns the distance in metres between two points whose coordinate systems may differ. A
     * null or empty type counts as wgs84. Returns Double.MAX_VALUE when either point is null or
     * the pair is neither equal nor a wgs84/bd09ll mix, so callers using "d < limit" reject such
     * points.
     */
    private static double ComplexDistance(MotoLatLng point1,
            String coordinateType1,
            MotoLatLng point2,
            String coordinateType2) {

        double distance = Double.MAX_VALUE;
        if (point1 == null || point2 == null) {
            return distance;
        }
        // Empty types are defaulted before the equality test so that untyped and wgs84 points are
        // treated as the same system.
        if (TextUtils.isEmpty(coordinateType1)) {
            coordinateType1 = "wgs84";
        }
        if (TextUtils.isEmpty(coordinateType2)) {
            coordinateType2 = "wgs84";
        }

        // Same system needs no conversion; for a mixed pair the wgs84 side is converted to bd09ll
        // so both points share bd09ll before measuring.
        if (coordinateType1.equalsIgnoreCase(coordinateType2)) {
            distance = DistanceCalculator.distance(point1, point2);
        } else if (coordinateType1.equalsIgnoreCase("bd09ll") && coordinateType2.equalsIgnoreCase(
                "wgs84")) {
            double[] LatLng = CoordinateTransformUtil.converterWGS84ToBD09LL(point2.getLatitude(),
                    point2.getLongitude());
            distance = DistanceCalculator.distance(point1, new MotoLatLng(LatLng[0], LatLng[1]));
        } else if (coordinateType1.equalsIgnoreCase("wgs84") && coordinateType2.equalsIgnoreCase(
                "bd09ll")) {
            double[] LatLng = CoordinateTransformUtil.converterWGS84ToBD09LL(point1.getLatitude(),
                    point1.getLongitude());
            distance = DistanceCalculator.distance(new MotoLatLng(LatLng[0], LatLng[1]), point2);
        } else {
            return distance;
        }

        // The calculator's value is scaled by 1000 to metres, matching the metre limits (50, 100,
        // 1609) that callers compare against.
        return distance * 1000;

    }

    /**
     * Inserts newData into list, which is kept ordered by distance to realPoint with the nearest
     * first, and trims list to maxItemNum entries. An empty list takes the item directly when
     * maxItemNum is positive; otherwise the item goes before the first entry, among the first
     * maxItemNum, that is farther away. Example with maxItemNum 2 and list distances [30, 80]: a
     * new item at 50 m is inserted at index 1, giving [30, 50, 80], and the last entry is then
     * dropped to leave [30, 50].
     */
    public static <T extends LatLngInterface> void InsertListByDescingDistance(List<T> list,
            T newData,
            MotoLatLng realPoint,
            String realPointCoordinateType,
            int maxItemNum) {
        if (TextUtils.isEmpty(realPointCoordinateType)) {
            realPointCoordinateType = "wgs84";
        }

        int length = list.size();
        String dataCoordinateType = newData.getCoortype();
        if (TextUtils.isEmpty(dataCoordinateType)) {
            dataCoordinateType = "wgs84";
        }
        double newDataDistance = ComplexDistance(new MotoLatLng(newData.getLatitude(),
                newData.getLongitude()), dataCoordinateType,
                realPoint,
                realPointCoordinateType);

        // With maxItemNum of zero or less, an empty list stays empty.
        if (length == 0 && maxItemNum > 0) {
            list.add(newData);
        } else {
            for (int i = 0; i < length && i < maxItemNum; i++) {
                String coorType = list.get(i).getCoortype();
                if (TextUtils.isEmpty(coorType)) {
                    coorType = "wgs84";
                }
                if (newDataDistance < ComplexDistance(
                        new MotoLatLng(list.get(i).getLatitude(), list.get(i).getLongitude()),
                        coorType,
                        realPoint,
                        realPointCoordinateType)) {
                    list.add(i, newData);
                    break;
                }
            }
        }
        // Removing a single entry is enough because each call adds at most one.
        if (list.size() > maxItemNum) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * Returns the items lying strictly closer than limDistance metres to realPoint, nearest first
     * and capped at maxItemNum, built by feeding each item through InsertListByDescingDistance.
     * Items with an unsupported coordinate pair measure Double.MAX_VALUE and are excluded for any
     * finite limit. The input list is only read.
     */
    public static <T extends LatLngInterface> List<T> GetListByDescendingDistance(
            List<T> distance,
            MotoLatLng realPoint,
            String realPointCoordinateType,
            double limDistance /*meter*/,
            int maxItemNum) {

        if (TextUtils.isEmpty(realPointCoordinateType)) {
            realPointCoordinateType = "wgs84";
        }

        List<T> result = new ArrayList<>();
        for (T item : distance) {
            String coorType = item.getCoortype();
            if (TextUtils.isEmpty(coorType)) {
                coorType = "wgs84";
            }
            double d = ComplexDistance(new MotoLatLng(item.getLatitude(), item.getLongitude()),
                    coorType,
                    realPoint,
                    realPointCoordinateType);
            if (d < limDistance) {
                InsertListByDescingDistance(result, item, realPoint, realPointCoordinateType,
                        maxItemNum);
            }
        }
        return result;
    }

    /**
     * Reads the home or work clusters for checkApiValidity: clusters tagged by location type are
     * queried first, and the learned clusters are read only when that query returns null. A
     * non-null first result, even an empty one, is returned as is and is not filtered for user
     * deletions. Any type other than at_home or at_work returns null.
     */
    @Nullable
    private List<LocationClusterModel> getHomeOrWorkLocationModels(Context context, String type) {
        List<LocationClusterModel> locationClusterModelsUserLearned = null;
        List<LocationClusterModel> locationClusterModelsAll = null;
        int locationType = -1;
        if (type.equalsIgnoreCase("at_home")) {
            locationType = 0;
        } else if (type.equalsIgnoreCase("at_work")) {
            locationType = 1;
        }

        if (locationType == 0) {
            locationClusterModelsUserLearned =
                    LocationClusterDAOImpl.getInstance(context)
                            .getClustersByLocationType(LocationType.LOCATION_TYPE_HOME);
        } else if (locationType == 1) {
            locationClusterModelsUserLearned =
                    LocationClusterDAOImpl.getInstance(context).
                            getClustersByLocationType(LocationType.LOCATION_TYPE_WORK);
        }

        if (locationClusterModelsUserLearned != null) {
            locationClusterModelsAll = locationClusterModelsUserLearned;
        } else {//If there is no result，fall back to the learned clusters.
            if (locationType == 0) {
                locationClusterModelsAll =
                        LocationClusterDAOImpl.getInstance(context).getLearnedHomeClusters();
            } else if (locationType == 1) {
                locationClusterModelsAll =
                        LocationClusterDAOImpl.getInstance(context).getLearnedWorkClusters();
            }
            // removeIf edits the list returned by the DAO in place.
            if (locationClusterModelsAll != null && !locationClusterModelsAll.isEmpty()) {
                locationClusterModelsAll.removeIf(
                        lcm -> lcm.getISConfirmedByUser() == LocationType.DELETED_BY_USER);
            }
        }

        return locationClusterModelsAll;
    }

    /**
     * Scores at_home or at_work against learned clusters only. It returns null when there are
     * none, 100 with the cluster id in the extras when the current point lies under 100 m from a
     * cluster, and 0 otherwise. The first cluster within range wins, so list order decides which
     * location_id is reported.
     */
    private CurrentState getHomeOrWorkState(Context context, String type,
            MotoLatLng currentLocationLatLng, String coodinateType) {
        CurrentState currentState = null;
        List<LocationClusterModel> locationClusterModelsAll =
                getLearntHomeOrWorkLocationModels(context, type);
        if (locationClusterModelsAll == null || locationClusterModelsAll.isEmpty()) {
            return null;
        } else {
            boolean isLocationAlreadyLearnt = false;
            //check if the current location is within 100m of a learnt cluster
            for (LocationClusterModel lcm : locationClusterModelsAll) {
                double latitude = lcm.getLatitude();
                double longitude = lcm.getLongitude();
                String clusterCoordinateType = lcm.getCoortype();
                MotoLatLng cluster = new MotoLatLng(latitude, longitude);
                double realDistance =
                        ComplexDistance(cluster, clusterCoordinateType, currentLocationLatLng,
                                coodinateType);
                int currentPlaceProbability = 0;
                if (realDistance < 100) {
                    isLocationAlreadyLearnt = true;
                    int locationId = lcm.getClusterId();
                    PersistableBundle mBundle = new PersistableBundle();
                    mBundle.putInt("location_id", locationId);
                    currentState =
                            new CurrentState(type, currentPlaceProbability + 100,
                                    System.currentTimeMillis(), mBundle);
                    break;
                }
            }
            if (!isLocationAlreadyLearnt) {
                currentState = new CurrentState(type, 0, System.currentTimeMillis());
            }
        }
        return currentState;
    }

    /**
     * Dispatches on type: home and work go to getHomeOrWorkState, at_airport to the airport
     * database, and travel-stop and normal place types to a cluster search within 50 m. Returns
     * null for a null type, for a type in none of these groups, and when no clusters of the
     * requested types exist; getLatestActivityState turns null into a -1 state.
     */
    private CurrentState getLatestActivityStateByType(String type, MotoLatLng currentLocationLatLng, String coodinateType, Context context) {

        // Cluster type keys to query; these are filled only for normal place types, so travel-stop
        // types query with an empty list.
        List<String> types = new ArrayList<>();
        LogUtil.d(TAG, "getLatestActivityStateByType enter type is " + type);
        if (type == null) {
            return null;
        }
        CurrentState currentState = null;

        if (type.equalsIgnoreCase("at_home") || type.equalsIgnoreCase("at_work")) {
            currentState = getHomeOrWorkState(context, type, currentLocationLatLng, coodinateType);
            return currentState;
        }
        if (type.equalsIgnoreCase("at_airport")) {
            LocationType.TravelStop.getEnum(type).toString();
            // Asks for at most 2 airports near the point, passing the radius as 1609 divided by
            // 1000, then re-checks them against 1609 m with coordinate-aware distances; any
            // survivor gives probability 100, none gives 0.
            AirportDatabase airportDatabase = new AirportDatabase(context);
            double riangeRadius = 1609;
            int maxItem = 2;
            List<? extends LatLngInterface> latest = airportDatabase.getNearestAirports(currentLocationLatLng, (1609.0f / 1000), maxItem, false);
            latest = GetListByDescendingDistance(latest, currentLocationLatLng, coodinateType, riangeRadius, Integer.MAX_VALUE);
            if (latest != null && latest.size() > 0) {
                currentState = new CurrentState(type, 100, System.currentTimeMillis());
            } else {
                currentState = new CurrentState(type, 0, System.currentTimeMillis());
            }
            return currentState;
        }

        String locationType = null;

        // Lower-cased with Locale.US so comparisons don't depend on the device locale; this
        // lower-cased value is also the type reported in the returned state.
        String needSearchType = type.toLowerCase(Locale.US);

        if ("at_parking_lot".equalsIgnoreCase(needSearchType) || "at_bus_station".equalsIgnoreCase(
                needSearchType) || "at_subway_station".equalsIgnoreCase(
                needSearchType) || "at_taxi_stand".equalsIgnoreCase(
                needSearchType) || "at_train_station".equalsIgnoreCase(
                needSearchType) || "at_transit_station".equalsIgnoreCase(
                needSearchType) || "at_light_rail_station".equalsIgnoreCase(
                needSearchType)) {
            locationType = LocationType.TravelStop.getEnum(needSearchType).toString();
        } else if (CurrentState.normalTypeList.contains(needSearchType)) {
            // Drops the first three characters; locationType then only marks that the type was
            // recognised, since the query below uses types.
            locationType = needSearchType.substring(3);
            // Collects every location-type key whose mapped activity type equals this type, so
            // several keys can feed one query.
            for (Map.Entry<String, String> entry : LocationType.getLocationTypeToActivityTypeMap().entrySet()) {
                if (entry.getValue().equals(needSearchType)) {
                    types.add(entry.getKey());
                }
            }
        }
        if (locationType == null) {
            return null;
        }

        List<LocationClusterModel> locationClusterModelsByType = null;
        locationClusterModelsByType = LocationClusterDAOImpl.getInstance(context).getClusterListByTypes(types);
        if (locationClusterModelsByType == null || locationClusterModelsByType.size() == 0) {
            return null;
        }
        // Keeps clusters closer than 50 m, nearest first, with no count limit; only the nearest
        // one is used below.
        List<LocationClusterModel> resultFilteredLocation = GetListByDescendingDistance(locationClusterModelsByType, currentLocationLatLng, coodinateType, 50.0, Integer.MAX_VALUE);
        if (resultFilteredLocation.size() > 0) {
            String types1 = resultFilteredLocation.get(0).getClusterTypes();
            double likelihood = resultFilteredLocation.get(0).getClusterCurrentPlaceLikelihood();
            // For likelihoods in 0..1 this maps into 50..100, truncated by the cast: 0.6 gives 100
            // * (0.3 + 0.5) = 80, and 0 gives 50.
            int currentPlaceProbability = (int) (100 * ((likelihood * 0.5) + 0.5));
            int clusterId = resultFilteredLocation.get(0).getClusterId();

            PersistableBundle mBundle = new PersistableBundle();
            mBundle.putInt("location_id", clusterId);
            // The types extra is added only when the cluster has a non-empty type string.
            if (!TextUtils.isEmpty(types1)) {
                mBundle.putString("types", types1);
            }
            currentState = new CurrentState(needSearchType, currentPlaceProbability, System.currentTimeMillis(), mBundle);
            GeoFenceUtills.checkAndAddGeofence(context, types1, resultFilteredLocation.get(0));
        } else {
            // No cluster within 50 m gives probability 0 and no extras.
            currentState = new CurrentState(needSearchType, 0, System.currentTimeMillis());
        }
        return currentState;
    }

    /**
     * Learned home or work clusters with user-deleted ones removed. Unlike
     * getHomeOrWorkLocationModels it never reads the type-tagged clusters, so
     * getLatestActivityState can score against a different set than checkApiValidity saw. Returns
     * null for other types or when the DAO returns null.
     */
    @Nullable
    private List<LocationClusterModel> getLearntHomeOrWorkLocationModels(Context context, String type) {
        LogUtil.d(TAG, "get HomeWork Location Cluster Models");
        List<LocationClusterModel> locationClusterModelsAll = null;
        int locationType = -1;
        if (type.equalsIgnoreCase("at_home")) {
            locationType = 0;
        } else if (type.equalsIgnoreCase("at_work")) {
            locationType = 1;
        }

        if (locationType == 0) {
            locationClusterModelsAll =
                    LocationClusterDAOImpl.getInstance(context).getLearnedHomeClusters();
        } else if (locationType == 1) {
            locationClusterModelsAll =
                    LocationClusterDAOImpl.getInstance(context).getLearnedWorkClusters();
        }
        if (locationClusterModelsAll != null && !locationClusterModelsAll.isEmpty()) {
            locationClusterModelsAll.removeIf(
                    lcm -> lcm.getISConfirmedByUser() == LocationType.DELETED_BY_USER);
        }
        return locationClusterModelsAll;
    }

    /**
     * Registers geofences for at most Utils.getHomeWorkLimit clusters of the given home or work
     * type, taking the highest current-place likelihood first, and starts a GeocodeAsyncTask for
     * each one. The user-deletion check runs after the limit is applied.
     */
    private void setGeofence(Context context, String type) {
        List<LocationClusterModel> geofenceClusters = new ArrayList<>();
        int homeWorkLimit = Utils.getHomeWorkLimit(context);
        // at_home queries type 3, at_work type 4, and any other type -1.
        int locationType = type.equalsIgnoreCase("at_home") ? 3 : type.equalsIgnoreCase("at_work") ? 4 : -1;
        List<LocationClusterModel> clusters =
                LocationClusterDAOImpl.getInstance(context).getClustersByLocationType(locationType);
        if (clusters != null) {
            // reversed() applies to the whole comparator, giving descending likelihood, and limit
            // then keeps the top homeWorkLimit.
            geofenceClusters.addAll(clusters.stream()
                    .sorted(Comparator.comparing(LocationClusterModel::getClusterCurrentPlaceLikelihood).reversed())
                    .limit(homeWorkLimit)
                    .collect(Collectors.toList()));
        }
        if (geofenceClusters.isEmpty()) {
            LogUtil.d(TAG, "No Geofence to be added.");
            return;
        }
        for (LocationClusterModel lcm : geofenceClusters) {
            if (lcm.getISConfirmedByUser() != LocationType.DELETED_BY_USER) {
                CurrentplaceGeoFenceManager.getInstance(context).addGeofence(lcm, (float) lcm.getClusterRadius());
                new GeocodeAsyncTask(context, lcm).execute();
            }
        }
    }

    /**
     * Coordinates plus a coordinate-system name ("wgs84", "bd09ll", or empty meaning wgs84), which
     * the distance helpers need from any item they sort or filter.
     */
    public interface LatLngInterface {
        double getLatitude();

        double getLongitude();

        String getCoortype();
    }


    public interface CurrentLocationInterface {

        Task getAsynchronousCurrentLocationLatLng();

        Task getAsynchronousCurrentLocationModel();

        void getAsynchronousCurrentLocationPoiInfo();

        void setCurrentLocationResult(LocationModel CurrentLocation);

        void setCurrentLocationResult(MotoLatLng CurrentLocationLatLng);
    }

    /**
     * Reports NORMAL when stored data exists to answer this activity type and NORMAL_LEARNING when
     * it does not. at_airport always ends as NORMAL because it is answered from the airport
     * database rather than from clusters. Travel-stop types add no keys to types, so their cluster
     * query runs with an empty list.
     */
    @Override
    public ApiValidity checkApiValidity(Context context) {
        List<String> types = new ArrayList<>();
        boolean isSelector = "at_airport".equalsIgnoreCase(mActivityType);
        LogUtil.d(TAG, "checkApiValidity ActivityType is  " + mActivityType);

        if (mActivityType.equalsIgnoreCase("at_home") || mActivityType.equalsIgnoreCase("at_work")) {
            List<LocationClusterModel> locationClusterModels = null;
            locationClusterModels = getHomeOrWorkLocationModels(context, mActivityType);
            if (locationClusterModels == null || locationClusterModels.isEmpty()) {
                return ApiValidity.NORMAL_LEARNING;
            } else {
                return ApiValidity.NORMAL;
            }
        }

        String needSearchType = null;
        String needSearchTypeLowerCase = mActivityType.toLowerCase(Locale.US);
        if ("at_parking_lot".equalsIgnoreCase(needSearchTypeLowerCase) || "at_bus_station".equalsIgnoreCase(
                needSearchTypeLowerCase) || "at_subway_station".equalsIgnoreCase(
                needSearchTypeLowerCase) || "at_taxi_stand".equalsIgnoreCase(
                needSearchTypeLowerCase) || "at_train_station".equalsIgnoreCase(
                needSearchTypeLowerCase) || "at_transit_station".equalsIgnoreCase(
                needSearchTypeLowerCase) || "at_light_rail_station".equalsIgnoreCase(
                needSearchTypeLowerCase)) {
            needSearchType = LocationType.TravelStop.getEnum(needSearchTypeLowerCase).toString();
        } else if (CurrentState.normalTypeList.contains(needSearchTypeLowerCase)) {
            needSearchType = needSearchTypeLowerCase.substring(3);
            for (Map.Entry<String, String> entry : LocationType.getLocationTypeToActivityTypeMap().entrySet()) {
                if (entry.getValue().equals(needSearchTypeLowerCase)) {
                    types.add(entry.getKey());
                }
            }
        }

        List<LocationClusterModel> locationClusterModels = null;
        // needSearchType is null for unrecognised types, which skip the query and fall through to
        // NORMAL_LEARNING unless the type is at_airport.
        if (needSearchType != null) {
            locationClusterModels = LocationClusterDAOImpl.getInstance(context).getClusterListByTypes(types);
            if (locationClusterModels != null && locationClusterModels.size() > 0) {
                return ApiValidity.NORMAL;
            }
        }

        if (isSelector) {
            return ApiValidity.NORMAL;
        }
        return ApiValidity.NORMAL_LEARNING;
    }

    /**
     * Returns null: this provider defines no sub-service action.
     */
    @Override
    public ApiSubServiceAction getApiSubServiceAction() {
        return null;
    }

    /**
     * Blocks the calling thread for up to 60 s while the location task completes on
     * mThreadExecutor. The callback hands its result back to this call, which stores it in the
     * currentState field after the wait.
     */
    @Override
    public CurrentState getLatestActivityState(Context context) {
        LogUtil.d(TAG, "getLatestActivityState enter");
        final Context ctx = context;
        SLLocationCollector currentLocation = SLLocationCollector.getInstance(context);
        // The AtomicReference and the latch carry the callback's result across threads; countDown
        // happens-before await returns, so the value set in the callback is visible here.
        final AtomicReference<CurrentState> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);

        currentLocation.getAsynchronousCurrentLocationModel().addOnCompleteListener(mThreadExecutor, new OnCompleteListener() {

            public void onComplete(@NonNull Task load) {
                try {
                    // A failed task counts as no location: result stays null and the state becomes
                    // -1.
                    LocationModel model = load.isSuccessful() ? (LocationModel) load.getResult() : null;
                    locationModel = model;
                    if (model != null) {
                        result.set(getLatestActivityStateByType(mActivityType, model.getLatLng(),
                                model.getCoortype(), ctx));
                    }
                } finally {
                    // countDown sits in finally so that an exception in the lookup still releases
                    // the waiting caller at once instead of after 60 s.
                    done.countDown();
                }
            }
        });
        try {
            // The boolean from await is ignored, so on timeout result is simply still null. A
            // callback that finishes later still writes locationModel, but its state is discarded.
            done.await(60000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so that code further up the stack can still see it.
            Thread.currentThread().interrupt();
        }
        CurrentState state = result.get();
        // -1 marks unknown: no location, a timeout, an interruption, or a null lookup result such
        // as one for an unrecognised type.
        if (state == null) {
            state =
                    new CurrentState(mActivityType, -1,
                            System.currentTimeMillis());
        }
        currentState = state;

        // && binds tighter than ||, so this reads as (at_home and a home request) or (at_work and
        // a work request); geofences are set up again on every matching call.
        if (mActivityType.equalsIgnoreCase("at_home")
                && ApiProviderManager.getInstance().isHasAtHomeRequest() || mActivityType.equalsIgnoreCase(
                "at_work") && ApiProviderManager.getInstance().isHasAtWorkRequest()) {
            setGeofence(ctx, mActivityType);
        }

        Log.i(TAG, "Completed fetching initial location.");
        return state;
    }

    public static Executor TestApiThreadExecutor = Executors.newCachedThreadPool();

    /**
     * Requests snapshot states for at_home and at_work through SimpleContext; the success
     * callbacks run on the main thread and do nothing with the state, and failures are only
     * logged.
     */
    public static void testApi2(Executor mThreadExecutor, Activity mFragmentActivity) {
        Task getStatusHome = SimpleContext.getSnapshotClient(mFragmentActivity).getStatus("at_home");
        getStatusHome.addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
            }
        });
        OnSuccessListener currentStatus = new OnSuccessListener<CurrentState>() {
            @Override
            public void onSuccess(CurrentState currentState) {
            }
        };
        getStatusHome.addOnSuccessListener(TaskExecutors.MAIN_THREAD, currentStatus);
        getStatusHome.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LogUtil.e(TAG, "Could not get AT_HOME state: " + e);
            }
        });

        Task getStatusWork = SimpleContext.getSnapshotClient(mFragmentActivity).getStatus("at_work");
        getStatusWork.addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
            }
        });
        OnSuccessListener currentStatus1 = new OnSuccessListener<CurrentState>() {
            @Override
            public void onSuccess(CurrentState currentState) {
            }
        };
        getStatusWork.addOnSuccessListener(TaskExecutors.MAIN_THREAD, currentStatus1);
        getStatusWork.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LogUtil.e(TAG, "Could not get AT_WORK state: " + e);
            }
        });

    }
}
