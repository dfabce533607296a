/*
 * Tests the startup path against the test server. A launch goes from the splash to the guide and
 * on to the main screen, handing the home configuration along as a HomeMap extra; a second launch
 * in the same test goes through ActivityStart1 instead. Further cases shorten the server's home
 * config, start offline and use the skip text.
 */
package com.galravio.gzjobs.business.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.home.entity.HomeMap;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

	@Test
	public void firstStartShowsGuideThenMainAndNextStartSkipsGuide() throws Exception {
		launch();
		ActivityGuide guide = next(ActivityGuide.class);
		HomeMap home = (HomeMap) guide.getIntent().getSerializableExtra("mHomeMap");
		// Checks the HomeMap the splash built from the server's home config, including the local
		// image resources matched to entries.
		assertEquals(8, home.getListMap1().size());
		assertEquals("招聘会", home.getListMap1().get(0).get("title"));
		assertEquals(R.drawable.home_item4, home.getListMap2().get(3).get("intpic"));
		assertEquals("就业服务月系列活动", home.getListLBTMap().get(0).get("title"));
		assertEquals("/html/article/6", home.getPoemMaplist().get(0).get("detailurl"));

		ViewPager pager = (ViewPager) guide.findViewById(R.id.whatsnew_viewpager);
		pager.setCurrentItem(2);
		pass(Duration.ofSeconds(1));
		guide.findViewById(R.id.startBtn).performClick();
		ActivityMain main = next(ActivityMain.class);
		// The guide finishes itself when it opens the main screen.
		assertTrue(guide.isFinishing());
		assertEquals("[首页, 招聘, 求职, 咨询, 我的]", texts(main.findViewById(R.id.tab_bar)).toString());
		assertTrue(main.getIntent().getSerializableExtra("mHomeMap") instanceof HomeMap);

		// Within one test the guide counts as already seen, so this launch routes to
		// ActivityStart1.
		launch();
		ActivityStart1 second = next(ActivityStart1.class);
		pass(Duration.ofSeconds(2));
		next(ActivityMain.class);
		assertTrue(second.isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aShorterHomeConfigStillStarts() throws Exception {
		// The server is shared by every test, so its config map is edited in place and restored in
		// finally.
		Map<String, Object> config = (Map<String, Object>) server.store.get("appconfig");
		List<Object> funs = (List<Object>) config.get("funs"), info = (List<Object>) config.get("info");
		// Keeps 7 function entries and 3 info entries, fewer than the 8 function entries the full
		// config gives.
		config.put("funs", new ArrayList<>(funs.subList(0, 7)));
		config.put("info", new ArrayList<>(info.subList(0, 3)));
		try {
			launch();
			HomeMap home = (HomeMap) next(ActivityGuide.class).getIntent().getSerializableExtra("mHomeMap");
			assertEquals(7, home.getListMap1().size());
			assertEquals(R.drawable.nav_bit07, home.getListMap1().get(6).get("intpic"));
			assertEquals(3, home.getListMap2().size());
		} finally {
			config.put("funs", funs);
			config.put("info", info);
		}
	}

	@Test
	public void startWithoutNetworkFadesInAndRoutesWithNoData() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and Wi-Fi off, the splash only fades in for two seconds and then
		// opens the guide with no extras at all.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		Activity start = launch();
		pass(Duration.ofSeconds(2));
		ActivityGuide guide = next(ActivityGuide.class);
		assertNull(guide.getIntent().getExtras());
		assertTrue(start.isFinishing());
	}

	@Test
	public void skipTextOpensMainAtOnce() throws Exception {
		// Created only: its fade-in has not run yet.
		ActivityStart1 start1 = screen(Robolectric.buildActivity(ActivityStart1.class)).create().get();
		// The skip text opens the main screen without any looper time passing.
		start1.findViewById(R.id.tv_tg).performClick();
		next(ActivityMain.class);
		assertTrue(start1.isFinishing());
	}
}
