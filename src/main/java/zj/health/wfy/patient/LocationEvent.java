/*
 * Plain value object pairing a latitude with a longitude in public double fields.
 */
package zj.health.wfy.patient;

public class LocationEvent {
    public double latitude;
    public double longitude;

    public LocationEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
