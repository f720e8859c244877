// Stand-in for Google Play services maps TileProvider: the source a tile overlay asks for tiles.
package com.google.android.gms.maps.model;

public interface TileProvider {

	/** Returned when the provider has no tile at the asked place. */
	Tile NO_TILE = new Tile(-1, -1, null);

	Tile getTile(int x, int y, int zoom);
}
