/*
 * Part of the backend stand-in (see StubServer): a company's own pages. Its card (the companies
 * row whose username is the account that the Authorization header names), its posted jobs (rows
 * of "jobs" whose pid is its id), the resumes students sent to its jobs ("applications"), the
 * resumes it keeps ("resumeFavourites", toggled in ResumeRoutes) and the students who follow it
 * ("follows").
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CompanyMineRoutes {

	/** The card fields a company saves; its id, account and counts are the server's. */
	private static final String[] INFO_FIELDS = {"name", "address", "lxr", "mobile", "postcode", "orgcode", "xz", "gm", "dwjb",
			"clrq", "fax"};
	/** The job fields a company saves. */
	private static final String[] JOB_FIELDS = {"name", "gzdd", "zprs", "hylb", "hymc", "zy", "zpfs", "xl", "xc", "zptj"};
	/** The dictionary each coded job field is picked from: the company's pages show the names. */
	private static final Map<String, String> JOB_DICTIONARIES = Map.of("hylb", "BUSTYPE", "hymc", "BUSNAME", "zpfs", "RECWAY",
			"xl", "CHAGE", "xc", "SALARY");

	static void register(StubServer server) {
		Store store = server.store;
		server.route("POST", "/app/manage/company/infor", request -> {
			Map<String, Object> company = company(store, request);
			if (company == null) {
				return denied(store, request);
			}
			Map<String, Object> data = new LinkedHashMap<>(company);
			data.put("xzValue", name(store, "UNITTYPE", company.get("xz")));
			data.put("dwjbValue", name(store, "UNITLEVEL", company.get("dwjb")));
			Map<String, Object> payload = AccountRoutes.row("result", "4", "data", data,
					"jianliNum", String.valueOf(received(store, company).size()),
					"scnum", String.valueOf(store.where("resumeFavourites", "username", company.get("username")).size()));
			payload.put("gzqynum", String.valueOf(store.where("follows", "orgcode", company.get("orgcode")).size()));
			return StubServer.first(payload);
		});
		// The sent card fields replace the company's; a new org code moves what names the old one.
		server.route("POST", "/app/manage/company/inforsave", request -> {
			Map<String, Object> company = company(store, request);
			if (company == null) {
				return denied(store, request);
			}
			if (request.body().isEmpty()) {
				return AccountRoutes.result(5);
			}
			String orgcode = request.string("orgcode");
			if (AccountRoutes.empty(request.string("name")) || AccountRoutes.empty(orgcode)) {
				return AccountRoutes.result(6);
			}
			synchronized (store) {
				if (store.where("companies", "orgcode", orgcode).stream().anyMatch(other -> other != company)) {
					return AccountRoutes.result(2);
				}
				for (String table : new String[] {"follows", "applications", "jobFavourites", "interviews"}) {
					store.where(table, "orgcode", company.get("orgcode")).forEach(row -> row.put("orgcode", orgcode));
				}
				for (String field : INFO_FIELDS) {
					if (request.body().containsKey(field)) {
						company.put(field, request.string(field));
					}
				}
				// The account's login answers the company's name.
				AccountRoutes.authorized(store, request).put("name", company.get("name"));
			}
			return AccountRoutes.result(4);
		});
		// Headerless in the app: the company is the one the last Authorization sent names.
		server.route("POST", "/app/manage/company/joblist", request -> {
			Map<String, Object> company = company(store, request);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> job : company == null ? new ArrayList<Map<String, Object>>() : store.where("jobs", "pid", company.get("id"))) {
				rows.add(named(store, job));
			}
			rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("mtime"))).reversed());
			return page(rows, request);
		});
		// A job without an id is added; one with an id replaces the fields of the company's job.
		server.route("POST", "/app/manage/company/jobsInforsave", request -> {
			Map<String, Object> company = company(store, request);
			if (company == null) {
				return denied(store, request);
			}
			Map<String, Object> fields = new LinkedHashMap<>();
			for (String field : JOB_FIELDS) {
				if (request.body().containsKey(field)) {
					fields.put(field, request.string(field));
				}
			}
			if (AccountRoutes.empty(request.string("name"))) {
				return AccountRoutes.result(2);
			}
			try {
				fields.computeIfPresent("zprs", (key, value) -> Long.parseLong(((String) value).trim()));
			} catch (NumberFormatException e) {
				return AccountRoutes.result(2);
			}
			// The recruiting way is kept by its name, as the companies' job lists show it; the trade
			// by its codes, which an edit sends back as the names the list showed unless picked again.
			fields.computeIfPresent("zpfs", (key, value) -> ResumeRoutes.label(store, "RECWAY", (String) value));
			fields.computeIfPresent("hylb", (key, value) -> ResumeRoutes.code(store, "BUSTYPE", (String) value));
			fields.computeIfPresent("hymc", (key, value) -> ResumeRoutes.code(store, "BUSNAME", (String) value));
			String id = request.string("id");
			synchronized (store) {
				Map<String, Object> job;
				if (AccountRoutes.empty(id)) {
					job = AccountRoutes.row("id", store.table("jobs").stream().mapToLong(row -> ((Number) row.get("id")).longValue()).max().orElse(0) + 1,
							"pid", company.get("id"), "status", "招聘中",
							"mtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
					store.table("jobs").add(job);
				} else if ((job = job(store, company, id)) == null) {
					return AccountRoutes.result(2);
				}
				job.putAll(fields);
			}
			return AccountRoutes.result(4);
		});
		server.route("POST", "/app/manage/company/jobsInfor/([^/]+)/([^/]+)", request -> {
			Map<String, Object> company = company(store, request);
			if (company == null) {
				return denied(store, request);
			}
			Map<String, Object> job = job(store, company, request.param(2));
			if (job == null || !request.param(1).equals(String.valueOf(company.get("id")))) {
				return AccountRoutes.result(2);
			}
			Map<String, Object> named = named(store, job);
			Map<String, Object> data = new LinkedHashMap<>();
			for (String field : JOB_FIELDS) {
				data.put(field, named.get(field) == null ? "" : String.valueOf(named.get(field)));
			}
			return StubServer.first(AccountRoutes.row("result", 4, "data", data));
		});
		server.route("POST", "/app/manage/company/jobsInforDel/([^/]+)", request -> {
			Map<String, Object> company = company(store, request);
			if (company == null) {
				return denied(store, request);
			}
			synchronized (store) {
				return AccountRoutes.result(store.table("jobs").remove(job(store, company, request.param(1))) ? 4 : 2);
			}
		});
		server.route("POST", "/app/manage/company/sdjllist", request -> {
			Map<String, Object> company = company(store, request);
			return page(company == null ? new ArrayList<>() : received(store, company), request);
		});
		server.route("POST", "/app/manage/company/jlscList", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> favourite : user == null ? new ArrayList<Map<String, Object>>()
					: store.where("resumeFavourites", "username", user.get("username"))) {
				rows.addAll(store.where("resumes", "id", favourite.get("resumeId")));
			}
			return page(rows, request);
		});
		// The followers who keep a resume, by their personal info; each one's id names their newest resume.
		server.route("POST", "/app/manage/company/gzqyList", request -> {
			Map<String, Object> company = company(store, request);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> follow : company == null ? new ArrayList<Map<String, Object>>()
					: store.where("follows", "orgcode", company.get("orgcode"))) {
				Map<String, Object> user = AccountRoutes.user(store, (String) follow.get("username"));
				Object resumeId = store.where("resumes", "username", follow.get("username")).stream()
						.max(Comparator.comparing((Map<String, Object> resume) -> String.valueOf(resume.get("edittime"))))
						.map(resume -> resume.get("id")).orElse(null);
				if (user == null || resumeId == null) {
					continue;
				}
				List<Map<String, Object>> students = store.where("students", "username", follow.get("username"));
				Map<String, Object> row = students.isEmpty() ? AccountRoutes.row("xm", user.get("name"), "lxdh", user.get("phone"))
						: new LinkedHashMap<>(students.get(0));
				row.put("pic", user.get("pic"));
				row.put("id", resumeId);
				rows.add(row);
			}
			return page(rows, request);
		});
	}

	/** The company whose account the request's Authorization names, or null. */
	private static Map<String, Object> company(Store store, Request request) {
		Map<String, Object> user = AccountRoutes.authorized(store, request);
		List<Map<String, Object>> found = user == null ? new ArrayList<>() : store.where("companies", "username", user.get("username"));
		return found.isEmpty() ? null : found.get(0);
	}

	/** Why a request has no company: 3 a wrong user or password, 1 none given or not a company's. */
	private static List<Object> denied(Store store, Request request) {
		return AccountRoutes.result(request.header("Authorization") != null && AccountRoutes.authorized(store, request) == null ? 3 : 1);
	}

	/** The company's job of that id, or null. */
	private static Map<String, Object> job(Store store, Map<String, Object> company, String id) {
		return store.where("jobs", "id", id).stream().filter(job -> company.get("id").equals(job.get("pid"))).findFirst().orElse(null);
	}

	/** A job as the company's pages show it: each coded field by its name. */
	private static Map<String, Object> named(Store store, Map<String, Object> job) {
		Map<String, Object> row = new LinkedHashMap<>(job);
		JOB_DICTIONARIES.forEach((field, dictionary) -> row.computeIfPresent(field, (key, value) -> name(store, dictionary, value)));
		return row;
	}

	private static String name(Store store, String dictionary, Object code) {
		return code == null ? "" : ResumeRoutes.label(store, dictionary, String.valueOf(code));
	}

	/** The resumes students sent to the company's jobs, the latest first, each once. */
	private static List<Map<String, Object>> received(Store store, Map<String, Object> company) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> application : store.where("applications", "orgcode", company.get("orgcode"))) {
			for (Map<String, Object> resume : store.where("resumes", "id", application.get("resumeId"))) {
				rows.remove(resume);
				rows.add(resume);
			}
		}
		Collections.reverse(rows);
		return rows;
	}

	/** One page of rows as the company's lists read it: [{data, total}]. */
	private static List<Object> page(List<Map<String, Object>> rows, Request request) {
		return StubServer.first(AccountRoutes.row("data", Store.page(rows, request.integer("page", 1), request.integer("maxResult", 30)),
				"total", rows.size()));
	}
}
