/*
 * Runs the geofence flow inside Robolectric. Helpers store a location cluster and fence it through
 * CurrentplaceGeoFenceManager. They also build the intent a transition arrives as, holding
 * serialized Geofence objects, the transition type and the triggering location. delivery
 * broadcasts that intent to GeoFenceTransitionReceiver and then passes the same intent to
 * GeoFenceTransitionJobIntentService.onHandleWork. Tests check the at-home preference and the
 * enter and exit pattern rows, a geofence-update job run through GeofenceJobService, and the
 * removal of configs without a mapping when MayaGeoFenceService starts.
 */
package com.motorola.mya.semantic.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.motorola.mya.semantic.geofence.core.GeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceWrapper;
import com.motorola.mya.semantic.geofence.currentplace.dao.CurrentplaceGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.currentplace.models.CurrentplaceGeoFenceMappingModel;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFenceConfigDAOImpl;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFencePatternDAOImpl;
import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.geofence.service.GeofenceJobService;
import com.motorola.mya.semantic.geofence.service.MayaGeoFenceService;
import com.motorola.mya.semantic.geofence.receiver.GeoFenceTransitionReceiver;
import com.motorola.mya.semantic.geofence.service.GeoFenceTransitionJobIntentService;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.common.core.StorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Geofences as Play services drives them: a place gets a geofence (config and mapping rows), and
 * the transition comes back as the broadcast Play services sends to GeoFenceTransitionReceiver,
 * whose job service turns it into the place's state and a pattern row.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionTest {
    /**
     * Every place and fence sits at this point. Exits are triggered 0.01 degrees of latitude
     * north, about 1.1 km away, far outside the 100 m radius.
     */
    private static final double LAT = 41.8800, LNG = -87.6300;

    private Application app;

    @Before
    public void setUp() {
        PlacesTestAccess.freshProcess();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** The at-home flag the transition stores (Utils.setAtHomeStatus). */
    private boolean atHome() {
        // Reads the flag with false as the default, so a flag that was never written counts as not
        // at home.
        return StorageManager.getInstance(app, "Maya-Preferences").getValue("at_home", false);
    }

    private int addHomeWithGeofence() {
        // In these tests location type 0 is home; the learned-home test uses type 3.
        return addPlaceWithGeofence(0);
    }

    private int addPlaceWithGeofence(int locationType) {
        LocationClusterModel home = new LocationClusterModel();
        home.setLatitude(LAT);
        home.setLongitude(LNG);
        home.setLocationType(locationType);
        home.setClusterRadius(100.0);
        home.setCoortype("wgs84");
        Uri uri = LocationClusterDAOImpl.getInstance(app).addLocationCluster(home);
        // The insert URI ends in the new row id, which is the cluster id the mapping is keyed by.
        int clusterId = Integer.parseInt(uri.getLastPathSegment());
        // Fences the cluster as read back from the DAO, so it carries its stored id, with a 100 m
        // radius.
        CurrentplaceGeoFenceManager.getInstance(app).addGeofence(
                LocationClusterDAOImpl.getInstance(app).getLocationCluster(clusterId), 100f);
        List<CurrentplaceGeoFenceMappingModel> mappings = CurrentplaceGeoFenceMappingDAOImpl
                .getInstance(app).getGeofenceMappingByModelId(clusterId);
        // Exactly one mapping per fenced place; transitions name its geofence id, not the cluster
        // id.
        assertEquals(1, mappings.size());
        return mappings.get(0).getGeofenceId();
    }

    /** The intent Play services delivers to the geofence PendingIntent. */
    private static Intent playServicesTransition(int transition, int geofenceId, double lat, double lng) {
        // Single-fence form. The geofence id comes before the coordinates here, while the varargs
        // overload takes the ids last.
        return playServicesTransition(transition, lat, lng, geofenceId);
    }

    private static Intent playServicesTransition(int transition, double lat, double lng, int... geofenceIds) {
        ArrayList<byte[]> fences = new ArrayList<>();
        for (int geofenceId : geofenceIds) {
            // The request id carries the geofence id as a string; the region and transition types
            // mirror the stored fence.
            Geofence fence = new Geofence.Builder().setRequestId(String.valueOf(geofenceId))
                    .setCircularRegion(LAT, LNG, 100f).setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(transition).build();
            // Each Geofence becomes a SafeParcelable byte array, the form the geofence list extra
            // holds.
            fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence));
        }
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        Intent intent = new Intent();
        // These are the extra keys that GeofencingEvent.fromIntent reads the transition, fence
        // list and triggering location from.
        intent.putExtra("com.google.android.location.intent.extra.transition", transition);
        intent.putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        intent.putExtra("com.google.android.location.intent.extra.triggering_location", location);
        return intent;
    }

    private void deliver(Intent transition) {
        // The explicit component makes the broadcast reach this receiver without needing an
        // action.
        transition.setClass(app, GeoFenceTransitionReceiver.class);
        app.sendBroadcast(transition);
        // Lets the receiver run before the job service handles the same intent, matching the order
        // on a device.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver queued the work for the job service; the system runs it.
        Robolectric.buildService(GeoFenceTransitionJobIntentService.class).create().get()
                .onHandleWork(transition);
    }

    @Test
    public void enteringHomeGeofenceSetsAtHomeAndRecordsTheEnter() {
        int geofenceId = addHomeWithGeofence();
        // Adding the fence writes its config row at once, and the flag starts out false.
        assertNotNull(GeoFenceConfigDAOImpl.getInstance(app).getGeofenceConfig(geofenceId));
        assertFalse(atHome());
        deliver(playServicesTransition(Geofence.GEOFENCE_TRANSITION_ENTER, geofenceId, LAT, LNG));

        assertTrue(atHome());
        assertEquals(1, GeoFencePatternDAOImpl.getInstance(app).getEnterPatterns(geofenceId).size());

        // The exit comes from 0.01 degrees north, outside the fence.
        deliver(playServicesTransition(Geofence.GEOFENCE_TRANSITION_EXIT, geofenceId, LAT + 0.01, LNG));
        assertFalse(atHome());
        assertEquals(1, GeoFencePatternDAOImpl.getInstance(app).getExitPatterns(geofenceId).size());
    }

    @Test
    public void aLearnedHomeExitDoesNotHideTheOtherFencesOfTheSameEvent() {
        // The type 3 place is fenced first and listed first in the exit event, ahead of home.
        int learnedHome = addPlaceWithGeofence(3);
        int home = addHomeWithGeofence();
        // One exit event names both fences; each must still get its own exit pattern row.
        deliver(playServicesTransition(Geofence.GEOFENCE_TRANSITION_EXIT, LAT + 0.01, LNG,
                learnedHome, home));

        assertEquals(1, GeoFencePatternDAOImpl.getInstance(app).getExitPatterns(learnedHome).size());
        assertEquals(1, GeoFencePatternDAOImpl.getInstance(app).getExitPatterns(home).size());
    }

    @Test
    public void theGeofenceUpdateJobFencesTheKeptPlaceAndTellsTheSchedulerWhenDone() throws Exception {
        LocationClusterModel place = new LocationClusterModel();
        place.setLatitude(LAT);
        place.setLongitude(LNG);
        place.setClusterRadius(100.0);
        place.setCoortype("wgs84");
        int clusterId = Integer.parseInt(
                LocationClusterDAOImpl.getInstance(app).addLocationCluster(place).getLastPathSegment());
        // a POI request now covers this place
        GeofenceJobService.scheduleUpdateGeofence(app, Set.of(clusterId));

        // JobScheduler's side: it starts the job with the extras it was scheduled with
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1099);
        // Builds the parameters the scheduler would pass, carrying the pending job's id and
        // extras; the other arguments are null or false.
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(),
                null, null, 0, false, false, false, null, null, null);
        GeofenceJobService service = Robolectric.buildService(GeofenceJobService.class).create().get();
        // onStartJob returning true means the work goes on after it returns, so the loop polls up
        // to 300 times 10 ms, about 3 s, for jobFinished.
        assertTrue(service.onStartJob(params));
        for (int i = 0; i < 300 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(10);
        }

        assertTrue(shadowOf(service).getIsJobFinished());
        // A single mapping for the cluster shows the job fenced the place.
        assertEquals(1, CurrentplaceGeoFenceMappingDAOImpl.getInstance(app)
                .getGeofenceMappingByModelId(clusterId).size());
    }

    @Test
    public void reArmingDropsConfigsNoPlaceMapsTo() {
        int homeFence = addHomeWithGeofence();
        // A config left behind without its mapping (its place was deleted).
        LocationClusterModel gone = new LocationClusterModel();
        // Placed 0.05 degrees north, about 5.5 km from home, so this is a separate fence.
        gone.setLatitude(LAT + 0.05);
        gone.setLongitude(LNG);
        gone.setCoortype("wgs84");
        // Writes a config under geofence id 4242 with no mapping row, so no place maps to it.
        GeoFenceManager.getInstance(app).addGeofenceConfig(
                new CurrentplaceGeoFenceWrapper(gone, 4242, 100f, app));
        // Two configs before the re-arm: the home fence and the orphan.
        assertEquals(2, GeoFenceConfigDAOImpl.getInstance(app).getAllGeofenceConfigs().size());

        // What starts MayaGeoFenceService (GPS status collector, boot) re-arms the fences.
        Intent start = new Intent(app, MayaGeoFenceService.class);
        // onHandleIntent is called directly, so the re-arm has finished when the configs are read.
        Robolectric.buildService(MayaGeoFenceService.class, start).create().get().onHandleIntent(start);

        List<GeoFenceConfigModel> left = GeoFenceConfigDAOImpl.getInstance(app).getAllGeofenceConfigs();
        assertEquals(1, left.size());
        // Only the home fence's config is left; its UID is its geofence id as a string.
        assertEquals(String.valueOf(homeFence), left.get(0).getGeoFenceUID());
    }
}

