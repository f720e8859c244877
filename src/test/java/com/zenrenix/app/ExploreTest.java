/*
 * Robolectric tests of exploring: the continent pager and its city grid, the home search, buying a
 * city and downloading its guide package from the StubServer into the database and external
 * storage, deleting a downloaded city, and fetching again a picture that failed to download.
 * Helpers drive the UI through the app's own view ids. They wait with settle, which moves the main
 * looper's clock forward as well as running it. Results are read from Splash's static lists
 * (cleared by AppHost.reset), from zenrenixDB.sqlite through query, and from files under
 * .Zenrenix. city returns the app's own Explore objects, so tests change the server's answers in
 * place.
 */
package com.zenrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.chutti.app.R;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.Explore;
import com.zenrenix.app.entities.News;

/** Exploring the world, searching a city, buying and downloading a city guide, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends AppHost {

	/** Runs the main looper, moving its clock on, until the condition holds. */
	static void settle(BooleanSupplier condition) {
		// waitFor alone runs only tasks that are already due. Moving the clock 100 ms each round
		// also runs posts scheduled for later.
		AppHost.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	static ZenrenixActivity home() {
		return AppHost.launch(ZenrenixActivity.class, new Intent());
	}

	/** The home's right button opens the explore screen, which fetches the explore list. */
	static ExploreActivity explore() throws Exception {
		// started skips any other queued intents until ExploreActivity's. The pager is ready once
		// it has seven pages, one per continent, and children laid out.
		home().findViewById(R.id.txtRightOrange).performClick();
		ExploreActivity explore = (ExploreActivity) AppHost.follow(started(ExploreActivity.class));
		ViewPager pager = (ViewPager) explore.findViewById(R.id.pager);
		settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7 && pager.getChildCount() > 0);
		return explore;
	}

	/** The child of a pager page or grid whose sectionTitle shows the text. */
	static View tile(ViewGroup parent, String title) {
		// The match is on the exact text. Callers wait in settle until the result is non-null.
		for (int i = 0; i < parent.getChildCount(); i++) {
			TextView t = (TextView) parent.getChildAt(i).findViewById(R.id.sectionTitle);
			if (t != null && t.getText().toString().equals(title)) {
				return parent.getChildAt(i);
			}
		}
		return null;
	}

	static GridView grid(Activity a) {
		return (GridView) a.findViewById(R.id.gridViewDownloadedCities);
	}

	/** Taps a continent's picture and waits for its city tiles. */
	static GridView continent(ExploreActivity explore, int page, String title, int cities) {
		// grid(explore) is null until a continent is opened; after back it is null again. The page
		// is selected first, because only the current page's tile can be found.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) explore.findViewById(R.id.pager);
		pager.setCurrentItem(page);
		settle(() -> tile(pager, title) != null);
		tile(pager, title).findViewById(R.id.imgShortView).performClick();
		settle(() -> grid(explore) != null && grid(explore).getChildCount() == cities);
		return grid(explore);
	}

	static File zenrenix(String name) {
		return new File(Environment.getExternalStorageDirectory(), ".Zenrenix/" + name);
	}

	/**
	 * Columns are joined by a space and rows end with ';', so one row with one column reads
	 * "London;". The database is opened read-only and closed on each call, so no connection is
	 * left open beside the app's.
	 */
	static String query(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("zenrenixDB.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		StringBuilder b = new StringBuilder();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				b.append(i == 0 ? "" : " ").append(c.getString(i));
			}
			b.append(';');
		}
		c.close();
		db.close();
		return b.toString();
	}

	/**
	 * The matching object from Splash.exploreListe is returned, not a copy, so setBeta or
	 * setVersion on it changes what the app shows next.
	 */
	static Explore city(String en) {
		for (Explore e : Splash.exploreListe) {
			if (e.getCity_en().equals(en)) {
				return e;
			}
		}
		return null;
	}

	/** The task's closing dialog is up. */
	static boolean downloaded() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && "Congratulations!".equals(shadowOf(d).getTitle());
	}

	/** The task's closing dialog says the download failed. */
	static boolean failed() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && "Download failed".equals(shadowOf(d).getTitle());
	}

	static boolean shown(View tile, int id) {
		return tile.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void exploreCountsCitiesByContinentAndAContinentShowsItsCitiesWithStoredPicturesAndBadges()
			throws Exception {
		ExploreActivity explore = explore();
		List<String> counts = new ArrayList<String>();
		// Each News item carries the continent as title and its city count as text. 3+1+1+1+1+1+1
		// makes the 9 cities the search test waits for.
		for (News n : Splash.listContinentCity) {
			counts.add(n.getTitle() + " " + n.getText());
		}
		assertEquals("[Europe 3, Asia 1, Middle East 1, North America 1, South America 1, Australia 1, Africa 1]",
				counts.toString());
		assertEquals("1/7", ((TextView) explore.findViewById(R.id.txtPaggination)).getText().toString());
		View europe = tile((ViewPager) explore.findViewById(R.id.pager), "EUROPE");
		assertEquals("[EUROPE, 3, CITIES]", AppHost.visibleTexts(europe).toString());

		// The server marks Paris as beta and offers a newer London guide than the one installed.
		city("Paris").setBeta("1");
		city("London").setVersion("2");
		// Page 0 is Europe, with three cities.
		GridView grid = continent(explore, 0, "EUROPE", 3);
		assertEquals("EUROPE", ((TextView) explore.findViewById(R.id.continentText)).getText().toString());
		// City pictures are stored as .Zenrenix/<Name>.jpg, and the badges are checked only once
		// they are there.
		settle(() -> zenrenix("London.jpg").exists() && zenrenix("Paris.jpg").exists()
				&& zenrenix("Istanbul.jpg").exists());
		View london = tile(grid, "LONDON"), paris = tile(grid, "PARIS"), istanbul = tile(grid, "ISTANBUL");
		// The installed London is version 1, as the step below shows, and the server now names 2,
		// so London shows the update badge. Paris shows only beta, and Istanbul shows neither.
		assertTrue(shown(london, R.id.updateView) && !shown(london, R.id.downloadImg) && !shown(london, R.id.betaIcon));
		assertTrue(shown(paris, R.id.betaIcon) && !shown(paris, R.id.updateView) && !shown(paris, R.id.downloadImg));
		assertTrue(!shown(istanbul, R.id.betaIcon) && !shown(istanbul, R.id.updateView));
		// The tag keeps the English name, while the title shows it in capitals.
		assertEquals("Paris", paris.findViewById(R.id.sectionTitle).getTag());
		// the grid redraws with the stored pictures
		settle(() -> {
			Drawable d = ((ImageView) tile(grid(explore), "PARIS").findViewById(R.id.imgShortView)).getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
		});

		// a downloaded city shows the downloaded badge when its version is the server's, and opens
		city("London").setVersion("1");
		// Back returns to the continents. Reopening Europe rebuilds the tiles with the version now
		// set to 1.
		explore.onBackPressed();
		grid = continent(explore, 0, "EUROPE", 3);
		assertTrue(shown(tile(grid, "LONDON"), R.id.downloadImg) && !shown(tile(grid, "LONDON"), R.id.updateView));
		tile(grid, "LONDON").findViewById(R.id.imgShortView).performClick();
		// This screen passes "London" capitalised, while the sections pass "london".
		assertEquals("London", started(CityGuideActivity.class).getStringExtra("cityName"));
	}

	@Test
	public void returningFromThePurchaseScreenKeepsTheContinentAndItsBack() throws Exception {
		ExploreActivity explore = explore();
		tile(continent(explore, 0, "EUROPE", 3), "PARIS").findViewById(R.id.imgShortView).performClick();
		started(DownloadCityAfterPaymentFragmentActivity.class);
		// The activity lifecycle is driven by hand to mimic coming back from the purchase screen.
		// The grid must survive, still with Europe's three tiles.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(explore);
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(explore);
		ShadowInstrumentation.getInstrumentation().callActivityOnRestart(explore);
		ShadowInstrumentation.getInstrumentation().callActivityOnStart(explore);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(explore);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, grid(explore).getChildCount());
		// back returns to the continents, not to the home
		explore.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(explore.isFinishing());
		assertNull(grid(explore));
	}

	@Test
	public void aRecycledTileOfACityWithoutItsPictureShowsNotTheLastOne() throws Exception {
		ExploreActivity explore = explore();
		continent(explore, 0, "EUROPE", 3);
		settle(() -> zenrenix("Paris.jpg").exists());
		// The adapter is built directly so that a tile can be reused by hand. Only Europe has been
		// opened, so New-York.jpg is not stored yet.
		DownloadedCitiesGridAdapter adapter = new DownloadedCitiesGridAdapter(explore, "Europe",
				java.util.Arrays.asList(city("Paris"), city("New York")));
		// Paris's tile is scrolled out and reused for New York, whose picture is not stored yet
		View tile = adapter.getView(0, null, grid(explore));
		ImageView image = (ImageView) tile.findViewById(R.id.imgShortView);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// Passing Paris's tile as convertView makes the adapter rebind it. The image must then
		// stop showing Paris's bitmap.
		adapter.getView(1, tile, grid(explore));
		assertEquals("NEW YORK", ((TextView) tile.findViewById(R.id.sectionTitle)).getText().toString());
		assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
	}

	/**
	 * Rows are the adapter items' toString values. The list is empty when no adapter is set.
	 */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i).toString());
		}
		return rows;
	}

	@Test
	public void searchFiltersInEnglishAndArabicOpensDownloadedCitiesAndOffersToReportANewOne() throws Exception {
		ZenrenixActivity home = home();
		EditText search = (EditText) home.findViewById(R.id.txtEditSearch);
		ListView list = (ListView) home.findViewById(R.id.cityListSeach);
		// typed before the explore list is there: it is fetched first
		search.setText("p");
		assertEquals(View.VISIBLE, home.findViewById(R.id.Progress).getVisibility());
		settle(() -> Splash.exploreListe.size() == 9);
		search.setText("par");
		// A partial query puts a "request this city" row first. The full Arabic name gets no such
		// row.
		assertEquals("[par - request this city, Paris]", rows(list).toString());
		assertEquals(View.VISIBLE, list.getVisibility());
		search.setText("o");
		assertEquals("[o - request this city, London, New York, Rio de Janeiro]", rows(list).toString());
		search.setText("باريس");
		assertEquals("[باريس]", rows(list).toString());

		// a downloaded city opens its guide, by its Arabic or English name in any case
		search.setText("لندن");
		// With the Arabic query there is no request row, so position 0 is London. With "lond"
		// London moves to position 1.
		list.performItemClick(null, 0, 0);
		Intent guide = started(CityGuideActivity.class);
		assertEquals("London", guide.getStringExtra("cityName"));
		assertEquals(View.GONE, list.getVisibility());
		search.setText("lond");
		assertEquals("[lond - request this city, London]", rows(list).toString());
		list.performItemClick(null, 1, 0);
		assertEquals("London", started(CityGuideActivity.class).getStringExtra("cityName"));

		// one that is not downloaded says so
		search.setText("Paris");
		assertEquals("[Paris]", rows(list).toString());
		list.performItemClick(null, 0, 0);
		assertEquals("City not downloaded", ShadowToast.getTextOfLatestToast());
		assertEquals("", search.getText().toString());
		assertNull(AppHost.nextStarted());

		// the first row offers to report the city by e-mail
		search.setText("Lyon");
		assertEquals("[Lyon - request this city]", rows(list).toString());
		list.performItemClick(null, 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = AppHost.nextStarted();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("feedback@travel.example", mail.getData().getSchemeSpecificPart());
		assertEquals("Suggest Lyon -  city", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void buyingANotDownloadedCityDownloadsItsGuideThoughTheBillingAnswersUnpaid() throws Exception {
		ExploreActivity explore = explore();
		// Page 3 is North America, with one city. Its picture is stored under the hyphenated alias
		// New-York.jpg.
		GridView grid = continent(explore, 3, "NORTH AMERICA", 1);
		settle(() -> zenrenix("New-York.jpg").exists());
		tile(grid, "NEW YORK").findViewById(R.id.imgShortView).performClick();
		Intent buy = started(DownloadCityAfterPaymentFragmentActivity.class);
		assertEquals("New-York", buy.getStringExtra("cityAlias"));
		assertEquals("نيويورك", buy.getStringExtra("cityNameAr"));
		AppHost.follow(buy);
		// The toast reports the purchase as unpaid, yet the download still runs to the
		// "Congratulations!" dialog.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("User has not paid for new-york"));
		settle(ExploreTest::downloaded);

		// The filter id_city > 1 is how these tests leave out the preinstalled London row. The
		// city is stored as "new-york", version 1, with its coordinates and prayer codes.
		assertEquals("new-york نيويورك 1 -74.006 40.7128 New York US;",
				query("select city_name, city_name_ar, version, longitude, latitude, city_prayer_code,"
						+ " country_prayer_code from city where id_city > 1"));
		// Every type has as many 'en' rows as 'ar' rows, so each place comes in both languages.
		assertEquals("city_info 1 1;festival 2 2;halal_restaurant 2 2;history 1 1;hotels 3 3;mosque 2 2;"
				+ "places_to_visit 2 2;restaurant 3 3;shopping 3 3;transport 2 2;",
				query("select type, sum(langue = 'en'), sum(langue = 'ar') from point_of_interest"
						+ " where id_city > 1 group by type"));
		// Three name forms are used: the picture as new-york.jpg, the section pictures in the
		// folder new_york, and the map as new-yorkMap.
		assertTrue(zenrenix("new-york.jpg").isFile());
		assertTrue(zenrenix("new_york/places.jpg").isFile());
		assertTrue(zenrenix("new-yorkMap").isFile());

		// afterwards the city is the home's tile
		ZenrenixActivity home = home();
		shadowOf(Looper.getMainLooper()).idle();
		// The home's footer tile shows the newly downloaded city in capitals.
		assertEquals("NEW-YORK", ((TextView) home.findViewById(R.id.footerLayout).findViewById(R.id.sectionTitle)).getText().toString());
		// the search finds it by its name as listed, with a space for the stored hyphen
		((EditText) home.findViewById(R.id.txtEditSearch)).setText("New York");
		ListView list = (ListView) home.findViewById(R.id.cityListSeach);
		assertEquals("[New York]", rows(list).toString());
		list.performItemClick(null, 0, 0);
		assertEquals("new-york", started(CityGuideActivity.class).getStringExtra("cityName"));

		// and among the downloaded cities, from which it opens as a guide
		explore.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		explore.findViewById(R.id.txtLeftBlue).performClick();
		settle(() -> grid(explore) != null && grid(explore).getChildCount() == 2);
		tile(grid(explore), "NEW-YORK").findViewById(R.id.imgShortView).performClick();
		Intent guide = started(CityGuideActivity.class);
		assertEquals("new-york", guide.getStringExtra("cityName"));
		Activity city = AppHost.follow(guide);
		settle(() -> AppHost.visibleTexts(city.getWindow().getDecorView()).contains("NEW-YORK,"));
	}

	@Test
	public void withoutTheGuideDataNoCityIsWritten() throws Exception {
		ExploreActivity explore = explore();
		tile(continent(explore, 0, "EUROPE", 3), "PARIS").findViewById(R.id.imgShortView).performClick();
		Intent buy = started(DownloadCityAfterPaymentFragmentActivity.class);
		// The purchase intent is captured before the server stops, so the purchase screen starts
		// its download with no server. A failure must leave only London in the database and no
		// paris folder.
		AppHost.stopServer();
		try {
			AppHost.follow(buy);
			settle(ExploreTest::failed);
		} finally {
			AppHost.startServer();
		}
		assertEquals("London;", query("select city_name from city"));
		assertFalse(zenrenix("paris").exists());
	}

	@Test
	public void aGuidePackageTheServerLacksIsReportedAndNoCityIsWritten() throws Exception {
		ExploreActivity explore = explore();
		GridView grid = continent(explore, 3, "NORTH AMERICA", 1);
		// the list names a version whose package is not on the server
		city("New York").setVersion("2");
		tile(grid, "NEW YORK").findViewById(R.id.imgShortView).performClick();
		AppHost.follow(started(DownloadCityAfterPaymentFragmentActivity.class));
		settle(() -> downloaded() || failed());
		assertTrue(failed());
		assertEquals("London;", query("select city_name from city"));
	}

	@Test
	public void aLongPressDeletesADownloadedCityButNotTheLastOne() throws Exception {
		// The city is seeded straight through DataBaseHelper: one city row and one place. The
		// helper is closed so that the explore screen reads it.
		DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
		db.createDataBaseCityGuide();
		db.openDataBase();
		db.insertCity("Kuala Lumpur", "MY", "kuala-lumpur", "كوالالمبور", "", "1", 101.69, 3.14);
		db.insertContentDataByType("places_to_visit", "kuala-lumpur", "<p>Towers</p>", "Petronas Towers", "", " ", "en",
				"101.71", "3.16", "0", "1", "", "Towers");
		db.close();
		// its pictures where its package puts them (as the bought New York's above)
		assertTrue(zenrenix("kuala_lumpur").mkdirs() && new File(zenrenix("kuala_lumpur"), "places.jpg").createNewFile());

		ExploreActivity explore = explore();
		explore.findViewById(R.id.txtLeftBlue).performClick();
		settle(() -> grid(explore) != null && grid(explore).getChildCount() == 2);
		// Confirming the delete must remove the folder, the city row and its places, which shrinks
		// the grid from 2 tiles to 1.
		tile(grid(explore), "KUALA-LUMPUR").findViewById(R.id.imgShortView).performLongClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("Do you want to remove this city guide from your device?",
				((TextView) ask.findViewById(R.id.textUpdate)).getText().toString());
		ask.findViewById(R.id.updateButton).performClick();
		settle(() -> !zenrenix("kuala_lumpur").exists() && grid(explore).getChildCount() == 1);
		assertEquals("London;", query("select city_name from city"));
		assertEquals("0;", query("select count(*) from point_of_interest where id_city > 1"));

		// the last city stays: no question is asked
		tile(grid(explore), "LONDON").findViewById(R.id.imgShortView).performLongClick();
		assertTrue(ShadowDialog.getLatestDialog() == ask);
		assertEquals("London;", query("select city_name from city"));
	}

	@Test
	public void aPictureThatFailedToDownloadIsFetchedOnTheNextVisit() throws Exception {
		ExploreActivity explore = explore();
		AppHost.stopServer();
		try {
			// With the server stopped, New York's picture download fails.
			continent(explore, 3, "NORTH AMERICA", 1);
			// tasks run one after another: this one ends after the picture's download has failed
			new android.os.AsyncTask<Void, Void, Void>() {
				protected Void doInBackground(Void... none) {
					return null;
				}
			}.execute().get(20, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			AppHost.startServer();
		}
		// Reopening the continent with the server back must download the picture. A non-zero
		// length shows that the failed attempt left no empty file taken as stored.
		explore.onBackPressed();
		continent(explore, 3, "NORTH AMERICA", 1);
		settle(() -> zenrenix("New-York.jpg").length() > 0);
	}
}
