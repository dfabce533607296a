/*
 * These tests cover RecruitmentActivity: its on-site and online fair tabs, a fair's detail page
 * with its jobs and applying to one, and the calendar tab that marks fair days and lists notices.
 * They reuse CompaniesTest.shownList to find the list in the pager's current page. They seed
 * server.store with resumes and fairs copied from rows already there. Expected counts come from
 * store queries, not fixed numbers, so the tests follow whatever data the server holds.
 */
package com.galravio.gzjobs.business.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
import com.galravio.gzjobs.business.ui.home.common.clander.views.DefaultCellView;
import com.galravio.gzjobs.business.ui.home.common.clander.views.ExpCalendarView;
import com.galravio.gzjobs.business.ui.home.common.clander.vo.DateData;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.business.ui.home.recruitment.RecruitZpDetailActivity;
import com.galravio.gzjobs.business.ui.home.recruitment.RecruitmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static com.galravio.gzjobs.business.ui.home.CompaniesTest.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FairsTest extends AppTest {

	private static RecruitmentActivity fairs() throws Exception {
		RecruitmentActivity fairs = (RecruitmentActivity) start(new Intent(app(), RecruitmentActivity.class));
		// Runs the screen's posted main-thread tasks before a test looks at its tabs.
		ShadowLooper.idleMainLooper();
		return fairs;
	}

	@Test
	public void onSiteAndOnlineFairsAFairsJobsAndApplying() throws Exception {
		RecruitmentActivity fairs = fairs();
		ListView onSite = shownList(fairs, R.id.lv_home_recuit_list);
		// Fairs with jobsway 1 fill the on-site tab and those with jobsway 2 fill the online tab.
		waitFor("the on-site fairs", () -> rows(onSite) == server.store.where("fairs", "jobsway", 1L).size());
		click(fairs, R.id.id_tab2);
		ListView online = shownList(fairs, R.id.lv_home_recuit_list);
		waitFor("the online fairs", () -> rows(online) == server.store.where("fairs", "jobsway", 2L).size());

		Map<String, Object> fair = server.store.where("fairs", "id", 12L).get(0);
		row(online, (String) fair.get("unitname")).findViewById(R.id.lin_find_company_detail).performClick();
		RecruitZpDetailActivity detail = next(RecruitZpDetailActivity.class);
		// Waits until the fair's contact number linkstel appears, then checks the page shows
		// "网络招聘".
		waitFor("the fair", () -> texts(detail.getWindow().getDecorView()).contains(fair.get("linkstel")));
		assertTrue(texts(detail.getWindow().getDecorView()).contains("网络招聘"));
		ListView jobs = (ListView) detail.findViewById(R.id.lv_zp_home_list);
		// The job list on the detail page must show one row for each fairJobs row of fair 12.
		assertEquals(server.store.where("fairJobs", "fairId", 12L).size(), rows(jobs));

		String company = loginAsNewUser("1", "招聘公司");
		// The apply control is taken from a row the adapter builds for position 0, the first job.
		View apply = jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.ll_tdjl);
		apply.performClick();
		// A company account is refused with a toast, which the test reads at once without waiting.
		assertEquals("企业用户不能投递简历", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		String student = loginAsNewUser("3", "投递学生");
		// The student gets a copy of resume 2 under the fixed id 6000, so applying can succeed.
		Map<String, Object> resume = new HashMap<>(server.store.where("resumes", "id", 2L).get(0));
		resume.put("id", 6000L);
		resume.put("username", student);
		resume.put("good", false);
		resume.put("recommend", false);
		server.store.table("resumes").add(resume);
		apply.performClick();
		waitForToast("成功");
		Map<String, Object> application = server.store.where("applications", "username", student).get(0);
		// The application carries the fair's unitno as orgcode and the first fair job's id as a
		// string. The company, which was refused, has no application.
		assertEquals(fair.get("unitno"), application.get("orgcode"));
		assertEquals(String.valueOf(server.store.where("fairJobs", "fairId", 12L).get(0).get("id")), application.get("jobId"));
		assertTrue(server.store.where("applications", "username", company).isEmpty());
	}

	/** A fair on a day of this month, as the organisers publish it. */
	private static void fairOn(int day, String name) {
		// Copies fair 1 as an online fair (jobsway 2) with a new id of 7000 plus the table size.
		// Its jobstime falls on the given day of the current month, so day 5 gives "YYYY-MM-05
		// 09:00:00" for the current year and month.
		Calendar now = Calendar.getInstance();
		Map<String, Object> fair = new HashMap<>(server.store.where("fairs", "id", 1L).get(0));
		fair.put("id", 7000L + server.store.table("fairs").size());
		fair.put("unitname", name);
		fair.put("jobsway", 2L);
		fair.put("jobstime", String.format("%d-%02d-%02d 09:00:00", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, day));
		server.store.table("fairs").add(fair);
	}

	@Test
	public void calendarMarksFairDaysListsADaysFairsAndOpensArticles() throws Exception {
		// Two fairs fall on day 5 and one on day 21, while day 6 has none and must stay unmarked.
		fairOn(5, "日历测试招聘会甲");
		fairOn(5, "日历测试招聘会乙");
		fairOn(21, "日历测试招聘会丙");
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;

		RecruitmentActivity fairs = fairs();
		click(fairs, R.id.id_tab3);
		ShadowLooper.idleMainLooper();
		// The calendar and list are found from the root view of the page the pager shows.
		View page = shownList(fairs, R.id.lv_home_list).getRootView();
		ExpCalendarView calendar = (ExpCalendarView) page.findViewById(R.id.calendar_exp);
		ListView list = (ListView) page.findViewById(R.id.lv_home_list);
		waitFor("the marks", () -> marked(calendar, new DateData(year, month, 5)) && marked(calendar, new DateData(year, month, 21)));
		assertTrue(!marked(calendar, new DateData(year, month, 6)));

		// Before a day is tapped, the list shows the notices whose itemtag is "jytg".
		waitFor("the notices", () -> rows(list) == server.store.where("articles", "itemtag", "jytg").size());
		Map<String, Object> notice = server.store.where("articles", "itemtag", "jytg").get(0);
		row(list, (String) notice.get("title")).findViewById(R.id.ll_article_detail).performClick();
		ArticleWebActivity web = next(ArticleWebActivity.class);
		assertEquals("http://jobs.example/portal" + notice.get("detailurl"), shadowOf((WebView) web.findViewById(R.id.wv_lbt_detail)).getLastLoadedUrl());

		// A pull-up pages the notices; a day tapped afterwards still shows its fairs.
		PullToRefreshView pull = (PullToRefreshView) page.findViewById(R.id.main_pull_refresh_view);
		// Scrolls the content child to its bottom, so the pull that follows counts as a pull-up.
		pull.getChildAt(1).scrollTo(0, ((ViewGroup) pull.getChildAt(1)).getChildAt(0).getHeight());
		HomeTabTest.pull(pull, false);
		waitForToast("数据加载完毕");
		calendar.findViewWithTag(new DateData(year, month, 5)).performClick();
		// Tapping day 5 replaces the list with that day's two fairs, even after the notices were
		// paged.
		waitFor("the day's fairs", () -> rows(list) == 2);
		assertTrue(texts(list).containsAll(java.util.List.of("日历测试招聘会甲", "日历测试招聘会乙")));
	}

	private static boolean marked(ExpCalendarView calendar, DateData day) {
		// A day counts as marked when the calendar has a cell tagged with that DateData and the
		// cell's second child is visible. A day with no cell gives false.
		DefaultCellView cell = (DefaultCellView) calendar.findViewWithTag(day);
		return cell != null && cell.getChildAt(1).getVisibility() == View.VISIBLE;
	}
}
