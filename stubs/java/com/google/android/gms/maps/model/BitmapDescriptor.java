// Stand-in for Google Play services maps BitmapDescriptor: remembers the drawable resource id of a
// marker icon (nothing is drawn).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** The drawable resource the icon was made from (for tests). */
	public int getResourceId() {
		return resourceId;
	}
}
