package com.galravio.gzjobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.utils.MD5Tool;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs once per JVM, screens start from the
 * manifest's intents, and the main looper runs until the awaited reply shows.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

	/** Loads the stand-in server outside Robolectric's sandboxes, so that all tests share one. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("stubserver").build();
		}
	}

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = StubServer.startOnce();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the main looper until the condition holds, its clock keeping pace with real time (as
	 * on a phone, where a reply takes real time while the screen's timers run); fails after 10 s.
	 */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the screen that the manifest's launcher intent names. */
	protected static Activity launch() throws ClassNotFoundException {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return start(intent);
	}

	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	/** Creates, starts and resumes the screen an intent names. */
	protected static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return screen(Robolectric.buildActivity(type, intent)).setup().get();
	}

	/** A screen the test drives step by step; it is closed when the test ends. */
	protected static <T extends Activity> ActivityController<T> screen(ActivityController<T> controller) {
		screens.add(controller);
		return controller;
	}

	/** Closes the test's screens, as the system does when the app goes away. */
	@After
	public void closeScreens() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> screen = screens.get(i);
			try {
				screen.pause().stop().destroy();
			} catch (RuntimeException alreadyClosed) {
				// a screen the test left in another state
			}
		}
		screens.clear();
		toastsSeen = 0;
	}

	/** Waits for the next screen that the app starts, then starts it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Class<T> expected) throws ClassNotFoundException {
		waitFor("a screen to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
		return (T) start(intent);
	}

	/** Advances the main looper's clock, as time passes on screen. */
	protected static void pass(Duration time) {
		ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Types into a text field of a screen. */
	protected static void type(Activity activity, int id, String text) {
		((TextView) find(activity, id)).setText(text);
	}

	/** The view with the id that shows on the screen (the main screen's tabs repeat ids), else any. */
	protected static View find(Activity activity, int id) {
		List<View> found = new ArrayList<>();
		collectById(activity.getWindow().getDecorView(), id, found);
		for (View view : found) {
			if (view.isShown()) {
				return view;
			}
		}
		return activity.findViewById(id);
	}

	private static void collectById(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collectById(((android.view.ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	protected static void click(Activity activity, int id) {
		View view = find(activity, id);
		assertTrue("cannot click " + id, view != null && view.getVisibility() == View.VISIBLE && view.isClickable());
		view.performClick();
	}

	private static int toastsSeen;

	/**
	 * Waits until the app shows the toast, among the toasts shown since the toast an earlier wait
	 * found (a later toast may already have covered it).
	 */
	protected static void waitForToast(String text) {
		waitFor("toast " + text, () -> {
			List<String> shown = toastTexts();
			for (int i = toastsSeen; i < shown.size(); i++) {
				if (text.equals(shown.get(i))) {
					toastsSeen = i + 1;
					return true;
				}
			}
			return false;
		});
	}

	private static List<String> toastTexts() {
		List<String> texts = new ArrayList<>();
		for (Toast toast : shadowOf(app()).getShownToasts()) {
			try {
				java.lang.reflect.Field field = ShadowToast.class.getDeclaredField("text");
				field.setAccessible(true);
				texts.add(String.valueOf(field.get(Shadow.extract(toast))));
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		return texts;
	}

	/**
	 * Hands the result a picker screen set to the screen that started it for a result, as the
	 * system does when the picker finishes.
	 */
	protected static void returnResult(Activity caller, Activity picker) {
		assertTrue("the picker has not finished", picker.isFinishing());
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static int users;

	/** Logs in (as the app saves it) a new user of the given sort that the stand-in server knows. */
	protected static String loginAsNewUser(String sort, String name) {
		String username = "user" + System.nanoTime() % 1_000_000 + "_" + ++users;
		Map<String, Object> user = new HashMap<>();
		user.put("username", username);
		user.put("phone", username);
		user.put("password", MD5Tool.md5S32("123456"));
		user.put("sort", Long.parseLong(sort));
		user.put("name", name);
		user.put("pic", "");
		server.store.table("users").add(user);
		GetPreSetting.saveConfig(username, MD5Tool.md5S32("123456"), sort, name, app());
		return username;
	}

	/** The rows of a list, leaving out its header and footer rows. */
	protected static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view of a list that shows the text. */
	protected static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in " + texts(list));
	}

	/** Taps the list row that shows the text. */
	protected static void tap(ListView list, String text) {
		View row = row(list, text);
		int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The texts of the visible text views under a view, in layout order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
