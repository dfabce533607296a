/*
 * Part of the backend stand-in (see StubServer): companies and their jobs (a view of a company's
 * page counts as a click), following a company, applying to a job with one's resume, and the job
 * fairs (lists, a fair's jobs, the fair days of a month).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CompanyRoutes {

	static void register(StubServer server) {
		Store store = server.store;
		// Read by the home screen and, filtered by the jobs, by the jobs tab (JobzpRoutes).
		server.route("POST", "/app/view/company/good",
				request -> paged(JobzpRoutes.companyRows(store, store.where("companies", "good", true), request), request, 5));
		server.route("POST", "/app/view/company/infor/([^/]+)", request -> {
			List<Map<String, Object>> found = store.where("companies", "orgcode", request.param(1));
			if (found.isEmpty()) {
				return StubServer.first(AccountRoutes.row("result", "2"));
			}
			Map<String, Object> company = found.get(0);
			synchronized (store) {
				company.merge("clicktime", 1L, (a, b) -> (Long) a + (Long) b);
			}
			Map<String, Object> data = new LinkedHashMap<>(company);
			data.remove("intro");
			return StubServer.first(AccountRoutes.row("result", "4", "username", company.get("username"),
					"gangweiNum", String.valueOf(store.where("jobs", "pid", company.get("id")).size()), "data", data));
		});
		server.route("POST", "/app/view/company/joblist/(\\d+)",
				request -> paged(store.where("jobs", "pid", Long.parseLong(request.param(1))), request, 10));
		server.route("GET", "/app/view/companyIntro/detail/(\\d+)", request -> {
			List<Map<String, Object>> found = store.where("companies", "id", Long.parseLong(request.param(1)));
			return found.isEmpty() ? new StubServer.Reply(404, "text/plain", new byte[0])
					: StubServer.Reply.html(page((String) found.get(0).get("name"), (String) found.get(0).get("intro")));
		});
		server.route("POST", "/app/manage/gzqy/save", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null) {
				return StubServer.first(AccountRoutes.row("result", request.header("Authorization") == null ? "1" : "3"));
			}
			String orgcode = request.string("orgcode");
			if (store.where("companies", "orgcode", orgcode).isEmpty()) {
				return StubServer.first(AccountRoutes.row("result", "2"));
			}
			boolean removed;
			synchronized (store) {
				removed = store.table("follows").removeIf(row -> user.get("username").equals(row.get("username")) && orgcode.equals(row.get("orgcode")));
				if (!removed) {
					store.table("follows").add(AccountRoutes.row("username", user.get("username"), "orgcode", orgcode));
				}
			}
			return StubServer.first(AccountRoutes.row("result", "4", "status", removed ? "0" : "1"));
		});
		// A student applies to a company's job, or a fair's, with the resume they keep.
		server.route("POST", "/app/manage/jsjl/save", request -> {
			Map<String, Object> user = AccountRoutes.authorized(store, request);
			if (user == null || "1".equals(String.valueOf(user.get("sort")))) {
				return StubServer.first(AccountRoutes.row("result", user == null && request.header("Authorization") != null ? "3" : "1"));
			}
			String orgcode = request.string("orgcode");
			String jobId = request.string("jobId");
			if (AccountRoutes.empty(jobId) || job(store, orgcode, jobId) == null) {
				return StubServer.first(AccountRoutes.row("result", "2"));
			}
			List<Map<String, Object>> resumes = store.where("resumes", "username", user.get("username"));
			if (resumes.isEmpty()) {
				return StubServer.first(AccountRoutes.row("result", "6"));
			}
			synchronized (store) {
				if (store.table("applications").stream().anyMatch(row -> user.get("username").equals(row.get("username"))
						&& orgcode.equals(row.get("orgcode")) && jobId.equals(row.get("jobId")))) {
					return StubServer.first(AccountRoutes.row("result", "5"));
				}
				Map<String, Object> application = AccountRoutes.row("username", user.get("username"), "orgcode", orgcode, "jobId", jobId);
				application.put("resumeId", resumes.get(0).get("id"));
				store.table("applications").add(application);
			}
			return StubServer.first(AccountRoutes.row("result", "4"));
		});
		server.route("POST", "/app/view/jobsinfor/list",
				request -> paged(fairRows(store, store.where("fairs", "jobsway", request.integer("jobsway", 1))), request, 10));
		server.route("POST", "/app/view/jobsinfor/joblist", request -> {
			List<Map<String, Object>> found = store.where("fairs", "id", request.integer("id", -1));
			if (found.isEmpty()) {
				return new ArrayList<>();
			}
			// The fair's page shows its way by name; the lists filter by its number.
			Map<String, Object> fair = new LinkedHashMap<>(found.get(0));
			fair.put("jobsway", ((Number) fair.get("jobsway")).intValue() == 1 ? "现场招聘" : "网络招聘");
			Map<String, Object> payload = AccountRoutes.row("jobsinfor", fair,
					"jobs", Store.page(store.where("fairJobs", "fairId", found.get(0).get("id")), request.integer("page", 1), 10));
			return StubServer.first(payload);
		});
		// The days of a month that have a fair, each with its number of fairs.
		server.route("POST", "/app/view/jobsinfor/date", request -> {
			Map<String, Object> days = new LinkedHashMap<>();
			String month = String.format("%d-%02d-", request.integer("year", 0), request.integer("month", 0));
			for (Map<String, Object> fair : store.table("fairs")) {
				String time = (String) fair.get("jobstime");
				if (time.startsWith(month)) {
					days.merge(String.valueOf(Integer.parseInt(time.substring(8, 10))), 1, (a, b) -> (Integer) a + 1);
				}
			}
			return days;
		});
		server.route("POST", "/app/view/jobsinfor/listyear", request -> {
			String day = String.format("%d-%02d-%02d", request.integer("year", 0), request.integer("month", 0), request.integer("day", 0));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> fair : store.table("fairs")) {
				if (((String) fair.get("jobstime")).startsWith(day)) {
					rows.add(fair);
				}
			}
			return paged(fairRows(store, rows), request, 10);
		});
	}

	/** Fairs as their lists show them, newest first, each with the names of its jobs. */
	private static List<Map<String, Object>> fairRows(Store store, List<Map<String, Object>> fairs) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> fair : fairs) {
			Map<String, Object> row = new LinkedHashMap<>(fair);
			List<Map<String, Object>> names = new ArrayList<>();
			for (Map<String, Object> job : store.where("fairJobs", "fairId", fair.get("id"))) {
				names.add(AccountRoutes.row("name", job.get("name")));
			}
			row.put("jobslist", names);
			rows.add(row);
		}
		rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("addtime")).reversed());
		return rows;
	}

	/** A company's job, or a fair's job of that company. */
	static Map<String, Object> job(Store store, String orgcode, String jobId) {
		for (Map<String, Object> company : store.where("companies", "orgcode", orgcode)) {
			for (Map<String, Object> job : store.where("jobs", "id", jobId)) {
				if (company.get("id").equals(job.get("pid"))) {
					return job;
				}
			}
		}
		for (Map<String, Object> job : store.where("fairJobs", "id", jobId)) {
			if (String.valueOf(orgcode).equals(job.get("unitno"))) {
				return job;
			}
		}
		return null;
	}

	/** A page of rows as most lists read it: [{data, pageNo}]. */
	static List<Object> paged(List<Map<String, Object>> rows, Request request, int size) {
		int page = request.integer("page", 1);
		return StubServer.first(AccountRoutes.row("data", Store.page(rows, page, request.integer("maxResult", size)), "pageNo", page));
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}
}
