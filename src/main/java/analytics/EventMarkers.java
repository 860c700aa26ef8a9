/*
 * Declares an empty Marker interface nested inside an otherwise empty interface.
 */
package analytics;

public interface EventMarkers {

    public interface Marker{

    }
}
