package com.zenrenix.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chutti.app.R;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.model.Marker;

/**
 * Contents of a marker's info window: the marker title and its plain-text snippet, in the popup
 * layout. The default window frame is kept.
 */
public class PopupAdapter implements InfoWindowAdapter {
	LayoutInflater inflater;

	public PopupAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View popup = inflater.inflate(R.layout.popup, null);
		((TextView) popup.findViewById(R.id.title)).setText(marker.getTitle());
		((TextView) popup.findViewById(R.id.snippet)).setText(marker.getSnippet());
		return popup;
	}
}
