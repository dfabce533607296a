/*
 * These Robolectric tests cover the home screen's 双优推荐 pages, company detail pages, chat with a
 * company, and the two-way-selection tab, all against a test server whose in-memory store the
 * tests seed and inspect. Helpers open HomeSyActivity at a tab index, find the ListView inside the
 * fragment the ViewPager is showing, look up seeded companies by id, and create a logged-in
 * student who owns a copied resume. Each test acts through the UI with clicks, typing and pulls,
 * then checks toasts, shown rows or rows written to server.store. Several tests switch accounts
 * partway through, so later taps on an already open screen run as a different user.
 */
package com.galravio.gzjobs.business.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.ui.ActivityMain;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyActivity;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailInfoActivity;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailInfoHtmlActivity;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailRecruitedActivity;
import com.galravio.gzjobs.business.ui.jobqz.JobqzResumeDetails;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.login.AccountsTest;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.chatuidemo.ui.ChatActivity;
import com.galravio.gzjobs.utils.MD5Tool;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompaniesTest extends AppTest {

	/** The 双优推荐 screen as the home page opens it: index 1 opens 优秀企业, 2 优秀毕业生. */
	private static HomeSyActivity homeSy(int index) throws Exception {
		// The "index" extra picks the starting tab. idleMainLooper runs the main-thread tasks the
		// screen posted before callers look for its lists.
		HomeSyActivity sy = (HomeSyActivity) start(new Intent(app(), HomeSyActivity.class).putExtra("index", index));
		ShadowLooper.idleMainLooper();
		return sy;
	}

	/** The list of the page the pager shows. */
	static ListView shownList(Activity activity, int listId) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.id_viewpager);
		// The tag "android:switcher:<pager id>:<position>" is how a FragmentPagerAdapter names its
		// pages, so the current item's tag finds the page on screen. If that page was never
		// created, page is null.
		Fragment page = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + pager.getCurrentItem());
		return (ListView) page.getView().findViewById(listId);
	}

	private static Map<String, Object> company(int id) {
		// The id is passed as a Long to match the long ids the tests themselves store. get(0)
		// throws when no company has that id.
		return server.store.where("companies", "id", (long) id).get(0);
	}

	/** A student who keeps a resume on the server. */
	private static String studentWithResume() {
		String student = loginAsNewUser("3", "简历学生");
		// Copies resume 1 into a new map so the seeded row is left as it is. The id is 5000 plus
		// the current table size, so each call gets a new id as the table grows (for example 5003
		// when the table holds three rows). The good and recommend flags inherited from resume 1
		// are cleared.
		Map<String, Object> resume = new HashMap<>(server.store.where("resumes", "id", 1L).get(0));
		resume.put("id", 5000L + server.store.table("resumes").size());
		resume.put("username", student);
		resume.put("good", false);
		resume.put("recommend", false);
		server.store.table("resumes").add(resume);
		return student;
	}

	private static void chatLogin(String user) {
		// Logs into the EMClient chat SDK with the MD5 string of "123456" as the password. An
		// error reported to onError is rethrown as an AssertionError carrying the SDK's message.
		EMClient.getInstance().login(user, MD5Tool.md5S32("123456"), new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	@Test
	public void excellentCompaniesPageAndFollow() throws Exception {
		// The first page shows 5 companies and the footer click loads the next page, making 7. A
		// pull-down brings the list back to 5, which shows that a refresh replaces the rows rather
		// than adding to them.
		HomeSyActivity sy = homeSy(1);
		ListView list = shownList(sy, R.id.lv_home_sy_yxqy_list);
		waitFor("the companies", () -> rows(list) == 5);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the next page", () -> rows(list) == 7);
		pass(java.time.Duration.ofMillis(300));
		HomeTabTest.pullDown(list);
		waitFor("the first page again", () -> rows(list) == 5);
		// Following a company while logged out sends the user to ActivityLogin.
		row(list, (String) company(1).get("name")).findViewById(R.id.gz_linearLayout).performClick();
		next(ActivityLogin.class);

		// Logged in, the same follow control toggles. The first tap stores a follow with company
		// 2's orgcode, and the second tap deletes it.
		String student = loginAsNewUser("3", "关注学生");
		View follow = row(list, (String) company(2).get("name")).findViewById(R.id.gz_linearLayout);
		follow.performClick();
		waitForToast("关注成功");
		assertEquals("ORG0002", server.store.where("follows", "username", student).get(0).get("orgcode"));
		follow.performClick();
		waitForToast("取消关注");
		assertTrue(server.store.where("follows", "username", student).isEmpty());
		// Saving a different password hash in the local config makes the next follow request fail
		// login on the server, which shows the "用户名密码不对" toast.
		GetPreSetting.saveConfig(student, MD5Tool.md5S32("changed"), "3", "关注学生", app());
		follow.performClick();
		waitForToast("用户名密码不对");
	}

	/**
	 * Opens the company list, taps the row carrying the company's name, and returns the detail
	 * page only once its name view shows that name.
	 */
	private static HomeSyYxqyDetailActivity companyPage(int id) throws Exception {
		HomeSyActivity sy = homeSy(1);
		ListView list = shownList(sy, R.id.lv_home_sy_yxqy_list);
		waitFor("the companies", () -> rows(list) > 0);
		row(list, (String) company(id).get("name")).performClick();
		HomeSyYxqyDetailActivity page = next(HomeSyYxqyDetailActivity.class);
		waitFor("the company", () -> texts(page.findViewById(R.id.companyname)).contains(company(id).get("name")));
		return page;
	}

	@Test
	public void companyPageCardIntroJobsAndApplying() throws Exception {
		// The student with a resume is created first, so the application near the end of the test
		// succeeds.
		String student = studentWithResume();
		HomeSyYxqyDetailActivity page = companyPage(1);
		// "共3条" matches the three jobs the recruited list shows further down.
		assertEquals("共3条", ((TextView) page.findViewById(R.id.tv_jobqz_grmp)).getText().toString());
		assertEquals(company(1).get("mobile"), ((TextView) page.findViewById(R.id.companymobile)).getText().toString());

		click(page, R.id.rl_companyname_info);
		HomeSyYxqyDetailInfoActivity card = next(HomeSyYxqyDetailInfoActivity.class);
		waitFor("the card", () -> texts(card.findViewById(R.id.tv_lxr_xm)).contains(company(1).get("lxr")));
		assertEquals(company(1).get("address"), ((TextView) card.findViewById(R.id.tv_address_xm)).getText().toString());
		click(card, R.id.rl_intro);
		HomeSyYxqyDetailInfoHtmlActivity intro = next(HomeSyYxqyDetailInfoHtmlActivity.class);
		// The intro web view must load the intro address that ends in the company id, 1.
		assertEquals("http://jobs.example/portal/client/app/view/companyIntro/detail/1",
				shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadedUrl());

		click(page, R.id.rl_jobs_infodddd);
		HomeSyYxqyDetailRecruitedActivity jobs = next(HomeSyYxqyDetailRecruitedActivity.class);
		ListView list = (ListView) jobs.findViewById(R.id.home_sy_yxqydetail_recruited);
		waitFor("the jobs", () -> rows(list) == 3);
		// Applying as the student stores an application with company 1's orgcode and the job id as
		// the string "1".
		row(list, "Java开发工程师").findViewById(R.id.li_td).performClick();
		waitForToast("成功");
		Map<String, Object> application = server.store.where("applications", "username", student).get(0);
		assertEquals("ORG0001", application.get("orgcode"));
		assertEquals("1", application.get("jobId"));

		// On the same open list, a student without a resume and then a type "1" account each get
		// their own refusal toast.
		loginAsNewUser("3", "无简历学生");
		row(list, "Java开发工程师").findViewById(R.id.li_td).performClick();
		waitForToast("用户没有简历");
		loginAsNewUser("1", "某公司");
		row(list, "Java开发工程师").findViewById(R.id.li_td).performClick();
		waitForToast("无权访问");
		// The jobs loaded once on opening.
		assertFalse(ShadowToast.showedToast("无数据刷新"));
	}

	private static String messages(ChatActivity chat) {
		// Joins the string form of every adapter item into one string, such as "[我：…]" for a
		// single sent message, so a whole conversation is checked with one assertion.
		ListView list = (ListView) chat.findViewById(R.id.message_list);
		List<Object> shown = new java.util.ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add(list.getAdapter().getItem(i));
		}
		return shown.toString();
	}

	@Test
	public void chatWithACompanyFromItsPage() throws Exception {
		String student = loginAsNewUser("3", "聊天学生");
		// The student logs into chat before opening company 2's page, so the chat screen can send
		// as that student.
		chatLogin(student);
		HomeSyYxqyDetailActivity page = companyPage(2);
		click(page, R.id.li_info);
		ChatActivity chat = next(ChatActivity.class);
		type(chat, R.id.et_sendmessage, "您好，请问还招人吗？");
		click(chat, R.id.btn_send);
		assertEquals("[我：您好，请问还招人吗？]", messages(chat));

		// The company logs in with its own account.
		AccountsTest.login(AccountsTest.loginScreen(), (String) company(2).get("username"), "123456");
		waitForToast("登录成功");
		assertEquals(company(2).get("username"), EMClient.getInstance().getCurrentUser());
		// The company's unread count of 1 sits in the conversation keyed by the student's
		// username.
		assertEquals(1, EMClient.getInstance().chatManager().getAllConversations().get(student).getUnreadMsgCount());
		ChatActivity companyChat = (ChatActivity) start(new Intent(app(), ChatActivity.class).putExtra("userId", student));
		assertEquals("[" + student + "：您好，请问还招人吗？]", messages(companyChat));
		// Opening the chat with the student marks the message read, so the total unread count
		// drops to 0.
		assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());

		// The company now opens its own page and taps chat, which is refused with the
		// Cant_chat_with_yourself string.
		click(companyPage(2), R.id.li_info);
		assertEquals(app().getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void companyCollectsAnExcellentGraduateOnce() throws Exception {
		// The resumes tab stays alive behind the home screens, as on a phone.
		ActivityController<ActivityMain> main = screen(Robolectric.buildActivity(ActivityMain.class)).setup();
		click(main.get(), R.id.menu_jobqz);
		ShadowLooper.idleMainLooper();
		// Pausing and stopping the controller leaves ActivityMain created, with the resumes tab
		// opened, while the home screens run in front of it.
		main.pause().stop();
		String company = loginAsNewUser("1", "收藏公司");
		HomeSyActivity sy = homeSy(2);
		ListView list = shownList(sy, R.id.lv_common_type);
		waitFor("the graduates", () -> rows(list) == 8);
		JobqzEntity first = (JobqzEntity) list.getAdapter().getItem(1);
		// Tapping the collect control on the graduate's row stores exactly one resumeFavourites
		// row for the company.
		row(list, first.getXm()).findViewById(R.id.tv_minecompany_scjl).performClick();
		waitForToast("收藏成功！");
		assertEquals(1, server.store.where("resumeFavourites", "username", company).size());

		row(list, first.getXm()).performClick();
		JobqzResumeDetails details = next(JobqzResumeDetails.class);
		// The first text in the resume detail window is the graduate's name followed by "-简历".
		assertEquals(first.getXm() + "-简历", texts(details.getWindow().getDecorView()).get(0));
	}

	@Test
	public void twoWaySelectionTabListsFairs() throws Exception {
		HomeSyActivity sy = homeSy(1);
		// Tab 3 lists the fairs whose jobsway is 1, so the count is taken from the store instead
		// of being fixed.
		click(sy, R.id.id_tab3);
		ListView list = shownList(sy, R.id.lv_home_recuit_list);
		waitFor("the fairs", () -> rows(list) == server.store.where("fairs", "jobsway", 1L).size());
	}
}
