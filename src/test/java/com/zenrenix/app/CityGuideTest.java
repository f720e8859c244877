/*
 * Robolectric tests of London's city guide: opening it from the home card, its weather and local
 * time, the sections with paging and price filters, updating an older stored guide from the
 * StubServer, sharing and feedback, and back navigation. Because every test extends AppHost, the
 * server is already running and the app's statics are cleared before each one. Most tests reach
 * the guide through openGuideFromHome. Many first seed SharedPreferences or the guide database so
 * that the app takes a particular branch. The helpers guideDb and one read the same database file
 * that the app itself writes.
 */
package com.zenrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chutti.app.R;
import com.zenrenix.app.fragment.FragmentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;

@RunWith(RobolectricTestRunner.class)
public class CityGuideTest extends AppHost {

	/**
	 * The StubServer clock is fixed in this zone so that the guide's local time and UTC offset can
	 * be predicted. London's offset is 0 in winter and 1 in summer.
	 */
	static final ZoneId LONDON = ZoneId.of("Europe/London");

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The guide of the last downloaded city (London), opened from its card on the home screen. */
	static Activity openGuideFromHome() throws Exception {
		// The home card is reached through the parent of imgBlueShortView, and its sectionTitle
		// takes the click. The click only queues an intent, so the intent is read with
		// nextStarted, checked, and launched with follow.
		ZenrenixActivity home = AppHost.launch(ZenrenixActivity.class, new Intent());
		((View) home.findViewById(R.id.imgBlueShortView).getParent()).findViewById(R.id.sectionTitle).performClick();
		Intent intent = AppHost.nextStarted();
		assertEquals(CityGuideActivity.class.getName(), intent.getComponent().getClassName());
		return AppHost.follow(intent);
	}

	/** The city-guide database as the app keeps it (copied from the asset on first use). */
	static SQLiteDatabase guideDb() throws Exception {
		// createDataBaseCityGuide runs first so that the file exists before it is opened directly;
		// otherwise openDatabase would fail on a fresh app.
		new com.zenrenix.app.db.DataBaseHelper(app()).createDataBaseCityGuide();
		return SQLiteDatabase.openDatabase(app().getApplicationInfo().dataDir + "/databases/zenrenixDB.sqlite", null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/** The update check is due (the app has been launched often enough) and London's stored guide is version 0. */
	static void updateDueForOlderGuide() throws Exception {
		// The docstring says a launch counter of 2 in the "zenrenix" preferences makes the check
		// due. Every city row is set to version '0', so any version the server names is newer; the
		// update test then expects '1'.
		app().getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS).edit().putInt("app_launch_iterator", 2)
				.commit();
		SQLiteDatabase db = guideDb();
		db.execSQL("update city set version = '0'");
		db.close();
	}

	@Test
	public void guideShowsTheCityWithItsWeatherAndLocalTime() throws Exception {
		// The asset is copied to .Zenrenix/London.jpg on external storage, where the guide looks
		// for the city picture. The BitmapDrawable assertion below depends on this file.
		File picture = new File(Environment.getExternalStorageDirectory(), ".Zenrenix/London.jpg");
		picture.getParentFile().mkdirs();
		Files.copy(new File("src/main/assets/cities/London.jpg").toPath(), picture.toPath());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
		// The seeded 9 is a value the app must overwrite. After the first load it becomes 0
		// (winter clock), and after the summer refresh it becomes 1.
		prefs.edit().putInt("London_utcoffset", 9).commit();
		// The clock is fixed at 00:49 London time. In 12-hour form the guide shows this as "12:49
		// AM".
		StubServer.clock = Clock.fixed(ZonedDateTime.of(2026, 1, 15, 0, 49, 0, 0, LONDON).toInstant(), LONDON);

		Activity guide = openGuideFromHome();
		// Weather and time arrive from separate background tasks, so the test waits for both.
		// timeCity starts with "--" until the time is known.
		AppHost.waitFor(() -> text(guide, R.id.currentTemperature).equals("14°C")
				&& !text(guide, R.id.timeCity).startsWith("--"));

		assertEquals("LONDON,", text(guide, R.id.txtShortView));
		assertTrue(((ImageView) guide.findViewById(R.id.imgShortView)).getDrawable() instanceof BitmapDrawable);
		assertEquals("Showers", text(guide, R.id.stateTxt));
		assertEquals("HI 17°C  / LO 9°C", text(guide, R.id.maxMinTemperature));
		// Sunrise and sunset are compared with what the app stored in preferences, after the case
		// change the labels apply: " am" becomes " AM", and " pm" becomes two spaces followed by
		// "PM".
		assertEquals("SUNRISE " + prefs.getString("London_weather_sunrise", "").replace(" am", " AM"),
				text(guide, R.id.sunriseTime));
		assertEquals("SUNSET " + prefs.getString("London_weather_sunset", "").replace(" pm", "  PM"),
				text(guide, R.id.sunsetTime));
		assertEquals("12:49 AM", text(guide, R.id.timeCity));
		assertEquals(0, prefs.getInt("London_utcoffset", 9));
		// The clock moves to a summer noon, and the inner updateTimeTask is run directly to
		// refresh the display. 12:46 shows as "12:46 PM", and the stored offset turns to 1.
		StubServer.clock = Clock.fixed(ZonedDateTime.of(2026, 7, 15, 12, 46, 0, 0, LONDON).toInstant(), LONDON);
		((CityGuideActivity) guide).new updateTimeTask().execute();
		AppHost.waitFor(() -> text(guide, R.id.timeCity).equals("12:46 PM"));
		assertEquals(1, prefs.getInt("London_utcoffset", 9));

		((CityGuideActivity) guide).hotelClick(guide.findViewById(R.id.Hotels));
		// hotelClick passes the lower-case name "london" to the section, not the capitalised one.
		Intent section = AppHost.nextStarted();
		assertEquals(HotelFragmentActivity.class.getName(), section.getComponent().getClassName());
		assertEquals("london", section.getStringExtra("cityName"));
	}

	@Test
	public void sectionShowsAPageAPlaceAndFiltersByPrice() throws Exception {
		Activity guide = openGuideFromHome();
		((CityGuideActivity) guide).restaurantClick(guide.findViewById(R.id.Restaurants));
		RestaurantFragmentActivity section = (RestaurantFragmentActivity) AppHost.follow(AppHost.nextStarted());
		// Idling lets the work that the section posted after setup run, including filling the
		// pager.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) section.findViewById(R.id.pager);

		assertEquals("RESTAURANTS", text(section, R.id.sectionTitle));
		// London's data holds three restaurants, so the counter reads "1/3". The budget filter
		// leaves one ("1/1"), and the expensive filter brings up a different first page.
		assertEquals("1/3", text(section, R.id.txtPaggination));
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(page(pager, 0).contains("Cheap and generous curries"));

		section.findViewById(R.id.filterBudget).performClick();
		AppHost.waitFor(() -> text(section, R.id.txtPaggination).equals("1/1"));
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(page(pager, 0).contains("Cheap and generous curries"));
		section.findViewById(R.id.filterExpensive).performClick();
		AppHost.waitFor(() -> page(pager, 0).contains("Fine dining facing Hyde Park"));

		section.findViewById(R.id.list).performClick();
		Intent list = AppHost.nextStarted();
		assertEquals(PoiMapActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("restaurant", list.getStringExtra("type"));
		// The defaults -1 and true mean that a missing extra fails these asserts instead of
		// passing by chance.
		assertEquals(3, list.getIntExtra("category", -1));
		assertEquals(false, list.getBooleanExtra("map", true));

		// back(null) starts the guide again with only "cityName" and finishes the section.
		section.back(null);
		Intent back = AppHost.nextStarted();
		assertEquals(CityGuideActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("london", back.getStringExtra("cityName"));
		assertTrue(section.isFinishing());
	}

	/** The text of the page the section's pager makes for a position. */
	static String page(ViewPager pager, int position) {
		// instantiateItem builds a page's WebView without rendering it. The shadow records the
		// last loadDataWithBaseURL, whose data is the page's HTML.
		WebView page = (WebView) pager.getAdapter().instantiateItem(pager, position);
		return shadowOf(page).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void olderStoredGuideIsUpdatedFromTheServer() throws Exception {
		updateDueForOlderGuide();
		SQLiteDatabase db = guideDb();
		// The renamed row must come back as 'Big Ben' after the update. The row count taken here
		// shows whether the update replaced the content or appended to it.
		db.execSQL("update point_of_interest set title_place = 'Old' where title_place = 'Big Ben'");
		String rows = one(db, "select count(*) from point_of_interest");
		db.close();
		// reset clears this network flag to false, so it is set here for the guide to offer the
		// update.
		FragmentInfo.isConnectingToNet = true;

		openGuideFromHome();
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("An update of the London guide is available.",
				((TextView) offer.findViewById(R.id.textUpdate)).getText().toString());
		offer.findViewById(R.id.updateButton).performClick();
		// The ProgressDialog's title changes to "Congratulations!" only when the update finishes,
		// so waiting for that title waits for the whole download.
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& "Congratulations!".equals(String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getTitle())));

		db = guideDb();
		assertEquals("1", one(db, "select version from city where city_name = 'London'"));
		assertEquals("Big Ben", one(db, "select min(title_place) from point_of_interest where type = 'places_to_visit'"));
		assertEquals(rows, one(db, "select count(*) from point_of_interest"));
		db.close();
		// Updated pictures go under a lower-case folder per city, here .Zenrenix/london.
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".Zenrenix/london/places.jpg").isFile());
	}

	/**
	 * moveToFirst's result is ignored, so callers pass only queries that always return one row,
	 * such as count(*) or min().
	 */
	static String one(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}

	@Test
	public void sectionSharesThePlaceInTheAppLanguageAndTakesFeedback() throws Exception {
		app().getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS).edit().putString("langue", "ar").commit();
		ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.Share");
		IntentFilter sharesPictures = new IntentFilter(Intent.ACTION_SEND);
		sharesPictures.addCategory(Intent.CATEGORY_DEFAULT);
		sharesPictures.addDataType("image/*");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(messenger);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(messenger, sharesPictures);
		Activity guide = openGuideFromHome();
		((CityGuideActivity) guide).placeToVisitClick(guide.findViewById(R.id.placeToVisit));
		Activity section = AppHost.follow(AppHost.nextStarted());
		// London has two places to visit, so the counter reads "1/2".
		assertEquals("1/2", text(section, R.id.txtPaggination));

		section.findViewById(R.id.imageShare).performClick();
		// The share is prepared off the main thread, so awaitStarted is used. The started intent
		// is a chooser that wraps the real share in EXTRA_INTENT, whose text starts with the
		// Arabic city and place names and a place link carrying lang=ar.
		Intent share = AppHost.awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("org.example.messenger", share.getPackage());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"لندن - برج لندن\nhttp://www.cityguide.example/guideapp_mobile/place.php?lang=ar&id=2\n"));

		section.findViewById(R.id.imageFeed).performClick();
		// The feedback dialog's button starts a chooser around an ACTION_SENDTO intent. Its mailto
		// Uri holds the address as the scheme-specific part.
		ShadowDialog.getLatestDialog().findViewById(R.id.updateButton).performClick();
		Intent mail = AppHost.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("feedback@travel.example", mail.getData().getSchemeSpecificPart());
	}

	@Test
	public void failedWeatherRequestShowsNoStaleSunriseOrSunset() throws Exception {
		// The stored values are deliberately stale. With the server stopped the weather request
		// fails, and the labels must show "--:--" rather than 7:00 or 4:00.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("London_weather_sunrise", "7:00 am")
				.putString("London_weather_sunset", "4:00 pm").putString("London_weather_temp", "12").commit();
		AppHost.stopServer();
		try {
			Activity guide = openGuideFromHome();
			AppHost.waitFor(() -> text(guide, R.id.currentTemperature).equals("--°C"));
			assertEquals("SUNRISE --:-- AM", text(guide, R.id.sunriseTime));
			assertEquals("SUNSET --:--  PM", text(guide, R.id.sunsetTime));
		} finally {
			// The server is static and shared by the whole run, so it is restarted even when an
			// assert fails.
			AppHost.startServer();
		}
	}

	@Test
	public void backFromASectionWhileACheckIsDueOffersTheUpdate() throws Exception {
		// a section's back() sends "cityName" only; the guide's update check must not need "cityNameShow"
		updateDueForOlderGuide();
		// Launched directly with only "cityName", as a section's back() sends it.
		HotelFragmentActivity hotels = AppHost.launch(HotelFragmentActivity.class,
				new Intent().putExtra("cityName", "london"));
		hotels.back(null);
		AppHost.follow(AppHost.nextStarted());
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("An update of the London guide is available.",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textUpdate)).getText().toString());
	}

	@Test
	public void dueCheckOfAGuideAlreadyUpToDateOffersNothingAndStillShowsTheTime() throws Exception {
		// Setting the stored version to '1' makes the guide current, so the due check must find
		// nothing to offer.
		updateDueForOlderGuide();
		SQLiteDatabase db = guideDb();
		db.execSQL("update city set version = '1'");
		db.close();
		Activity guide = openGuideFromHome();
		// The time appearing shows that the guide went past the check. After that, a null latest
		// dialog means none was shown in this test.
		AppHost.waitFor(() -> !text(guide, R.id.timeCity).startsWith("--"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void mapButtonOfEachSectionShowsThatSectionsPlaces() throws Exception {
		// Each row holds the section class, the expected "type" extra, and the string resource
		// expected as "typeInString".
		Object[][] sections = { { RestaurantFragmentActivity.class, "restaurant", R.string.RESTAURANTS },
				{ RestaurantHalalFragmentActivity.class, "halal_restaurant", R.string.HALAL },
				{ HotelFragmentActivity.class, "hotels", R.string.HOTELS },
				{ ShoppingFragmentActivity.class, "shopping", R.string.SHOPPING },
				{ festivalFragmentActivity.class, "festival", R.string.FESTIVALS } };
		for (Object[] s : sections) {
			@SuppressWarnings("unchecked")
			Activity section = AppHost.launch((Class<Activity>) s[0], new Intent().putExtra("cityName", "london"));
			// The method is looked up by name, so one loop can cover five classes that share no
			// declared type here.
			section.getClass().getMethod("showPoiOnMapClick", View.class).invoke(section, section.findViewById(R.id.map));
			Intent map = AppHost.nextStarted();
			assertEquals(PoiMapActivity.class.getName(), map.getComponent().getClassName());
			assertEquals(s[1], map.getStringExtra("type"));
			assertEquals(app().getString((Integer) s[2]), map.getStringExtra("typeInString"));
		}
	}

	@Test
	public void backFromASectionStartedWithoutExtrasOpensTheGuide() {
		// Each section starts with an empty intent. The type name is the assert message, so a
		// failure names the class that did not start the guide.
		for (Class<? extends Activity> type : java.util.Arrays.asList(ShoppingFragmentActivity.class,
				RestaurantFragmentActivity.class, RestaurantHalalFragmentActivity.class, HotelFragmentActivity.class,
				NearByFragmentActivity.class, PlaceToVisitFragmentActivity.class, CityInfoFragmentActivity.class,
				festivalFragmentActivity.class, historyFragmentActivity.class, transportFragmentActivity.class)) {
			AppHost.launch(type, new Intent()).onBackPressed();
			assertEquals(type.getSimpleName(), CityGuideActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void restaurantsLanguagePickSavesTheOtherLanguage() {
		RestaurantFragmentActivity restaurants = AppHost.launch(RestaurantFragmentActivity.class,
				new Intent().putExtra("cityName", "london"));
		restaurants.langue("ar");
		// The default "en" makes a missing write fail instead of matching.
		assertEquals("ar", app().getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS).getString("langue", "en"));
	}

	@Test
	public void firstRunCopyWithoutItsSourceLeavesNoDatabaseBehind() {
		// createDataBase must throw an Error, and the failed copy must leave no zenrenixDB.sqlite
		// that later opens would take for a real database.
		org.junit.Assert.assertThrows(Error.class, new com.zenrenix.app.db.DataBaseHelper(app())::createDataBase);
		org.junit.Assert.assertFalse(app().getDatabasePath("zenrenixDB.sqlite").exists());
	}

	@Test
	public void textViewWithATypefaceTakesNullAsEmptyText() {
		// The attribute set supplies a typeface file name, which is the case the constructor loads
		// a font for.
		com.zenrenix.app.UIviews.CustomTextView view = new com.zenrenix.app.UIviews.CustomTextView(app(),
				org.robolectric.Robolectric.buildAttributeSet().addAttribute(R.attr.typeface, "Gotham-Book.ttf").build());
		view.setText(null);
		assertEquals("", view.getText().toString());
	}
}
