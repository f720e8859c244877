/*
 * Drives the app's story sections under Robolectric. Each test launches an activity through
 * AppHost, moves the paused main looper on with idle, and waits through stories until the
 * section's ViewPager holds a given number of pages. It then reads what a user sees through show.
 * stories must come before show, because show reads the pager's attached children and the HTML
 * their WebViews last loaded. Tests that call stopServer restart it in a finally block, so later
 * tests find it running. prefs reads the "zenrenix" preferences, where fetched lists are cached
 * under keys such as N2news_en and N4news_en.
 */
package com.zenrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chutti.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.text.Normalizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The travel story sections: opening them, stepping, sharing, mail, offline copies and the language switch. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest extends AppHost {

	/**
	 * Advances the main looper by simulated time, running every task posted for that span; delayed
	 * callbacks such as a section's preload only fire through this.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets a section load (its preload runs 500 ms after the view) until its pager holds count stories. */
	static ViewPager stories(Activity section, int count) {
		// The first second covers the 500 ms preload delay. The wait then needs exactly count
		// pages, so a bundled list of another size, such as five or four stories, is not taken for
		// the fetched six.
		idle(1000);
		ViewPager pager = (ViewPager) section.findViewById(R.id.pager);
		AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
		return pager;
	}

	/** Shows the page at index and returns what the user sees: texts of the screen and the pages' HTML. */
	static String show(Activity section, ViewPager pager, int index) {
		pager.setCurrentItem(index);
		// The short idle lets the page change settle before its texts and HTML are read.
		idle(100);
		// Texts are joined with "|" so asserts can match runs such as "Back|Home|6/6|". The HTML
		// of every attached page, not only the shown one, is appended after them.
		StringBuilder b = new StringBuilder(String.join("|", AppHost.visibleTexts(section.getWindow().getDecorView())));
		for (int i = 0; i < pager.getChildCount(); i++)
			b.append('|').append(shadowOf((WebView) pager.getChildAt(i).findViewById(R.id.contentExtendedView))
					.getLastLoadDataWithBaseURL().data);
		// NFKC folds compatibility and presentation forms back to base characters, so expected
		// strings can be written in ordinary form.
		return Normalizer.normalize(b, Normalizer.Form.NFKC);
	}

	/**
	 * Gives "" for an absent key, so callers can use contains or isEmpty without a null check.
	 */
	static String prefs(Context context, String key) {
		return context.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS).getString(key, "");
	}

	@Test
	public void homeTeasersOpenTheirSectionsWithTheStandInsStories() throws Exception {
		ZenrenixActivity home = AppHost.launch(ZenrenixActivity.class, new Intent());
		ViewPager teasers = (ViewPager) home.findViewById(R.id.pager);
		// teaser (in page order), the section it opens, the sixth story (only the stand-in has six) and its title
		Object[][] sections = {
				{ R.string.SPECIAL_OFFERS, SpecialOffersActivity.class, "Three nights near the Seine", "Paris in spring" },
				{ R.string.LATEST_TRAVEL_NEWS, NewsFragmentActivity.class, "Sydney ferries now sail until midnight", "Harbour ferries run later" },
				{ R.string.ISLAMIC_TRAVEL, IslamicTravelsActivity.class, "A garden of calm in the Latin Quarter", "The Grand Mosque of Paris" },
				{ R.string.GET_INSPIRED, GetInspiredFragmentActivity.class, "Ride over the dunes", "Desert evening" } };
		// Each teaser is brought into the pager first, since only attached pages can be searched
		// among its children.
		for (int i = 0; i < sections.length; i++) {
			teasers.setCurrentItem(i);
			idle(100);
			String title = home.getString((Integer) sections[i][0]);
			View teaser = null;
			// The teaser is matched by section title, not by child index. If no child matches,
			// teaser stays null and the click below throws.
			for (int c = 0; c < teasers.getChildCount(); c++)
				if (((TextView) teasers.getChildAt(c).findViewById(R.id.sectionTitle)).getText().toString().equals(title))
					teaser = teasers.getChildAt(c).findViewById(R.id.imgShortView);
			teaser.performClick();
			Intent intent = AppHost.nextStarted();
			// The click must start exactly the section class listed for this teaser.
			assertEquals(((Class<?>) sections[i][1]).getName(), intent.getComponent().getClassName());
			Activity section = AppHost.follow(intent);
			// Six stories, and the sixth one's text, show the section used the fetched list rather
			// than its smaller bundled one.
			String sixth = show(section, stories(section, 6), 5);
			// Besides the counter, the section title and the story text, the page HTML must carry
			// the story heading and the font reference into the app's assets.
			assertTrue(sixth, sixth.contains("6/6|") && sixth.contains(title) && sixth.contains((String) sections[i][2])
					&& sixth.contains("<h2>" + sections[i][3] + "</h2>") && sixth.contains("url(\"file:///android_asset/Gotham-Bold.ttf\")"));
		}
	}

	@Test
	public void islamicTravelArrowsStepThroughTheStoriesOfAPageAndCountThem() {
		Activity islamic = AppHost.launch(IslamicTravelsActivity.class, new Intent());
		ViewPager pager = stories(islamic, 6);
		View page = null;
		// Only the page titled for the two-story article is used; its own counter, arrows and
		// WebView are read, not those of other pages.
		for (int c = 0; c < pager.getChildCount(); c++)
			if (((TextView) pager.getChildAt(c).findViewById(R.id.titleExtendedView)).getText().toString().equals("Mosques of Istanbul"))
				page = pager.getChildAt(c);
		TextView counter = (TextView) page.findViewById(R.id.countDown);
		WebView content = (WebView) page.findViewById(R.id.contentExtendedView);
		// at the first story, previous stays; next goes on, and stays at the last; previous goes back
		int[] clicks = { 0, R.id.previousCount, R.id.nextCount, R.id.nextCount, R.id.previousCount };
		StringBuilder seen = new StringBuilder();
		// Trace: the counter starts at 1/2. Previous at the first story keeps 1/2, next moves to
		// 2/2, next again stays at 2/2, and previous returns to 1/2. At each step the heading and
		// closing line surround the one story shown.
		for (int click : clicks) {
			if (click != 0)
				page.findViewById(click).performClick();
			String html = shadowOf(content).getLastLoadDataWithBaseURL().data;
			assertTrue(html, html.contains("<h2>Mosques of Istanbul</h2><p>Three mosques that shaped the skyline.</p><img") && html.endsWith("<p>Have a good trip</p>"));
			seen.append(counter.getText()).append(html.contains("Blue Mosque") ? " Blue" : "").append(html.contains("Suleymaniye") ? " Suleymaniye" : "").append(';');
		}
		assertEquals("1/2 Suleymaniye;1/2 Suleymaniye;2/2 Blue;2/2 Blue;1/2 Suleymaniye;", seen.toString());
	}

	@Test
	public void islamicTravelArticleWithoutStoriesIsShownWholeOnOnePage() {
		// an earlier fetch left a plain article in the cache; offline, the section shows that copy
		RuntimeEnvironment.getApplication().getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS).edit()
				.putString("N2news_en", "[{\"title\":\"Mosque open day\",\"text\":\"<h2>Mosque open day</h2><p><img src=\\\"http://www.travel.example/images/London.jpg\\\"/></p>"
						+ "<p>Doors open to all visitors.</p>\",\"id\":\"307\",\"link\":\"http://www.travel.example/app_mobile/story.php?lang=en&id=307\"}]").commit();
		AppHost.stopServer();
		try {
			Activity islamic = AppHost.launch(IslamicTravelsActivity.class, new Intent());
			View page = stories(islamic, 1).getChildAt(0);
			// With a single story the counter row is gone, and the WebView holds the whole cached
			// article from its heading to its last paragraph.
			assertEquals(View.GONE, page.findViewById(R.id.countDownLayout).getVisibility());
			String html = shadowOf((WebView) page.findViewById(R.id.contentExtendedView)).getLastLoadDataWithBaseURL().data;
			assertTrue(html, html.startsWith("<h2>Mosque open day</h2>") && html.endsWith("<p>Doors open to all visitors.</p>"));
		} finally {
			AppHost.startServer();
		}
	}

	@Test
	public void swipingThroughASectionKeepsOnlyThePagesBesideTheShownOne() {
		Activity news = AppHost.launch(NewsFragmentActivity.class, new Intent());
		ViewPager pager = stories(news, 6);
		// Stepping one page at a time to the last leaves only the shown page and its left
		// neighbour attached: two children.
		for (int i = 1; i < 6; i++)
			show(news, pager, i);
		assertEquals(2, pager.getChildCount());
	}

	@Test
	public void shareButtonGivesEachAppItsOwnIntentOfTheShownStory() throws Exception {
		Activity news = AppHost.launch(NewsFragmentActivity.class, new Intent());
		show(news, stories(news, 6), 5);
		// Each package gets a share activity with an ACTION_SEND image filter. The package ending
		// in ".gm" also accepts message/rfc822, and in the expected result it alone gets
		// text/html.
		for (String app : new String[] { "com.facebook.katana", "com.whatsapp", "com.android.bluetooth", "com.google.android.gm", "org.example.notes" }) {
			ComponentName share = new ComponentName(app, app + ".Share");
			IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataType("image/*");
			if (app.endsWith(".gm"))
				filter.addDataType("message/rfc822");
			shadowOf(news.getPackageManager()).addActivityIfNotPresent(share);
			shadowOf(news.getPackageManager()).addIntentFilterForActivity(share, filter);
		}
		news.findViewById(R.id.imageShare).performClick();
		// The chooser holds one target in EXTRA_INTENT and the rest in EXTRA_INITIAL_INTENTS; both
		// are collected so every package's intent is checked.
		Intent chooser = AppHost.awaitStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		List<Intent> targets = new ArrayList<Intent>();
		for (Parcelable p : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))
			targets.add((Intent) p);
		targets.add((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
		String link = "http://www.travel.example/app_mobile/story.php?lang=en&id=206";
		List<String> got = new ArrayList<String>();
		for (Intent target : targets) { // one each, in any order; the mail app's text is HTML; the title and link, up to the app's closing line
			String text = target.getStringExtra(Intent.EXTRA_TEXT);
			// Text is cut just after the link, so the apps' closing line is not compared; for
			// text/html no text is compared at all.
			got.add(target.getPackage() + " " + target.getType() + " " + target.getStringExtra(Intent.EXTRA_SUBJECT) + " "
					+ (target.getType().equals("text/html") ? "" : text.substring(0, text.indexOf(link) + link.length())) + ";");
		}
		Collections.sort(got);
		assertEquals("com.facebook.katana text/plain null " + link + ";com.google.android.gm text/html Harbour ferries run later ;"
				+ "com.whatsapp text/plain null Harbour ferries run later : " + link
				+ ";org.example.notes */* null Harbour ferries run later\n" + link + ";", String.join("", got));
	}

	@Test
	public void offerInfoFormAndFeedbackButtonsSendMail() {
		Activity offers = AppHost.launch(SpecialOffersActivity.class, new Intent());
		ViewPager pager = stories(offers, 6);
		// The feedback dialog's button must both start a chooser wrapping an ACTION_SENDTO mailto
		// intent and dismiss the dialog; all of this is checked in one string.
		offers.findViewById(R.id.imageFeed2).performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList(offers.getString(R.string.feedback), offers.getString(R.string.emailfeedback)),
				AppHost.visibleTexts(feedback.getWindow().getDecorView()));
		feedback.findViewById(R.id.updateButton).performClick();
		Intent mail = AppHost.awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO + " mailto:feedback@travel.example Feedback - Zenrenix App false",
				mail.getAction() + " " + mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + feedback.isShowing());
		// The offer form's subject names the shown offer, so the sixth page is shown first and its
		// title is expected in the subject.
		show(offers, pager, 5);
		offers.findViewById(R.id.imageInfo).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		int[] fields = { R.id.name, R.id.email, R.id.city, R.id.mobile, R.id.comments };
		String[] values = { "Amina", "amina@mail.example", "Leeds", "0700", "Two adults" };
		// All five fields are filled in the order the expected body lists them, each as label, "
		// :", value and a newline.
		for (int i = 0; i < fields.length; i++)
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		form.findViewById(R.id.formSubmitButton).performClick();
		Intent send = AppHost.awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertFalse(form.isShowing());
		assertEquals("message/rfc822 [feedback@travel.example] CONTACT INFOS FOR OFFER: Paris in spring",
				send.getType() + " " + Arrays.toString(send.getStringArrayExtra(Intent.EXTRA_EMAIL)) + " " + send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Name :Amina\nEmail :amina@mail.example\nCity :Leeds\nMobile :0700\nComments :Two adults\n",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void offlineSectionsShowWhatWasCachedElseTheBundledStories() {
		String offline = RuntimeEnvironment.getApplication().getString(R.string.updatemsg4);
		AppHost.stopServer();
		try {
			Activity news = AppHost.launch(NewsFragmentActivity.class, new Intent());
			// With the server down and nothing cached, the bundled list of five news stories is
			// shown and the offline message is toasted.
			String bundled = show(news, stories(news, 5), 0);
			assertTrue(bundled, bundled.startsWith("Back|Home|1/5|") && bundled.contains("<h2>New metro line opens</h2>")
					&& bundled.contains("A new metro line now links the airport"));
			AppHost.waitFor(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
			AppHost.startServer(); // online once, so JSONParser caches the stand-in's six stories
			AppHost.reset();
			// One online load fills the cache. The next offline launch must then show six stories,
			// the fetched count, instead of the bundled five.
			stories(AppHost.launch(NewsFragmentActivity.class, new Intent()), 6);
			AppHost.stopServer();
			AppHost.reset();
			// Clearing the toast record makes the later wait need a fresh offline toast, not the
			// first one.
			ShadowToast.reset();
			news = AppHost.launch(NewsFragmentActivity.class, new Intent());
			String cached = show(news, stories(news, 6), 5);
			assertTrue(cached, cached.startsWith("Back|Home|6/6|") && cached.contains("Sydney ferries now sail until midnight"));
			AppHost.waitFor(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			AppHost.startServer();
		}
	}

	@Test
	public void didYouKnowShowsTheBundledStoriesThenTheFetchedOnesAndItsRightButtonQueuesTheCityPackage() {
		Activity dyk = AppHost.launch(DidYouKnowFragmentActivity.class, new Intent());
		// The bundled list has four stories; the fetched answer, shown on the next visit, has six.
		String bundled = show(dyk, stories(dyk, 4), 0);
		assertTrue(bundled, bundled.startsWith("Back|Home|1/4|") && bundled.contains("Istanbul is the only great city"));
		// service 4 only caches its answer; the next visit shows it
		AppHost.waitFor(() -> prefs(dyk, "N4news_en").contains("Did you know? Paris"));
		DidYouKnowFragmentActivity again = AppHost.launch(DidYouKnowFragmentActivity.class, new Intent());
		String fetched = show(again, stories(again, 6), 5);
		assertTrue(fetched, fetched.startsWith("Back|Home|6/6|") && fetched.contains("The Eiffel Tower grows"));
		// buttonRightClick is called directly with the back button's view; exactly one download
		// request, for the city package archive, must be queued.
		again.buttonRightClick(again.findViewById(R.id.btBack));
		ShadowDownloadManager manager = shadowOf((DownloadManager) again.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, manager.getRequestCount());
		assertEquals(Uri.parse("https://packages.example/city/Archive.zip"), shadowOf(manager.getRequest(0)).getUri());
	}

	@Test
	public void flingOnTheHomesLanguageIconRestartsTheHomeInArabic() throws Exception {
		ZenrenixActivity home = AppHost.launch(ZenrenixActivity.class, new Intent());
		// Tapping "Got it" hides the tips overlay first, so the touches below reach the language
		// icon.
		home.findViewById(R.id.tips_btn).performClick();
		View icon = home.findViewById(R.id.langue);
		int[] at = new int[2];
		icon.getLocationInWindow(at);
		// Starts at the icon's centre in window coordinates. Each event comes 20 ms after the last
		// and 40 px further left, so the gesture moves 80 px right to left in 40 ms.
		float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) // right to left, through the window as a finger would
			home.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], x - 40 * i, y, 0));
		// The fling stores "ar" under langue, then restarts through the splash with the langue
		// flag. The splash hands back to the home with langueSplash set.
		assertEquals("ar", prefs(home, "langue"));
		Intent splash = AppHost.nextStarted();
		assertEquals(Splash.class.getName() + " true", splash.getComponent().getClassName() + " " + splash.getBooleanExtra("langue", false));
		AppHost.follow(splash);
		Intent back = AppHost.nextStarted();
		assertEquals(ZenrenixActivity.class.getName() + " true", back.getComponent().getClassName() + " " + back.getBooleanExtra("langueSplash", false));
		Activity arabic = AppHost.follow(back);
		// The wait ensures the Arabic list is cached before the texts are read.
		AppHost.waitFor(() -> !prefs(arabic, "N0news_ar").isEmpty()); // refetched for the Arabic home
		idle(1000);
		// NFKC turns the reshaped Arabic forms back into base letters, so the expected words can
		// be written plainly.
		String texts = Normalizer.normalize(AppHost.visibleTexts(arabic.getWindow().getDecorView()).toString(), Normalizer.Form.NFKC);
		for (String ar : new String[] { "آخر أخبار السفر", "عروض خاصة", "مدني", "لندن", "اكتشف العالم" })
			assertTrue(texts, texts.contains(ar));
	}
}
