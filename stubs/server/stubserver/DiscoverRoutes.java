/*
 * Part of the backend stand-in (see StubServer): the home page's shake (a random article, resume
 * or company), ideas and investments (lists, details, saving with pictures, following), the
 * online surveys and their pages, the red bags (list, grab, records), article pages that QR codes
 * name, and uploaded pictures: the "pics" of a save are decoded, stored and served back under
 * .../uploadfile/<name>.
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

class DiscoverRoutes {

	private static final AtomicLong UPLOADS = new AtomicLong();

	static void register(StubServer server) {
		Store store = server.store;
		server.route("POST", "/app/view/shake", request -> shake(store));

		server.route("POST", "/app/manage/goodidea/my", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			return user == null ? new ArrayList<>() : CompanyRoutes.paged(newest(store.where("goodideas", "username", user.get("username"))), request, 10);
		});
		server.route("POST", "/app/manage/goodidea/save", request -> save(store, request, "goodideas"));

		server.route("POST", "/app/view/goodinvest/list", request -> CompanyRoutes.paged(newest(store.table("goodinvests")), request, 5));
		server.route("POST", "/app/view/goodinvest/entity", request -> invest(store, request.string("id")));
		server.route("POST", "/app/manage/goodinvest/my", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			return user == null ? new ArrayList<>() : CompanyRoutes.paged(newest(store.where("goodinvests", "username", user.get("username"))), request, 5);
		});
		server.route("POST", "/app/manage/goodinvest/entity",
				request -> AccountRoutes.authorized(store, request) == null ? new ArrayList<>() : invest(store, request.string("id")));
		server.route("POST", "/app/manage/goodinvest/save", request -> save(store, request, "goodinvests"));
		server.route("POST", "/app/manage/goodinvest/attention", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return refused(request);
			}
			Long id = id(request.string("goodinvestid"));
			if (id == null || store.where("goodinvests", "id", id).isEmpty()) {
				return result("6");
			}
			synchronized (store) {
				if (store.table("investFollows").stream().anyMatch(row -> user.get("username").equals(row.get("username")) && id.equals(row.get("goodinvestid")))) {
					return result("5");
				}
				store.table("investFollows").add(AccountRoutes.row("username", user.get("username"), "goodinvestid", id));
			}
			return result("4");
		});

		server.route("POST", "/research/manager", request -> AccountRoutes.row("result", AccountRoutes.row("researchTitles", store.table("researches"))));
		server.route("GET", "/app/html/research/(\\d+)(?:\\.0)?", request -> page(store, "researches", request.param(1)));
		server.route("GET", "/app/view/articlecontent/detail/(\\d+)", request -> page(store, "articles", request.param(1)));

		server.route("POST", "/app/manage/redbags/list", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return new ArrayList<>();
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> bag : store.table("redbags")) {
				List<Map<String, Object>> grabs = store.where("redbagGrabs", "pid", bag.get("id"));
				Map<String, Object> row = new LinkedHashMap<>(bag);
				row.put("surplusnum", ((Number) bag.get("num")).intValue() - grabs.size());
				row.put("surplusmoney", yuan(cents(bag) - grabbed(grabs)));
				row.put("grabbed", grabs.stream().anyMatch(grab -> user.get("username").equals(grab.get("username"))) ? "1" : "0");
				rows.add(row);
			}
			return CompanyRoutes.paged(rows, request, 10);
		});
		server.route("POST", "/app/manage/redbags/go", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return refused(request);
			}
			Long id = id(request.string("id"));
			List<Map<String, Object>> found = id == null ? List.of() : store.where("redbags", "id", id);
			if (found.isEmpty()) {
				return result("2");
			}
			Map<String, Object> bag = found.get(0);
			synchronized (store) {
				List<Map<String, Object>> grabs = store.where("redbagGrabs", "pid", id);
				if (grabs.stream().anyMatch(grab -> user.get("username").equals(grab.get("username")))) {
					return result("5");
				}
				int left = ((Number) bag.get("num")).intValue() - grabs.size();
				if (left <= 0) {
					return result("6");
				}
				// An even share of what is left; the last one takes the rest.
				long share = (cents(bag) - grabbed(grabs)) / left;
				Map<String, Object> grab = AccountRoutes.row("id", nextId(store, "redbagGrabs"), "pid", id, "title", bag.get("title"),
						"username", user.get("username"), "name", user.get("name"), "cents", share, "money", yuan(share), "addtime", now());
				store.table("redbagGrabs").add(grab);
				return StubServer.first(AccountRoutes.row("result", "4", "money", yuan(share)));
			}
		});
		server.route("POST", "/app/manage/redbagsrelrecord/list", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			return user == null ? new ArrayList<>() : CompanyRoutes.paged(newest(store.where("redbagGrabs", "username", user.get("username"))), request, 10);
		});
		server.route("POST", "/app/manage/redbagsrelrecordBypid/list", request -> {
			Long pid = id(request.string("pid"));
			return AccountRoutes.authorized(store, request) == null || pid == null ? new ArrayList<>()
					: CompanyRoutes.paged(newest(store.where("redbagGrabs", "pid", pid)), request, 10);
		});

		server.route("GET", "/uploadfile/([^/]+)", request -> {
			List<Map<String, Object>> found = store.where("uploads", "name", request.param(1));
			return found.isEmpty() ? new StubServer.Reply(404, "text/plain", new byte[0])
					: new StubServer.Reply(200, "image/jpeg", (byte[]) found.get(0).get("bytes"));
		});
	}

	/** A random article, resume or company: [{type:"0"|"1"|"2", data}], or [] when there is none. */
	private static List<Object> shake(Store store) {
		List<String> kinds = new ArrayList<>();
		for (String table : List.of("articles", "resumes", "companies")) {
			if (!store.table(table).isEmpty()) {
				kinds.add(table);
			}
		}
		if (kinds.isEmpty()) {
			return new ArrayList<>();
		}
		ThreadLocalRandom random = ThreadLocalRandom.current();
		String kind = kinds.get(random.nextInt(kinds.size()));
		List<Map<String, Object>> rows = store.table(kind);
		Map<String, Object> row = rows.get(random.nextInt(rows.size()));
		Map<String, Object> data;
		String type;
		if (kind.equals("articles")) {
			type = "0";
			data = AccountRoutes.row("title", row.get("title"), "summary", row.get("summary"), "pic", row.get("pic"), "detailurl", row.get("detailurl"));
		} else if (kind.equals("resumes")) {
			type = "1";
			data = new LinkedHashMap<>(row);
			data.put("pic", row.get("photo"));
		} else {
			type = "2";
			data = AccountRoutes.row("name", row.get("name"), "address", row.get("address"), "pic", row.get("pic"), "orgcode", row.get("orgcode"));
		}
		return StubServer.first(AccountRoutes.row("type", type, "data", data));
	}

	/** Saves an idea or an investment of the user, with its pictures. */
	private static List<Object> save(Store store, Request request, String table) {
		Map<String, Object> user = AccountRoutes.authorized(store, request);
		if (user == null) {
			return refused(request);
		}
		String title = request.string("title");
		String content = request.string("content");
		if (AccountRoutes.empty(title) || AccountRoutes.empty(content)) {
			return result("2");
		}
		List<String> pics = new ArrayList<>();
		String encoded = request.string("pics");
		if (!AccountRoutes.empty(encoded)) {
			for (String part : encoded.split("\\|")) {
				pics.add(upload(store, part));
			}
		}
		synchronized (store) {
			store.table(table).add(AccountRoutes.row("id", nextId(store, table), "username", user.get("username"), "title", title,
					"content", content, "pics", pics, "addtime", now()));
		}
		return result("4");
	}

	/** Stores an uploaded picture (Base64, maybe in lines) under a new name, which it returns. */
	static String upload(Store store, String encoded) {
		String name = System.currentTimeMillis() + "_" + UPLOADS.incrementAndGet() + ".jpg";
		store.table("uploads").add(AccountRoutes.row("name", name, "bytes", Base64.getMimeDecoder().decode(encoded)));
		return name;
	}

	/** An investment's title, content and time, flat: [{title, content, addtime}]. */
	private static List<Object> invest(Store store, String text) {
		Long id = id(text);
		List<Map<String, Object>> found = id == null ? List.of() : store.where("goodinvests", "id", id);
		if (found.isEmpty()) {
			return new ArrayList<>();
		}
		Map<String, Object> row = found.get(0);
		return StubServer.first(AccountRoutes.row("title", row.get("title"), "content", row.get("content"), "addtime", row.get("addtime")));
	}

	private static Object page(Store store, String table, String id) {
		List<Map<String, Object>> found = store.where(table, "id", Long.parseLong(id));
		return found.isEmpty() ? new StubServer.Reply(404, "text/plain", new byte[0])
				: StubServer.Reply.html(CompanyRoutes.page((String) found.get(0).get("title"), (String) found.get(0).get("content")));
	}

	/** An id the app sends as text, "12" or, from a JSON number, "12.0"; null when it is none. */
	private static Long id(String text) {
		try {
			double value = Double.parseDouble(text);
			return value == Math.rint(value) ? (long) value : null;
		} catch (NullPointerException | NumberFormatException e) {
			return null;
		}
	}

	private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
		List<Map<String, Object>> sorted = new ArrayList<>(rows);
		sorted.sort(Comparator.comparing((Map<String, Object> row) -> ((Number) row.get("id")).longValue()).reversed());
		return sorted;
	}

	static long nextId(Store store, String table) {
		return store.table(table).stream().mapToLong(row -> ((Number) row.get("id")).longValue()).max().orElse(0) + 1;
	}

	private static long cents(Map<String, Object> bag) {
		return Math.round(((Number) bag.get("money")).doubleValue() * 100);
	}

	private static long grabbed(List<Map<String, Object>> grabs) {
		return grabs.stream().mapToLong(grab -> ((Number) grab.get("cents")).longValue()).sum();
	}

	private static String yuan(long cents) {
		return String.format("%d.%02d", cents / 100, cents % 100);
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** No user (1) or a wrong password (3). */
	private static List<Object> refused(Request request) {
		return result(request.header("Authorization") == null ? "1" : "3");
	}

	private static List<Object> result(String result) {
		return StubServer.first(AccountRoutes.row("result", result));
	}
}
