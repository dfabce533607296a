/*
 * These tests cover the 发现 screen's shake (摇一摇) and QR-scan features under Robolectric. Before
 * each test a shadow accelerometer is added so ShakeActivity has a sensor to listen to. shake()
 * sends one strong sensor event and checks that the screen stopped listening. shakeScreen opens
 * ShakeActivity from DiscoveryActivity through an ActivityController, so a test can stop and
 * resume it between shakes. scan() builds NV21 camera frames holding a ZXing-encoded QR code,
 * feeds them to QRcodeActivity.onPreviewFrame, and returns the scanner's result to
 * DiscoveryActivity, which then opens an article or a company.
 */
package com.galravio.gzjobs.business.ui.home;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
import com.galravio.gzjobs.business.ui.home.discover.DiscoveryActivity;
import com.galravio.gzjobs.business.ui.home.discover.QRcodeActivity;
import com.galravio.gzjobs.business.ui.home.discover.ShakeActivity;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.jobqz.JobqzResumeDetails;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTest extends AppTest {

	private static SensorManager sensors() {
		return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
	}

	@Before
	public void phoneHasAnAccelerometer() {
		// Without this sensor, getDefaultSensor in shake() would find no accelerometer to send
		// events from.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** The page a web view was asked to load, as the server serves it. */
	static String page(WebView web) throws Exception {
		// Reads the whole body of the address the web view last loaded as UTF-8, so tests check
		// the served content and not just the address.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The 摇一摇 screen as 发现 opens it, kept so that the test can leave it and come back. */
	private static ActivityController<ShakeActivity> shakeScreen() throws Exception {
		DiscoveryActivity discovery = (DiscoveryActivity) start(new Intent(app(), DiscoveryActivity.class));
		click(discovery, R.id.ll_yyy);
		// Waits until DiscoveryActivity has started something, then takes that intent and checks
		// it targets ShakeActivity.
		waitFor("the shake screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(ShakeActivity.class.getName(), intent.getComponent().getClassName());
		// The screen is built from the captured intent so it gets the same extras. It is kept as a
		// controller so tests can drive its lifecycle.
		return screen(Robolectric.buildActivity(ShakeActivity.class, intent)).setup();
	}

	/** Shakes the phone (a burst of acceleration well over gravity), which stops the listening. */
	private static void shake() {
		Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The values give an acceleration of sqrt(15² + 15² + 9.8²) = sqrt(546), about 23.4 m/s²,
		// far above gravity's 9.8.
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 15f, 15f, 9.8f }).build());
		// The screen removes its listener once it detects a shake, so an empty listener list shows
		// the shake was felt.
		assertTrue("the shake was not felt", shadowOf(sensors()).getListeners().isEmpty());
		pass(Duration.ofMillis(2200));
	}

	private static List<Map<String, Object>> table(String name) {
		return server.store.table(name);
	}

	@Test
	public void shakingShowsAnArticleAResumeOrACompanyThatOpens() throws Exception {
		ActivityController<ShakeActivity> controller = shakeScreen();
		ShakeActivity screen = controller.get();
		View result = screen.findViewById(R.id.ll_yyy_result);
		Set<String> seen = new HashSet<>();
		// Which kind of result a shake brings varies, so the test shakes up to 40 times until it
		// has seen all three result screens.
		for (int i = 0; i < 40 && seen.size() < 3; i++) {
			shake();
			waitFor("a shake result", () -> result.getVisibility() == View.VISIBLE);
			String name = ((TextView) screen.findViewById(R.id.tv_yyy_name)).getText().toString();
			result.performClick();
			// Tapping the result hides it again before the next shake.
			assertEquals(View.GONE, result.getVisibility());
			Intent opened = shadowOf(app()).getNextStartedActivity();
			String page = opened.getComponent().getClassName();
			// Each kind is checked against the store. An article's url is the portal prefix plus
			// its detailurl, a resume is matched by name, and a company is matched by its orgcode.
			if (page.equals(ArticleWebActivity.class.getName())) {
				Map<String, Object> article = server.store.where("articles", "title", name).get(0);
				assertEquals("http://jobs.example/portal" + article.get("detailurl"), opened.getStringExtra("url"));
			} else if (page.equals(JobqzResumeDetails.class.getName())) {
				assertEquals(name, ((JobqzEntity) opened.getSerializableExtra("entity")).getXm());
			} else {
				assertEquals(HomeSyYxqyDetailActivity.class.getName(), page);
				assertEquals(server.store.where("companies", "name", name).get(0).get("orgcode"), opened.getStringExtra("orgcode"));
			}
			seen.add(page);
			// Cycles the screen through stop and resume, after which the next shake() expects a
			// listener to be registered again.
			controller.pause().stop().restart().start().resume();
		}
		assertEquals(3, seen.size());
	}

	@Test
	public void afterAnEmptyReplyShakingGoesOn() throws Exception {
		ActivityController<ShakeActivity> controller = shakeScreen();
		View result = controller.get().findViewById(R.id.ll_yyy_result);
		List<List<Map<String, Object>>> saved = new ArrayList<>();
		// Copies, then empties, the three tables a shake result can come from, so the server has
		// nothing to return.
		for (String name : new String[] { "articles", "resumes", "companies" }) {
			saved.add(new ArrayList<>(table(name)));
			table(name).clear();
		}
		try {
			shake();
			// After an empty reply the screen listens again and keeps the result area hidden.
			waitFor("listening again after nothing was found", () -> !shadowOf(sensors()).getListeners().isEmpty());
			assertEquals(View.GONE, result.getVisibility());
		} finally {
			table("articles").addAll(saved.get(0));
			table("resumes").addAll(saved.get(1));
			table("companies").addAll(saved.get(2));
		}
		// With the rows back, a shake brings a result again, showing the screen still works after
		// the empty reply.
		shake();
		waitFor("a shake result", () -> result.getVisibility() == View.VISIBLE);
	}

	/** A camera frame (NV21: the brightness plane first) that shows the QR code of the text. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// The code's side is the smaller dimension minus 40, leaving a 20-pixel margin on each
		// side. For example, a 640×480 preview gets a 440-pixel code drawn at (20, 20).
		int side = Math.min(width, height) - 40;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// An NV21 frame holds width×height brightness bytes followed by half as many colour bytes.
		// For 640×480 that is 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		// Only the brightness plane is filled with white (255). The code is drawn into it below.
		java.util.Arrays.fill(frame, 0, width * height, (byte) 255);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					// Each dark module becomes black (0) at its position shifted by the 20-pixel
					// margin.
					frame[(y + 20) * width + x + 20] = 0;
				}
			}
		}
		return frame;
	}

	/** Scans the text from 发现: the camera shows the screen a frame with its code. */
	private static DiscoveryActivity scan(String text) throws Exception {
		DiscoveryActivity discovery = (DiscoveryActivity) start(new Intent(app(), DiscoveryActivity.class));
		click(discovery, R.id.ll_sys);
		QRcodeActivity scanner = next(QRcodeActivity.class);
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		// Robolectric creates no real surface, so each registered callback is told the surface was
		// created. Iterating over a copy keeps the loop unaffected if a callback adds or removes
		// callbacks.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(preview.getHolder());
		}
		Camera camera = Camera.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A frame of zeros holds no code, so the scanner must still be running after it.
		scanner.onPreviewFrame(new byte[size.width * size.height * 3 / 2], camera);
		assertTrue("a frame without a code is not a result", !scanner.isFinishing());
		scanner.onPreviewFrame(frame(text, size.width, size.height), camera);
		camera.release();
		// Hands the scanner's result back to DiscoveryActivity, which opens whatever the code
		// points to.
		returnResult(discovery, scanner);
		return discovery;
	}

	@Test
	public void scanningOpensAnArticleOrACompany() throws Exception {
		// The code's text is a JSON array. Type "1" with an id opens an article, and type "2" with
		// an id and orgcode opens a company page.
		scan("[{\"type\":\"1\",\"id\":101}]");
		ArticleWebActivity article = next(ArticleWebActivity.class);
		assertTrue(page((WebView) article.findViewById(R.id.wv_lbt_detail)).contains("2026届毕业生冬季双选会通知"));

		scan("[{\"type\":\"2\",\"id\":2,\"orgcode\":\"ORG0002\"}]");
		HomeSyYxqyDetailActivity company = next(HomeSyYxqyDetailActivity.class);
		waitFor("the company", () -> texts(company.findViewById(R.id.companyname)).contains("贵阳银行股份有限公司"));
	}
}
