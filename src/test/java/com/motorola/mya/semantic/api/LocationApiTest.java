/*
 * Checks, under Robolectric, the location API that SemanticApi returns. setUp wipes the
 * preferences store and the LocationApiImpl singleton so each test starts with no remembered
 * location state. It then registers a local receiver that collects every announced state. The
 * first test changes the device location setting through the shadow LocationManager and calls
 * onLocationModeChanged after each change. The second test reads the app-wide broadcasts for added
 * clusters.
 */
package com.motorola.mya.semantic.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.common.core.StorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * LocationApi as SemanticApi hands it out: the location state it announces when the device
 * setting changes, and the cluster broadcasts for the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationApiTest {
    private Context context;
    private LocationApi api;
    /**
     * Filled by the local receiver in setUp, in arrival order; -1 marks a broadcast without the
     * state extra.
     */
    private final List<Integer> announcedStates = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both singletons come from getInstance and so survive between tests; clearing them keeps
        // a state remembered by an earlier test from changing the first announcement here.
        StorageManager.getInstance(context, "Maya-Preferences").cleanup();
        LocationApiImpl.getInstance(context).cleanup();
        api = SemanticApi.getLocationApi(context);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                announcedStates.add(intent.getIntExtra("extra_location_state", -1));
            }
        }, new IntentFilter("com.motorola.mya.semantic.api.action.LOCATION_STATE_CHANGE"));
    }

    /**
     * Sets the master switch and both providers separately, so a test can have location on with
     * only the network provider as well as fully on or fully off.
     */
    private void setLocation(boolean on, boolean gps, boolean network) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(on);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    @Test
    public void locationStateIsAnnouncedOnlyWhenTheSettingChanges() {
        setLocation(true, true, true);
        api.onLocationModeChanged(false);   // off -> high accuracy
        api.onLocationModeChanged(false);   // unchanged: nothing
        setLocation(true, false, true);
        api.onLocationModeChanged(false);   // high accuracy -> on
        setLocation(false, false, false);
        api.onLocationModeChanged(true);    // -> off
        // LocalBroadcastManager delivers through the main looper, so the list stays empty until
        // the looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Four calls give three announcements: 2 with GPS and network on, 1 with network only, 0
        // with location off; the repeated call with nothing changed adds none.
        assertEquals(Arrays.asList(2, 1, 0), announcedStates);
    }

    @Test
    public void clusterChangesAreBroadcastToTheAppOnlyWithIds() {
        api.onLocationClusterAdded(new ArrayList<>(Arrays.asList(3, 5)));
        // An empty id list must not produce a broadcast, which is why exactly one cluster-added
        // intent is expected below.
        api.onLocationClusterAdded(new ArrayList<>());

        // The shadow records context-level broadcasts only, not local ones, so filtering by action
        // isolates the cluster announcement from anything else sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        List<Intent> added = new ArrayList<>();
        for (Intent intent : sent) {
            if ("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_ADDED".equals(intent.getAction())) {
                added.add(intent);
            }
        }
        assertEquals(1, added.size());
        assertEquals(Arrays.asList(3, 5), added.get(0).getIntegerArrayListExtra("extra_location_ids"));
        // The intent is addressed to one package rather than to every receiver.
        assertEquals("com.motorola.aiservices", added.get(0).getPackage());
    }
}
