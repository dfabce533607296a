/*
 * Part of the backend stand-in (see StubServer): its data, in memory, started from the seed files
 * (every *.json in stubs/server/seed, or in the folder that -Dstub.seed names, in name order), one per area. Each
 * top-level array of a seed file is a table of rows (several files may add to one table); other
 * top-level values are kept as they are.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	private final Map<String, Object> data;

	public Store(Map<String, Object> data) {
		this.data = data;
	}

	@SuppressWarnings("unchecked")
	public static Store seeded() throws IOException {
		Map<String, Object> data = new HashMap<>();
		List<Path> files = new ArrayList<>();
		try (DirectoryStream<Path> found = Files.newDirectoryStream(Paths.get(System.getProperty("stub.seed", "stubs/server/seed")), "*.json")) {
			found.forEach(files::add);
		}
		files.sort(null);
		for (Path file : files) {
			String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
			Map<String, Object> seed = StubServer.GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
			}.getType());
			// A table that several files seed gets the rows of each.
			seed.forEach((key, value) -> data.merge(key, value, (a, b) -> {
				((List<Object>) a).addAll((List<?>) b);
				return a;
			}));
		}
		return new Store(data);
	}

	public synchronized Object get(String key) {
		return data.get(key);
	}

	/** The rows of a table; an unknown table is created empty. */
	@SuppressWarnings("unchecked")
	public synchronized List<Map<String, Object>> table(String name) {
		return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
	}

	/** The rows whose field equals the value (compared as text). */
	public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** One page (1-based) of the rows; past the end it is empty. */
	public static <T> List<T> page(List<T> rows, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}
}
