package util;

import android.net.Uri;

/**
 * Reads the point of a {@code geo:} link: {@code geo:lat,lng[,alt][;params]}, or the
 * {@code geo:0,0?q=lat,lng(label)} form when the link's own point is 0,0.
 */
public final class DeepLinkParser {

    private DeepLinkParser() {
    }

    /**
     * The link's point, or null when the link is not a {@code geo:} link with a valid point.
     */
    public static ParsedLocation parse(String link) {
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        if (!"geo".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String part = uri.getSchemeSpecificPart();
        int query = part.indexOf('?');
        ParsedLocation location = parsePoint(query < 0 ? part : part.substring(0, query));
        if (location != null && location.getLatitude() == 0 && location.getLongitude() == 0
            && query >= 0) {
            for (String parameter : part.substring(query + 1).split("&")) {
                if (parameter.startsWith("q=")) {
                    ParsedLocation searched = parsePoint(parameter.substring(2));
                    return searched != null ? searched : location;
                }
            }
        }
        return location;
    }

    private static ParsedLocation parsePoint(String text) {
        // "lat,lng" possibly followed by ",alt", ";params" or "(label)".
        String[] parts = text.split("[;(]", 2)[0].split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                return null;
            }
            return new ParsedLocation(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static final class ParsedLocation {
        private final double latitude;
        private final double longitude;

        ParsedLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
