/*
 * Part of the backend stand-in (see StubServer): the mine tab's own routes. A user's new avatar
 * (stored as an upload; it becomes the user's pic, and their company's), their photo album (rows
 * of "photos" with their username, added from a form of pictures and deleted by id), and the
 * files the app downloads for an update (rows of "appFiles": a name and its content).
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MineRoutes {

	static void register(StubServer server) {
		Store store = server.store;
		server.route("POST", "/app/manage/user/pic/save", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return AccountRoutes.result(request.header("Authorization") == null ? 1 : 3);
			}
			String pic = request.string("pic");
			if (AccountRoutes.empty(pic)) {
				return AccountRoutes.result(2);
			}
			String name = DiscoverRoutes.upload(store, pic);
			synchronized (store) {
				user.put("pic", name);
				store.where("companies", "username", user.get("username")).forEach(company -> company.put("pic", name));
			}
			return AccountRoutes.result(4);
		});
		// [{total, data:[{id, photo}]}], the newest first.
		server.route("POST", "/app/manage/photo/list", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> photo : user == null ? new ArrayList<Map<String, Object>>() : store.where("photos", "username", user.get("username"))) {
				rows.add(AccountRoutes.row("id", String.valueOf(photo.get("id")), "photo", photo.get("photo")));
			}
			rows.sort(Comparator.comparing((Map<String, Object> row) -> Long.parseLong((String) row.get("id"))).reversed());
			Map<String, Object> payload = AccountRoutes.row("data", Store.page(rows, request.integer("page", 1), request.integer("maxResult", 50)));
			payload.put("total", rows.size());
			return StubServer.first(payload);
		});
		// A form: title, albumid, orderid, and pic1..N (Base64 JPEG) with picName1..N.
		server.route("POST", "/app/manage/photo2/save", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return AccountRoutes.result(request.header("Authorization") == null ? 1 : 3);
			}
			Map<String, String> form = form(request.raw);
			if (AccountRoutes.empty(form.get("pic1"))) {
				return AccountRoutes.result(2);
			}
			for (int i = 1; !AccountRoutes.empty(form.get("pic" + i)); i++) {
				String name = DiscoverRoutes.upload(store, form.get("pic" + i));
				synchronized (store) {
					store.table("photos").add(AccountRoutes.row("id", store.table("photos").stream().mapToLong(row -> ((Number) row.get("id")).longValue()).max().orElse(0) + 1,
							"username", user.get("username"), "photo", name, "picName", form.get("picName" + i), "title", form.get("title"),
							"albumid", form.get("albumid"), "addtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
				}
			}
			return AccountRoutes.result(4);
		});
		// {ids: "1,2"}: deletes the user's photos of those ids.
		server.route("POST", "/app/manage/photo/del", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return StubServer.first(AccountRoutes.row("errorcode", "1", "errorremark", "无权访问", "isok", false, "successcount", "0"));
			}
			List<String> ids = Arrays.asList(String.valueOf(request.string("ids")).split(","));
			int removed = 0;
			synchronized (store) {
				for (Map<String, Object> photo : store.where("photos", "username", user.get("username"))) {
					if (ids.contains(String.valueOf(photo.get("id"))) && store.table("photos").remove(photo)) {
						removed++;
					}
				}
			}
			return StubServer.first(AccountRoutes.row("errorcode", removed > 0 ? "0" : "2", "errorremark", removed > 0 ? "" : "照片不存在",
					"isok", removed > 0, "successcount", String.valueOf(removed)));
		});
		server.route("GET", "/download/([^/]+)", request -> {
			List<Map<String, Object>> found = store.where("appFiles", "name", request.param(1));
			return found.isEmpty() ? new StubServer.Reply(404, "text/plain", new byte[0])
					: new StubServer.Reply(200, "application/vnd.android.package-archive",
							((String) found.get(0).get("content")).getBytes(StandardCharsets.UTF_8));
		});
	}

	/** The fields of a form body (application/x-www-form-urlencoded). */
	private static Map<String, String> form(byte[] raw) {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
