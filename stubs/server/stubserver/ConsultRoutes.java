/*
 * Part of the backend stand-in (see StubServer): the consult area. Question categories
 * ("adviceTypes": dictValue, extend2, valueRemark, file) and questions ("advices": id, type = the
 * category's dictValue, username, title, content, reply), newest first. A category's list is asked
 * for by its extend2, a new question is stored under its dictValue and the asking user.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class ConsultRoutes {

	static void register(StubServer server) {
		Store store = server.store;
		server.route("GET", "/app/view/advice/types", request -> store.table("adviceTypes"));
		server.route("POST", "/app/view/advice/list", request -> {
			List<Map<String, Object>> types = store.where("adviceTypes", "extend2", request.string("directValue"));
			Object type = types.isEmpty() ? null : types.get(0).get("dictValue");
			return page(store, request, "list", row -> type != null && type.equals(row.get("type")));
		});
		server.route("POST", "/app/view/advice/search", request -> {
			String word = String.valueOf(request.string("keyValue")).toLowerCase();
			return page(store, request, "list", row -> String.valueOf(row.get("title")).toLowerCase().contains(word)
					|| String.valueOf(row.get("content")).toLowerCase().contains(word));
		});
		server.route("POST", "/app/manage/advice/my", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			return page(store, request, "data", row -> user != null && user.get("username").equals(row.get("username")));
		});
		server.route("POST", "/app/manage/advice/save", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return AccountRoutes.result(request.header("Authorization") == null ? 1 : 3);
			}
			String type = request.string("type");
			String title = request.string("title");
			String content = request.string("content");
			if (AccountRoutes.empty(title) || AccountRoutes.empty(content) || type == null
					|| store.where("adviceTypes", "dictValue", type).isEmpty()) {
				return AccountRoutes.result(2);
			}
			synchronized (store) {
				long id = store.table("advices").stream().mapToLong(row -> ((Number) row.get("id")).longValue()).max().orElse(0) + 1;
				store.table("advices").add(AccountRoutes.row("id", id, "type", type, "username", user.get("username"),
						"title", title, "content", content, "reply", ""));
			}
			return AccountRoutes.result(4);
		});
	}

	/** One page of the questions that pass the filter, newest first, under the given key with the total. */
	private static List<Object> page(Store store, Request request, String key, Predicate<Map<String, Object>> filter) {
		List<Map<String, Object>> rows = new ArrayList<>();
		synchronized (store) {
			for (Map<String, Object> row : store.table("advices")) {
				if (filter.test(row)) {
					rows.add(row);
				}
			}
		}
		rows.sort(Comparator.comparingLong((Map<String, Object> row) -> ((Number) row.get("id")).longValue()).reversed());
		return StubServer.first(AccountRoutes.row(key, Store.page(rows, request.integer("page", 1), request.integer("maxResult", 30)),
				"total", rows.size()));
	}
}
