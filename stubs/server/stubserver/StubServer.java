/*
 * Stand-in for the app's backend, which can't be had here. A small HTTP server on the JDK's
 * com.sun.net.httpserver: it keeps its data in memory (Store, seeded from stubs/server/seed.json)
 * and answers each route the app calls in the shape the app reads. Every host the app names maps
 * to one loopback address through the hosts file (stubs/hosts, 127.0.0.1); the server listens
 * there on port 80, and the same path under any host or prefix is the same route.
 * Run on its own: java -Djdk.net.hosts.file=stubs/hosts -cp <test classes and gson> stubserver.StubServer
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.serializeNulls().create();

	/** A route answers with an object written as JSON, or with a Reply. */
	public interface Route {
		Object answer(Request request) throws IOException;
	}

	/** A reply that is not JSON: an HTML page, a file, or an error status. */
	public static class Reply {
		final int status;
		final String type;
		final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Reply html(String html) {
			return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static class Entry {
		final String method;
		final Pattern pattern;
		final Route route;

		Entry(String method, Pattern pattern, Route route) {
			this.method = method;
			this.pattern = pattern;
			this.route = route;
		}
	}

	private static StubServer running;

	public final Store store;
	private final List<Entry> routes = new ArrayList<>();
	private HttpServer http;

	public StubServer(Store store) {
		this.store = store;
		StartRoutes.register(this);
		AccountRoutes.register(this);
		ResumeRoutes.register(this);
		ConsultRoutes.register(this);
		CompanyRoutes.register(this);
		ArticleRoutes.register(this);
		JobzpRoutes.register(this);
		StudentRoutes.register(this);
		DiscoverRoutes.register(this);
		CompanyMineRoutes.register(this);
		MineRoutes.register(this);
	}

	/**
	 * Adds a route. The pattern is matched against the end of the request path, so
	 * "/app/view/appconfig" answers /jobs/client/app/view/appconfig and /portal/client/... alike.
	 * Its groups become the request's path parameters.
	 */
	public void route(String method, String pathPattern, Route route) {
		routes.add(new Entry(method, Pattern.compile(pathPattern + "$"), route));
	}

	/** Starts the server once per JVM with the seed data; later calls return it. */
	public static synchronized StubServer startOnce() throws IOException {
		if (running == null) {
			running = new StubServer(Store.seeded());
			running.listen();
		}
		return running;
	}

	/** Listens on port 80 of the address the app's hosts resolve to. */
	public void listen() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 50);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::handle);
		http.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			reply = dispatch(exchange);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private Reply dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean pathKnown = false;
		for (Entry entry : routes) {
			Matcher m = entry.pattern.matcher(path);
			if (!m.find()) {
				continue;
			}
			pathKnown = true;
			if (!entry.method.equals(exchange.getRequestMethod())) {
				continue;
			}
			Request request = new Request(exchange, m, readAll(exchange.getRequestBody()), store);
			// One request at a time works on the store and writes its rows, so that no row changes
			// while another request writes it out.
			synchronized (store) {
				Object answer = entry.route.answer(request);
				if (answer instanceof Reply) {
					return (Reply) answer;
				}
				String json = GSON.toJson(answer);
				return new Reply(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			}
		}
		return new Reply(pathKnown ? 405 : 404, "text/plain", new byte[0]);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** The payload most routes answer: a JSON array whose element 0 holds the fields. */
	public static List<Object> first(Map<String, Object> payload) {
		List<Object> list = new ArrayList<>();
		list.add(payload);
		return list;
	}

	public static void main(String[] args) throws IOException {
		new StubServer(Store.seeded()).listen();
		System.out.println("stand-in server on " + InetAddress.getByName("api.example").getHostAddress() + ":80");
	}
}
