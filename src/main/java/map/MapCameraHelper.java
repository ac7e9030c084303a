/*
 * Saves the map camera's target and zoom to the activity's private preferences, reads them back,
 * and picks the map style from the current night mode. saveCameraPosition and
 * restoreCameraPosition use the same three string-resource keys, so a position saved on pause is
 * the one restored when a map next becomes ready. Errors in these methods are caught and logged
 * instead of thrown.
 */
package map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.renredor.deliveries.R;

public class MapCameraHelper {
    /**
     * Puts the map's camera where it was last saved and gives it the style of the day or night mode.
     */
    public static void setUp(Activity activity, GoogleMap gMap) {
        gMap.moveCamera(CameraUpdateFactory.newCameraPosition(restoreCameraPosition(activity, gMap)));
        applyMapStyle(activity, gMap);
    }

    public static CameraPosition restoreCameraPosition(Activity context, GoogleMap gMap) {
        // Returned when reading fails: latitude 0, longitude 0, zoom 0. Missing keys also read as
        // 0, so a run with nothing saved ends up at the same position.
        CameraPosition position = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), 0.0F);
        try {
            SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
            float zoom = pref.getFloat(context.getString(R.string.map_camera_zoom_key),
                    0.0F);
            float latitude = pref.getFloat(context.getString(R.string.map_camera_position_latitude_key),
                    0.0F);
            float longitude = pref.getFloat(context.getString(R.string.map_camera_position_longitude_key),
                    0.0F);
            position = CameraPosition.fromLatLngZoom(
                    new LatLng(latitude, longitude), zoom
            );
        } catch (Exception e) {
            Log.w(MapCameraHelper.class.getSimpleName(), e);
        }
        return position;
    }

    public static void applyMapStyle(Context appContext, GoogleMap gMap) {
        try {
            int nightModeFlags =
                    appContext.getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;
            // Only the night and day flags change the style. An undefined night mode matches
            // neither case and leaves the current style untouched.
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    MapStyleOptions styleNight = MapStyleOptions.loadRawResourceStyle(appContext, R.raw.map_style_night);
                    gMap.setMapStyle(styleNight);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    MapStyleOptions mapStyleOptions = null;
                    // A null style returns the map to its default look.
                    gMap.setMapStyle(mapStyleOptions);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveCameraPosition(Activity activity, GoogleMap gMap) {
        try {
            SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putFloat(activity.getString(R.string.map_camera_zoom_key), gMap.getCameraPosition().zoom);
            // Coordinates are narrowed to float to fit putFloat, so they come back with float
            // precision.
            editor.putFloat(activity.getString(R.string.map_camera_position_latitude_key), (float) gMap.getCameraPosition().target.latitude);
            editor.putFloat(activity.getString(R.string.map_camera_position_longitude_key), (float) gMap.getCameraPosition().target.longitude);
            // apply writes asynchronously and does not block the caller.
            editor.apply();
        } catch (java.lang.Exception e) {
            Log.w(MapCameraHelper.class.getSimpleName(), e);
        }
    }
}
