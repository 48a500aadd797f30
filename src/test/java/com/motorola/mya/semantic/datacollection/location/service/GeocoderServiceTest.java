/*
 * Checks that GeocoderService writes an address into a confirmed park location by asking an HTTP
 * reverse-geocoding endpoint. setUp resets the park-location DAO singleton by reflection. It then
 * starts an HttpServer on a free localhost port, which records each query string and answers with
 * a fixed JSON address. Last, it stores that endpoint's URL under the service's URL key in
 * "Maya-Preferences". The test stores a bd09ll point, runs the service and waits for the address
 * to appear. It then checks the stored address and the coordinates sent in the query.
 */
package com.motorola.mya.semantic.datacollection.location.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.motorola.mya.semantic.datacollection.location.provider.dao.ParkLocationDAO;
import com.motorola.mya.semantic.datacollection.location.provider.dao.ParkLocationDaoImpl;
import com.motorola.mya.semantic.datacollection.location.provider.models.ParkLocationModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * GeocoderService fills in the address of confirmed park locations. The platform geocoder finds
 * nothing here, so it asks the geocoder HTTP service the setting names: a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class GeocoderServiceTest {
    private HttpServer server;
    private final AtomicReference<String> query = new AtomicReference<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Nulling the static instance makes getInstance build a new DAO for this test's
        // application instead of returning one created for an earlier test.
        Field dao = ParkLocationDaoImpl.class.getDeclaredField("mParkLocationDAO");
        dao.setAccessible(true);
        dao.set(null, null);
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick any free port; the URL written below reads the chosen port
        // back through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/reverse_geocoding", exchange -> {
            // An AtomicReference is used because this handler runs on the server's thread while
            // the test thread reads the query.
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = "{\"status\":0,\"result\":{\"formatted_address\":\"1 Chang'an Avenue\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            // Status 200, with the exact body length sent as the content length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // commit rather than apply, so the URL is written synchronously, before the service is
        // started.
        context.getSharedPreferences("Maya-Preferences", Context.MODE_PRIVATE).edit()
                .putString(GeocoderService.KEY_GEOCODER_SERVICE_URL,
                        "http://localhost:" + server.getAddress().getPort() + "/reverse_geocoding")
                .commit();
    }

    @After
    public void tearDown() {
        // Stops at once, freeing the port for the next test.
        server.stop(0);
    }

    @Test
    public void confirmedLocationGetsTheAddressFromTheGeocoderService() throws Exception {
        Location fix = new Location("gps");
        // the Baidu coordinates of a point whose GPS position is 39.907314, 116.391305
        fix.setLatitude(39.915119);
        fix.setLongitude(116.403963);
        fix.setTime(System.currentTimeMillis());
        ParkLocationDAO dao = ParkLocationDaoImpl.getInstance(context);
        // Stored with status "confirmed" and coordinate type bd09ll.
        dao.addParkLocation(new ParkLocationModel(fix, "confirmed", 0, "bd09ll"));

        Intent intent = new Intent("com.motorola.mya.publisher.location.action.GET_ADDRESS");
        GeocoderService service = Robolectric.buildIntentService(GeocoderService.class, intent)
                .create().get();
        // The lookup finishes asynchronously, so the loop polls up to 300 times with a 10 ms
        // sleep, about 3 s, and idles the main looper on each pass.
        service.onHandleIntent(intent);
        for (int i = 0; i < 300 && !"1 Chang'an Avenue".equals(dao.getConfirmedLocations().get(0).getAddress()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<ParkLocationModel> confirmed = dao.getConfirmedLocations();
        assertEquals("1 Chang'an Avenue", confirmed.get(0).getAddress());
        // the service is asked in wgs84, converted from the stored bd09ll point
        String[] latLng = query.get().replaceAll(".*location=([^&]*).*", "$1").split(",");
        assertEquals(39.907314, Double.parseDouble(latLng[0]), 0.001);
        assertEquals(116.391305, Double.parseDouble(latLng[1]), 0.001);
        assertTrue(query.get().contains("output=json"));
    }
}
