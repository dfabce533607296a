/*
 * Part of the backend stand-in (see StubServer): accounts. Register stores a user (and a
 * company's empty record), login checks the password, the SMS code route makes and keeps a code
 * (printing what it would text), and the /app/manage/ routes check
 * "Authorization: <username>:<md5 password>". The chat service's accounts (the chat stand-in in
 * stubs/chat asks /chat/) are the users, with their passwords.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(StubServer server) {
		Store store = server.store;
		server.route("GET", "/app/view/MoblieCode/([^/]*)", request -> {
			String phone = request.param(1);
			String code = String.format("%06d", RANDOM.nextInt(1_000_000));
			synchronized (store) {
				store.table("sms").removeIf(row -> phone.equals(row.get("phone")));
				store.table("sms").add(row("phone", phone, "code", code));
			}
			System.out.println("[SMS to " + phone + "] 验证码 " + code);
			return result(1);
		});
		server.route("POST", "/app/view/user/login", request -> {
			String name = request.string("phone");
			String password = request.string("password");
			if (empty(name) || empty(password)) {
				return result(2);
			}
			Map<String, Object> user = user(store, name);
			if (user == null || !password.equals(user.get("password"))) {
				return result(1);
			}
			Map<String, Object> payload = row("result", empty((String) user.get("phone")) ? 4 : 3,
					"sort", user.get("sort"), "name", user.get("name"));
			payload.put("pic", user.get("pic"));
			return StubServer.first(payload);
		});
		server.route("POST", "/app/view/reg", request -> {
			String phone = request.string("phone");
			String password = request.string("password");
			String code = request.string("code");
			Object sort = request.body().get("sort");
			int check = empty(phone) ? 1 : empty(password) ? 2 : empty(code) ? 3 : sort == null ? 4
					: !codeMatches(store, phone, code) ? 5 : user(store, phone) != null ? 6 : 0;
			if (check == 0) {
				Map<String, Object> user = row("username", phone, "phone", phone, "password", password);
				user.put("sort", ((Number) sort).longValue());
				user.put("name", "");
				user.put("pic", "");
				store.table("users").add(user);
				if (user.get("sort").equals(1L)) {
					store.table("companies").add(row("id", DiscoverRoutes.nextId(store, "companies"), "orgcode", "", "username", phone,
							"name", "", "pic", ""));
				}
			}
			return result(check);
		});
		// Making a chat account, or a chat login, for a user with that user's password: an account
		// that register made, and a password changed since, hold for chat as they are. The errors
		// are the chat SDK's codes.
		server.route("POST", "/chat/(users|login)", request -> {
			String name = request.string("username");
			String password = request.string("password");
			if (empty(name) || empty(password)) {
				return row("error", 101, "message", "illegal user name or password");
			}
			Map<String, Object> user = user(store, name);
			return user != null && password.equals(user.get("password")) ? row("error", 0)
					: row("error", 202, "message", "invalid user name or password");
		});
		server.route("POST", "/app/view/user/updatepass", request -> {
			String phone = request.string("phone");
			String password = request.string("password");
			String code = request.string("code");
			int check = empty(phone) ? 1 : empty(password) ? 2 : empty(code) ? 3
					: !codeMatches(store, phone, code) ? 4 : user(store, phone) == null ? 5 : 0;
			if (check == 0) {
				user(store, phone).put("password", password);
			}
			return result(check);
		});
		server.route("POST", "/app/manage/user/setphone", request -> {
			Map<String, Object> user = authorized(store, request);
			if (user == null) {
				return result(request.header("Authorization") == null ? 1 : 3);
			}
			String phone = request.string("phone");
			String code = request.string("code");
			int check = empty(phone) ? 5 : empty(code) ? 2 : !codeMatches(store, phone, code) ? 6
					: user(store, phone) != null ? 7 : 4;
			if (check == 4) {
				user.put("phone", phone);
			}
			return result(check);
		});
		server.route("POST", "/app/manage/user/nickname/save", request -> {
			Map<String, Object> user = authorized(store, request);
			if (user == null) {
				return result(request.header("Authorization") == null ? 1 : 3);
			}
			String nickname = request.string("nickname");
			if (empty(nickname)) {
				return result(2);
			}
			user.put("name", nickname);
			return result(4);
		});
	}

	/** The user whose username or bound phone is the given name. */
	static Map<String, Object> user(Store store, String name) {
		synchronized (store) {
			for (Map<String, Object> user : store.table("users")) {
				if (name.equals(user.get("username")) || name.equals(user.get("phone"))) {
					return user;
				}
			}
		}
		return null;
	}

	/** The user that the request's Authorization header names with the right password, or null. */
	static Map<String, Object> authorized(Store store, Request request) {
		String header = request.header("Authorization");
		int colon = header == null ? -1 : header.indexOf(':');
		if (colon < 0) {
			return null;
		}
		Map<String, Object> user = user(store, header.substring(0, colon));
		return user != null && header.substring(colon + 1).equals(user.get("password")) ? user : null;
	}

	/** Whether the code is the last one made for the phone. */
	private static boolean codeMatches(Store store, String phone, String code) {
		synchronized (store) {
			return store.table("sms").stream().anyMatch(row -> phone.equals(row.get("phone")) && code.equals(row.get("code")));
		}
	}

	static List<Object> result(int result) {
		return StubServer.first(row("result", result));
	}

	static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	static boolean empty(String value) {
		return value == null || value.isEmpty();
	}
}
