// Stand-in for Google Play services maps TileOverlay: an overlay added to the stand-in GoogleMap
// that hands out its provider's tiles on request (nothing is drawn or cached).
package com.google.android.gms.maps.model;

public final class TileOverlay {

	private final TileProvider tileProvider;
	private boolean removed;

	/** Made by GoogleMap.addTileOverlay. */
	public TileOverlay(TileOverlayOptions options) {
		this.tileProvider = options.getTileProvider();
	}

	public void remove() {
		removed = true;
	}

	/** This stand-in keeps no tiles, so there is nothing to drop. */
	public void clearTileCache() {
	}

	public boolean isRemoved() {
		return removed;
	}

	/** Asks the provider for the tile the map would draw at x, y and zoom (for tests). */
	public Tile getTile(int x, int y, int zoom) {
		return tileProvider.getTile(x, y, zoom);
	}
}
