/*
 * Tests the consult screens against rows written straight into the test server's store: paging
 * through a category, an empty category, search, asking a question as a saved user, and the login
 * redirect when logged out. Helpers start the main screen directly, switch to the consult tab and
 * open a category by its shown name. The server and its tables are shared across tests, so
 * category types and user names carry a running serial to keep one test's rows out of another's.
 */
package com.galravio.gzjobs.business.ui.consult;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.ui.ActivityMain;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultCommonItemEntity;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.MD5Tool;
import com.galravio.gzjobs.widget.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConsultTest extends AppTest {

	/**
	 * Counts up across the tests of this class, giving each added category and user a fresh
	 * suffix.
	 */
	private static int serial;

	/** A question stored under a category, as the backend holds it. */
	private static void question(String type, String title, String content, String reply) {
		List<Map<String, Object>> rows = server.store.table("advices");
		Map<String, Object> row = new HashMap<>();
		synchronized (server.store) {
			// The id is one more than the largest in the table, computed and added while holding
			// the store's lock: ids 1 to 5 give 6, and an empty table gives 1.
			row.put("id", rows.stream().mapToLong(r -> ((Number) r.get("id")).longValue()).max().orElse(0) + 1);
			row.put("type", type);
			row.put("username", "zhangsan");
			row.put("title", title);
			row.put("content", content);
			row.put("reply", reply);
			rows.add(row);
		}
	}

	/** The consult tab of the main screen, once its categories show. */
	private static ActivityMain consultTab() throws Exception {
		ActivityMain main = (ActivityMain) start(new Intent(app(), ActivityMain.class));
		click(main, R.id.menu_consult);
		// Categories arrive from the server asynchronously, so this waits until the list shows a
		// row.
		waitFor("the categories", () -> shownRows(main, R.id.lv_consoult_home_list) > 0);
		return main;
	}

	/** Opens the category of that name from the consult tab. */
	private static ActivityConsultCommonItem category(String name) throws Exception {
		ListView list = (ListView) consultTab().findViewById(R.id.lv_consoult_home_list);
		// Data rows start at position 1, after the header. Each row with the name is clicked, and
		// next() starts the first screen opened, failing after 10 s if none is.
		for (int i = 1; i <= shownRows(list); i++) {
			if (name.equals(((ConsoultHomeEntity) list.getItemAtPosition(i)).getValueRemark())) {
				list.performItemClick(null, i, i);
			}
		}
		return next(ActivityConsultCommonItem.class);
	}

	private static int shownRows(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		return list == null ? 0 : shownRows(list);
	}

	/** The rows of an XListView, leaving out its header and footer. */
	private static int shownRows(ListView list) {
		// A shown list of 30 questions has a count of 32 with the header and footer; a hidden list
		// counts as 0.
		return list.getVisibility() == android.view.View.VISIBLE ? list.getCount() - 2 : 0;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void pageThroughACategoryAndOpenAQuestion() throws Exception {
		String type = "paging" + (++serial);
		Map<String, Object> category = new HashMap<>();
		category.put("dictValue", type);
		category.put("extend2", type.toUpperCase());
		category.put("valueRemark", "实习就业");
		category.put("file", "");
		server.store.table("adviceTypes").add(category);
		// 31 questions give a first page of 30, then one more row on the second page, after which
		// the footer reads 没有更多了.
		for (int i = 1; i <= 31; i++) {
			question(type, "实习问题" + i, "第" + i + "个问题", "第" + i + "个回复");
		}

		ActivityConsultCommonItem item = category("实习就业");
		waitFor("the first page", () -> shownRows(item, R.id.lv_consoult_common_list) == 30);
		assertTrue(texts(item.getWindow().getDecorView()).contains("咨询-实习就业"));
		pass(Duration.ofMillis(400));
		click(item, R.id.xlistview_footer_content);
		waitFor("the second page", () -> shownRows(item, R.id.lv_consoult_common_list) == 31);
		pass(Duration.ofMillis(400));
		assertEquals("没有更多了", text(item, R.id.xlistview_footer_hint_textview));

		ListView list = (ListView) item.findViewById(R.id.lv_consoult_common_list);
		// Position 31 is the last data row and holds question 1, the first one stored, so the list
		// is expected newest first.
		assertEquals("实习问题1", ((ConsoultCommonItemEntity) list.getItemAtPosition(31)).getTitle());
		list.performItemClick(null, 31, 31);
		ActivityConsultCommonItemDetails details = next(ActivityConsultCommonItemDetails.class);
		List<String> shown = texts(details.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("咨询-实习就业", "标题:实习问题1", "问题:第1个问题", "回复内容:第1个回复")));
	}

	@Test
	public void categoryWithoutQuestionsShowsNoData() throws Exception {
		Map<String, Object> category = new HashMap<>();
		category.put("dictValue", "empty" + (++serial));
		category.put("extend2", "EMPTY" + serial);
		category.put("valueRemark", "空分类");
		server.store.table("adviceTypes").add(category);
		ActivityConsultCommonItem item = category("空分类");
		waitForToast("暂无数据");
		assertEquals("暂无数据", text(item, R.id.txt_neterr));
	}

	@Test
	public void searchFindsTheWordInTitleOrContent() throws Exception {
		// The word is in the first question's title, the second's content and only the third's
		// reply, so two results are expected: replies are not searched.
		question("1", "橄榄球社团", "参加社团对求职有帮助吗？", "有帮助。");
		question("2", "体育产业创业", "想开一家橄榄球用品店", "可以先做市场调研。");
		question("3", "无关问题", "内容无关", "回复里有橄榄球");
		click(consultTab(), R.id.activity_header_search);
		ActivityConsultSearch search = next(ActivityConsultSearch.class);
		type(search, R.id.search_content, "橄榄球");
		click(search, R.id.bt_search);
		waitFor("the results", () -> shownRows(search, R.id.lv_consoult_home_list) == 2);
		ListView list = (ListView) search.findViewById(R.id.lv_consoult_home_list);
		assertEquals("体育产业创业", ((ConsoultCommonItemEntity) list.getItemAtPosition(1)).getTitle());
		assertEquals("橄榄球社团", ((ConsoultCommonItemEntity) list.getItemAtPosition(2)).getTitle());

		// A word with no match toasts, shows the message and leaves no rows.
		type(search, R.id.search_content, "曲棍球");
		click(search, R.id.bt_search);
		waitForToast("暂无你搜索的数据");
		assertEquals("暂无你搜索的数据", text(search, R.id.txt_neterr));
		assertEquals(0, shownRows(search, R.id.lv_consoult_home_list));
	}

	@Test
	public void askAQuestionAndFindItUnderMyQuestions() throws Exception {
		String name = "asker" + (++serial);
		Map<String, Object> user = new HashMap<>();
		user.put("username", name);
		user.put("phone", "");
		user.put("password", MD5Tool.md5S32("secret1"));
		server.store.table("users").add(user);
		// Saves the same login the app stores, with sort 3, for a user added only to the server's
		// table.
		GetPreSetting.saveConfig(name, MD5Tool.md5S32("secret1"), "3", "提问者", app());

		click(category("就业指导"), R.id.rlconsoult_common_wtzx);
		ActivityConsult consult = next(ActivityConsult.class);
		// A fresh user has no questions, so the first tab shows 暂无数据.
		waitFor("my questions", () -> "暂无数据".equals(text(consult, R.id.txt_neterr)));
		consult.findViewById(R.id.id_tab2).performClick();
		type(consult, R.id.cd_consult_content, "内容");
		click(consult, R.id.bt_consult_sbmint);
		// The toast shows during the click, so the latest toast is read at once; the title is
		// checked before the content.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

		type(consult, R.id.cd_consult_title, "档案怎么转");
		type(consult, R.id.cd_consult_content, " ");
		click(consult, R.id.bt_consult_sbmint);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		type(consult, R.id.cd_consult_content, "毕业后档案转到哪里？");
		click(consult, R.id.bt_consult_sbmint);
		waitForToast("提交成功");
		// The submitted row is looked up in the server's store by the new user's name.
		Map<String, Object> stored = server.store.where("advices", "username", name).get(0);
		assertEquals("1", stored.get("type"));
		assertEquals("毕业后档案转到哪里？", stored.get("content"));

		consult.findViewById(R.id.id_tab1).performClick();
		((XListView) consult.findViewById(R.id.lv_common_type)).autoRefresh();
		waitFor("the question", () -> shownRows(consult, R.id.lv_common_type) == 1);
		List<String> shown = texts(consult.findViewById(R.id.lv_common_type));
		assertTrue(shown.toString(), shown.containsAll(List.of("标题:档案怎么转", "问题:毕业后档案转到哪里？")));
	}

	@Test
	public void loggedOutAskButtonOpensLogin() throws Exception {
		GetPreSetting.clearConfig(app());
		ActivityConsultCommonItem item = category("心理咨询");
		click(item, R.id.rlconsoult_common_wtzx);
		next(ActivityLogin.class);
		assertTrue(item.isFinishing());
	}
}
