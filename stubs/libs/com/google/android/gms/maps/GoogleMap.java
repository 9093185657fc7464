// Stand-in for Google maps' GoogleMap (Google Play services are not served here). It draws no
// tiles: its view shows as text what the map was told (camera target and zoom, each marker with
// title, place and hue), and a tap on the view is handed to the map-click listener as the place
// under the finger (web-mercator scale around the camera target).
package com.google.android.gms.maps;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private TextView view;

    void attach(TextView view) {
        this.view = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mapClickListener != null) {
                    double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, zoom));
                    mapClickListener.onMapClick(new LatLng(
                            target.latitude - (event.getY() - v.getHeight() / 2.0) * degreesPerPixel,
                            target.longitude + (event.getX() - v.getWidth() / 2.0) * degreesPerPixel));
                }
                return true;
            }
        });
        render();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        render();
    }

    /**
     * Ignored here; Play services calls this listener on a tap of the location button.
     */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * Ignored too, so marker taps never reach the app.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void clear() {
        markers.clear();
        render();
    }

    public void animateCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        render();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        render();
        return marker;
    }

    private void render() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder("map camera ").append(target).append(" zoom ").append(zoom);
        if (myLocationEnabled) {
            text.append(" my-location");
        }
        for (Marker marker : markers) {
            text.append('\n').append(marker);
        }
        view.setText(text);
    }
}
