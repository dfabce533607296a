/*
 * Exercises the resumes tab of ActivityMain: paging its three lists to the end, favouriting a
 * resume, opening a resume's pages, and searching by picked fields. resumesTab() starts
 * ActivityMain and switches to the tab. shownList() then finds the current ViewPager page's
 * fragment by the tag the support FragmentPagerAdapter gives it, and reads that page's list. Row
 * counts and shown texts are checked against rows of server.store. pick() and returnResult() carry
 * picker choices back to the search screen.
 */
package com.galravio.gzjobs.business.ui.jobqz;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.ActivityMain;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzHy;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzResultSearch;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzSearchChoseXl;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzSearchChoseXsdy;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzSearchGzdd;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqztjSearch;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResumesTest extends AppTest {

	private static ActivityMain resumesTab() throws Exception {
		ActivityMain main = (ActivityMain) start(new Intent(app(), ActivityMain.class));
		// Idling after the tab click lets the tab's pager pages attach before shownList looks them
		// up.
		click(main, R.id.menu_jobqz);
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The list of the resumes tab's page that shows now. */
	private static ListView shownList(ActivityMain main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
		Fragment tab = null;
		// The last FragmentJobQz found is kept. If there is none, tab stays null and the lookup
		// below throws NullPointerException.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FragmentJobQz) {
				tab = fragment;
			}
		}
		// FragmentPagerAdapter tags its pages "android:switcher:" followed by the pager id, a
		// colon and the position, so the current item's page can be found this way.
		Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + pager.getCurrentItem());
		return (ListView) page.getView().findViewById(R.id.lv_common_type);
	}

	private static String footer(ListView list) {
		return ((TextView) list.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString();
	}

	/** Loads more of a list until its footer says nothing more comes. */
	private static void loadAll(ListView list, int expected) {
		// The first page counts as loaded once rows exist and the footer no longer shows
		// "正在加载...".
		waitFor("the first page", () -> rows(list) > 0 && !footer(list).equals("正在加载..."));
		// Each pass clicks the footer once and waits for more rows than before the click. An
		// overshoot past expected ends the loop and fails the final assertEquals.
		while (rows(list) < expected) {
			int before = rows(list);
			list.findViewById(R.id.xlistview_footer_content).performClick();
			waitFor("the next page", () -> rows(list) > before);
		}
		// The list is finished only when the footer reads "没有更多了".
		waitFor("the list's end", () -> footer(list).equals("没有更多了"));
		assertEquals(expected, rows(list));
	}

	@Test
	public void browseTheThreeListsToTheirEnd() throws Exception {
		ActivityMain main = resumesTab();
		// The three tabs hold every resume, then those marked good, then those marked recommend.
		loadAll(shownList(main), server.store.table("resumes").size());
		click(main, R.id.id_tab2);
		loadAll(shownList(main), server.store.where("resumes", "good", true).size());
		click(main, R.id.id_tab3);
		loadAll(shownList(main), server.store.where("resumes", "recommend", true).size());
	}

	/** The favourite label of the list row that shows the resume of the given name. */
	private static TextView favouriteOf(ListView list, String name) {
		// Only attached child views are scanned, so the row must be on screen. Children without a
		// name view are skipped by the null check.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView xm = (TextView) list.getChildAt(i).findViewById(R.id.tv_jobqz_username);
			if (xm != null && xm.getText().toString().equals(name)) {
				return (TextView) list.getChildAt(i).findViewById(R.id.tv_minecompany_scjl);
			}
		}
		throw new AssertionError("no row shows " + name);
	}

	@Test
	public void companyFavouritesAResume() throws Exception {
		String company = loginAsNewUser("1", "贵州测试公司");
		ActivityMain main = resumesTab();
		ListView list = shownList(main);
		waitFor("the first page", () -> rows(list) > 0);
		JobqzEntity first = (JobqzEntity) list.getAdapter().getItem(1);
		// Before favouriting, the label reads "+\t收藏"; afterwards it reads "已收藏".
		assertEquals("+\t收藏", favouriteOf(list, first.getXm()).getText().toString());
		favouriteOf(list, first.getXm()).performClick();
		waitForToast("收藏成功！");
		waitFor("the row to show it", () -> favouriteOf(list, first.getXm()).getText().toString().equals("已收藏"));
		assertEquals(1, server.store.where("resumeFavourites", "username", company).size());
		// Exactly one favourite is stored for the company, and it holds the resume's id.
		assertEquals((long) first.getId(), server.store.where("resumeFavourites", "username", company).get(0).get("resumeId"));
	}

	@Test
	public void onlyLoggedInCompaniesFavourite() throws Exception {
		ActivityMain main = resumesTab();
		ListView list = shownList(main);
		waitFor("the first page", () -> rows(list) > 0);
		String name = ((JobqzEntity) list.getAdapter().getItem(1)).getXm();
		favouriteOf(list, name).performClick();
		// Without a login, the favourite click opens the login screen.
		next(ActivityLogin.class);

		loginAsNewUser("3", "学生");
		main = resumesTab();
		ListView studentList = shownList(main);
		waitFor("the first page", () -> rows(studentList) > 0);
		favouriteOf(studentList, name).performClick();
		// A logged-in student gets the toast "只有企业才能收藏简历！" instead.
		assertEquals("只有企业才能收藏简历！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openAResumeAndItsDetailPages() throws Exception {
		ActivityMain main = resumesTab();
		ListView list = shownList(main);
		waitFor("the first page", () -> rows(list) > 0);
		JobqzEntity row = (JobqzEntity) list.getAdapter().getItem(1);
		list.getChildAt(1).performClick();
		JobqzPerssonResume resume = next(JobqzPerssonResume.class);
		Map<String, Object> stored = server.store.where("resumes", "id", (long) row.getId()).get(0);
		// The email field is filled last by the load, so it is used as the sign that the resume
		// has arrived.
		waitFor("the resume", () -> texts(resume.findViewById(R.id.tv_user_emailinfo)).contains(stored.get("email")));
		assertTrue(texts(resume.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
				"个人简历", stored.get("xm"), stored.get("title"), stored.get("xlValue"), stored.get("zymc"), stored.get("zw1") + "," + stored.get("zw2"))));

		// The details screen is started directly with the row's entity under "entity".
		JobqzResumeDetails details = (JobqzResumeDetails) start(new Intent(app(), JobqzResumeDetails.class).putExtra("entity", row));
		waitFor("the details", () -> texts(details.findViewById(R.id.tv_jobqz_gzjl)).contains(stored.get("jyjl")));
		assertEquals(row.getXm() + "-简历", ((TextView) details.getWindow().getDecorView().findViewById(R.id.activity_header_title)).getText());
		click(details, R.id.rl_person_info);
		JobqzPersonalData personal = next(JobqzPersonalData.class);
		// A stored sex of "1" must show 男, and any other value 女.
		assertEquals("1".equals(stored.get("sex")) ? "男" : "女", ((TextView) personal.findViewById(R.id.tv_jobqz_xb)).getText().toString());
		assertEquals(stored.get("address"), ((TextView) personal.findViewById(R.id.tv_jobqz_jtzc)).getText().toString());
		click(details, R.id.rl_jobqz_zwpj);
		JobqzPersonalDataDetails page = next(JobqzPersonalDataDetails.class);
		assertEquals(stored.get("zwpj"), ((TextView) page.findViewById(R.id.tv_user_content)).getText().toString());
	}

	/** Picks the row of a picker list that shows the text, and hands the pick back. */
	private static void pick(ActivityJobqztjSearch search, Class<? extends android.app.Activity> pickerType, String text) throws Exception {
		android.app.Activity picker = next(pickerType);
		ListView list = (ListView) picker.findViewById(R.id.lv_mine_common_list);
		waitFor("the choices", () -> rows(list) > 0);
		// Positions 1 through rows(list) are scanned. The first view containing the text is
		// clicked, and the pick is handed back to the search screen.
		for (int i = 1; i <= rows(list); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				list.performItemClick(null, i, i);
				returnResult(search, picker);
				return;
			}
		}
		throw new AssertionError("no choice " + text);
	}

	@Test
	public void searchResumesByPickedFields() throws Exception {
		ActivityMain main = resumesTab();
		click(main, R.id.activity_header_search);
		ActivityJobqztjSearch search = next(ActivityJobqztjSearch.class);
		click(search, R.id.rl_jobqz_search_lbmc);
		// Choosing a name before an industry is refused with "请选择行业".
		assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());

		click(search, R.id.rl_jobqz_search_hy);
		pick(search, ActivityJobqzHy.class, "信息技术");
		click(search, R.id.rl_jobqz_search_lbmc);
		pick(search, ActivityJobqzHy.class, "软件开发");
		click(search, R.id.rl_jobqz_search_xl);
		pick(search, ActivityJobqzSearchChoseXl.class, "本科");
		click(search, R.id.rl_jobqz_search_xsdy);
		pick(search, ActivityJobqzSearchChoseXsdy.class, "3000以下");
		click(search, R.id.rl_jobqz_search_gzdd);
		// The work place is typed and submitted rather than picked from a list.
		ActivityJobqzSearchGzdd place = next(ActivityJobqzSearchGzdd.class);
		type(place, R.id.cd_mine_personupdata, "贵阳");
		click(place, R.id.bt_submit);
		returnResult(search, place);
		// The form's texts in order show each picked value after its label.
		assertEquals("[行业类别, 信息技术, 行业名称, 软件开发, 所学专业, 学历, 本科, 薪资待遇, 3000以下, 工作地点, 贵阳, 搜索]",
				texts(search.findViewById(R.id.bt_search).getRootView().findViewById(R.id.base_with_header_container)).toString());

		click(search, R.id.bt_search);
		ActivityJobqzResultSearch result = next(ActivityJobqzResultSearch.class);
		ListView list = (ListView) result.findViewById(R.id.lv_consoult_home_list);
		waitFor("the results", () -> rows(list) > 0);
		// The expected count applies the same picks to the stored resumes, using the field values
		// the store keeps for them.
		long expected = server.store.table("resumes").stream().filter(r -> "01".equals(r.get("hylb")) && "软件开发".equals(r.get("hymc"))
				&& "03".equals(r.get("xl")) && "3000以下".equals(r.get("yqxc")) && String.valueOf(r.get("gzdq")).contains("贵阳")).count();
		// Requiring a nonzero count stops the test from passing when both sides are empty.
		assertTrue(expected > 0);
		assertEquals(expected, rows(list));
	}
}
