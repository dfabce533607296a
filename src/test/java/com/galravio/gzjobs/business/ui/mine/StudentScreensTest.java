/*
 * Exercises the student screens reachable from the mine tab, each started directly with an intent
 * like the one the tab builds, against the backend tables in server.store. Shared helpers open a
 * screen, drive the picker and text-editor screens that hand values back through activity results,
 * copy a seeded resume for the logged-in student, and look up company names by orgcode. Each test
 * logs in a fresh student with loginAsNewUser and seeds the rows it needs. It then acts through
 * the UI and checks both the list contents and the stored rows.
 */
package com.galravio.gzjobs.business.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailRecruitedActivity;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.business.ui.mine.user.gzqy.ActivityUserAttentionCompany;
import com.galravio.gzjobs.business.ui.mine.user.jlgl.ActivityMineAddResume;
import com.galravio.gzjobs.business.ui.mine.user.jlgl.ActivityMineUpdataResume;
import com.galravio.gzjobs.business.ui.mine.user.jlgl.ActivityUserMineResumeList;
import com.galravio.gzjobs.business.ui.mine.user.scj.ActivityUserFavoriteCompanyZw;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityCompanyMineChoseSchool;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityCompanyMineChoseXl;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityMinePersonUpdata;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityMinePersonalInfo;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityUserMineUpdataSex;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityUserMineUpdataZy;
import com.galravio.gzjobs.business.ui.mine.user.ytdzw.ActivityUserCompanyQytj;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StudentScreensTest extends AppTest {

	/** A screen of the mine tab, started with the intent FragmentMine uses. */
	private static <T extends Activity> T open(Class<T> screen, boolean withInfo) throws Exception {
		Intent intent = new Intent(app(), screen);
		// withInfo adds an XsjbxxEntity with sort 1 under data, for screens that read their
		// student details from the intent. The list screens in this file are opened without it.
		if (withInfo) {
			XsjbxxEntity info = new XsjbxxEntity();
			info.setSort(1);
			intent.putExtra("data", info);
		}
		return screen.cast(start(intent));
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.lv_mine_common_list);
	}

	/** Opens a picker from a field of the screen, picks the row that shows the text, and returns. */
	private static void pick(Activity screen, int field, Class<? extends Activity> picker, String text) throws Exception {
		// The picker shows its choices in lv_mine_common_list, and the wait covers choices that
		// load asynchronously. returnResult delivers the picker's result to the screen that opened
		// it.
		click(screen, field);
		Activity shown = next(picker);
		waitFor(text, () -> texts(list(shown)).contains(text));
		tap(list(shown), text);
		returnResult(screen, shown);
	}

	/** Opens a text editor from a field of the screen, types the text, and returns. */
	private static void edit(Activity screen, int field, String text) throws Exception {
		click(screen, field);
		// Every free-text field opens the same editor, whose result carries the typed text back to
		// the field.
		ActivityMinePersonUpdata editor = next(ActivityMinePersonUpdata.class);
		type(editor, R.id.cd_mine_personupdata, text);
		click(editor, R.id.bt_submit);
		returnResult(screen, editor);
	}

	private static Map<String, Object> resume(String username, long id, String title) {
		// Copies the seeded resume with id 1, so that row must exist; an empty result would fail
		// on get(0). The copy gets its own id, owner and title and is added as a separate row.
		Map<String, Object> resume = new HashMap<>(server.store.where("resumes", "id", 1L).get(0));
		resume.put("id", id);
		resume.put("username", username);
		resume.put("title", title);
		server.store.table("resumes").add(resume);
		return resume;
	}

	private static String company(String orgcode) {
		return (String) server.store.where("companies", "orgcode", orgcode).get(0).get("name");
	}

	private static void opensCompanyPage(ListView list, String text, String orgcode) throws Exception {
		tap(list, text);
		HomeSyYxqyDetailActivity page = next(HomeSyYxqyDetailActivity.class);
		// The company page loads from the server, so the wait ends once the name looked up by
		// orgcode shows.
		waitFor("the company", () -> texts(page.findViewById(R.id.companyname)).contains(company(orgcode)));
	}

	@Test
	public void editPersonalInfo() throws Exception {
		String student = loginAsNewUser("3", "资料学生");
		ActivityMinePersonalInfo info = open(ActivityMinePersonalInfo.class, true);
		// The screen loads the student's info from the server; the name comes from the account
		// loginAsNewUser created.
		waitFor("the info", () -> "资料学生".equals(((TextView) info.findViewById(R.id.tv_jobqz_xm)).getText().toString()));
		// The major picker depends on the school, so before a school is chosen the field only
		// shows a toast.
		click(info, R.id.tv_jobqz_zy);
		waitForToast("请先选择学校");

		edit(info, R.id.tv_jobqz_xm, "王小明");
		pick(info, R.id.tv_jobqz_xb, ActivityUserMineUpdataSex.class, "女");
		pick(info, R.id.tv_jobqz_mz, ActivityUserMineUpdataSex.class, "苗族");
		pick(info, R.id.tv_jobqz_xl, ActivityCompanyMineChoseXl.class, "本科");
		// School is picked before major, so the major picker can open for that school.
		pick(info, R.id.tv_jobqz_byxx, ActivityCompanyMineChoseSchool.class, "贵州大学");
		pick(info, R.id.tv_jobqz_zy, ActivityUserMineUpdataZy.class, "软件工程");
		assertEquals("软件工程", ((TextView) info.findViewById(R.id.tv_jobqz_zy)).getText().toString());
		click(info, R.id.ll_minelayout);
		waitForToast("提交成功");
		Map<String, Object> saved = server.store.where("students", "username", student).get(0);
		// Each picked value is stored as a code beside its name. sort is 1, the same value open
		// put in the entity.
		assertEquals("王小明 2 02 03 10657 贵州大学 080902 软件工程 1", saved.get("xm") + " " + saved.get("sex") + " " + saved.get("mz") + " "
				+ saved.get("xl") + " " + saved.get("xydm") + " " + saved.get("xymc") + " " + saved.get("zydm") + " " + saved.get("zymc") + " " + saved.get("sort"));
	}

	@Test
	public void personalInfoKeepsTheStudentsSort() throws Exception {
		String student = loginAsNewUser("3", "专科学生");
		Map<String, Object> row = new HashMap<>();
		// The id is 900 plus the table size, for example 905 with five rows. This student's own
		// row says sort 2, while the entity open passes says 1.
		row.put("id", 900L + server.store.table("students").size());
		row.put("username", student);
		row.put("xm", "专科学生");
		row.put("sort", 2L);
		server.store.table("students").add(row);
		ActivityMinePersonalInfo info = open(ActivityMinePersonalInfo.class, true);
		waitFor("the info", () -> "专科学生".equals(((TextView) info.findViewById(R.id.tv_jobqz_xm)).getText().toString()));
		pick(info, R.id.tv_jobqz_byxx, ActivityCompanyMineChoseSchool.class, "贵州轻工职业技术学院");
		click(info, R.id.ll_minelayout);
		waitForToast("提交成功");
		// row is the map added to the store, so these reads see the server's update of that same
		// map: the sort must stay 2 and the school code must be stored.
		assertEquals(2, ((Number) row.get("sort")).intValue());
		assertEquals("14223", row.get("xydm"));
	}

	@Test
	public void resumesListAddEditDelete() throws Exception {
		String student = loginAsNewUser("3", "简历学生");
		// The id is 7000 plus the table size, and the one seeded resume gives the list a known
		// first row.
		resume(student, 7000L + server.store.table("resumes").size(), "旧简历");
		ActivityUserMineResumeList resumes = open(ActivityUserMineResumeList.class, true);
		ListView list = list(resumes);
		waitFor("the resumes", () -> rows(list) == 1 && texts(list).contains("旧简历"));

		click(resumes, R.id.rlmine_common_xzjl);
		ActivityMineAddResume add = next(ActivityMineAddResume.class);
		edit(add, R.id.tv_user_jlname, "新简历");
		pick(add, R.id.tv_user_xlinfo, ActivityCompanyMineChoseXl.class, "硕士");
		pick(add, R.id.tv_user_sexinfo, ActivityUserMineUpdataSex.class, "女");
		click(add, R.id.ll_mineslayout);
		waitFor("the new resume", () -> server.store.where("resumes", "username", student).size() == 2);
		// The add screen closes itself once the server has the new resume.
		waitFor("the screen closed", add::isFinishing);
		Map<String, Object> added = server.store.where("resumes", "title", "新简历").get(0);
		// The picked education and sex are stored both as codes and as their shown labels.
		assertEquals("02 硕士 2 女", added.get("xl") + " " + added.get("xlValue") + " " + added.get("sex") + " " + added.get("sexValue"));
		// The refresh callback is called directly to reload the list from the server.
		resumes.onRefresh();
		waitFor("the list with it", () -> rows(list) == 2 && texts(list).contains("新简历"));

		tap(list, "新简历");
		ActivityMineUpdataResume update = next(ActivityMineUpdataResume.class);
		edit(update, R.id.tv_user_phoneinfo, "13912345678");
		click(update, R.id.ll_mineslayout);
		// added is the stored map, so the wait sees the phone change in place. Title and sex must
		// come through the update unchanged.
		waitFor("the changed phone", () -> "13912345678".equals(added.get("lxdh")));
		assertEquals("新简历 2 女", added.get("title") + " " + added.get("sex") + " " + added.get("sexValue"));

		// Each row has its own delete icon. After deleting, only the older resume remains on the
		// server.
		row(list, "新简历").findViewById(R.id.iv_user_tdzwdel).performClick();
		waitForToast("删除成功！");
		waitFor("the list without it", () -> rows(list) == 1 && !texts(list).contains("新简历"));
		assertEquals("旧简历", server.store.where("resumes", "username", student).get(0).get("title"));
		assertEquals(1, server.store.where("resumes", "username", student).size());
	}

	@Test
	public void deletingAResumeGoneMeanwhileFails() throws Exception {
		String student = loginAsNewUser("3", "删除学生");
		Map<String, Object> gone = resume(student, 8000L + server.store.table("resumes").size(), "已删简历");
		ListView list = list(open(ActivityUserMineResumeList.class, true));
		waitFor("the resumes", () -> rows(list) == 1);
		// The resume is removed from the server after the list shows it, so both deleting and
		// updating it find nothing. The update screen shows the error and stays open.
		server.store.table("resumes").remove(gone);
		row(list, "已删简历").findViewById(R.id.iv_user_tdzwdel).performClick();
		waitForToast("删除失败！");
		tap(list, "已删简历");
		ActivityMineUpdataResume update = next(ActivityMineUpdataResume.class);
		click(update, R.id.ll_mineslayout);
		waitForToast("请求参数错误");
		assertFalse(update.isFinishing());
	}

	@Test
	public void followedCompaniesOpenAndUnfollow() throws Exception {
		String student = loginAsNewUser("3", "关注学生");
		// Two follows are seeded. The list shows companies by name, which company(orgcode) looks
		// up for the taps.
		for (String orgcode : new String[] {"ORG0001", "ORG0002"}) {
			Map<String, Object> follow = new HashMap<>();
			follow.put("username", student);
			follow.put("orgcode", orgcode);
			server.store.table("follows").add(follow);
		}
		ListView list = list(open(ActivityUserAttentionCompany.class, false));
		waitFor("the companies", () -> rows(list) == 2);
		opensCompanyPage(list, company("ORG0001"), "ORG0001");

		// Unfollowing removes only that follow on the server, and the other one stays.
		row(list, company("ORG0002")).findViewById(R.id.tv_minecompany_gzqx).performClick();
		waitForToast("取消关注成功！");
		waitFor("the list without it", () -> rows(list) == 1 && !texts(list).contains(company("ORG0002")));
		assertEquals("ORG0001", server.store.where("follows", "username", student).get(0).get("orgcode"));
		assertEquals(1, server.store.where("follows", "username", student).size());
	}

	@Test
	public void favouriteJobs() throws Exception {
		String student = loginAsNewUser("3", "收藏学生");
		Map<String, Object> favourite = new HashMap<>();
		favourite.put("username", student);
		favourite.put("orgcode", "ORG0002");
		favourite.put("jobId", "4");
		server.store.table("jobFavourites").add(favourite);
		ListView list = list(open(ActivityUserFavoriteCompanyZw.class, false));
		// The row for the favourite shows the job's title after 投递职位:, so the job data must come
		// from the seeded job with id 4 of ORG0002.
		waitFor("the jobs", () -> rows(list) == 1 && texts(list).contains("投递职位:客户经理"));
		opensCompanyPage(list, company("ORG0002"), "ORG0002");
	}

	@Test
	public void appliedJobsShowAnApplicationMadeOnACompanyPage() throws Exception {
		String student = loginAsNewUser("3", "投递学生");
		// The student gets a resume before applying on the company's job list.
		resume(student, 9000L + server.store.table("resumes").size(), "投递简历");
		HomeSyYxqyDetailActivity page = (HomeSyYxqyDetailActivity) start(new Intent(app(), HomeSyYxqyDetailActivity.class).putExtra("orgcode", "ORG0001"));
		waitFor("the company", () -> texts(page.findViewById(R.id.companyname)).contains(company("ORG0001")));
		click(page, R.id.rl_jobs_infodddd);
		HomeSyYxqyDetailRecruitedActivity jobs = next(HomeSyYxqyDetailRecruitedActivity.class);
		ListView jobList = (ListView) jobs.findViewById(R.id.home_sy_yxqydetail_recruited);
		waitFor("the jobs", () -> texts(jobList).contains("Java开发工程师"));
		row(jobList, "Java开发工程师").findViewById(R.id.li_td).performClick();
		// Applying happens from the job's row. The applied-jobs screen must then list the same
		// job.
		waitForToast("成功");

		ListView list = list(open(ActivityUserCompanyQytj.class, false));
		waitFor("the applied job", () -> rows(list) == 1 && texts(list).contains("投递职位:Java开发工程师"));
		opensCompanyPage(list, company("ORG0001"), "ORG0001");
	}

	@Test
	public void interviewNotices() throws Exception {
		String student = loginAsNewUser("3", "面试学生");
		Map<String, Object> notice = new HashMap<>();
		notice.put("username", student);
		notice.put("orgcode", "ORG0003");
		server.store.table("interviews").add(notice);
		// A seeded interview notice for ORG0003. Its row shows that company's name and address
		// from the companies table.
		ListView list = list(open(ActivityUserCompanyMstz.class, false));
		waitFor("the notices", () -> rows(list) == 1 && texts(list).contains(company("ORG0003")));
		assertTrue(texts(list).contains(server.store.where("companies", "orgcode", "ORG0003").get(0).get("address")));
	}
}
