/*
 * Fills in street addresses for confirmed park locations that have none or only the unknown
 * marker. An alarm set by startActionGetAddress delivers ACTION_GET_ADDRESS to onHandleIntent,
 * which runs on the IntentService worker thread. There each location's coordinates are converted
 * to WGS84 and passed to the platform Geocoder. When that yields nothing and a geocoder service
 * URL is configured, a MyGetLocAddrThread fetches the address over HTTP instead. Both paths post
 * an MSG_ADDRESS message with the address and location id to the shared handler, which writes the
 * address through the DAO.
 */
package com.motorola.mya.semantic.datacollection.location.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.motorola.aiservices.R;
import com.motorola.mya.semantic.datacollection.location.provider.dao.ParkLocationDAO;
import com.motorola.mya.semantic.datacollection.location.provider.dao.ParkLocationDaoImpl;
import com.motorola.mya.semantic.datacollection.location.provider.models.ParkLocationModel;
import com.motorola.mya.semantic.utils.CoordinateTransformUtil;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class GeocoderService extends IntentService {
    private static final String TAG = "SemanticLocationsGeocoderService";
    private static final int MSG_ADDRESS = 1;
    private static final String ACTION_GET_ADDRESS = "com.motorola.mya.publisher.location.action.GET_ADDRESS";
    /**
     * Stored in place of an address when no lookup succeeds. handleActionGetAddress treats it like
     * an empty address, so rows holding it are looked up again on the next run.
     */
    private static final String UNKNOWN_ADDRESS = "Unknown Address";
    public static final String KEY_GEOCODER_SERVICE_URL = "geocoder_service_url";

    /**
     * A Handler built without a looper binds to the looper of the thread that instantiates the
     * service, which for services is the main thread. DAO writes posted by the intent worker
     * thread and by the HTTP threads are therefore handled one at a time there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ADDRESS:
                    // addrKey and idKey must match the keys used by both senders,
                    // handleActionGetAddress and MyGetLocAddrThread.
                    String mAddress = msg.getData().getString("addrKey");
                    int id = msg.getData().getInt("idKey");

                    // Both senders replace an empty result with UNKNOWN_ADDRESS, so this guard
                    // only skips a message that carries no address string; such a message leaves
                    // the row untouched.
                    if (!TextUtils.isEmpty(mAddress)) {
                        LogUtil.d(TAG, "updateLocationAddr got address, mAddress = " + mAddress + ", locationId = " + id);
                        final ParkLocationDAO locationDaoImpl =
                                ParkLocationDaoImpl.getInstance(GeocoderService.this.getApplicationContext());
                        // Writes the address for the row with the id from the message; the DAO is
                        // fetched for each message from the application context.
                        locationDaoImpl.updateLocationAddr(id, mAddress, null);
                    }
                    break;
            }
        }
    };

    /**
     * The geocoder HTTP service: the "geocoder_service_url" setting in Maya-Preferences, else the
     * mya_semantic_geocoder_url resource, which points at this machine.
     */
    public static String getGeocoderServiceUrl(Context context) {
        // The preference is read on every call, so a changed setting applies to the next lookup. A
        // stored empty string is returned as is, and handleActionGetAddress then skips the HTTP
        // fallback.
        return context.getSharedPreferences("Maya-Preferences", Context.MODE_PRIVATE)
                .getString(KEY_GEOCODER_SERVICE_URL,
                        context.getString(R.string.mya_semantic_geocoder_url));
    }

    public GeocoderService() {
        super("GeocoderService");
    }

    /**
     * Asks the platform Geocoder for at most one address and joins its address lines, each
     * followed by a newline; an Address with max line index 1 gives "line0\nline1\n". A thrown
     * exception or a null list yields the empty string, which the caller treats as a failed
     * lookup.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // getMaxAddressLineIndex returns -1 for an address without lines, so the loop is
                // skipped and the result stays empty.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
                LogUtil.d("SemanticLocationsGeocoderService", "loction address " + strReturnedAddress.toString());
            } else {
                LogUtil.d("SemanticLocationsGeocoderService", "No Address returned!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("SemanticLocationsGeocoderService", "Canont get Address!");
        }
        return strAdd;
    }

    /**
     * Looks up addresses for confirmed locations that have none yet.
     */
    private void handleActionGetAddress() {
        LogUtil.i(TAG, "handleActionGetAddress");
        //update the location address.
        final ParkLocationDAO locationDaoImpl = ParkLocationDaoImpl.getInstance(this.getApplicationContext());
        // Only confirmed locations are considered; an empty list ends the run without any lookup.
        List<ParkLocationModel> locations = locationDaoImpl.getConfirmedLocations();
        if (locations.size() < 1) {
            LogUtil.e(TAG, "handleActionGetAddress locations is empty, no need to get address");
            return;
        }

        for (ParkLocationModel location : locations) {
            // Rows with a real address are skipped. Empty ones and ones holding UNKNOWN_ADDRESS
            // are looked up again, so failed lookups are retried on every run.
            if (!TextUtils.isEmpty(location.getAddress()) && !location.getAddress().equals(UNKNOWN_ADDRESS)) {
                continue;
            }

            // wgs84 coordinates as {longitude, latitude}; stays zero for unknown coordinate types
            double[] gcj = new double[2];
            // The stored coordinate type picks the conversion to WGS84, which the HTTP request
            // below declares as coordtype=wgs84ll.
            switch (location.getCoortype()) {
                case "bd09ll":
                    gcj = CoordinateTransformUtil.bd09towgs84(location.getLongitude(), location.getLatitude());
                    break;
                case "gcj02":
                    gcj = CoordinateTransformUtil.gcj02towgs84(location.getLongitude(), location.getLatitude());
                    break;
                case "wgs84":
                    gcj[0] = location.getLongitude();
                    gcj[1] = location.getLatitude();
                    break;
                default:
                    break;
            }
            double lat = gcj[1];
            double lon = gcj[0];
            String mAddress = getCompleteAddressString(lat, lon);

            // The platform geocoder found nothing: the geocoder HTTP service is asked instead, and
            // its thread posts the address (or the unknown marker) through the same handler.
            String serviceUrl = getGeocoderServiceUrl(this);
            // Example: with service URL U, lat 31.2 and lon 121.5, the request is
            // U?location=31.2,121.5&coordtype=wgs84ll&output=json, with latitude first. The
            // continue skips the message below because the thread sends its own.
            if (TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(serviceUrl)) {
                new MyGetLocAddrThread(serviceUrl + "?location=" + lat + "," + lon
                        + "&coordtype=wgs84ll&output=json", location.getId()).start();
                continue;
            }

            // An empty address reaches this point only when no service URL is set; the marker is
            // then stored, so the row is retried on the next run.
            if (TextUtils.isEmpty(mAddress)) {
                mAddress = UNKNOWN_ADDRESS;
            }

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("addrKey", mAddress);
            bundle.putInt("idKey", location.getId());
            msg.setData(bundle);
            msg.what = MSG_ADDRESS;
            // The DAO write happens later on the handler's thread, queued behind any messages
            // already posted by HTTP threads.
            handler.sendMessage(msg);
        }
    }

    /**
     * Schedules the lookup with an RTC_WAKEUP alarm at the current time that may fire in idle
     * mode, instead of starting the service directly. Request code 0 with FLAG_UPDATE_CURRENT
     * makes repeated calls reuse one PendingIntent, so a pending alarm is replaced, not
     * duplicated.
     */
    public static void startActionGetAddress(Context context) {
        Intent intent = new Intent(context, GeocoderService.class);
        intent.setAction(ACTION_GET_ADDRESS);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getService(context,
                0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent or any action other than ACTION_GET_ADDRESS is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_GET_ADDRESS.equals(action)) {
                handleActionGetAddress();
            }
        }
    }

    /**
     * Performs one HTTP GET on its own thread. Afterwards it posts one MSG_ADDRESS for its
     * location id, carrying the parsed address, or UNKNOWN_ADDRESS when the request or parsing
     * fails.
     */
    public class MyGetLocAddrThread extends Thread {
        String urlString;
        int id;

        public MyGetLocAddrThread(String urls, int locationId) {
            urlString = urls;
            id = locationId;
        }

        @Override
        public void run() {
            super.run();
            String result = "";
            String mAddress = "";
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Each read is bounded at 5 seconds; a timeout or other I/O error ends in the
                // catch blocks with an empty address.
                urlConnection.setReadTimeout(5000);
                urlConnection.setRequestMethod("GET");
                int responseCode = urlConnection.getResponseCode();

                // Any status other than 200 skips parsing and leaves the address empty.
                if (responseCode == 200) {
                    InputStream inputStream = urlConnection.getInputStream();
                    InputStreamReader is = new InputStreamReader(inputStream);
                    BufferedReader br = new BufferedReader(is);
                    StringBuffer jsonsb = new StringBuffer();
                    String str = "";
                    // The finally closes the reader and its stream even when a read fails.
                    try {
                        while ((str = br.readLine()) != null) {
                            jsonsb.append(str);
                        }
                    } finally {
                        br.close();
                    }
                    LogUtil.d("SemanticLocationsGeocoderService", "MyGetLocAddrThread jsonsb = " + jsonsb);
                    result = jsonsb.toString();
                    // The body must be a JSON object whose result object has a formatted_address
                    // string; a missing key throws JSONException and the address stays empty.
                    JSONObject jsonResult = new JSONObject(result);
                    JSONObject resultObj = jsonResult.getJSONObject("result");
                    mAddress = resultObj.getString("formatted_address");
                    LogUtil.d("SemanticLocationsGeocoderService", "MyGetLocAddrThread mAddress = " + mAddress);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The connection is released whether the request succeeded or failed.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // Any failure above leaves the address empty, so the marker is sent and the row is
            // retried on a later run.
            if (TextUtils.isEmpty(mAddress)) {
                mAddress = UNKNOWN_ADDRESS;
            }

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("addrKey", mAddress);
            bundle.putInt("idKey", id);
            msg.setData(bundle);
            msg.what = MSG_ADDRESS;
            handler.sendMessage(msg);
        }
    }
}
