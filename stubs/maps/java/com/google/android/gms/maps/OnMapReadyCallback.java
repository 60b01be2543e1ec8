// Stands in for the Google Maps library (play-services-maps) here: the real one renders through
// Google Play services, which these machines lack.
package com.google.android.gms.maps;

/** Receives the map once SupportMapFragment has its view. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
