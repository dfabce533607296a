/*
 * Part of the backend stand-in (see StubServer): the child categories of a tag, and likes.
 */
package stubserver;

import java.util.List;
import java.util.Map;

class ArticleRoutes {

	static void register(StubServer server) {
		Store store = server.store;
		// The categories under a tag: their names, tags and pictures.
		server.route("POST", "/app/view/getseconditems/bytag",
				request -> StubServer.first(AccountRoutes.row("data", store.where("categories", "parent", request.string("itemtag")))));
		// One more like for an article.
		server.route("GET", "/app/view/article/zan/(\\d+)", request -> {
			List<Map<String, Object>> found = store.where("articles", "id", Long.parseLong(request.param(1)));
			if (found.isEmpty()) {
				return StubServer.first(AccountRoutes.row("result", "0"));
			}
			synchronized (store) {
				found.get(0).merge("zannum", 1L, (a, b) -> ((Number) a).longValue() + 1);
			}
			return StubServer.first(AccountRoutes.row("result", "1"));
		});
	}
}
