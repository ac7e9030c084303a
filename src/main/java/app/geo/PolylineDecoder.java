/*
 * Decodes the encoded polyline format: each point is two delta-encoded, zigzag-signed values in
 * 5-bit character chunks, accumulated and scaled by 1e-5. An empty string gives an empty list, and
 * a string ending mid-value makes charAt throw.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that decodes an encoded string of lat/lngs into a List of {@code LatLng}s.
 */
public class PolylineDecoder {

    public static List<LatLng> decode(final String encodedPath) {
        int len = encodedPath.length();
        final List<LatLng> path = new ArrayList<LatLng>();
        int index = 0;
        int lat = 0, lng = 0;

        while (index < len) {
            // Starting at 1 and subtracting 1 from each chunk lets each continuation bit cancel
            // the next chunk's -1, so result is the joined payload.
            int result = 1, shift = 0;
            int b;
            do {
                b = encodedPath.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f); // 0x1f = 31 = (1 << 5) - 1
            // Example: 'A' (65) gives b=1, result=2, even, so +1; '@' (64) gives result=1, odd, so
            // ~0 = -1.
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            result = 1;
            shift = 0;
            do {
                b = encodedPath.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            path.add(new LatLng(lat * 1e-5, lng * 1e-5));
        }

        return path;
    }
}
