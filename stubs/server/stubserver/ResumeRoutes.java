/*
 * Part of the backend stand-in (see StubServer): students' resumes (newest, excellent and
 * recommended, filtered and paged, each row marked with whether the viewing company keeps it),
 * a company's favourite toggle, and the dictionaries the pickers read.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ResumeRoutes {

	/** The dictionary each coded filter field is picked from. */
	private static final Map<String, String> FILTER_DICTIONARIES = Map.of("hylb", "BUSTYPE", "hymc", "BUSNAME",
			"xl", "CHAGE", "yqxc", "SALARY");

	static void register(StubServer server) {
		Store store = server.store;
		server.route("POST", "/app/view/atudentvita/newest", request -> resumePage(store, request, null));
		server.route("POST", "/app/view/atudentvita/good", request -> resumePage(store, request, "good"));
		server.route("POST", "/app/view/atudentvita/recommend", request -> resumePage(store, request, "recommend"));
		// A resume's pages show its education by name.
		server.route("POST", "/app/view/atudentvita/entity", request -> {
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> resume : store.where("resumes", "id", request.integer("id", -1))) {
				Map<String, Object> row = new LinkedHashMap<>(resume);
				row.computeIfPresent("xl", (key, code) -> label(store, "CHAGE", String.valueOf(code)));
				rows.add(row);
			}
			return rows;
		});
		server.route("POST", "/app/manage/company/jlscSave/(\\d+)", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return AccountRoutes.result(request.header("Authorization") == null ? 1 : 3);
			}
			if (!"1".equals(String.valueOf(user.get("sort")))) {
				return AccountRoutes.result(1);
			}
			long id = Long.parseLong(request.param(1));
			if (store.where("resumes", "id", id).isEmpty()) {
				return AccountRoutes.result(2);
			}
			boolean removed;
			synchronized (store) {
				removed = store.table("resumeFavourites").removeIf(row -> user.get("username").equals(row.get("username"))
						&& Long.valueOf(id).equals(row.get("resumeId")));
				if (!removed) {
					store.table("resumeFavourites").add(AccountRoutes.row("username", user.get("username"), "resumeId", id));
				}
			}
			return StubServer.first(AccountRoutes.row("result", 4, "status", removed ? 0 : 1));
		});
		// Codes and names of one dictionary (hylb empty), or the names under one category.
		server.route("POST", "/app/view/dictInfor", request -> {
			String parent = request.string("hylb");
			Map<String, Object> data = new LinkedHashMap<>();
			List<Map<String, Object>> rows = AccountRoutes.empty(parent) ? store.where("dictionaries", "dictCode", request.string("dictCode"))
					: store.where("dictionaries", "parent", parent);
			for (Map<String, Object> row : rows) {
				if (AccountRoutes.empty(parent) == (row.get("parent") == null)) {
					data.put((String) row.get("dictValue"), row.get("valueRemark"));
				}
			}
			return StubServer.first(AccountRoutes.row("data", data));
		});
		// The entries of one dictionary, each under its own key.
		server.route("POST", "/app/view/dictionary/list", request -> {
			Map<String, Object> entries = new LinkedHashMap<>();
			for (Map<String, Object> row : store.where("dictionaries", "dictCode", request.string("dictCode"))) {
				Map<String, Object> entry = new LinkedHashMap<>(row);
				entry.remove("dictCode");
				entry.remove("parent");
				entries.put(String.valueOf(row.get("id")), entry);
			}
			return StubServer.first(entries);
		});
	}

	/** One page of resumes, newest first, filtered by the request's fields. */
	private static List<Object> resumePage(Store store, Request request, String flag) {
		Map<String, Object> viewer = AccountRoutes.empty(request.string("username")) ? null
				: AccountRoutes.user(store, request.string("username"));
		List<Map<String, Object>> rows = new ArrayList<>();
		synchronized (store) {
			for (Map<String, Object> resume : store.table("resumes")) {
				if ((flag == null || Boolean.TRUE.equals(resume.get(flag))) && matches(store, resume, request)) {
					Map<String, Object> row = new LinkedHashMap<>(resume);
					row.put("scstatus", viewer != null && store.table("resumeFavourites").stream().anyMatch(f ->
							viewer.get("username").equals(f.get("username")) && resume.get("id").equals(f.get("resumeId"))) ? "1" : "0");
					rows.add(row);
				}
			}
		}
		rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("edittime")).reversed());
		Map<String, Object> payload = AccountRoutes.row("data", Store.page(rows, request.integer("page", 1), request.integer("maxResult", 30)));
		payload.put("total", rows.size());
		payload.put("pageNo", request.integer("page", 1));
		return StubServer.first(payload);
	}

	/** A coded field matches its code or that code's name; the place matches as part of the text. */
	private static boolean matches(Store store, Map<String, Object> resume, Request request) {
		for (Map.Entry<String, String> field : FILTER_DICTIONARIES.entrySet()) {
			String code = request.string(field.getKey());
			if (!AccountRoutes.empty(code) && !code.equals(resume.get(field.getKey()))
					&& !label(store, field.getValue(), code).equals(resume.get(field.getKey()))) {
				return false;
			}
		}
		String place = request.string("gzdq");
		return AccountRoutes.empty(place) || String.valueOf(resume.get("gzdq")).contains(place);
	}

	/** The code of a dictionary's name; a code, or what the dictionary doesn't hold, stays as it is. */
	static String code(Store store, String dictCode, String name) {
		return lookUp(store, dictCode, "valueRemark", name, "dictValue");
	}

	static String label(Store store, String dictCode, String code) {
		return lookUp(store, dictCode, "dictValue", code, "valueRemark");
	}

	/** The wanted field of the dictionary's entry whose given field holds the value, else the value. */
	private static String lookUp(Store store, String dictCode, String given, String value, String wanted) {
		for (Map<String, Object> row : store.where("dictionaries", "dictCode", dictCode)) {
			if (value.equals(row.get(given))) {
				return (String) row.get(wanted);
			}
		}
		return value;
	}
}
