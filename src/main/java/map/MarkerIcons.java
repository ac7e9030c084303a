package map;

/**
 * The kinds of marker icons that IconFactory draws.
 */
public final class MarkerIcons {

    private MarkerIcons() {
    }

    public enum Kind {
        Round, NewWaypoint, StartPoint, EndPoint
    }
}
