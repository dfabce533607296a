/*
 * Part of the backend stand-in (see StubServer): one request, its path parameters, JSON body and
 * the user its Authorization header names.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class Request {

	public final String method;
	public final String path;
	public final byte[] raw;
	private final Matcher match;
	private final HttpExchange exchange;
	private final Store store;
	private Map<String, Object> body;

	Request(HttpExchange exchange, Matcher match, byte[] raw, Store store) {
		this.exchange = exchange;
		this.method = exchange.getRequestMethod();
		this.path = exchange.getRequestURI().getPath();
		this.match = match;
		this.raw = raw;
		this.store = store;
	}

	/** Path parameter n (1-based), from the route pattern's groups. */
	public String param(int n) {
		return match.group(n);
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** The JSON body as a map; empty when there is none. */
	public Map<String, Object> body() {
		if (body == null) {
			String text = new String(raw, StandardCharsets.UTF_8).trim();
			body = text.startsWith("{") ? StubServer.GSON.fromJson(text, new TypeToken<Map<String, Object>>() {
			}.getType()) : new HashMap<>();
		}
		return body;
	}

	public String string(String key) {
		Object value = body().get(key);
		return value == null ? null : String.valueOf(value);
	}

	public int integer(String key, int fallback) {
		Object value = body().get(key);
		return value instanceof Number ? ((Number) value).intValue() : fallback;
	}
}
