/*
 * Robolectric tests that open the London city guide, follow a section's map or list button into
 * PoiMapActivity, and check its markers, list rows, search, price filter, nearby buttons, offline
 * tiles and back navigation. guide(), tap() and sectionButton() chain the screens. The result is
 * the start intent for the map screen, which each test launches itself, sometimes after checking
 * the intent's extras. map(), titles(), marker(), list() and shownChild() then read state back
 * from that screen: the map fragment's markers and camera, the laid-out list rows and the content
 * flipper's page. AppHost supplies launching, following started intents and polling with waitFor.
 */
package com.zenrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.chutti.app.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileProvider;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.util.Util;

/** The places of a city-guide section on the map and in the list (POIFragment). */
@RunWith(RobolectricTestRunner.class)
public class PoiMapTest extends AppHost {

	/** The London city guide, as the city list opens it (the home screen has installed the guide's database). */
	static Activity guide() throws Exception {
		// Installs the city-guide database before the launch, in the state the home screen leaves
		// it.
		new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBaseCityGuide();
		Activity guide = AppHost.launch(CityGuideActivity.class, new Intent().putExtra("cityName", "London"));
		// Callers tap guide buttons as soon as this returns, so it polls until the layout holding
		// the placeToVisit button has been inflated.
		AppHost.waitFor(() -> guide.findViewById(R.id.placeToVisit) != null);
		return guide;
	}

	/** Taps a view and returns the activity start it asked for (the app's other starts skipped). */
	static Intent tap(Activity on, int id, Class<?> target) {
		// performClick runs the click listener synchronously, so the start request is already
		// recorded when started() looks for it.
		on.findViewById(id).performClick();
		return started(target);
	}

	/** From the city guide through a section's button to its map/list button. */
	static Intent sectionButton(int guideButton, Class<?> sectionType, int button) throws Exception {
		// Opens the guide, taps the section's button and follows that intent into the section
		// screen, then waits until the map or list button exists. The map screen's intent is
		// returned but not launched, so a test can inspect its extras first.
		Activity section = AppHost.follow(tap(guide(), guideButton, sectionType));
		AppHost.waitFor(() -> section.findViewById(button) != null);
		return tap(section, button, PoiMapActivity.class);
	}

	static GoogleMap map(Activity a) {
		// Looks the map fragment up by its layout id and returns its map directly; markers, camera
		// and tile overlays are all read from this object.
		return ((SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager()
				.findFragmentById(R.id.fragment_map)).getMap();
	}

	static List<String> titles(GoogleMap map, boolean visibleOnly) {
		List<String> t = new ArrayList<String>();
		// With visibleOnly false every marker's title is collected, hidden ones too. Tests pass
		// true after a search, filter or nearby switch to see only what is still shown.
		for (Marker m : map.getMarkers())
			if (m.isVisible() || !visibleOnly)
				t.add(m.getTitle());
		return t;
	}

	static Marker marker(GoogleMap map, String title) {
		for (Marker m : map.getMarkers())
			if (m.isVisible() && m.getTitle().equals(title))
				return m;
		// Only visible markers match, so a title that a filter has hidden fails the test with the
		// title as message.
		throw new AssertionError(title);
	}

	static ListView list(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.mq_listview);
		// Forces a fixed 480x800 measure and layout so the list builds its row views now.
		// getChildAt and visibleTexts read those rows; callers call list() again after a search so
		// the rows reflect the filtered adapter.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	static int shownChild(Activity a) {
		// The tests treat page 0 as the map and page 1 as the list.
		return ((ViewFlipper) a.findViewById(R.id.mq_flipper_content)).getDisplayedChild();
	}

	@Test
	public void sectionMapMarksEachPlaceAndItsInfoWindowOpensThePlacePage() throws Exception {
		Intent i = sectionButton(R.id.placeToVisit, PlaceToVisitFragmentActivity.class, R.id.map);
		assertEquals("places_to_visit", i.getStringExtra("type"));
		assertTrue(i.getBooleanExtra("map", false));
		// Built with a controller instead of launched so the test can drive pause and resume
		// itself.
		ActivityController<PoiMapActivity> c = Robolectric.buildActivity(PoiMapActivity.class, i).setup();
		// The activity builds a new POIFragment on every resume; the map in its layout must follow.
		c.pause().resume();
		// Runs the work the resume posted to the main looper, such as the new fragment's
		// transaction, before the map is read.
		shadowOf(Looper.getMainLooper()).idle();
		Activity poi = c.get();
		GoogleMap map = map(poi);
		assertEquals("[Big Ben, Tower of London]", titles(map, false).toString());
		// Markers follow the section's order of places, so index 0 is the page position the map
		// was opened from.
		Marker bigBen = map.getMarkers().get(0), tower = map.getMarkers().get(1);
		// The page the map was opened from (position 0) is the selected place.
		assertEquals(R.drawable.ic_place_to_visit_red, bigBen.getIcon().getResourceId());
		assertTrue(bigBen.isInfoWindowShown());

		map.clickMarker(tower);
		assertEquals(R.drawable.ic_place_to_visit_red, tower.getIcon().getResourceId());
		assertEquals(R.drawable.ic_place_to_visit_green, bigBen.getIcon().getResourceId());
		assertTrue(tower.isInfoWindowShown());
		assertEquals("[Tower of London, A castle of nine centuries that keeps...]",
				AppHost.visibleTexts(map.getInfoWindowView()).toString());
		// Selecting a marker also moves the camera in to zoom 15.
		assertEquals(15f, map.getCameraPosition().zoom, 0);

		View centre = poi.findViewById(R.id.mq_cityCenter);
		assertEquals(View.VISIBLE, centre.getVisibility());
		centre.performClick();
		// The city-centre button recentres on London at zoom 12 and clears the selection: the info
		// window closes and the icon turns green again.
		assertEquals(new LatLng(51.5074, -0.1278), map.getCameraPosition().target);
		assertEquals(12f, map.getCameraPosition().zoom, 0);
		assertFalse(tower.isInfoWindowShown());
		assertEquals(R.drawable.ic_place_to_visit_green, tower.getIcon().getResourceId());

		// The info window carries the marker's position (1 here) into the place page, and the map
		// screen finishes itself.
		map.clickInfoWindow(tower);
		Intent page = started(PlaceToVisitFragmentActivity.class);
		assertEquals("London", page.getStringExtra("cityName"));
		assertEquals(1, page.getIntExtra("ItemToShowInPagger", -1));
		assertTrue(poi.isFinishing());
		Activity shown = AppHost.follow(page);
		ViewPager pager = (ViewPager) shown.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void searchedListRowsSelectAndOpenTheirOwnPlace() throws Exception {
		// The Restaurants list button opens the same screen with the list page (1) shown first.
		Intent i = sectionButton(R.id.Restaurants, RestaurantFragmentActivity.class, R.id.list);
		Activity poi = AppHost.launch(PoiMapActivity.class, i);
		GoogleMap map = map(poi);
		assertEquals(1, shownChild(poi));
		ListView list = list(poi);
		assertEquals("[Brick Lane Curry, Park Lane Grill, Soho Kitchen]", AppHost.visibleTexts(list).toString());

		((EditText) poi.findViewById(R.id.mq_search)).setText(" SOHO ");
		assertEquals("[Soho Kitchen]", AppHost.visibleTexts(list(poi)).toString());
		assertEquals("[Soho Kitchen]", titles(map, true).toString());
		View row = list.getChildAt(0);
		// A row's icon flips to the map and selects that row's marker, with the red icon and its
		// info window.
		row.findViewById(R.id.iconPOI).performClick();
		assertEquals(0, shownChild(poi));
		Marker soho = marker(map, "Soho Kitchen");
		assertEquals(R.drawable.ic_restaurant_red, soho.getIcon().getResourceId());
		assertTrue(soho.isInfoWindowShown());

		// The title opens the place page at position 2, which is Soho Kitchen's index in the
		// unfiltered list (Brick Lane 0, Park Lane 1, Soho 2), not row 0 of the filtered one.
		row.findViewById(R.id.txtTitlePOI).performClick();
		Intent page = started(RestaurantFragmentActivity.class);
		assertEquals(2, page.getIntExtra("ItemToShowInPagger", -1));
	}

	@Test
	public void mosquesListFiltersByNameAndARowSelectsItsMosque() throws Exception {
		// The mosques button starts MosquesActivity directly, and it opens on the map page.
		Activity poi = AppHost.follow(tap(guide(), R.id.Masjids, MosquesActivity.class));
		GoogleMap map = map(poi);
		assertEquals("[East London Mosque, London Central Mosque]", titles(map, false).toString());
		assertEquals(0, shownChild(poi));
		poi.findViewById(R.id.mq_tab_list).performClick();
		assertEquals(1, shownChild(poi));

		((EditText) poi.findViewById(R.id.mq_search)).setText("central");
		ListView list = list(poi);
		assertEquals("[London Central Mosque]", AppHost.visibleTexts(list).toString());
		// A plain item click selects the row's marker and flips back to the map.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Marker central = marker(map, "London Central Mosque");
		assertEquals(R.drawable.ic_mosque_red, central.getIcon().getResourceId());
		assertEquals(0, shownChild(poi));
		// Mosques have no page of their own.
		map.clickInfoWindow(central);
		// The screen stays open after the info-window click.
		assertFalse(poi.isFinishing());
	}

	@Test
	public void priceFilterKeepsThePlacesOfItsRangeAndPassesItOn() throws Exception {
		Intent i = sectionButton(R.id.Restaurants, RestaurantFragmentActivity.class, R.id.list);
		Activity poi = AppHost.launch(PoiMapActivity.class, i);
		GoogleMap map = map(poi);
		TextView budget = (TextView) poi.findViewById(R.id.filterBudget);
		// Selecting the budget filter turns its text white and leaves only the places in that
		// range, in the list and on the map.
		budget.performClick();
		assertEquals(Color.WHITE, budget.getCurrentTextColor());
		assertEquals("[Brick Lane Curry]", AppHost.visibleTexts(list(poi)).toString());
		assertEquals("[Brick Lane Curry]", titles(map, true).toString());
		list(poi).getChildAt(0).findViewById(R.id.txtTitlePOI).performClick();
		Intent page = started(RestaurantFragmentActivity.class);
		// The page intent carries the chosen price category (1) along with the row's position.
		assertEquals(1, page.getIntExtra("category", -1));
		assertEquals(0, page.getIntExtra("ItemToShowInPagger", -1));
	}

	@Test
	public void nearbyButtonsSwitchTheKindOfPlacesShown() throws Exception {
		// The nearby button starts the map screen with no section chosen. The view-by bar is
		// collapsed to height 0, the nearby buttons are shown, and the places to visit are listed
		// first.
		Activity poi = AppHost.follow(tap(guide(), R.id.nearby, PoiMapActivity.class));
		GoogleMap map = map(poi);
		assertEquals(0, poi.findViewById(R.id.mq_layout_viewby).getLayoutParams().height);
		assertEquals(View.VISIBLE, poi.findViewById(R.id.nearbyLayout).getVisibility());
		assertEquals("[Big Ben, Tower of London]", titles(map, true).toString());
		poi.findViewById(R.id.nearbyMasjids).performClick();
		assertEquals("[East London Mosque, London Central Mosque]", titles(map, true).toString());
		// Markers of a newly switched kind start unselected, with the green icon.
		assertEquals(R.drawable.ic_mosque_green, marker(map, "East London Mosque").getIcon().getResourceId());
		poi.findViewById(R.id.nearbyhotel).performClick();
		assertEquals("[Baker Street Inn, Kings Cross Hostel, Knightsbridge Palace]", titles(map, true).toString());
		map.clickInfoWindow(marker(map, "Kings Cross Hostel"));
		// A hotel marker's info window opens the hotel pages at that hotel's index in the list
		// (Kings Cross Hostel is 1).
		assertEquals(1, started(HotelFragmentActivity.class).getIntExtra("ItemToShowInPagger", -1));
	}

	@Test
	public void withoutConnectionTheMapShowsTheCitysOfflineTiles() throws Exception {
		Intent i = sectionButton(R.id.placeToVisit, PlaceToVisitFragmentActivity.class, R.id.map);
		// What the splash screen unpacks on first launch.
		String dir = Environment.getExternalStorageDirectory() + "/.Zenrenix";
		// Copies the city's tile archive to the place the map screen reads offline tiles from.
		Util.copyDatabaseFromAssets(RuntimeEnvironment.getApplication(), "databases/LondonMap.zip", dir, "LondonMap");
		AppHost.stopServer();
		try {
			Activity poi = AppHost.launch(PoiMapActivity.class, i);
			GoogleMap map = map(poi);
			// Each poll advances the main looper by one second, so delayed work can run, until a
			// tile overlay appears.
			AppHost.waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
				return !map.getTileOverlays().isEmpty();
			});
			// With no connection the base map is turned off and only the overlay's tiles are
			// drawn.
			assertEquals(GoogleMap.MAP_TYPE_NONE, map.getMapType());
			// Offline zoom stays within the levels the file holds.
			map.changeCamera(CameraPosition.fromLatLngZoom(new LatLng(51.5, -0.12), 18));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(15f, map.getCameraPosition().zoom, 0);
			// The file has a tile over a place (Big Ben) at each zoom the app allows offline.
			double lat = Math.toRadians(51.5007);
			for (int z = 9; z <= 15; z++) {
				// Web Mercator tile indexing: x = floor((lon + 180) / 360 · 2^z) and y = floor((1
				// − ln(tan φ + sec φ) / π) / 2 · 2^z). For example, at z = 9 (n = 512) x =
				// floor(179.8754 / 360 · 512) = 255 and y = floor(0.3325 · 512) = 170.
				int n = 1 << z, x = (int) ((-0.1246 + 180) / 360 * n);
				int y = (int) ((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n);
				assertNotSame("zoom " + z, TileProvider.NO_TILE, map.getTileOverlays().get(0).getTile(x, y, z));
			}

			AppHost.startServer();
			// Once the server is back, a connectivity broadcast makes the screen drop the overlay
			// and return to the normal map type.
			poi.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			AppHost.waitFor(() -> map.getTileOverlays().isEmpty());
			assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		} finally {
			// Restarts the server even when an assertion fails, so later tests are not left
			// offline.
			AppHost.startServer();
		}
	}

	@Test
	public void startedWithoutExtrasBackReturnsToTheGuideAndTheScreenCloses() {
		// Both screens opened with an empty intent send back to the city guide with isback set.
		for (Class<? extends FragmentActivity> type : java.util.Arrays.asList(PoiMapActivity.class, MosquesActivity.class)) {
			ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(type, new Intent()).setup();
			c.get().onBackPressed();
			Intent back = AppHost.nextStarted();
			assertEquals(CityGuideActivity.class.getName(), back.getComponent().getClassName());
			assertTrue(back.getBooleanExtra("isback", false));
			// Tears the first screen down before the second is built.
			c.pause().stop().destroy();
		}
	}
}
