/*
 * Part of the backend stand-in (see StubServer): the routes the start screens call.
 */
package stubserver;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StartRoutes {

	static void register(StubServer server) {
		Store store = server.store;
		// The home page's function grid ("funs") and tiles ("info").
		server.route("GET", "/app/view/appconfig", request -> List.of(store.get("appconfig")));
		// Articles of one tag, newest (highest id) first, a page at a time.
		server.route("POST", "/app/view/article", request -> {
			int page = request.integer("page", 1);
			List<Map<String, Object>> rows = store.where("articles", "itemtag", request.string("itemtag"));
			rows.sort(Comparator.comparing((Map<String, Object> row) -> ((Number) row.get("id")).longValue()).reversed());
			Map<String, Object> payload = new LinkedHashMap<>();
			payload.put("list", Store.page(rows, page, 10));
			payload.put("pageNo", page);
			payload.put("total", rows.size());
			return StubServer.first(payload);
		});
		// An article's page, as the web views open it from its detailurl.
		server.route("GET", "/html/article/(\\d+)", request -> {
			List<Map<String, Object>> found = store.where("articles", "id", Long.parseLong(request.param(1)));
			return found.isEmpty() ? new StubServer.Reply(404, "text/plain", new byte[0])
					: StubServer.Reply.html(CompanyRoutes.page((String) found.get(0).get("title"), (String) found.get(0).get("content")));
		});
	}
}
