/*
 * Part of the backend stand-in (see StubServer): a student's own pages. Their personal info
 * (the "students" table, one row a username), the schools and majors it is picked from, their
 * resumes (rows of "resumes" with their username), the companies they follow ("follows"), their
 * favourite jobs ("jobFavourites"), the jobs they applied to ("applications") and their interview
 * notices ("interviews").
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StudentRoutes {

	/** The personal-info fields a student saves. */
	private static final String[] INFO_FIELDS = {"xm", "sex", "mz", "csrq", "xl", "syd", "lxdh", "xymc", "xydm", "bysj",
			"zymc", "zydm", "sort"};

	static void register(StubServer server) {
		Store store = server.store;
		server.route("POST", "/app/manage/user/infor", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return AccountRoutes.result(request.header("Authorization") == null ? 1 : 3);
			}
			Object name = user.get("username");
			Map<String, Object> data = new LinkedHashMap<>(student(store, user));
			data.remove("username");
			data.put("pic", user.get("pic"));
			data.put("sexValue", ResumeRoutes.label(store, "SEX", String.valueOf(data.get("sex"))));
			data.put("mzValue", ResumeRoutes.label(store, "NATION", String.valueOf(data.get("mz"))));
			data.put("xlValue", ResumeRoutes.label(store, "CHAGE", String.valueOf(data.get("xl"))));
			Map<String, Object> payload = AccountRoutes.row("result", "4", "data", data,
					"gzqynum", String.valueOf(store.where("follows", "username", name).size()),
					"scnum", String.valueOf(store.where("jobFavourites", "username", name).size()));
			payload.put("jianliNum", String.valueOf(store.where("resumes", "username", name).size()));
			return StubServer.first(payload);
		});
		server.route("POST", "/app/manage/user/inforsave", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return AccountRoutes.result(request.header("Authorization") == null ? 1 : 3);
			}
			if ("1".equals(String.valueOf(user.get("sort")))) {
				return AccountRoutes.result(1);
			}
			synchronized (store) {
				Map<String, Object> student = student(store, user);
				for (String field : INFO_FIELDS) {
					if (request.body().containsKey(field)) {
						student.put(field, request.body().get(field));
					}
				}
			}
			return AccountRoutes.result(4);
		});
		server.route("POST", "/app/view/department/list",
				request -> new ArrayList<>(store.where("departments", "type", request.integer("type", 0))));
		server.route("POST", "/app/view/special/list", request -> {
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> special : store.where("specials", "departCode", request.string("departCode"))) {
				rows.add(AccountRoutes.row("id", special.get("id"), "zymc", special.get("zymc")));
			}
			return rows;
		});
		server.route("POST", "/app/manage/atudentvita/my", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			List<Map<String, Object>> rows = user == null ? new ArrayList<>() : store.where("resumes", "username", user.get("username"));
			rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("edittime"))).reversed());
			return page(rows, request, "data");
		});
		// A resume without an id is added; one with an id replaces the student's resume of that id.
		server.route("POST", "/app/manage/atudentvita/save", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return AccountRoutes.result(request.header("Authorization") == null ? 1 : 3);
			}
			if ("1".equals(String.valueOf(user.get("sort")))) {
				return AccountRoutes.result(1);
			}
			int id = request.integer("id", 0);
			synchronized (store) {
				Map<String, Object> resume;
				if (id == 0) {
					resume = new LinkedHashMap<>();
					resume.put("id", store.table("resumes").stream().mapToLong(row -> ((Number) row.get("id")).longValue()).max().orElse(0) + 1);
					resume.put("username", user.get("username"));
					store.table("resumes").add(resume);
				} else {
					List<Map<String, Object>> found = store.where("resumes", "id", id);
					if (found.isEmpty() || !user.get("username").equals(found.get(0).get("username"))) {
						return AccountRoutes.result(2);
					}
					resume = found.get(0);
				}
				Object key = resume.get("id");
				resume.putAll(request.body());
				resume.put("id", key);
				resume.put("username", user.get("username"));
				resume.put("xlValue", ResumeRoutes.label(store, "CHAGE", String.valueOf(resume.get("xl"))));
				// The editors send the sex picked as its code in sexValue: kept as sex, shown by its name.
				if (resume.get("sexValue") != null) {
					resume.put("sex", ResumeRoutes.code(store, "SEX", (String) resume.get("sexValue")));
					resume.put("sexValue", ResumeRoutes.label(store, "SEX", (String) resume.get("sex")));
				}
				resume.put("xymc", name(store.where("departments", "departCode", resume.get("xydm")), "departName", resume.get("xymc")));
				resume.put("zymc", name(store.where("specials", "id", resume.get("zydm")), "zymc", resume.get("zymc")));
				resume.put("edittime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			}
			return AccountRoutes.result(4);
		});
		server.route("POST", "/app/manage/atudentvita/del", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			int id = request.integer("id", 0);
			boolean removed;
			synchronized (store) {
				removed = user != null && store.table("resumes").removeIf(row -> user.get("username").equals(row.get("username"))
						&& String.valueOf(id).equals(String.valueOf(row.get("id"))));
			}
			return AccountRoutes.result(removed ? 1 : 0);
		});
		server.route("POST", "/app/manage/gzqy/list", request -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> company : companies(store, request, "follows")) {
				Map<String, Object> row = new LinkedHashMap<>(company);
				row.remove("intro");
				row.put("jobnum", store.where("jobs", "pid", company.get("id")).size());
				row.put("gznum", store.where("follows", "orgcode", company.get("orgcode")).size());
				rows.add(row);
			}
			return page(rows, request, "list");
		});
		server.route("POST", "/app/manage/zwsc/list", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> favourite : user == null ? new ArrayList<Map<String, Object>>()
					: store.where("jobFavourites", "username", user.get("username"))) {
				Map<String, Object> job = CompanyRoutes.job(store, (String) favourite.get("orgcode"), String.valueOf(favourite.get("jobId")));
				for (Map<String, Object> company : store.where("companies", "orgcode", favourite.get("orgcode"))) {
					Map<String, Object> row = companyFields(company);
					row.put("companyid", String.valueOf(company.get("id")));
					row.put("companyorgcode", company.get("orgcode"));
					row.put("id", String.valueOf(favourite.get("jobId")));
					row.put("jobstr", job == null ? "" : job.get("name"));
					rows.add(row);
				}
			}
			return page(rows, request, "data");
		});
		server.route("POST", "/app/manage/jobs/my", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> application : user == null ? new ArrayList<Map<String, Object>>()
					: store.where("applications", "username", user.get("username"))) {
				Map<String, Object> job = CompanyRoutes.job(store, (String) application.get("orgcode"), String.valueOf(application.get("jobId")));
				List<Map<String, Object>> companies = store.where("companies", "orgcode", application.get("orgcode"));
				Map<String, Object> row = companies.isEmpty() ? new LinkedHashMap<>() : companyFields(companies.get(0));
				row.put("jobname", job == null ? "" : job.get("name"));
				row.put("orgcode", application.get("orgcode"));
				rows.add(row);
			}
			return page(rows, request, "data");
		});
		server.route("POST", "/app/manage/mstz/list", request -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> company : companies(store, request, "interviews")) {
				rows.add(companyFields(company));
			}
			return page(rows, request, "data");
		});
	}

	/** The student's personal info, made from their account on first use. */
	private static Map<String, Object> student(Store store, Map<String, Object> user) {
		synchronized (store) {
			List<Map<String, Object>> found = store.where("students", "username", user.get("username"));
			if (!found.isEmpty()) {
				return found.get(0);
			}
			Map<String, Object> student = AccountRoutes.row("id",
					store.table("students").stream().mapToLong(row -> ((Number) row.get("id")).longValue()).max().orElse(0) + 1,
					"username", user.get("username"), "xm", user.get("name"), "sort", 1L);
			store.table("students").add(student);
			return student;
		}
	}

	/** The companies that the table's rows of the requesting student name by orgcode. */
	private static List<Map<String, Object>> companies(Store store, Request request, String table) {
		Map<String, Object> user = AccountRoutes.authorized(store, request);
		List<Map<String, Object>> companies = new ArrayList<>();
		if (user != null) {
			for (Map<String, Object> row : store.where(table, "username", user.get("username"))) {
				companies.addAll(store.where("companies", "orgcode", row.get("orgcode")));
			}
		}
		return companies;
	}

	private static Map<String, Object> companyFields(Map<String, Object> company) {
		return AccountRoutes.row("companyname", company.get("name"), "companyaddress", company.get("address"),
				"companymobile", company.get("mobile"), "companypic", company.get("pic"));
	}

	/** The field of the first row found, or the fallback when none is. */
	private static Object name(List<Map<String, Object>> found, String field, Object fallback) {
		return found.isEmpty() ? fallback : found.get(0).get(field);
	}

	/** One page of rows under the key the screen reads, with the total. */
	private static List<Object> page(List<Map<String, Object>> rows, Request request, String key) {
		Map<String, Object> payload = AccountRoutes.row(key, Store.page(rows, request.integer("page", 1), request.integer("maxResult", 30)));
		payload.put("total", rows.size());
		return StubServer.first(payload);
	}
}
