// Stand-in for Google maps' Marker (Google Play services are not served here): a marker put on the
// stand-in map, shown there as a line of text.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "marker " + options.title + " @ " + options.position + " hue " + (int) options.icon.hue
                + (options.snippet == null ? "" : " (" + options.snippet + ")");
    }
}
