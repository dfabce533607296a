/*
 * Drives the jobs tab and the company detail screen of the app through Robolectric, against the
 * rows held in the test server's store. jobsTab opens the main screen on that tab, and shownList
 * finds the list of whichever pager page is current. names, loadMore and companiesWithJobs read
 * and page through that list and work out the row counts to expect. popup, inDialog, choose and
 * place operate the search filter popup and the list and wheel dialogs it opens. Rows a test adds
 * to the shared store are removed again in a finally block.
 */
package com.galravio.gzjobs.business.ui.jobzp;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.ActivityMain;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.jobzp.address.wheel.WheelView;
import com.galravio.gzjobs.business.ui.jobzp.common.SerializableMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobsTest extends AppTest {

	private static ActivityMain jobsTab() throws Exception {
		ActivityMain main = (ActivityMain) start(new Intent(app(), ActivityMain.class));
		click(main, R.id.menu_jobzp);
		// Runs the work queued on the main looper, so the tab's fragments exist before shownList
		// looks them up.
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The list of the jobs tab's page that shows now. */
	private static ListView shownList(ActivityMain main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
		Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.tab_container);
		// Pages are found by the tag FragmentPagerAdapter gives them, "android:switcher:" plus the
		// pager id and the page position, so this works only while the pager uses that adapter.
		Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + pager.getCurrentItem());
		return (ListView) page.getView().findViewById(R.id.lv_home_recuit_list);
	}

	/** The company names a list shows, in order. */
	private static List<Object> names(ListView list) {
		List<Object> names = new ArrayList<>();
		// Position 0 of the adapter is skipped because the list's header takes it, so for
		// rows(list) == 10 positions 1 to 10 are read.
		for (int i = 1; i <= rows(list); i++) {
			names.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("companyname"));
		}
		return names;
	}

	private static void loadMore(ListView list) {
		// The footer is clicked only once its hint shows the load-more text, that is, once the
		// previous page has finished loading.
		waitFor("the footer", () -> "查看更多".equals(((TextView) list.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString()));
		list.findViewById(R.id.xlistview_footer_content).performClick();
	}

	private static Map<String, Object> company(int id) {
		// Ids are looked up as long because the store holds them as Long values, as the rows added
		// below show; an Integer would not equal them. get(0) throws if no company has the id.
		return server.store.where("companies", "id", (long) id).get(0);
	}

	/** Companies that have a job, as the newest recruitment lists them. */
	private static int companiesWithJobs() {
		int n = 0;
		// A company counts once however many jobs it has, which matches one list row per company;
		// this is the row count to expect once every page is loaded.
		for (Map<String, Object> company : server.store.table("companies")) {
			n += server.store.where("jobs", "pid", company.get("id")).isEmpty() ? 0 : 1;
		}
		return n;
	}

	private static View popup(int id) {
		// The search filter is the latest popup window of the app, so this reads views from
		// whatever popup opened last.
		return shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	private static String label(int id) {
		return ((TextView) popup(id)).getText().toString();
	}

	/** The view of the dialog that shows now and holds it. */
	private static View inDialog(int id) {
		waitFor("a dialog", () -> dialogView(id) != null);
		return dialogView(id);
	}

	private static View dialogView(int id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Dialogs are scanned newest first, and only showing ones count, so a dismissed dialog
		// that holds the same id is passed over.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
				return dialogs.get(i).findViewById(id);
			}
		}
		// null makes the condition in inDialog fail, so it keeps waiting until such a dialog
		// shows.
		return null;
	}

	/** Opens a row of the filter and picks the entry of its list dialog. */
	private static void choose(int row, String entry) {
		popup(row).performClick();
		ListView list = (ListView) inDialog(R.id.lv_mylist);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter with no view to reuse, and the click goes
			// to its text view, which must carry the row's click listener.
			TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_context);
			if (entry.equals(text.getText().toString())) {
				text.performClick();
				return;
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	/** Picks the place on the three wheels, as a scroll of each would. */
	private static void place(int province, int city, int district) {
		popup(R.id.rl_jobqz_search_gzdd).performClick();
		// The confirm button is fetched before the wheels move. A district of -1 leaves that wheel
		// alone, so the district shown is whatever the city change set it to.
		View confirm = inDialog(R.id.btn_confirm);
		((WheelView) inDialog(R.id.id_province)).setCurrentItem(province);
		((WheelView) inDialog(R.id.id_city)).setCurrentItem(city);
		if (district >= 0) {
			((WheelView) inDialog(R.id.id_district)).setCurrentItem(district);
		}
		confirm.performClick();
	}

	@Test
	public void newestRecruitmentPagesAndOpensACompany() throws Exception {
		ActivityMain main = jobsTab();
		ListView list = shownList(main);
		waitFor("the first page", () -> rows(list) == 10);
		// The newest recruitment lists company 13 first, and a page holds 10 rows.
		assertEquals(company(13).get("name"), names(list).get(0));
		loadMore(list);
		waitFor("the next page", () -> rows(list) == companiesWithJobs());

		// indexOf counts from the first data row, so adding 1 turns it into the adapter position
		// past the header.
		int at = names(list).indexOf(company(13).get("name")) + 1;
		View row = list.getAdapter().getView(at, null, list);
		assertTrue(texts(row).containsAll(List.of("Android开发工程师、运维工程师", "发布时间:2026-12-17")));
		row.findViewById(R.id.lin_find_company_detail).performClick();
		HomeSyYxqyDetailActivity page = next(HomeSyYxqyDetailActivity.class);
		waitFor("the company", () -> texts(page.findViewById(R.id.companyname)).contains(company(13).get("name")));
	}

	@Test
	public void filterTheNewestJobsAndReset() throws Exception {
		ActivityMain main = jobsTab();
		ListView list = shownList(main);
		waitFor("the first page", () -> rows(list) == 10);
		loadMore(list);
		waitFor("the next page", () -> rows(list) > 10);
		click(main, R.id.activity_header_search);
		// Choosing the category before an industry only gives a toast asking for the industry
		// first.
		popup(R.id.rl_jobqz_search_lbmc).performClick();
		waitForToast("请先选择行业");

		choose(R.id.ll_jobqz_search_hy, "信息技术");
		choose(R.id.rl_jobqz_search_lbmc, "软件开发");
		choose(R.id.rl_jobqz_search_zy, "软件工程");
		choose(R.id.rl_jobqz_search_xl, "本科");
		choose(R.id.rl_jobqz_search_xsdy, "3000-5000");
		// Province 0, city 0 and district 5 give the place label checked below.
		place(0, 0, 5);
		assertEquals("贵州省贵阳市观山湖区", label(R.id.tv_jobqz_search_gzddinfo));
		assertEquals("软件开发", label(R.id.tv_jobqz_search_lbmcinfo));
		popup(R.id.ok).performClick();
		// Only one job matches every filter: company 13's, whose row shows that single job.
		waitFor("the matching jobs", () -> rows(list) == 1);
		assertEquals(List.of(company(13).get("name")), names(list));
		assertEquals("Android开发工程师", ((Map<?, ?>) list.getAdapter().getItem(1)).get("jobstr"));

		click(main, R.id.activity_header_search);
		// Cancel clears every choice back to the placeholder text, and confirming then gives the
		// unfiltered first page of 10 rows again.
		popup(R.id.btn_cancel).performClick();
		assertEquals("请选择", label(R.id.tv_jobqz_search_hyinfo));
		assertEquals("请选择", label(R.id.tv_jobqz_search_gzddinfo));
		popup(R.id.ok).performClick();
		waitFor("all jobs again", () -> rows(list) == 10);
	}

	@Test
	public void excellentEnterprisesAndLocalInstitutions() throws Exception {
		ActivityMain main = jobsTab();
		click(main, R.id.id_tab2);
		ListView excellent = shownList(main);
		// The second tab pages 5 companies at a time; after one load-more it shows every company
		// marked good.
		waitFor("the first page", () -> rows(excellent) == 5);
		loadMore(excellent);
		waitFor("the next page", () -> rows(excellent) == server.store.where("companies", "good", true).size());
		View row = excellent.getAdapter().getView(1, null, excellent);
		assertTrue(texts(row).contains("Java开发工程师、前端开发工程师、测试工程师"));

		click(main, R.id.id_tab3);
		ListView local = shownList(main);
		List<Object> institutions = new ArrayList<>();
		// The third tab's names must equal the institutions in the store's own order, not just
		// contain them.
		for (Map<String, Object> company : server.store.where("companies", "institution", true)) {
			institutions.add(company.get("name"));
		}
		waitFor("the institutions", () -> names(local).equals(institutions));
	}

	private static CompanyDetailActivity companyDetail(int id) throws Exception {
		// The detail screen takes the company's orgcode and its id as a long, wrapped in a
		// SerializableMap under the "map" extra.
		Map<String, Object> map = new HashMap<>();
		map.put("companyorgcode", company(id).get("orgcode"));
		map.put("companyid", (long) id);
		SerializableMap serializableMap = new SerializableMap();
		serializableMap.setMap(map);
		CompanyDetailActivity detail = (CompanyDetailActivity) start(new Intent(app(), CompanyDetailActivity.class).putExtra("map", serializableMap));
		waitFor("the company", () -> texts(detail.findViewById(R.id.company_name)).contains(company(id).get("name")));
		return detail;
	}

	@Test
	public void companyDetailShowsItsJobs() throws Exception {
		CompanyDetailActivity detail = companyDetail(1);
		assertEquals("企业详细", ((TextView) detail.findViewById(R.id.activity_header_title)).getText().toString());
		// Company 1 has three jobs, so the count reads 3.
		assertEquals("共3条", ((TextView) detail.findViewById(R.id.company_position_num)).getText().toString());
		click(detail, R.id.ll_play_phone);
		// The phone button starts an activity whose data is a tel: URI built from the company's
		// mobile.
		assertEquals("tel:" + company(1).get("mobile"), shadowOf(app()).getNextStartedActivity().getDataString());
		click(detail, R.id.ll_company_position);
		waitFor("its jobs", () -> texts(detail.getWindow().getDecorView()).containsAll(List.of("Java开发工程师", "测试工程师")));
	}

	@Test
	public void callingACompanyWithoutPhone() throws Exception {
		CompanyDetailActivity detail = companyDetail(14);
		assertEquals("共1条", ((TextView) detail.findViewById(R.id.company_position_num)).getText().toString());
		click(detail, R.id.ll_play_phone);
		// Company 14 has no phone, so the call button only gives a toast and starts nothing.
		waitForToast("公司电话号码为空，不能进行拨打");
	}

	/** After a new city the district is that city's first, even when the wheel stood at 0. */
	@Test
	public void theDistrictFollowsANewCity() throws Exception {
		ActivityMain main = jobsTab();
		waitFor("the first page", () -> rows(shownList(main)) == 10);
		click(main, R.id.activity_header_search);
		// Province 1, city 1, with the district wheel untouched, must give that city's first
		// district, even though the district wheel already stood at 0 before the city changed.
		place(1, 1, -1);
		assertEquals("四川省绵阳市涪城区", label(R.id.tv_jobqz_search_gzddinfo));
	}

	/** A pull-down refresh after load-more shows page 1 again, with what is new on it. */
	@Test
	public void refreshAfterLoadMoreShowsTheFirstPage() throws Exception {
		ActivityMain main = jobsTab();
		ListView list = shownList(main);
		waitFor("the first page", () -> rows(list) == 10);
		loadMore(list);
		waitFor("the next page", () -> rows(list) == companiesWithJobs());
		// A second load-more after every company is loaded only gives the end-of-data toast.
		loadMore(list);
		waitForToast("数据加载完毕");

		// The new company copies company 13 under id 7001. Its only job copies job 29 with a later
		// mtime, so it sorts first on the newest list.
		Map<String, Object> company = new HashMap<>(company(13));
		company.put("id", 7001L);
		company.put("orgcode", "ORG7001");
		company.put("name", "刷新测试公司");
		Map<String, Object> job = new HashMap<>(server.store.where("jobs", "id", 29L).get(0));
		job.put("id", 7001L);
		job.put("pid", 7001L);
		job.put("mtime", "2027-12-31 09:00:00");
		server.store.table("companies").add(company);
		server.store.table("jobs").add(job);
		try {
			((com.galravio.gzjobs.widget.XListView) list).autoRefresh();
			// A refresh after paging goes back to 10 rows, not the full list, and shows the new
			// company at the top.
			waitFor("page 1", () -> rows(list) == 10);
			assertEquals("刷新测试公司", names(list).get(0));
		} finally {
			// The store is static state shared by every test, so the added rows are removed even
			// when an assertion fails. Otherwise companiesWithJobs and the page checks of later
			// tests would count them.
			server.store.table("companies").remove(company);
			server.store.table("jobs").remove(job);
		}
	}
}
