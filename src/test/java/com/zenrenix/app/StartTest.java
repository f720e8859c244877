package com.zenrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		AppHost.startServer();
	}

	@Before
	public void reset() {
		AppHost.reset();
	}

	@Test
	public void launcherOpensSplashWhichFetchesAndHandsOverToTheHome() throws Exception {
		ZenrenixActivity home = AppHost.launch(ZenrenixActivity.class, new Intent(Intent.ACTION_MAIN));
		Intent splashIntent = AppHost.nextStarted();
		assertEquals(Splash.class.getName(), splashIntent.getComponent().getClassName());
		Activity splash = AppHost.follow(splashIntent);
		AppHost.waitFor(() -> Splash.newsListe.size() == 5, 20000);
		shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
		Intent back = AppHost.nextStarted();
		assertNotNull(back);
		assertEquals(ZenrenixActivity.class.getName(), back.getComponent().getClassName());
		Activity again = AppHost.follow(back);
		System.out.println(AppHost.visibleTexts(again.getWindow().getDecorView()));
	}
}
