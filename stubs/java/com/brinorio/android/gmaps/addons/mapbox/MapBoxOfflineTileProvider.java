// Stand-in for the MBTiles offline tile provider add-on for Google Maps: a TileProvider serving the
// tiles stored in an MBTiles SQLite file (table tiles: zoom_level, tile_column, tile_row, tile_data;
// rows are counted from the bottom, TMS style).
package com.brinorio.android.gmaps.addons.mapbox;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.File;

public class MapBoxOfflineTileProvider implements TileProvider {

	private static final int TILE_SIZE = 256;

	private SQLiteDatabase database;

	/** Opens the MBTiles file read-only. */
	public MapBoxOfflineTileProvider(File file) {
		database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	/** The tile at x, y (counted from the top, as the map does) and zoom, or NO_TILE. */
	@Override
	public synchronized Tile getTile(int x, int y, int zoom) {
		if (database == null || !database.isOpen())
			return NO_TILE;
		int row = (1 << zoom) - 1 - y;
		Cursor cursor = database.rawQuery(
				"SELECT tile_data FROM tiles WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
				new String[] { String.valueOf(zoom), String.valueOf(x), String.valueOf(row) });
		try {
			if (cursor.moveToFirst())
				return new Tile(TILE_SIZE, TILE_SIZE, cursor.getBlob(0));
			return NO_TILE;
		} finally {
			cursor.close();
		}
	}

	/** Closes the file; later requests get NO_TILE. */
	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
