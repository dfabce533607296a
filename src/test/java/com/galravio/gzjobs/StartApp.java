/*
 * Drives the app from its launcher screen to the main screen, prints the main screen's visible
 * texts and saves a 1080×1920 PNG of it under target. After the splash it either moves the guide
 * to page index 2 and taps start, or waits out the second start screen, whichever screen the
 * splash opened.
 */
package com.galravio.gzjobs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galravio.gzjobs.business.ui.ActivityGuide;
import com.galravio.gzjobs.business.ui.ActivityMain;
import com.galravio.gzjobs.business.ui.ActivityStart1;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server and the launcher screen, runs the app
 * until the main screen shows, prints the texts on it and writes target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void startReachesMainScreen() throws Exception {
		launch();
		// Peeking leaves the intent queued, so next() can still start whichever screen it names.
		waitFor("the splash to move on", () -> shadowOf(app()).peekNextStartedActivity() != null);
		Activity main;
		if (shadowOf(app()).peekNextStartedActivity().getComponent().getClassName().equals(ActivityGuide.class.getName())) {
			ActivityGuide guide = next(ActivityGuide.class);
			((ViewPager) guide.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2);
			pass(Duration.ofSeconds(1));
			guide.findViewById(R.id.startBtn).performClick();
		} else {
			next(ActivityStart1.class);
			// The start screen opens the main screen only after a delay, so two seconds of looper
			// time pass first.
			pass(Duration.ofSeconds(2));
		}
		main = next(ActivityMain.class);
		pass(Duration.ofSeconds(1));
		View screen = main.getWindow().getDecorView();
		System.out.println("Main screen texts: " + texts(screen));
		File shot = screenshot(screen, new File("target/main-screen.png"));
		System.out.println("Screenshot: " + shot.getAbsolutePath());
		assertTrue(shot.length() > 0);
	}

	private static File screenshot(View view, File file) throws IOException {
		// Exact measure specs force the view to the bitmap's 1080×1920 size before it is drawn.
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
