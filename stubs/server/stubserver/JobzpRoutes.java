/*
 * Part of the backend stand-in (see StubServer): the jobs tab's lists (newest recruitment,
 * excellent enterprises, local institutions), each filtered by the jobs' industry category and
 * name, major, education, salary and place, and the provinces, cities and districts of the place
 * picker.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class JobzpRoutes {

	/** The dictionary each filter field is picked from: a field matches by its code or its name. */
	private static final Map<String, String> FILTER_DICTIONARIES = Map.of("hylb", "BUSTYPE", "hymc", "BUSNAME",
			"zy", "SPEC", "xl", "CHAGE", "xc", "SALARY");

	static void register(StubServer server) {
		Store store = server.store;
		// Companies with a matching job, the one that posted last first.
		server.route("POST", "/app/view/jobs/newest", request -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> row : companyRows(store, store.table("companies"), request)) {
				if (!"".equals(row.get("jobstr"))) {
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("fbtime")).reversed());
			return CompanyRoutes.paged(rows, request, 10);
		});
		server.route("POST", "/app/view/company/institution",
				request -> CompanyRoutes.paged(companyRows(store, store.where("companies", "institution", true), request), request, 10));
		server.route("POST", "/app/view/getAllCitys", request -> StubServer.first(AccountRoutes.row("data", store.table("provinces"))));
	}

	/**
	 * The companies as the lists show them, each with its jobs that match the request's filter
	 * (names in jobstr, the newest one's time in fbtime); with a filter set, only companies that
	 * have such a job.
	 */
	static List<Map<String, Object>> companyRows(Store store, List<Map<String, Object>> companies, Request request) {
		boolean filtered = FILTER_DICTIONARIES.keySet().stream().anyMatch(field -> !AccountRoutes.empty(request.string(field)))
				|| !AccountRoutes.empty(request.string("gzdd"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> company : companies) {
			List<String> names = new ArrayList<>();
			String newest = "";
			for (Map<String, Object> job : store.where("jobs", "pid", company.get("id"))) {
				if (matches(store, job, request)) {
					names.add((String) job.get("name"));
					newest = newest.compareTo((String) job.get("mtime")) < 0 ? (String) job.get("mtime") : newest;
				}
			}
			if (filtered && names.isEmpty()) {
				continue;
			}
			Map<String, Object> row = AccountRoutes.row("companyname", company.get("name"), "companyaddress", company.get("address"),
					"companymobile", company.get("mobile"), "pic", company.get("pic"), "companyorgcode", company.get("orgcode"));
			row.put("companypic", company.get("pic"));
			row.put("jobnum", store.where("jobs", "pid", company.get("id")).size());
			row.put("gznum", store.where("follows", "orgcode", company.get("orgcode")).size());
			row.put("clicktime", company.getOrDefault("clicktime", 0L));
			row.put("jobstr", String.join("、", names));
			row.put("fbtime", newest);
			rows.add(row);
		}
		return rows;
	}

	/** A job matches each coded field by code or name, and a place that holds the job's place. */
	private static boolean matches(Store store, Map<String, Object> job, Request request) {
		for (Map.Entry<String, String> field : FILTER_DICTIONARIES.entrySet()) {
			String wanted = request.string(field.getKey());
			if (!AccountRoutes.empty(wanted) && !ResumeRoutes.label(store, field.getValue(), wanted)
					.equals(ResumeRoutes.label(store, field.getValue(), String.valueOf(job.get(field.getKey()))))) {
				return false;
			}
		}
		String place = request.string("gzdd");
		return AccountRoutes.empty(place) || job.get("gzdd") != null && place.contains((String) job.get("gzdd"));
	}
}
