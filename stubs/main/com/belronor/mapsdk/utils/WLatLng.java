// Stand-in for the map SDK's WLatLng (not served here): a latitude/longitude pair.
package com.belronor.mapsdk.utils;

public final class WLatLng {

    private final double latitude;
    private final double longitude;

    public WLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WLatLng && ((WLatLng) o).latitude == latitude
                && ((WLatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
