/*
 * Robolectric tests for the prayer screen reached from a city guide's prayer button. They cover
 * the day's six times, the Gregorian and Hijri header, the calendar, the timer tab, the language
 * choice and the Qibla compass. prayers() is the entry point: it installs the guide database,
 * launches the guide, clicks the prayer button and follows the PrayersActivity start. Tests that
 * need computed times first add their city through guideCity(), and where a method or zone must
 * come from the prayer database they also insert it into that database's cities table. For London,
 * the expected values come from the stored timetable row for today. The clock-based checks
 * (current(), checkTimer()) compare the shown times with the device clock, so which rows they test
 * depends on the time of day the run happens.
 */
package com.zenrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chutti.app.R;
import com.melvenor.salatuk.prayertimes.CalculatePrayerTimes;
import com.melvenor.salatuk.util.ConnexionBD;
import com.melvenor.salatuk.util.Util;
import com.zenrenix.app.UIviews.CalendarView;
import com.zenrenix.app.UIviews.CompassView;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.fragment.QiblaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Prayer times from a city guide's prayer button: the day's times (stored timetable or computed),
 * the date header, the calendar, the timer tab and the Qibla compass. Expected times of computed
 * methods come from the NOAA solar equations, worked out apart from the app (event times found by
 * iterating the sun's declination and equation of time at the event; horizon 0.833° plus
 * 0.0347°·√altitude for sunrise and sunset, as the methods define it).
 */
@RunWith(RobolectricTestRunner.class)
public class PrayersTest extends AppHost {

	/**
	 * The six time views, in the same order as LABELS and as the timetable and computed lists;
	 * index 0 is Fajr and 5 is Isha in every helper.
	 */
	private static final int[] TIMES = {R.id.pt_fajr_time, R.id.pt_sunrise_time, R.id.pt_dhuhr_time,
			R.id.pt_asr_time, R.id.pt_maghrib_time, R.id.pt_isha_time};
	private static final String[] LABELS = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};

	private final Application app = RuntimeEnvironment.getApplication();

	/** Adds a city to the city-guide database through the app's own method. */
	private void guideCity(String en, String ar, String country, double lat, double lon) throws Exception {
		DataBaseHelper db = new DataBaseHelper(app);
		db.createDataBaseCityGuide();
		db.openDataBase();
		// insertCity reports its outcome as a string, and the check compares it with the exact
		// text the method returns on success.
		assertEquals("insert succes", db.insertCity(en, country, en, ar, "", "1", lon, lat));
		db.close();
	}

	/**
	 * Opens the city's guide and presses its prayer button; returns the prayer screen. The
	 * city-guide database is in place first, as the start screens leave it (the guide's own
	 * tasks would otherwise race to create it).
	 */
	private PrayersActivity prayers(String city) throws Exception {
		// The guide database must exist before the launch, because the guide's own tasks would
		// otherwise race to create it.
		new DataBaseHelper(app).createDataBaseCityGuide();
		CityGuideActivity guide = AppHost.launch(CityGuideActivity.class, new Intent().putExtra("cityName", city));
		shadowOf(Looper.getMainLooper()).idle();
		// performClick returns true only when a click listener is set, so this also checks that
		// the prayer button is wired.
		assertTrue(guide.findViewById(R.id.PrayerTimings).performClick());
		Intent i = AppHost.nextStarted();
		// The guide may start other screens as well; intents are skipped until the one naming
		// PrayersActivity.
		while (!PrayersActivity.class.getName().equals(i.getComponent().getClassName()))
			i = AppHost.nextStarted();
		// The city name is handed on in lower case.
		assertEquals(city.toLowerCase(), i.getStringExtra("cityName"));
		PrayersActivity p = (PrayersActivity) AppHost.follow(i);
		shadowOf(Looper.getMainLooper()).idle();
		return p;
	}

	private static List<String> times(android.app.Activity a) {
		List<String> l = new ArrayList<String>();
		for (int id : TIMES)
			l.add(text(a, id));
		return l;
	}

	/**
	 * Converts a stored or shown "HH:mm" to minutes after midnight; for example "05:07" gives 307.
	 * There is no AM/PM handling, so 12-hour texts are only compared after formatting.
	 */
	private static int minutes(String hhmm) {
		String[] p = hhmm.split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	/** Each time within a minute of the expected value (minutes after midnight). */
	private static void assertTimes(double[] expected, List<String> actual) {
		assertEquals(6, actual.size());
		for (int i = 0; i < 6; i++)
			assertEquals(LABELS[i] + " " + actual, expected[i], minutes(actual.get(i)), 1.0);
	}

	private static int nowSec() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
	}

	/** London's stored timetable row for today, from the prayer database asset. */
	private static List<String> londonToday() {
		// The asset is opened read-only by a path relative to the module directory, which the test
		// run must use as its working directory.
		SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/databases/SalatukDB_v5", null,
				SQLiteDatabase.OPEN_READONLY);
		// Builds a LIKE pattern that ignores the year; on 12 March it is "%03-12".
		String day = String.format(Locale.ENGLISH, "%%%1$tm-%1$td", Calendar.getInstance());
		Cursor c = db.rawQuery("select fajr,sunrise,dhuhr,asr,maghrib,isha from staticprayertimes"
				+ " where city='London' and date like ?", new String[] {day});
		assertTrue(c.moveToFirst());
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < 6; i++)
			l.add(c.getString(i));
		c.close();
		db.close();
		return l;
	}

	/** Index of the latest of Sunrise..Isha already passed on the device clock, else 0. */
	private static int current(List<String> t) {
		// Walks back from Isha to Sunrise and stops at the first time already reached; at 14:00,
		// with Dhuhr 12:10 and Asr 15:30, it returns 2. Before Sunrise it returns 0.
		for (int i = 5; i > 0; i--)
			if (nowSec() >= minutes(t.get(i)) * 60)
				return i;
		return 0;
	}

	@Test
	public void guidePrayerButtonShowsTodaysTimetableInTwelveHourFormWithThePassedPrayerHighlighted()
			throws Exception {
		ShadowSettings.set24HourTimeFormat(false);
		PrayersActivity p = prayers("London");
		List<String> expected = londonToday();
		int cur = current(expected);
		for (int i = 0; i < 6; i++) {
			int m = minutes(expected.get(i));
			String shown = text(p, TIMES[i]);
			// (h + 11) % 12 + 1 maps hours to 12-hour form: 0 → 12, 12 → 12, 13 → 1. For example,
			// 750 minutes (12:30) shows "12:30" with PM, since 750 ≥ 720.
			assertEquals(LABELS[i], String.format(Locale.ENGLISH, "%02d:%02d", (m / 60 + 11) % 12 + 1, m % 60), shown);
			View row = (View) p.findViewById(TIMES[i]).getParent();
			assertEquals(m < 720 ? "AM" : "PM", ((TextView) ((ViewGroup) row).getChildAt(2)).getText().toString());
			// Only the passed prayer's row has a background, and none does before Sunrise (index
			// 0).
			assertEquals(LABELS[i] + " highlighted", i == cur && i > 0, row.getBackground() != null);
		}
		Calendar now = Calendar.getInstance();
		assertEquals(String.format(Locale.ENGLISH, "%tA", now), text(p, R.id.pt_gregorian_day_name));
		assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), text(p, R.id.pt_gregorian_day_num));
		assertEquals(String.format(Locale.ENGLISH, "%tb", now), text(p, R.id.pt_gregorian_month));
		assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(p, R.id.pt_gregorian_year));
		// Only the Hijri year's shape is checked, four digits in the 1440s to 1460s, since the
		// exact value depends on today's date.
		assertTrue(text(p, R.id.pt_hijri_year).matches("14[4-6]\\d"));
	}

	@Test
	public void calendarPickShowsThatDaysComputedTimesAndHijriDateAndTodayComesBack() throws Exception {
		ShadowSettings.set24HourTimeFormat(true);
		guideCity("Dubai", "دبي", "AE", 25.2048, 55.2708);
		PrayersActivity p = prayers("Dubai");
		List<String> today = times(p);
		Calendar now = Calendar.getInstance();
		String month = String.format(Locale.ENGLISH, "%tB", now).toUpperCase(Locale.ENGLISH);

		p.findViewById(R.id.pt_calendar_btn).performClick();
		// The calendar is page 2 of the content flipper.
		assertEquals(2, ((ViewFlipper) p.findViewById(R.id.pt_flipper_content)).getDisplayedChild());
		assertEquals(month, text(p, R.id.pt_calendar_month));
		// Back to March 2024 with the calendar's previous-month arrow; the label follows.
		CalendarView cal = (CalendarView) p.findViewById(R.id.pt_calendar_view);
		// The calendar's first child row holds the previous-month arrow as its first view. From
		// child 2 on, each child is a week of 7 day cells tagged with their day number.
		View previous = ((ViewGroup) cal.getChildAt(0)).getChildAt(0);
		// Months between now and March 2024; in June 2025 this is 2025·12 + 5 − (2024·12 + 2) = 15
		// clicks.
		int back = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2024 * 12 + Calendar.MARCH);
		for (int i = 0; i < back; i++)
			previous.performClick();
		assertEquals("MARCH", text(p, R.id.pt_calendar_month));
		assertEquals("2024", text(p, R.id.pt_calendar_year));
		View day12 = null;
		for (int w = 2; w < cal.getChildCount(); w++)
			for (int d = 0; d < 7; d++) {
				View v = ((ViewGroup) cal.getChildAt(w)).getChildAt(d);
				// Integer.valueOf(12).equals(tag) is false for cells with no tag or another
				// number; if several cells match, the last one is kept.
				if (Integer.valueOf(12).equals(v.getTag()))
					day12 = v;
			}
		day12.performClick();

		// Picking a day returns to the times page (0) and shows that day.
		assertEquals(0, ((ViewFlipper) p.findViewById(R.id.pt_flipper_content)).getDisplayedChild());
		assertEquals("Tuesday 12 Mar 2024", text(p, R.id.pt_gregorian_day_name) + " " + text(p, R.id.pt_gregorian_day_num)
				+ " " + text(p, R.id.pt_gregorian_month) + " " + text(p, R.id.pt_gregorian_year));
		// 2 Ramadan 1445 by Umm al-Qura; the screen shows the Hijri date of the day before (HIJRI_OFFSET -1).
		assertEquals("1 Ramadan 1445", text(p, R.id.pt_hijri_day) + " " + text(p, R.id.pt_hijri_month) + " "
				+ text(p, R.id.pt_hijri_year));
		// Method "dubai": Fajr and Isha at 18.2°, Sunrise -3, Dhuhr/Asr/Maghrib +3 minutes; UTC+4.
		assertTimes(new double[] {5 * 60 + 14.09, 6 * 60 + 27.55, 12 * 60 + 31.54, 15 * 60 + 55.75,
				18 * 60 + 29.90, 19 * 60 + 43.44}, times(p));
		// No row is highlighted for a day that is not today, and the view-by flipper shows its
		// second child.
		for (int id : TIMES)
			assertNull(((View) p.findViewById(id).getParent()).getBackground());
		assertEquals(1, ((ViewFlipper) p.findViewById(R.id.pt_flipper_viewby)).getDisplayedChild());

		p.findViewById(R.id.pt_today).performClick();
		// The Today button restores today's times and moves the calendar back to the current
		// month.
		assertEquals(today, times(p));
		assertEquals(month, text(p, R.id.pt_calendar_month));
		assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), text(p, R.id.pt_gregorian_day_num));
	}

	@Test
	public void arabicShowsTheCountrysMonthNames() throws Exception {
		// The language is read from the "langue" key of the "zenrenix" preferences, so it is set
		// before the screen opens.
		app.getSharedPreferences("zenrenix", android.content.Context.MODE_PRIVATE).edit().putString("langue", "ar").commit();
		guideCity("Marrakech", "مراكش", "MA", 31.6295, -7.9811);
		PrayersActivity p = prayers("Marrakech");
		Calendar now = Calendar.getInstance();
		String[] ma = {"يناير", "فبراير", "مارس", "أبريل", "ماي", "يونيو", "يوليوز", "غشت", "شتنبر", "أكتوبر",
				"نونبر", "دجنبر"};
		// The month array is indexed by Calendar.MONTH (0 is January); the same name must appear
		// in the header and on the calendar.
		assertEquals(ma[now.get(Calendar.MONTH)], text(p, R.id.pt_gregorian_month));
		assertEquals(ma[now.get(Calendar.MONTH)], text(p, R.id.pt_calendar_month));
		String[] days = {"الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت"};
		// Calendar.DAY_OF_WEEK starts at 1 for Sunday, hence the −1 into the day-name array.
		assertEquals(days[now.get(Calendar.DAY_OF_WEEK) - 1], text(p, R.id.pt_gregorian_day_name));
	}

	@Test
	public void timerTabCountsEachSecondAndStepsToTheNextPrayer() throws Exception {
		PrayersActivity p = prayers("London");
		List<String> t = londonToday();
		// The timer tab opens on the prayer that current() finds for the clock.
		int cur = current(t);
		p.findViewById(R.id.pt_tab_timer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewFlipper) p.findViewById(R.id.pt_flipper_content)).getDisplayedChild());
		checkTimer(p, t, cur);

		// Isha has no next prayer, so from Isha the test steps back to Maghrib (4) with the
		// previous button instead.
		int other = cur == 5 ? 4 : cur + 1;
		p.findViewById(cur == 5 ? R.id.pt_timer_previous : R.id.pt_timer_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		checkTimer(p, t, other);
		// The next button is hidden only when Isha is shown.
		assertEquals(other == 5 ? View.GONE : View.VISIBLE, p.findViewById(R.id.pt_timer_next).getVisibility());

		((ViewFlipper) p.findViewById(R.id.pt_flipper_content)).getChildAt(1).performClick();
		assertEquals(0, ((ViewFlipper) p.findViewById(R.id.pt_flipper_content)).getDisplayedChild());
	}

	@Test
	public void leavingTheScreenStopsTheTimer() throws Exception {
		// Rebuilds the screen from the first one's intent under a controller so its lifecycle can
		// be ended.
		ActivityController<PrayersActivity> c = Robolectric.buildActivity(PrayersActivity.class, prayers("London").getIntent()).setup();
		c.get().findViewById(R.id.pt_tab_timer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView sec = (TextView) c.get().findViewById(R.id.pt_timer_s);
		c.pause().stop().destroy();
		String left = sec.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// Two seconds of main-looper time after destroy leave the seconds text unchanged.
		assertEquals(left, sec.getText().toString());
	}

	@Test
	public void twelveHourFormShowsDashesForTimesTheSunNeverReaches() throws Exception {
		ShadowSettings.set24HourTimeFormat(false);
		// Manchester takes the country's angle method (Fajr 18°, Isha 17°); at midsummer the sun stays above 14° below.
		new ConnexionBD(app).close();
		SQLiteDatabase db = app.openOrCreateDatabase("SalatukDB_v5", android.content.Context.MODE_PRIVATE, null);
		ContentValues v = new ContentValues();
		v.put("city_name", "Manchester");
		v.put("latitude", 53.4808);
		v.put("longitude", -2.2426);
		v.put("country_code", "GB");
		v.put("timezone", 0.0);
		v.put("altitude", 38);
		db.insert("cities", null, v);
		db.close();
		guideCity("Manchester", "مانشستر", "GB", 53.4808, -2.2426);
		PrayersActivity p = prayers("Manchester");
		p.findViewById(R.id.pt_calendar_btn).performClick();
		CalendarView cal = (CalendarView) p.findViewById(R.id.pt_calendar_view);
		Calendar now = Calendar.getInstance();
		// Steps back to June 2024 with the previous-month arrow, the same way as the March case.
		for (int i = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2024 * 12 + Calendar.JUNE); i > 0; i--)
			((ViewGroup) cal.getChildAt(0)).getChildAt(0).performClick();
		for (int w = 2; w < cal.getChildCount(); w++)
			for (int d = 0; d < 7; d++) {
				View day = ((ViewGroup) cal.getChildAt(w)).getChildAt(d);
				if (Integer.valueOf(21).equals(day.getTag()))
					day.performClick();
			}
		assertEquals("Friday 21 Jun 2024", text(p, R.id.pt_gregorian_day_name) + " " + text(p, R.id.pt_gregorian_day_num)
				+ " " + text(p, R.id.pt_gregorian_month) + " " + text(p, R.id.pt_gregorian_year));
		for (int i = 0; i < 6; i++) {
			View row = (View) p.findViewById(TIMES[i]).getParent();
			String shown = text(p, TIMES[i]) + " " + ((TextView) ((ViewGroup) row).getChildAt(2)).getText();
			// Fajr and Isha show "--:--" with an empty AM/PM label, which gives "--:-- ". The
			// other four show a real 12-hour time.
			assertTrue(LABELS[i] + " " + shown, i == 0 || i == 5 ? shown.equals("--:-- ") : shown.matches("\\d\\d:\\d\\d [AP]M"));
		}
	}

	private static int timerSec(PrayersActivity p) {
		// Adds up the hour, minute and second texts into seconds.
		return Integer.parseInt(text(p, R.id.pt_timer_h)) * 3600 + Integer.parseInt(text(p, R.id.pt_timer_m)) * 60
				+ Integer.parseInt(text(p, R.id.pt_timer_s));
	}

	private static void checkTimer(PrayersActivity p, List<String> t, int index) {
		assertEquals(LABELS[index], text(p, R.id.pt_prayer_label));
		int prayer = minutes(t.get(index)) * 60;
		boolean passed = nowSec() >= prayer;
		assertEquals(passed ? "Time elapsed since" : "Time remaining until", text(p, R.id.pt_timer_label));
		int first = timerSec(p);
		// A three-second tolerance covers the time between the screen's update and this reading.
		assertEquals(Math.abs(nowSec() - prayer), first, 3);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		// After one second of looper time, elapsed counts up and remaining counts down by exactly
		// one.
		assertEquals(passed ? first + 1 : first - 1, timerSec(p));
	}

	private PrayersActivity prayersWithSensors() throws Exception {
		SensorManager sm = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		// The compass needs both an accelerometer and a magnetometer, which the shadow sensor
		// manager does not provide by default.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		return prayers("London");
	}

	/** Rotation the needle is drawn with. */
	private static float needleRotation(CompassView needle) {
		// Stays NaN if draw never calls rotate, which fails the later comparison.
		final float[] rotation = {Float.NaN};
		// A Canvas subclass records the last angle passed to rotate while still drawing normally.
		needle.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
			@Override
			public void rotate(float degrees) {
				rotation[0] = degrees;
				super.rotate(degrees);
			}
		});
		return rotation[0];
	}

	@Test
	public void qiblaWaitsForAFixThenTurnsTheNeedleToTheKaabaFollowingTheSensors() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
		// Only the network provider is on, so the fix must come from it.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		PrayersActivity p = prayersWithSensors();

		p.findViewById(R.id.pt_qibla).performClick();
		// Until a fix arrives, a waiting dialog is shown and no compass fragment is added.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(p.getSupportFragmentManager().findFragmentByTag("QiblaFragment"));
		Location ny = new Location(LocationManager.NETWORK_PROVIDER);
		ny.setLatitude(40.7128);
		ny.setLongitude(-74.0060);
		ny.setTime(System.currentTimeMillis());
		// The simulated fix closes the dialog and adds the QiblaFragment.
		shadowOf(lm).simulateLocation(ny);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		QiblaFragment q = (QiblaFragment) p.getSupportFragmentManager().findFragmentByTag("QiblaFragment");
		assertNotNull(q);

		// Device flat, its top towards magnetic east (north lies to its left).
		SensorManager sm = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		for (int i = 0; i < 3; i++) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 0, 9.81f}).build());
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] {-20, 0, -40}).build());
		}
		// The declination turns the magnetic heading into a true one; it is taken for New York at
		// sea level at the current time, as the app would see it.
		float declination = new GeomagneticField(40.7128f, -74.0060f, 0, System.currentTimeMillis()).getDeclination();
		// Qibla from New York: initial great-circle course 58.48° east of true north; the device
		// faces 90° + declination, so the needle turns 58.48 - 90 - declination from the top.
		CompassView needle = (CompassView) q.getView().findViewById(R.id.qibla_needle);
		// If the declination were −13°, the expected rotation would be 58.48 − 90 + 13 = −18.52°,
		// checked to within 0.05°.
		assertEquals(58.48 - 90 - declination, needleRotation(needle), 0.05);

		// The close icon takes the compass away again.
		q.getView().findViewById(R.id.ic_qibla).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(p.getSupportFragmentManager().findFragmentByTag("QiblaFragment"));
	}

	@Test
	public void noFixIn20SecondsOffersSettingsAndTheLastKnownLocation() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Location last = new Location(LocationManager.NETWORK_PROVIDER);
		last.setLatitude(48.8566);
		last.setLongitude(2.3522);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, last);
		PrayersActivity p = prayersWithSensors();

		p.findViewById(R.id.pt_qibla).performClick();
		android.app.Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// Twenty seconds of looper time without a fix close the waiting dialog and show the
		// failure alert.
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
		assertTrue(!wait.isShowing());
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(failed.isShowing());
		assertEquals(p.getString(R.string.qibla_error_location), shadowOf(failed).getMessage().toString());
		assertEquals("Settings", failed.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", failed.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens the system's location source settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(p).getNextStartedActivity().getAction());

		// The neutral button falls back to the last known network location, which reaches the
		// fragment as its latitude and longitude arguments.
		failed.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		QiblaFragment q = (QiblaFragment) p.getSupportFragmentManager().findFragmentByTag("QiblaFragment");
		assertEquals(48.8566, q.getArguments().getDouble("latitude"), 1e-9);
		assertEquals(2.3522, q.getArguments().getDouble("longitude"), 1e-9);
	}

	@Test
	public void leavingWhileTheQiblaWaitsShowsNothingMoreAndStopsListening() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		new DataBaseHelper(app).createDataBaseCityGuide();
		AppHost.launch(CityGuideActivity.class, new Intent().putExtra("cityName", "London"));
		ActivityController<PrayersActivity> c = Robolectric.buildActivity(PrayersActivity.class,
				new Intent().putExtra("cityName", "london")).setup();
		shadowOf(Looper.getMainLooper()).idle();
		c.get().findViewById(R.id.pt_qibla).performClick();
		android.app.Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// Destroying the screen while it waits leaves the waiting dialog as the latest dialog and
		// unregisters every location listener.
		c.pause().stop().destroy();
		assertEquals(wait, ShadowDialog.getLatestDialog()); // no failure dialog on the closed screen
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void pickingTheOtherLanguageSavesIt() throws Exception {
		PrayersActivity p = prayers("London");
		p.langue("ar");
		// The choice is read back from the same "zenrenix" preferences under "langue", with "en"
		// as the default.
		assertEquals("ar", app.getSharedPreferences("zenrenix", android.content.Context.MODE_MULTI_PROCESS).getString("langue", "en"));
	}

	@Test
	public void methodsByCountryContinentAndCityRule() {
		// The city rules and the continent one; a country's own method (Abu Dhabi) and the Dubai
		// rule are taken by the computed times below and on the calendar.
		String[][] cases = {{"GB", "City of London", "london"}, {"US", "New York", "isna"},
				{"DE", "Berlin Mitte", "aachen"}, {"CA", "Montréal", "montreal"}};
		for (String[] c : cases)
			assertEquals(c[1], c[2], Util.getCalcMethodByCountry(app, c[0], c[1]));
		assertEquals("1", Util.getAsrJuristicByCountry(app, "PK")); // Hanafi; the others' Asr is computed below
	}

	/**
	 * m is 1-based, as in the calendar; it is turned into Calendar's 0-based month just below.
	 */
	private List<String> compute(int y, int m, int d, String country, String city, int utcOffset) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, d);
		// Shifted by the Hijri offset first, as the screen hands the day over.
		c.add(Calendar.DAY_OF_MONTH, -1);
		// getPrayerTimes is passed −1 and moves the calendar forward again; the next assertion
		// checks that it ends on day d, so the times are for that day.
		List<String> t = new CalculatePrayerTimes().getPrayerTimes(app, c, country, city, -1, utcOffset);
		assertEquals(d, c.get(Calendar.DAY_OF_MONTH));
		// The returned list has an extra entry at index 4 equal to Maghrib. Dropping it leaves six
		// times in TIMES order.
		assertEquals(t.get(4), t.get(5));
		t.remove(4);
		return t;
	}

	@Test
	public void computedTimesByMinutesMatchTheSolarEquations() {
		// Abu Dhabi, 21 December 2024, no stored offset so the city's zone (UTC+4): method
		// "emirates", Fajr at 19.5° and Isha 90 minutes after Maghrib.
		new ConnexionBD(app).close();
		// Adds the city with its UTC+4 zone so that an offset argument of 0 lets the city's own
		// zone apply.
		SQLiteDatabase db = app.openOrCreateDatabase("SalatukDB_v5", android.content.Context.MODE_PRIVATE, null);
		ContentValues v = new ContentValues();
		v.put("city_name", "Abu Dhabi");
		v.put("latitude", 24.4539);
		v.put("longitude", 54.3773);
		v.put("country_code", "AE");
		v.put("timezone", 4.0);
		v.put("altitude", 0);
		db.insert("cities", null, v);
		db.close();
		// Expected values are minutes after midnight; for example, 5·60 + 33.86 = 333.86 must be
		// shown as 05:33 or 05:34.
		assertTimes(new double[] {5 * 60 + 33.86, 7 * 60 + 2.05, 12 * 60 + 20.74, 15 * 60 + 19.65, 17 * 60 + 39.43,
				19 * 60 + 9.43}, compute(2024, 12, 21, "AE", "Abu Dhabi", 0));
	}
}
