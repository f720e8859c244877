// Stand-in for the Google Play services GoogleMap: draws nothing; keeps the markers, tile overlays,
// map type and camera, and calls the registered listeners when the app moves the camera or when a
// test simulates a tap (clickMarker, clickInfoWindow, changeCamera).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NONE = 0;
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
	private int mapType = MAP_TYPE_NORMAL;
	private OnCameraChangeListener cameraChangeListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMarkerClickListener markerClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private Marker infoWindowMarker;
	private View infoWindowView;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public TileOverlay addTileOverlay(TileOverlayOptions options) {
		TileOverlay overlay = new TileOverlay(options);
		tileOverlays.add(overlay);
		return overlay;
	}

	/** Sets the camera at once; the camera-change listener hears of it on the next main-loop turn. */
	public void moveCamera(CameraUpdate update) {
		setCamera(update.position);
	}

	/** Like moveCamera: there is no animation to wait for. */
	public void animateCamera(CameraUpdate update) {
		setCamera(update.position);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setIndoorEnabled(boolean enabled) {
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	// ---- for tests ----

	/** Every marker added so far, in the order added, hidden ones included. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** The tile overlays added and not removed. */
	public List<TileOverlay> getTileOverlays() {
		List<TileOverlay> list = new ArrayList<TileOverlay>();
		for (TileOverlay overlay : tileOverlays)
			if (!overlay.isRemoved())
				list.add(overlay);
		return list;
	}

	/**
	 * A tap on a marker. Hidden markers cannot be tapped (returns false). The click listener is
	 * asked first; when there is none or it returns false, the map opens the marker's info window
	 * and centres on it. Returns what the listener returned.
	 */
	public boolean clickMarker(Marker marker) {
		if (!marker.isVisible())
			return false;
		boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
		if (!consumed) {
			marker.showInfoWindow();
			setCamera(CameraPosition.fromLatLngZoom(marker.getPosition(), camera.zoom));
		}
		return consumed;
	}

	/** A tap on a marker's info window: calls the info-window click listener, if any. */
	public void clickInfoWindow(Marker marker) {
		if (infoWindowClickListener != null)
			infoWindowClickListener.onInfoWindowClick(marker);
	}

	/** A pan or pinch by the user: sets the camera and calls the camera-change listener at once. */
	public void changeCamera(CameraPosition position) {
		camera = position;
		if (cameraChangeListener != null)
			cameraChangeListener.onCameraChange(position);
	}

	/** The marker whose info window is open, or null. */
	public Marker getInfoWindowMarker() {
		return infoWindowMarker;
	}

	/** The view the info-window adapter made for the open info window, or null. */
	public View getInfoWindowView() {
		return infoWindowView;
	}

	// ---- used by Marker ----

	/** Opens the marker's info window, closing any other, and asks the adapter for its view. */
	public void openInfoWindow(Marker marker) {
		infoWindowMarker = marker;
		infoWindowView = null;
		if (infoWindowAdapter != null) {
			View view = infoWindowAdapter.getInfoWindow(marker);
			if (view == null)
				view = infoWindowAdapter.getInfoContents(marker);
			infoWindowView = view;
		}
	}

	/** Closes the marker's info window if it is the open one. */
	public void closeInfoWindow(Marker marker) {
		if (infoWindowMarker == marker) {
			infoWindowMarker = null;
			infoWindowView = null;
		}
	}

	private void setCamera(final CameraPosition position) {
		camera = position;
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (cameraChangeListener != null)
					cameraChangeListener.onCameraChange(position);
			}
		});
	}
}
