/*
 * start picks, synchronously, the newest last-known fix among the enabled providers and reports it
 * once to the listener, either as latitude and longitude strings or as a failure. No fresh
 * location update is requested. dispose clears the listener, so a later report goes nowhere.
 */
package com.fenralia.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** One location fix from the system's last known location, reported once to the listener. */
public class AppLocationUtils {
    public interface AppLocationListener {
        void getLocationSuccess(LocationModel locationModel);

        void getLocationFailed();
    }

    public static class LocationModel {
        public String address = "";
        public String latitude;
        public String longitude;
    }

    private AppLocationListener listener;

    public void start(Context context, AppLocationListener listener) {
        this.listener = listener;
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                // The fix with the latest timestamp wins; for example, of times 1000 and 5000 from
                // two providers, the 5000 fix is kept.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            // A missing location permission is treated like having no fix and is reported as a
            // failure.
            best = null;
        }
        if (this.listener == null) return;
        if (best == null) {
            this.listener.getLocationFailed();
        } else {
            LocationModel model = new LocationModel();
            model.latitude = String.valueOf(best.getLatitude());
            model.longitude = String.valueOf(best.getLongitude());
            this.listener.getLocationSuccess(model);
        }
    }

    public void dispose() {
        listener = null;
    }
}
