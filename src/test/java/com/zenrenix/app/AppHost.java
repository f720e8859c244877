package com.zenrenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.zenrenix.app.fragment.FragmentInfo;

import stubserver.StubServer;

/**
 * Test helpers: the stand-in server, the activities the app starts, and waiting for its tasks. The
 * tests extend it, so the server runs and the app's static state is cleared before each test.
 */
public abstract class AppHost {

	private static StubServer server;

	@BeforeClass
	public static void server() {
		startServer();
	}

	@Before
	public void clearState() {
		reset();
	}

	/** Starts the stand-in server once for the whole test run; the device's storage is mounted. */
	public static synchronized void startServer() {
		if (server == null) {
			server = StubServer.start();
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Stops the stand-in server (the network is gone); startServer() starts it again. */
	public static synchronized void stopServer() {
		server.stop();
		server = null;
	}

	/**
	 * Clears the app's static state that would otherwise carry over from an earlier test (each
	 * test gets a new application, the app's classes keep their statics).
	 */
	public static void reset() {
		ZenrenixActivity.sharedPrefs = null;
		ZenrenixActivity.langueSplash = false;
		Splash.launched = false;
		for (java.util.List<?> list : java.util.Arrays.asList(Splash.newsListe, Splash.islamicTravelListe,
				Splash.getInspiredListe, Splash.didYouKnowListe, Splash.aggregateListe, Splash.offorsListe,
				Splash.exploreListe, Splash.listContinentCity, Splash.newsListe_en, Splash.newsListe_ar,
				Splash.islamicTravelListe_en, Splash.islamicTravelListe_ar, Splash.getInspiredListe_en,
				Splash.getInspiredListe_ar, Splash.offorsListe_en, Splash.offorsListe_ar)) {
			list.clear();
		}
		FragmentInfo.pagerCount = 0;
		com.zenrenix.app.fragment.DataHandle.selectedFilter = 0;
		FragmentInfo.currentCity = null;
		FragmentInfo.currentCityforShare = null;
		FragmentInfo.isConnectingToNet = false;
		StubServer.clock = java.time.Clock.systemUTC();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Builds, creates, starts, resumes and shows an activity, as the system would. */
	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity that the app asked to start, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The first activity of that type the app asked to start since the last call. */
	public static Intent started(Class<?> type) {
		for (Intent i = nextStarted(); i != null; i = nextStarted()) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
				return i;
			}
		}
		throw new AssertionError("not started: " + type.getSimpleName());
	}

	/** Launches the activity that an intent of the app names. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Intent intent) throws ClassNotFoundException {
		return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The next activity the app asks to start, waiting for it to be asked (from a background task too). */
	public static Intent awaitStarted() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	/**
	 * Runs the main looper until the condition holds; fails after a minute, ample for the app's
	 * tasks on a slow machine (only a failing test waits that long).
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** The text of an activity's TextView. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of the shown TextViews under a view, in layout order. */
	public static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
