// Stand-in for Google Play services maps Marker: a marker kept by the stand-in GoogleMap with its
// options, icon, visibility and info-window state (nothing is drawn).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

	private final GoogleMap map;
	private final MarkerOptions options;
	private BitmapDescriptor icon;
	private boolean visible = true;

	/** Made by GoogleMap.addMarker. */
	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
		this.icon = options.getIcon();
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	/** The icon last set (for tests). */
	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (!visible)
			hideInfoWindow();
	}

	public boolean isVisible() {
		return visible;
	}

	/** Only one info window is open at a time on a map; opening this one closes the other. */
	public void showInfoWindow() {
		map.openInfoWindow(this);
	}

	public void hideInfoWindow() {
		map.closeInfoWindow(this);
	}

	public boolean isInfoWindowShown() {
		return map.getInfoWindowMarker() == this;
	}
}
