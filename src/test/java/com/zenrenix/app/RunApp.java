package com.zenrenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host would: the stand-in server, then the launcher activity, left running
 * (the app's clock following the real one) until the splash hands over. Prints the visible texts of
 * the screen it ends on and saves a screenshot of it to target/run-app.png.
 * Run: mvn test -Dtest=RunApp (not one of the tests: its name matches none of surefire's patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class RunApp {

	@Test
	public void run() throws Exception {
		AppHost.startServer();
		AppHost.reset();
		AppHost.launch(ZenrenixActivity.class, new Intent(Intent.ACTION_MAIN));
		AppHost.follow(AppHost.nextStarted()); // the launcher opens the splash
		Intent handover = null;
		for (long end = System.currentTimeMillis() + 60000; handover == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			handover = AppHost.nextStarted();
		}
		Activity screen = AppHost.follow(handover);
		shadowOf(Looper.getMainLooper()).idle();
		View decor = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Texts: " + AppHost.visibleTexts(decor));
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File file = new File("target/run-app.png").getAbsoluteFile();
		try (OutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}
}
