/*
 * Drives the app's home tab and the screens it opens under Robolectric, and checks what they show
 * against rows of server.store. Most tests either walk the launch path through started() or start
 * one screen directly with an Intent; home() then finds the FragmentHome view inside ActivityMain.
 * The pull helpers build touch streams that trigger refresh and paging. waitFor polls until
 * asynchronous loads land, and next() picks up the activity that a click started. Web pages opened
 * from rows, banners and the ticker are checked through the WebView shadow's last loaded URL.
 */
package com.galravio.gzjobs.business.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.ui.ActivityMain;
import com.galravio.gzjobs.business.ui.ActivityStart1;
import com.galravio.gzjobs.business.ui.home.article.ArticleActivity;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
import com.galravio.gzjobs.business.ui.home.bngd.HomeBngdActivity;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.business.ui.home.discover.DiscoveryActivity;
import com.galravio.gzjobs.business.ui.home.entity.HomeMap;
import com.galravio.gzjobs.business.ui.home.goldenidea.GoldenIdeaActivity;
import com.galravio.gzjobs.business.ui.home.interact.InteractActivity;
import com.galravio.gzjobs.business.ui.home.jobguide.JobGuideActivity;
import com.galravio.gzjobs.business.ui.home.jyt.HomeJytActivity;
import com.galravio.gzjobs.business.ui.home.jyt.HomeJytActivity2;
import com.galravio.gzjobs.business.ui.home.jyt.bngdmore.BngzMoreActivity;
import com.galravio.gzjobs.business.ui.home.jyt.jytmore.JytMoreActivity;
import com.galravio.gzjobs.business.ui.home.nearby.NearByActivity;
import com.galravio.gzjobs.business.ui.home.news.JobNewsActivity;
import com.galravio.gzjobs.business.ui.home.recruitment.RecruitZpDetailActivity;
import com.galravio.gzjobs.business.ui.home.recruitment.RecruitmentActivity;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyActivity;
import com.galravio.gzjobs.business.ui.home.wkt.WktActivity;
import com.galravio.gzjobs.business.ui.jobqz.JobqzPerssonResume;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTest {

	/** The app as a user meets it after the guide: the splash, then the main screen's home tab. */
	private static ActivityMain started() throws Exception {
		// The "states" setting is written before launch(), so it is already saved when the first
		// activity starts.
		GetPreSetting.saveConfig("", "states", app());
		launch();
		next(ActivityStart1.class);
		// Two seconds of clock pass so that the splash's delayed hand-off to ActivityMain has run
		// before next() looks for it.
		pass(Duration.ofSeconds(2));
		ActivityMain main = next(ActivityMain.class);
		// Idling the main looper lets the fragments that ActivityMain posts attach before home()
		// searches for them.
		ShadowLooper.idleMainLooper();
		return main;
	}

	/**
	 * Returns the root view of the first FragmentHome among the activity's support fragments. If
	 * none is attached it throws AssertionError, so a test fails at the lookup rather than on a
	 * null later.
	 */
	private static View home(ActivityMain main) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FragmentHome) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no home tab");
	}

	private static String webUrl(Activity web) {
		// The URL comes from the Robolectric shadow's record, because under Robolectric the
		// WebView fetches no page that could be inspected.
		return shadowOf((WebView) web.findViewById(R.id.wv_lbt_detail)).getLastLoadedUrl();
	}

	/** Pulls a pull-to-refresh view down at its top (true) or up at its end (false), as a finger. */
	static void pull(PullToRefreshView view, boolean down) {
		// All events share the down time t and are stamped 10 ms apart, so the view receives them
		// as one continuous gesture.
		long t = SystemClock.uptimeMillis();
		// The drag runs along the horizontal centre. A downward pull goes from y=100 to y=900, and
		// an upward one reverses that.
		float x = view.getWidth() / 2f, from = down ? 100 : 900, to = down ? 900 : 100;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves split the 800-pixel travel evenly. For a downward pull, i=1 gives
			// 100+800*1/10=180 and i=10 reaches 900, the same y that the ACTION_UP uses.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
		}
		// The up event comes at t+120, 20 ms after the last move at t+100, and closes the gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
	}

	/** Pulls a list down at its top, as a finger does to refresh it. */
	static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// The drag starts at y=10, near the list's top, where a pull-down is taken as a refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 20; i++) {
			// There are 20 moves of 40 px each, so the last lands at 10+40*20=810, the same y as
			// the ACTION_UP at t+220.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 40 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 810, 0));
	}

	@Test
	public void homePageShowsThePreloadedPartsAndTheList() throws Exception {
		ActivityMain main = started();
		View home = home(main);
		AdapterView<?> funs = (AdapterView<?>) home.findViewById(R.id.gd_items1);
		AdapterView<?> tiles = (AdapterView<?>) home.findViewById(R.id.gd_items2);
		// The icon grid holds eight entries and the tile grid four; the first icon's "title" is
		// fixed.
		assertEquals(8, funs.getAdapter().getCount());
		assertEquals("招聘会", ((Map<?, ?>) funs.getAdapter().getItem(0)).get("title"));
		assertEquals(4, tiles.getAdapter().getCount());
		ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_view)).getChildAt(0);
		// The banner has one page per "sygg" article in the store.
		assertEquals(server.store.where("articles", "itemtag", "sygg").size(), banner.getAdapter().getCount());
		// The ticker fills in after its data arrives, so it is polled rather than read at once.
		waitFor("the ticker", () -> ((TextView) ((TextSwitcher) home.findViewById(R.id.ts_switcher_text)).getCurrentView()).getText().length() > 0);

		ListView list = (ListView) home.findViewById(R.id.lv_home_list);
		// The list's adapter is set asynchronously, hence the null check before the count.
		waitFor("the resumes", () -> list.getAdapter() != null && list.getAdapter().getCount() == 30);
		ScrollView scroll = (ScrollView) home.findViewById(R.id.msl_scroll_view);
		// Scrolling to the bottom first makes the upward pull land at the list's end, where it
		// loads more.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		pull((PullToRefreshView) home.findViewById(R.id.main_pull_refresh_view), false);
		// The next page adds up to 30 rows, so the count is capped by the table size. With 45
		// resumes stored, for example, the target is min(60, 45)=45.
		waitFor("the next page", () -> list.getAdapter().getCount() == Math.min(60, server.store.table("resumes").size()));
		pass(Duration.ofMillis(300));
		scroll.scrollTo(0, 0);
		pull((PullToRefreshView) home.findViewById(R.id.main_pull_refresh_view), true);
		// A downward pull at the top replaces the list with the first 30 rows instead of appending
		// to it.
		waitFor("the first page again", () -> list.getAdapter().getCount() == 30);
		// The row view is built fresh from the adapter. Clicking its detail area opens the resume
		// screen.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_student_detail).performClick();
		next(JobqzPerssonResume.class);

		// The first banner page is expected to be the "sygg" article with the largest id, opened
		// at the portal base plus its detailurl.
		banner.getChildAt(0).performClick();
		Map<String, Object> first = server.store.where("articles", "itemtag", "sygg").stream()
				.max(java.util.Comparator.comparing(row -> ((Number) row.get("id")).longValue())).get();
		assertEquals("http://jobs.example/portal" + first.get("detailurl"), webUrl(next(ArticleWebActivity.class)));
		home.findViewById(R.id.ts_switcher_text).performClick();
		// The ticker opens its article under a different host and path from the banner.
		assertTrue(webUrl(next(ArticleWebActivity.class)).startsWith("http://portal.example/app/html/article/"));
	}

	@Test
	public void studentsSeeJobFairsOnTheHomeList() throws Exception {
		ActivityMain main = started();
		ListView list = (ListView) home(main).findViewById(R.id.lv_home_list);
		waitFor("the resumes", () -> list.getAdapter() != null && list.getAdapter().getCount() == 30);
		// Logged in while the home tab is hidden, it shows the student's list when shown again.
		loginAsNewUser("3", "首页用户");
		click(main, R.id.menu_mine);
		click(main, R.id.menu_home);
		// For a student the list holds job fairs: one row per "fairs" row whose jobsway is 1.
		waitFor("the fairs", () -> list.getAdapter() != null && list.getAdapter().getCount() == server.store.where("fairs", "jobsway", 1L).size());
		list.getAdapter().getView(0, null, list).findViewById(R.id.lin_find_company_detail).performClick();
		next(RecruitZpDetailActivity.class);
	}

	@Test
	public void iconsAndTilesOpenTheirScreens() throws Exception {
		ActivityMain main = started();
		View home = home(main);
		AdapterView<?> funs = (AdapterView<?>) home.findViewById(R.id.gd_items1);
		// These are the expected targets of the eight icons, in adapter order. ArticleActivity
		// serves several icons, which are told apart by the "tag" extra.
		Class<?>[] screens = {RecruitmentActivity.class, ArticleActivity.class, ArticleActivity.class, ArticleActivity.class,
				InteractActivity.class, DiscoveryActivity.class, GoldenIdeaActivity.class, ArticleActivity.class};
		for (int i = 0; i < screens.length; i++) {
			funs.getAdapter().getView(i, null, funs).findViewById(R.id.ll_home_item1).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// start caused by its own click.
			Intent started = shadowOf(app()).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			if (screens[i] == ArticleActivity.class) {
				// Each article icon passes its item's "ext1" value as the "tag" extra.
				assertEquals(((Map<?, ?>) funs.getAdapter().getItem(i)).get("ext1"), started.getStringExtra("tag"));
			}
		}
		AdapterView<?> tiles = (AdapterView<?>) home.findViewById(R.id.gd_items2);
		// Each pair holds a tile's expected activity and its "index" extra: two tiles per
		// activity, with different indexes.
		Object[][] tileScreens = {{HomeJytActivity.class, 0}, {HomeJytActivity.class, 1}, {HomeSyActivity.class, 1}, {HomeSyActivity.class, 2}};
		for (int i = 0; i < 4; i++) {
			// performItemClick calls the grid's item listener directly, so no row view is needed.
			tiles.performItemClick(null, i, i);
			Intent started = shadowOf(app()).getNextStartedActivity();
			assertEquals(((Class<?>) tileScreens[i][0]).getName(), started.getComponent().getClassName());
			// The default of -1 makes a missing "index" extra fail the comparison.
			assertEquals(tileScreens[i][1], started.getIntExtra("index", -1));
		}
	}

	/** The list of the page a tab screen shows. */
	private static ListView shownList(Activity activity) {
		// Reuses CompaniesTest's lookup of the current page, aimed at the list id these tab
		// screens share.
		return CompaniesTest.shownList(activity, R.id.lv_home_recuit_list);
	}

	@Test
	public void articleCategoryTabsListsPagesAndRefresh() throws Exception {
		// With the "jyxw" tag the screen builds three category tabs, which are filled
		// asynchronously.
		ArticleActivity articles = (ArticleActivity) start(new Intent(app(), ArticleActivity.class).putExtra("tag", "jyxw"));
		waitFor("the tabs", () -> ((ViewGroup) articles.findViewById(R.id.id_radioGroup)).getChildCount() == 3);
		assertEquals("[就业通告, 就业快讯, 招考信息]", texts(articles.findViewById(R.id.id_radioGroup)).toString());
		ShadowLooper.idleMainLooper();
		ListView notices = shownList(articles);
		// The first tab lists every article tagged "jytg".
		waitFor("the notices", () -> rows(notices) == server.store.where("articles", "itemtag", "jytg").size());

		((android.widget.RadioButton) ((ViewGroup) articles.findViewById(R.id.id_radioGroup)).getChildAt(2)).performClick();
		// Idling after the tab click lets the third tab's page and list be created before
		// shownList reads them.
		ShadowLooper.idleMainLooper();
		ListView exams = shownList(articles);
		// The list loads 10 rows first, and a footer click brings it to 12.
		waitFor("the first page", () -> rows(exams) == 10);
		exams.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the second page", () -> rows(exams) == 12);
		// pullDown starts its drag near the top, so the list is put back at position 0 first.
		exams.setSelection(0);
		ShadowLooper.idleMainLooper();
		pullDown(exams);
		// The refresh shows the toast "无数据刷新" and resets the list to its first 10 rows.
		waitForToast("无数据刷新");
		waitFor("the first page again", () -> rows(exams) == 10);
		pass(Duration.ofMillis(300));
		exams.findViewById(R.id.xlistview_footer_content).performClick();
		// Expecting exactly 12 again shows that the refresh reset paging, so page two is fetched
		// only once.
		waitFor("the second page once", () -> rows(exams) == 12);

		// The item is read before the click so that its detailurl can be compared with the URL
		// that opens.
		Map<String, Object> first = (Map<String, Object>) exams.getAdapter().getItem(1);
		exams.getAdapter().getView(1, null, exams).findViewById(R.id.ll_article_detail).performClick();
		assertEquals("http://jobs.example/portal" + first.get("detailurl"), webUrl(next(ArticleWebActivity.class)));
	}

	@Test
	public void likingAnArticleCountsOneMore() throws Exception {
		ArticleActivity articles = (ArticleActivity) start(new Intent(app(), ArticleActivity.class).putExtra("tag", "jyzd"));
		waitFor("the tabs", () -> ((ViewGroup) articles.findViewById(R.id.id_radioGroup)).getChildCount() == 3);
		ShadowLooper.idleMainLooper();
		ListView list = shownList(articles);
		waitFor("the articles", () -> rows(list) > 0);
		Map<String, Object> article = (Map<String, Object>) list.getAdapter().getItem(1);
		// The stored zannum is read before the click, so the expected count is that number plus
		// one.
		long likes = ((Number) server.store.where("articles", "id", ((Number) article.get("id")).longValue()).get(0).get("zannum")).longValue();
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.iv_news_gznum).performClick();
		// The clicked row's own count label updates once the server replies.
		waitFor("the count", () -> ((TextView) row.findViewById(R.id.tv_news_gznum)).getText().toString().equals(String.valueOf(likes + 1)));
		// A newly built row view must show the new count as well, so the adapter's data changed
		// and not only the clicked view.
		assertEquals(String.valueOf(likes + 1), ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_news_gznum)).getText().toString());
		// The store's zannum is one higher too.
		assertEquals(likes + 1, ((Number) server.store.where("articles", "id", ((Number) article.get("id")).longValue()).get(0).get("zannum")).longValue());
	}

	@Test
	public void eliteHallAndCentenaryShowBannerGridAndList() throws Exception {
		for (int index = 0; index < 2; index++) {
			// Index 0 opens the "jyt" screen and index 1 the "bngd" one. The banner then counts
			// that tag plus "gg", for example "jytgg".
			String tag = index == 0 ? "jyt" : "bngd";
			HomeJytActivity hall = (HomeJytActivity) start(new Intent(app(), HomeJytActivity.class).putExtra("index", index));
			ShadowLooper.idleMainLooper();
			AdapterView<?> grid = (AdapterView<?>) hall.findViewById(R.id.gv_jyt_items);
			ListView list = (ListView) hall.findViewById(R.id.lv_home_list);
			ViewPager banner = (ViewPager) ((ViewGroup) hall.findViewById(R.id.ad_view)).getChildAt(0);
			// The grid, the list and the banner load separately, so each is polled until its
			// adapter exists with the expected count.
			waitFor(tag + "'s grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
			waitFor(tag + "'s list", () -> list.getAdapter() != null && list.getAdapter().getCount() == server.store.where("articles", "itemtag", tag).size());
			waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == server.store.where("articles", "itemtag", tag + "gg").size());
		}
	}

	@Test
	public void screensNothingStartsShowTheirLists() throws Exception {
		// These screens are started without extras and keep their list inside a tab page, so
		// shownList finds it.
		Class<?>[] screens = {JobNewsActivity.class, JobGuideActivity.class, WktActivity.class, NearByActivity.class,
				BngzMoreActivity.class, JytMoreActivity.class};
		for (Class<?> screen : screens) {
			Activity activity = start(new Intent(app(), screen));
			ShadowLooper.idleMainLooper();
			ListView list = shownList(activity);
			waitFor(screen.getSimpleName() + "'s list", () -> rows(list) > 0);
		}
		// These two screens hold their list directly under R.id.lv_home_list instead.
		for (Class<?> screen : new Class<?>[]{HomeJytActivity2.class, HomeBngdActivity.class}) {
			Activity activity = start(new Intent(app(), screen));
			ListView list = (ListView) activity.findViewById(R.id.lv_home_list);
			waitFor(screen.getSimpleName() + "'s list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
			if (screen == HomeBngdActivity.class) {
				// The first text in the window is the title "百年贵大", and the rows carry itemtag
				// "bngd".
				assertEquals("百年贵大", texts(activity.getWindow().getDecorView()).get(0));
				assertEquals("bngd", ((Map<?, ?>) list.getAdapter().getItem(0)).get("itemtag"));
			}
			// A row opens its page over the screen, as the banner does.
			list.getAdapter().getView(0, null, list).findViewById(R.id.ll_shownews_detail).performClick();
			ShadowLooper.idleMainLooper();
			// The article opens as a fragment over the screen rather than as a new activity, so
			// webUrlOver reads it.
			assertTrue(webUrlOver(activity).startsWith("http://jobs.example/portal/html/article/"));
		}
	}

	@Test
	public void newsTabsMarkTheirTabAndARebuiltPageShowsItsFirstPage() throws Exception {
		JobNewsActivity news = (JobNewsActivity) start(new Intent(app(), JobNewsActivity.class));
		ShadowLooper.idleMainLooper();
		View line = news.findViewById(R.id.id_tab_line), tab = news.findViewById(R.id.id_tab1);
		assertTrue(line.getWidth() > 0);
		// The tab indicator line must be centred under the first tab, within 2 pixels.
		assertEquals(tab.getLeft() + tab.getWidth() / 2, line.getLeft() + line.getWidth() / 2, 2);

		news.findViewById(R.id.id_tab3).performClick();
		ShadowLooper.idleMainLooper();
		ListView exams = shownList(news);
		waitFor("the first page", () -> rows(exams) == 10);
		exams.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the second page", () -> rows(exams) == 12);
		// Switching to tab one and back to tab three must rebuild the page.
		tab.performClick();
		ShadowLooper.idleMainLooper();
		news.findViewById(R.id.id_tab3).performClick();
		ShadowLooper.idleMainLooper();
		ListView rebuilt = shownList(news);
		// The rebuilt page is a new ListView, and it starts again at 10 rows even though the old
		// one had 12.
		assertTrue(rebuilt != exams);
		waitFor("the first page again", () -> rows(rebuilt) == 10);
	}

	private static String webUrlOver(Activity activity) {
		// The casts require a FragmentActivity. The newest support fragment is taken to be the
		// opened page that holds R.id.wv_lbt_detail.
		return shadowOf((WebView) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
				.getFragments().get(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments().size() - 1)
				.getView().findViewById(R.id.wv_lbt_detail)).getLastLoadedUrl();
	}

	@Test
	public void offlineStartShowsTheFallbackHome() throws Exception {
		// With no active network info and Wi-Fi switched off, started() launches the app offline.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		ActivityMain main = started();
		View home = home(main);
		assertEquals(8, ((AdapterView<?>) home.findViewById(R.id.gd_items1)).getAdapter().getCount());
		assertEquals(4, ((AdapterView<?>) home.findViewById(R.id.gd_items2)).getAdapter().getCount());
		ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_view)).getChildAt(0);
		// Offline, the grids still fill, and the banner holds a single page.
		assertEquals(1, banner.getAdapter().getCount());
	}

	@Test
	public void failedBannerPreloadFallsBackToTheLocalEntry() throws Exception {
		// An empty HomeMap is passed under "mHomeMap", so the banner has no preloaded articles.
		// One page showing a drawable is still expected.
		HomeMap preload = new HomeMap();
		ActivityMain main = (ActivityMain) start(new Intent(app(), ActivityMain.class).putExtra("mHomeMap", preload));
		ShadowLooper.idleMainLooper();
		ViewPager banner = (ViewPager) ((ViewGroup) home(main).findViewById(R.id.ad_view)).getChildAt(0);
		assertEquals(1, banner.getAdapter().getCount());
		assertTrue(((android.widget.ImageView) banner.getChildAt(0)).getDrawable() != null);
	}
}
