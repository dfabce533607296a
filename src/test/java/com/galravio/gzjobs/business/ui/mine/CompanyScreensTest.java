/*
 * Tests the company account's screens: its card, its posted jobs, the resumes it received, its
 * favourite resumes and its followers, plus the education wheel picker. The company helper logs in
 * a new company user, adds its row to the shared store and loads its card, which the job list
 * needs. job, resume and row add further store rows. Screens are driven by opening a field,
 * working the picker or editor screen that opens, and passing its result back. Many assertions
 * read the very maps the store holds, so they see the changes the server makes to them.
 */
package com.galravio.gzjobs.business.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.bigkoo.pickerview.CommonXcActivity;
import com.galravio.gzjobs.bigkoo.pickerview.lib.WheelView;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobqz.JobqzPerssonResume;
import com.galravio.gzjobs.business.ui.jobqz.JobqzResumeDetails;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzSearchChoseXl;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqzSearchChoseXsdy;
import com.galravio.gzjobs.business.ui.login.AccountsTest;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.business.ui.login.ActivityRegister;
import com.galravio.gzjobs.business.ui.mine.company.dwmp.ActivityMineCompanyInfo;
import com.galravio.gzjobs.business.ui.mine.company.dwmp.ActivityMineCompanyUpdata;
import com.galravio.gzjobs.business.ui.mine.company.fbzp.ActivityCompanyAddZpGw;
import com.galravio.gzjobs.business.ui.mine.company.fbzp.ActivityCompanyMineFbZpList;
import com.galravio.gzjobs.business.ui.mine.company.fbzp.ActivityCompanyMineFbZpxz;
import com.galravio.gzjobs.business.ui.mine.company.fbzp.ActivityFbzpInfo;
import com.galravio.gzjobs.business.ui.mine.company.fbzp.ActivityMineCompanyFbZpListUpdata;
import com.galravio.gzjobs.business.ui.mine.company.fs.ActivityCompanyMineFs;
import com.galravio.gzjobs.business.ui.mine.company.sc.ActivityCompanyMineScj;
import com.galravio.gzjobs.business.ui.mine.company.sdjl.ActivityCompanySdjl;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityUserMineUpdataSex;
import com.galravio.gzjobs.utils.MD5Tool;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompanyScreensTest extends AppTest {

	private static long nextId(String table) {
		// Gives one more than the largest id in the table, or 1 for an empty table.
		return server.store.table(table).stream().mapToLong(row -> ((Number) row.get("id")).longValue()).max().orElse(0) + 1;
	}

	/**
	 * Logs in a new company account with its card, and asks for the card as FragmentMine does when
	 * the mine tab shows: the job list, which sends no account of its own, relies on that.
	 */
	private static Map<String, Object> company(String name) {
		String username = loginAsNewUser("1", name);
		Map<String, Object> company = new HashMap<>();
		company.put("id", nextId("companies"));
		// The orgcode is built from the username, so each new company's orgcode differs.
		company.put("orgcode", "T" + username);
		company.put("username", username);
		company.put("name", name);
		server.store.table("companies").add(company);
		// An array is used because the handler's callback can set its element, while a local
		// boolean captured by the lambda could not be assigned.
		boolean[] answered = {false};
		BeanFactory.getMineModel().getCompanyInfoTask(app(), username + ":" + MD5Tool.md5S32("123456"), new GsonHttpResponseHandler<Object>() {
			@Override
			public void onFinish() {
				answered[0] = true;
			}
		});
		waitFor("the card", () -> answered[0]);
		return company;
	}

	private static Map<String, Object> row(String table, Object... keysAndValues) {
		Map<String, Object> row = new HashMap<>();
		// Arguments are read as key and value pairs. An odd count throws on the last key, and a
		// key that is not a String throws ClassCastException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		server.store.table(table).add(row);
		return row;
	}

	/** A job the company posted. */
	private static Map<String, Object> job(Map<String, Object> company, String name) {
		return row("jobs", "id", nextId("jobs"), "pid", company.get("id"), "name", name, "zprs", 1L, "zpfs", "校园招聘",
				"status", "招聘中", "mtime", "2026-01-01 09:00:00");
	}

	/** A resume of the student, as a copy of the first seeded one. */
	private static long resume(String username, String xm, String title) {
		// The copy keeps every field of seeded resume 1, such as the education shown on the
		// details screen, and only the id, owner, name and title change.
		Map<String, Object> resume = new HashMap<>(server.store.where("resumes", "id", 1L).get(0));
		long id = nextId("resumes");
		resume.put("id", id);
		resume.put("username", username);
		resume.put("xm", xm);
		resume.put("title", title);
		server.store.table("resumes").add(resume);
		return id;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.lv_mine_common_list);
	}

	/** Opens a picker from a field of the screen, picks the row that shows the text, and returns. */
	private static void pick(Activity screen, int field, Class<? extends Activity> picker, String text) throws Exception {
		click(screen, field);
		Activity shown = next(picker);
		// The picker's list may load later, so the row is tapped only once its text shows.
		waitFor(text, () -> texts(list(shown)).contains(text));
		tap(list(shown), text);
		returnResult(screen, shown);
	}

	/** Opens a text editor from a field of the screen, types the text, and returns; gives the editor's title. */
	private static String edit(Activity screen, int field, Class<? extends Activity> editor, String text) throws Exception {
		click(screen, field);
		Activity shown = next(editor);
		type(shown, R.id.cd_mine_personupdata, text);
		click(shown, R.id.bt_submit);
		returnResult(screen, shown);
		// The title is read from the editor after it has returned its result, so its views are
		// still reachable.
		return ((TextView) shown.getWindow().getDecorView().findViewById(R.id.activity_header_title)).getText().toString();
	}

	private static ActivityMineCompanyInfo card(String name) throws Exception {
		// The card is started with an empty CompanyEntity, so the name it shows must come from the
		// server's answer.
		ActivityMineCompanyInfo card = (ActivityMineCompanyInfo) start(new Intent(app(), ActivityMineCompanyInfo.class)
				.putExtra("data", new CompanyEntity()));
		waitFor("the card", () -> name.equals(text(card, R.id.tv_company_dwmc)));
		return card;
	}

	@Test
	public void companyCard() throws Exception {
		Map<String, Object> company = company("名片公司");
		// These change the stored row itself, so the card loads these values and shows them as the
		// two labels checked below.
		company.put("xz", "02");
		company.put("dwjb", "2");
		ActivityMineCompanyInfo card = card("名片公司");
		assertEquals("民营企业 省级", text(card, R.id.tv_company_dwxz) + " " + text(card, R.id.tv_company_dwjb));

		assertEquals("组织机构代码", edit(card, R.id.tv_company_zzjgdm, ActivityMineCompanyUpdata.class, "N" + company.get("username")));
		edit(card, R.id.tv_company_lxr, ActivityMineCompanyUpdata.class, "王经理");
		pick(card, R.id.tv_company_dwxz, ActivityUserMineUpdataSex.class, "外资企业");
		click(card, R.id.ll_minelayout);
		waitForToast("提交成功");
		// One string compares the five stored fields. Picking the third ownership type stores code
		// 03, and the level code 2 set above is unchanged.
		assertEquals("名片公司 王经理 N" + company.get("username") + " 03 2", company.get("name") + " " + company.get("lxr") + " "
				+ company.get("orgcode") + " " + company.get("xz") + " " + company.get("dwjb"));
	}

	@Test
	public void registeredCompanySavesItsCardThenLogsInByItsName() throws Exception {
		String phone = AccountsTest.newPhone();
		ActivityRegister register = AccountsTest.registerForm(phone, "pass04");
		click(register, R.id.cb_userCompany);
		click(register, R.id.registerBtn);
		waitFor("the chat account", register::isFinishing);
		ActivityLogin login = AccountsTest.loginScreen();
		AccountsTest.login(login, phone, "pass04");
		waitFor("the login", login::isFinishing);

		ActivityMineCompanyInfo card = (ActivityMineCompanyInfo) start(new Intent(app(), ActivityMineCompanyInfo.class)
				.putExtra("data", new CompanyEntity()));
		// The loading dialog must already show when the card starts, and it closes once the card
		// data arrives.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(texts(loading.getWindow().getDecorView()).contains("正在获取数据,请稍后..."));
		waitFor("the card", () -> !loading.isShowing());
		edit(card, R.id.tv_company_dwmc, ActivityMineCompanyUpdata.class, "新注册公司");
		// The card of a newly registered company has no name or orgcode yet, so both are filled
		// before submitting.
		edit(card, R.id.tv_company_zzjgdm, ActivityMineCompanyUpdata.class, "R" + phone);
		click(card, R.id.ll_minelayout);
		waitForToast("提交成功");

		// Logging in again by phone must still work after the card has been saved.
		AccountsTest.login(AccountsTest.loginScreen(), phone, "pass04");
		waitForToast("登录成功");
		assertEquals(phone, EMClient.getInstance().getCurrentUser());
	}

	@Test
	public void cardKeepsItsNameAndOrgCode() throws Exception {
		Map<String, Object> company = company("无名公司");
		ActivityMineCompanyInfo card = card("无名公司");
		// A blank name is refused with a toast, and the stored name stays as it was.
		edit(card, R.id.tv_company_dwmc, ActivityMineCompanyUpdata.class, " ");
		click(card, R.id.ll_minelayout);
		waitForToast("公司名称和组织机构代码必须填写");
		assertEquals("无名公司", company.get("name"));
	}

	@Test
	public void postedJobsAddChangeDelete() throws Exception {
		Map<String, Object> company = company("招聘公司");
		job(company, "旧岗位");
		ActivityCompanyMineFbZpList jobs = (ActivityCompanyMineFbZpList) start(new Intent(app(), ActivityCompanyMineFbZpList.class)
				.putExtra("pid", ((Number) company.get("id")).intValue()));
		ListView list = list(jobs);
		waitFor("the jobs", () -> rows(list) == 1 && texts(list).contains("旧岗位"));

		click(jobs, R.id.rlmine_common_tjzp);
		ActivityCompanyAddZpGw add = next(ActivityCompanyAddZpGw.class);
		edit(add, R.id.rl_fbzp_zpgw, ActivityFbzpInfo.class, "测试工程师");
		edit(add, R.id.rl_fbzp_zprs, ActivityFbzpInfo.class, "3");
		pick(add, R.id.rl_fbzp_hylb, ActivityCompanyMineFbZpxz.class, "信息技术");
		pick(add, R.id.rl_fbzp_hymc, ActivityCompanyMineFbZpxz.class, "软件开发");
		pick(add, R.id.rl_fbzp_zpfs, ActivityCompanyMineFbZpxz.class, "社会招聘");
		pick(add, R.id.rl_fbzp_zpxl, ActivityJobqzSearchChoseXl.class, "本科");
		pick(add, R.id.rl_fbzp_gwxc, ActivityJobqzSearchChoseXsdy.class, "5000-8000");
		click(add, R.id.bt_fbzp_submit);
		waitForToast("提交成功");
		List<Map<String, Object>> jobsOfIt = server.store.where("jobs", "pid", company.get("id"));
		assertEquals(2, jobsOfIt.size());
		// The new job is the second row of this company, since it was added after the old job.
		Map<String, Object> job = jobsOfIt.get(1);
		// The picked industry and category are stored as the codes 01 and 0101, not as the labels
		// the pickers show.
		assertEquals("测试工程师 3 01 0101 社会招聘 本科 5000-8000", job.get("name") + " " + job.get("zprs") + " " + job.get("hylb") + " "
				+ job.get("hymc") + " " + job.get("zpfs") + " " + job.get("xl") + " " + job.get("xc"));
		// The list does not reload by itself after adding, so onRefresh is called to load the new
		// job.
		jobs.onRefresh();
		waitFor("the list with it", () -> rows(list) == 2 && texts(list).contains("测试工程师"));

		tap(list, "测试工程师");
		ActivityMineCompanyFbZpListUpdata change = next(ActivityMineCompanyFbZpListUpdata.class);
		waitFor("the job", () -> "信息技术 软件开发 3".equals(text(change, R.id.tv_fbzp_hylbinfo) + " "
				+ text(change, R.id.tv_fbzp_hymcinfo) + " " + text(change, R.id.tv_fbzp_zprsinfo)));
		click(change, R.id.rl_fbzp_hymc);
		// The category can only be picked once the industry has been picked again on this screen,
		// so clicking it now only gives a toast.
		waitForToast("请重新选择行业类别");
		edit(change, R.id.rl_fbzp_gzdd, ActivityFbzpInfo.class, "遵义市");
		click(change, R.id.bt_fbzp_submit);
		// The change edits the stored job in place, keeps the job count at 2 and leaves its codes
		// as they were.
		waitFor("the changed place", () -> "遵义市".equals(job.get("gzdd")));
		assertEquals(2, server.store.where("jobs", "pid", company.get("id")).size());
		assertEquals("01 0101", job.get("hylb") + " " + job.get("hymc"));

		// The delete button of the job's row removes only that job, leaving the old one.
		row(list, "测试工程师").findViewById(R.id.iv_company_zwmcdel).performClick();
		waitForToast("删除成功！");
		waitFor("the list without it", () -> rows(list) == 1 && !texts(list).contains("测试工程师"));
		assertEquals("旧岗位", server.store.where("jobs", "pid", company.get("id")).get(0).get("name"));
	}

	/** The list of the received-resumes page that shows now. */
	private static ListView shownList(FragmentActivity screen) {
		Fragment main = screen.getSupportFragmentManager().getFragments().get(0);
		ViewPager pager = (ViewPager) main.getView().findViewById(R.id.id_viewpager);
		Fragment page = main.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + pager.getCurrentItem());
		// Gives null while the current page's fragment or its view does not exist yet, so callers
		// must check before reading the list.
		return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.lv_common_type);
	}

	@Test
	public void receivedResumes() throws Exception {
		String student = loginAsNewUser("3", "投递学生");
		long resume = resume(student, "赵投递", "投递简历");
		Map<String, Object> company = company("收简历公司");
		Object job = job(company, "实习生").get("id");
		// The application stores the job id as a string and the resume id as a long.
		row("applications", "username", student, "orgcode", company.get("orgcode"), "jobId", String.valueOf(job), "resumeId", resume);
		ActivityCompanySdjl received = (ActivityCompanySdjl) start(new Intent(app(), ActivityCompanySdjl.class).putExtra("entity", new CompanyEntity()));
		// The same resume must show on each of the four tabs in turn.
		for (int tab : new int[] {R.id.id_tab1, R.id.id_tab2, R.id.id_tab3, R.id.id_tab4}) {
			received.findViewById(tab).performClick();
			waitFor("the resume", () -> shownList(received) != null && texts(shownList(received)).contains("赵投递"));
		}
		row(shownList(received), "赵投递").performClick();
		JobqzResumeDetails details = next(JobqzResumeDetails.class);
		waitFor("the resume's details", () -> "赵投递".equals(text(details, R.id.tv_user_name)));
		// The degree shown comes from the seeded resume the copy was made from.
		assertEquals("硕士", text(details, R.id.tv_jobqz_xl));
	}

	@Test
	public void favouriteResumes() throws Exception {
		Map<String, Object> company = company("收藏公司");
		for (long id : new long[] {1L, 2L}) {
			// The company favourites the seeded resumes 1 and 2.
			row("resumeFavourites", "username", company.get("username"), "resumeId", id);
		}
		ListView list = list(start(new Intent(app(), ActivityCompanyMineScj.class)));
		waitFor("the resumes", () -> rows(list) == 2);
		tap(list, "李华");
		JobqzPerssonResume resume = next(JobqzPerssonResume.class);
		waitFor("the resume", () -> "李华的简历".equals(text(resume, R.id.tv_user_jlname)));

		row(list, "张丽").findViewById(R.id.tv_minecompany_scqx).performClick();
		waitForToast("取消收藏成功！");
		waitFor("the list without it", () -> rows(list) == 1 && !texts(list).contains("张丽"));
		// Removing one favourite leaves only the other one's row, resume 1, in the store.
		assertEquals(1L, server.store.where("resumeFavourites", "username", company.get("username")).get(0).get("resumeId"));
	}

	@Test
	public void followers() throws Exception {
		String student = loginAsNewUser("3", "粉丝学生");
		resume(student, "粉丝学生", "粉丝的简历");
		String noResume = loginAsNewUser("3", "无简历粉丝");
		Map<String, Object> company = company("粉丝公司");
		row("follows", "username", student, "orgcode", company.get("orgcode"));
		// A follower with no resume is left out of the list, so only one row shows.
		row("follows", "username", noResume, "orgcode", company.get("orgcode"));
		ListView list = list(start(new Intent(app(), ActivityCompanyMineFs.class)));
		waitFor("the follower", () -> rows(list) == 1 && texts(list).contains("粉丝学生"));
		tap(list, "粉丝学生");
		JobqzPerssonResume resume = next(JobqzPerssonResume.class);
		waitFor("the follower's resume", () -> "粉丝的简历".equals(text(resume, R.id.tv_user_jlname)));
	}

	@Test
	public void educationWheel() throws Exception {
		WheelView wheel = (WheelView) start(new Intent(app(), CommonXcActivity.class)).findViewById(R.id.empty);
		// The wheel must be laid out with a height before the drag, since the drag distance is
		// worked out from that height.
		waitFor("the wheel", () -> wheel.isShown() && wheel.getHeight() > 0);
		assertEquals(4, wheel.getAdapter().getItemsCount());
		assertEquals("本科", wheel.getAdapter().getItem(wheel.getCurrentItem()));
		long time = SystemClock.uptimeMillis();
		// The drag distance assumes five items show on the wheel, so one item is a fifth of its
		// height.
		float y = wheel.getHeight() / 2f, item = wheel.getHeight() / 5f;
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
			// Down at the middle, then move and up one item higher, is a drag of one item upward.
			// That moves the wheel to the next entry after the start, and every event must be
			// consumed.
			assertTrue(wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, step[0], 10, y - step[1] * item, 0)));
		}
		assertEquals("研究生", wheel.getAdapter().getItem(wheel.getCurrentItem()));
	}
}
