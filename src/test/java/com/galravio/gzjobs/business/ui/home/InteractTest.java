/*
 * Tests the interaction hub screen and the red-bag calls of HomeModel. The first test clicks
 * through the hub's UI. The red-bag tests skip the screens and call HomeModel directly through
 * call(), which hands over a handler that collects the reply and waits for it. body() builds
 * request maps, data() takes the "data" list of a reply's first element, and bag() picks a bag by
 * title. Together they let grab results and records be compared with the listed bags.
 */
package com.galravio.gzjobs.business.ui.home;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.http.HomeModel;
import com.galravio.gzjobs.business.ui.home.interact.InteractActivity;
import com.galravio.gzjobs.business.ui.home.interact.onlineresearch.OnlineResearchActivity;
import com.galravio.gzjobs.business.ui.home.interact.onlineresearch.OnlineResearchDetailActivity;
import com.galravio.gzjobs.utils.MD5Tool;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InteractTest extends AppTest {

	@Test
	public void onlineSurveysListAndPage() throws Exception {
		InteractActivity hub = (InteractActivity) start(new Intent(app(), InteractActivity.class));
		// Each of these three entries must show "此功能未开放". The toast record is reset before every
		// click, so each check sees only its own toast.
		for (int entry : new int[] { R.id.lin_timely_grab, R.id.lin_answer, R.id.lin_contribute }) {
			ShadowToast.reset();
			click(hub, entry);
			assertEquals("此功能未开放", ShadowToast.getTextOfLatestToast());
		}
		click(hub, R.id.lin_online_research);
		OnlineResearchActivity surveys = next(OnlineResearchActivity.class);
		ListView list = (ListView) surveys.findViewById(R.id.fgt_home_interact_online_inquire_list);
		// The survey list loads asynchronously and must end up with two rows.
		waitFor("the surveys", () -> rows(list) == 2);
		row(list, "毕业生就业意向调查").findViewById(R.id.lin_find_online_inquire_detail).performClick();
		OnlineResearchDetailActivity survey = next(OnlineResearchDetailActivity.class);
		assertEquals("你毕业后最想去哪里工作？", ((TextView) survey.findViewById(R.id.subtitle)).getText().toString());
		assertTrue(DiscoverTest.page((WebView) survey.findViewById(R.id.webVieweee)).contains("省内 / 省外 / 出国"));
	}

	/** Makes a request as the app's screens do and waits for the server's reply. */
	private static List<Map<String, Object>> call(Consumer<GsonHttpResponseHandler<List<Map<String, Object>>>> request) {
		// The reply is kept in a list because the anonymous handler can only capture effectively
		// final variables. waitFor polls until onSuccess adds an entry, and only the first reply
		// is returned.
		List<List<Map<String, Object>>> replies = new ArrayList<>();
		request.accept(new GsonHttpResponseHandler<List<Map<String, Object>>>(new TypeToken<List<Map<String, Object>>>() {
		}) {
			@Override
			public void onSuccess(List<Map<String, Object>> result) {
				replies.add(result);
			}

			@Override
			public void onFailure(Throwable error) {
				// A failed request fails the test at once, with the cause attached.
				throw new AssertionError(error);
			}
		});
		waitFor("the reply", () -> !replies.isEmpty());
		return replies.get(0);
	}

	private static Map<String, Object> body(Object... keysAndValues) {
		Map<String, Object> body = new HashMap<>();
		// Arguments are read two at a time as key and value. An odd count throws
		// ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			body.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return body;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> data(List<Map<String, Object>> reply) {
		return (List<Map<String, Object>>) reply.get(0).get("data");
	}

	private static Map<String, Object> bag(List<Map<String, Object>> bags, String title) {
		// findFirst().get() throws NoSuchElementException when no bag has that title.
		return bags.stream().filter(bag -> title.equals(bag.get("title"))).findFirst().get();
	}

	@Test
	public void grabbingARedBagAndFindingItInTheRecords() {
		HomeModel model = BeanFactory.getHomeModel();
		String user = loginAsNewUser("3", "红包学生");
		// The credential passed to HomeModel is the user name, a colon, and the 32-character MD5
		// of "123456".
		String auth = user + ":" + MD5Tool.md5S32("123456");
		Map<String, Object> bag = bag(data(call(h -> model.JISHIQIANG(body("page", 1, "maxResult", 10), app(), auth, h))), "新年就业红包");
		String id = "" + ((Number) bag.get("id")).intValue();
		// A "grabbed" value of "0" marks a bag this user has not taken yet.
		assertEquals("0", bag.get("grabbed"));

		Map<String, Object> grab = call(h -> model.JISHIQIANGGO(body("id", id), app(), auth, h)).get(0);
		// The first grab returns result "4", and a second grab of the same bag by the same user
		// returns "5".
		assertEquals("4", grab.get("result"));
		assertEquals("5", call(h -> model.JISHIQIANGGO(body("id", id), app(), auth, h)).get(0).get("result"));
		Map<String, Object> after = bag(data(call(h -> model.JISHIQIANG(body("page", 1, "maxResult", 10), app(), auth, h))), "新年就业红包");
		assertEquals("1", after.get("grabbed"));
		// After the grab the listing shows "grabbed" as "1", and surplusnum is one lower than
		// before.
		assertEquals(((Number) bag.get("surplusnum")).intValue() - 1, ((Number) after.get("surplusnum")).intValue());

		// The user's own records list the grab with the same title and money.
		Map<String, Object> mine = data(call(h -> model.JISHIQIANGGOJIl(body("page", 1, "maxResult", 10), app(), auth, h))).get(0);
		assertEquals("新年就业红包", mine.get("title"));
		assertEquals(grab.get("money"), mine.get("money"));
		// The records for one bag are asked for by pid. They must contain a row with this user
		// name and the same money.
		List<Map<String, Object>> ofBag = data(call(h -> model.JISHIQIANGGOJILID(body("pid", id, "page", 1, "maxResult", 10), app(), auth, h)));
		assertTrue(ofBag.stream().anyMatch(row -> user.equals(row.get("username")) && grab.get("money").equals(row.get("money"))));
	}

	@Test
	public void aRedBagRunsOut() {
		HomeModel model = BeanFactory.getHomeModel();
		String first = loginAsNewUser("3", "先抢学生") + ":" + MD5Tool.md5S32("123456");
		String second = loginAsNewUser("3", "后抢学生") + ":" + MD5Tool.md5S32("123456");
		// Both users are created first. The bag id comes from the first user's listing.
		String id = "" + ((Number) bag(data(call(h -> model.JISHIQIANG(body("page", 1), app(), first, h))), "双选会签到红包").get("id")).intValue();
		Map<String, Object> grab = call(h -> model.JISHIQIANGGO(body("id", id), app(), first, h)).get(0);
		assertEquals("4", grab.get("result"));
		assertEquals("1.00", grab.get("money"));
		// After the first user's grab of "1.00", the second user's grab returns "6".
		assertEquals("6", call(h -> model.JISHIQIANGGO(body("id", id), app(), second, h)).get(0).get("result"));
	}
}
