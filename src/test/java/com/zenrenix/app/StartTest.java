/*
 * Tests start-up and the data layer under Robolectric: the first-run tips, the splash fetch and
 * its handover to the home, and how WebServiceData splits the aggregate answer into Splash's
 * static lists. It also covers offline fallback to cached, then bundled, data, and
 * ArabicReshaper's joining forms. Those lists are static fields shared across tests, so each test
 * reads them right after its own fetch. fetch blocks on its JsonTask for up to 20 seconds, so
 * assertions see the lists already filled.
 */
package com.zenrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.chutti.app.R;
import com.zenrenix.app.entities.News;
import com.zenrenix.app.fragment.ExploreAsyncTask;
import com.zenrenix.app.fragment.FragmentInfo;
import com.zenrenix.app.util.ArabicReshaper;
import com.zenrenix.app.util.SharedPrefUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {

	/**
	 * The aggregate service; the tests expect its answer to hold twenty items.
	 */
	static final String ALL = "http://api.travelguide.example/mobile/all_services.php";

	@Test
	public void launcherOpensSplashWhichFetchesAndHandsOverToTheHome() throws Exception {
		ZenrenixActivity home = AppHost.launch(ZenrenixActivity.class, new Intent(Intent.ACTION_MAIN));
		// first-run tips: two pages, "Got it" only on the second, tapping it hides the overlay
		View tips = home.findViewById(R.id.tips_layout);
		TextView gotIt = (TextView) home.findViewById(R.id.tips_btn);
		assertEquals(View.VISIBLE, tips.getVisibility());
		assertEquals(View.GONE, gotIt.getVisibility());
		((ViewPager) ((ViewGroup) home.findViewById(R.id.tips_home)).getChildAt(0)).setCurrentItem(1);
		// Turning to the second tips page makes "Got it" appear.
		assertEquals(View.VISIBLE, gotIt.getVisibility());
		assertEquals("Got it", gotIt.getText().toString());
		gotIt.performClick();
		assertEquals(View.GONE, tips.getVisibility());

		// After the tips, the home has started the splash; following it runs the splash's fetch.
		Intent splashIntent = AppHost.nextStarted();
		assertEquals(Splash.class.getName(), splashIntent.getComponent().getClassName());
		Activity splash = AppHost.follow(splashIntent);
		// Five news items show that the aggregate answer has been split into the lists.
		AppHost.waitFor(() -> Splash.newsListe.size() == 5);
		// DownloadImageTask's broadcast puts the fetched titles and saved pictures on the teasers
		String newsTitle = Splash.newsListe.get(0).getTitle(), offerTitle = Splash.offorsListe.get(0).getTitle();
		File newsJpg = new File(home.getFilesDir(), "newsHome_en.jpg");
		// Both titles must be on screen, and the news teaser must show the saved picture, matched
		// by size in shows.
		AppHost.waitFor(() -> AppHost.visibleTexts(home.getWindow().getDecorView()).containsAll(Arrays.asList(newsTitle, offerTitle))
				&& newsJpg.exists() && shows(teaser(home, newsTitle), newsJpg));
		// the London tile's picture is copied from the assets by the splash
		File londonJpg = new File(Environment.getExternalStorageDirectory(), ".Zenrenix/London.jpg");
		AppHost.waitFor(() -> new File(Environment.getExternalStorageDirectory(), ".Zenrenix/LondonMap").exists());

		// Eight simulated seconds let the splash's delayed handover start the home again.
		shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
		Intent back = AppHost.nextStarted();
		assertNotNull(back);
		assertEquals(ZenrenixActivity.class.getName(), back.getComponent().getClassName());
		Activity again = AppHost.follow(back);
		List<String> texts = AppHost.visibleTexts(again.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(newsTitle) && texts.contains("LONDON"));
		assertEquals(View.VISIBLE, again.findViewById(R.id.txtEditSearch).getVisibility());
		// The London tile must show the picture copied into external storage, not a placeholder.
		assertTrue(shows((ImageView) again.findViewById(R.id.imgBlueShortView), londonJpg));
	}

	/** The picture of the home teaser whose text is the given title. */
	static ImageView teaser(Activity home, String title) {
		// Only attached pager pages are searched; an unknown title throws an AssertionError naming
		// it.
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.txtShortView)).getText().toString().equals(title)) {
				return (ImageView) page.findViewById(R.id.imgShortView);
			}
		}
		throw new AssertionError("no teaser " + title);
	}

	/** True when the view shows a picture of the file's size (the bundled placeholders have another). */
	static boolean shows(ImageView view, File file) {
		// Only dimensions are compared, since the placeholders differ in size. If the file cannot
		// be decoded, decodeFile returns null and this throws.
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap(), saved = BitmapFactory.decodeFile(file.getPath());
		return shown.getWidth() == saved.getWidth() && shown.getHeight() == saved.getHeight();
	}

	static void fetch(Activity activity, int type, String url) throws Exception {
		// JsonTask is an inner class, so it is built from a WebServiceData instance; get waits up
		// to 20 s for it to finish.
		new WebServiceData(activity, type, "en").new JsonTask().execute(url).get(20, TimeUnit.SECONDS);
	}

	@Test
	public void aggregateListSplitsFiveFiveFiveRestAndNeedsFifteen() throws Exception {
		Activity activity = AppHost.launch(Activity.class, null);
		// Twenty items are split in order: the first five to getInspiredListe, then five each to
		// news, islamic travel and offers.
		fetch(activity, 0, ALL);
		List<?> all = Splash.aggregateListe;
		assertEquals(20, all.size());
		assertEquals(all.subList(0, 5), Splash.getInspiredListe);
		assertEquals(all.subList(5, 10), Splash.newsListe);
		assertEquals(all.subList(10, 15), Splash.islamicTravelListe);
		assertEquals(all.subList(15, 20), Splash.offorsListe);
		// a list of 5 fills none of the home's lists
		fetch(activity, 0, "http://www.travel.example/app_mobile/travelnews_service.php");
		// An answer shorter than fifteen items leaves all four lists empty.
		assertTrue(Splash.aggregateListe.size() > 0 && Splash.aggregateListe.size() < 15);
		assertTrue(Splash.getInspiredListe.isEmpty() && Splash.newsListe.isEmpty()
				&& Splash.islamicTravelListe.isEmpty() && Splash.offorsListe.isEmpty());
	}

	@Test
	public void aLaterAggregateFetchKeepsTheNewsCachedForTheLanguage() throws Exception {
		Activity activity = AppHost.launch(Activity.class, null);
		fetch(activity, 1, "http://www.travel.example/app_mobile/travelnews_service.php");
		// A copy is kept because the later fetch may change the same list object.
		List<News> cached = new ArrayList<News>(Splash.newsListe_en);
		assertFalse(cached.isEmpty());
		fetch(activity, 0, ALL);
		assertEquals(cached, Splash.newsListe_en);
	}

	@Test
	public void backOnTheSplashBeforeItsDelayOpensNoHome() {
		// setup runs the splash up to resume. Going back and destroying it before its delay must
		// stop the handover, so nothing has started nine simulated seconds later.
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, new Intent()).setup();
		AppHost.waitFor(() -> Splash.newsListe.size() == 5);
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
		assertNull(AppHost.nextStarted());
	}

	@Test
	public void offlineTheCachedCopyWinsElseTheBundledAsset() throws Exception {
		Activity activity = AppHost.launch(Activity.class, null);
		fetch(activity, 0, ALL);
		String title = Splash.newsListe.get(0).getTitle();
		// still connected, the service answers 404: the cached copy stays
		fetch(activity, 0, "http://api.travelguide.example/mobile/gone.php");
		// A 404 while connected keeps the connection flag true and leaves the cached copy in
		// place.
		assertTrue(FragmentInfo.isConnectingToNet);
		// Clearing the list makes the later check see data reloaded from the cache, not leftovers.
		Splash.newsListe.clear();
		AppHost.stopServer();
		try {
			fetch(activity, 0, ALL);
			assertFalse(FragmentInfo.isConnectingToNet);
			// Offline, the flag is false, yet all twenty items come from the copy cached by the
			// first fetch.
			assertEquals(20, Splash.aggregateListe.size());
			assertEquals(title, Splash.newsListe.get(0).getTitle());
		} finally {
			AppHost.startServer();
		}
		// the explore list: no cached copy, so the bundled N6news_en.json (the nine cities)
		new ExploreAsyncTask(activity, 6).execute().get(20, TimeUnit.SECONDS);
		assertEquals(9, Splash.exploreListe.size());
		// Once a copy is saved under N6news_en, it replaces the bundled nine cities with its
		// single one.
		SharedPrefUtils.saveInPreference(activity, "[{\"city_en\":\"Paris\",\"continent\":\"Europe\"}]", "N6news_en");
		new ExploreAsyncTask(activity, 6).execute().get(20, TimeUnit.SECONDS);
		assertEquals(1, Splash.exploreListe.size());
		assertEquals("Paris", Splash.exploreListe.get(0).getCity_en());
	}

	@Test
	public void arabicTakesItsJoiningFormsAndTheRestStaysAsItIs() {
		// isolated beh; kaf initial, teh medial, beh final; reh joins only before, so alef stays isolated
		assertEquals("\uFE8F", ArabicReshaper.reshape("\u0628"));
		assertEquals("\uFEDB\uFE98\uFE90", ArabicReshaper.reshape("\u0643\u062A\u0628"));
		assertEquals("\uFEAD\uFE8D", ArabicReshaper.reshape("\u0631\u0627"));
		// harakat don't break a join: beh-fatha-teh
		assertEquals("\uFE91\u064E\uFE96", ArabicReshaper.reshape("\u0628\u064E\u062A"));
		// lam-alef: isolated "la", final in "salam" (seen initial, meem isolated after alef)
		assertEquals("\uFEFB", ArabicReshaper.reshape("\u0644\u0627"));
		assertEquals("\uFEB3\uFEFC\uFEE1", ArabicReshaper.reshape("\u0633\u0644\u0627\u0645"));
		// Latin, digits and HTML unchanged, Arabic inside tags shaped, shaped text unchanged again
		String html = "<p class=\"a\">London 2024 \u0628\u064A\u062A</p>";
		String shaped = ArabicReshaper.reshape(html);
		assertEquals("<p class=\"a\">London 2024 \uFE91\uFEF4\uFE96</p>", shaped);
		assertEquals(shaped, ArabicReshaper.reshape(shaped));
	}
}
