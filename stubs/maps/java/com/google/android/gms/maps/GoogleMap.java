// Stands in for the Google Maps library (play-services-maps) here: the real one renders through
// Google Play services, which these machines lack.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the camera position and the markers, and shows them plainly in the view it was given:
 * the camera target as text, then each marker's icon and coordinates.
 */
public final class GoogleMap {
    private final LinearLayout view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<MarkerOptions> markerOptions = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap(LinearLayout view) {
        this.view = view;
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.cameraPosition;
        show();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        markerOptions.add(options);
        show();
        return marker;
    }

    public void clear() {
        markers.clear();
        markerOptions.clear();
        show();
    }

    /** The markers added since the last clear, in order. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    private void show() {
        view.removeAllViews();
        if (cameraPosition != null) {
            view.addView(text(cameraPosition.target));
        }
        for (MarkerOptions options : markerOptions) {
            ImageView icon = new ImageView(view.getContext());
            if (options.getIcon() != null) {
                icon.setImageResource(options.getIcon().getResourceId());
            }
            view.addView(icon);
            view.addView(text(options.getPosition()));
        }
    }

    private TextView text(LatLng latLng) {
        TextView text = new TextView(view.getContext());
        text.setText(latLng.latitude + ", " + latLng.longitude);
        return text;
    }
}
