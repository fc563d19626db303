/*
 * Stand-in for the hospital's servers, which can't be had: a small HTTP server on a free loopback
 * port. It takes the app's form field requestData, answers each api name from the tables of
 * stubs/server/data.json and keeps what the app writes in memory.
 */
package zj.health.wfy.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class HospitalServer {

	/** One api: computes the reply's return_params from the request's params. */
	interface Api {
		JSONObject answer(JSONObject params, String session) throws JSONException;
	}

	private final HttpServer server;
	private final JSONObject data;
	private final Map<String, Api> apis = new HashMap<>();
	private final Map<String, JSONObject> sessions = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	/** The request being answered (the apis run one at a time). */
	private JSONObject request;
	private int queueNumbers;
	private final java.util.List<String> requests = new java.util.ArrayList<>();
	/** Apis whose screens read the payload at the root of the reply, not under return_params. */
	private final java.util.Set<String> rootApis = new java.util.HashSet<>();

	public HospitalServer() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		apis.put("api.wfy.out.patient.query.version", (p, s) -> new JSONObject()
				.put("version", data.getJSONObject("version").getString("latest"))
				.put("download", data.getJSONObject("version").getString("download")));
		apis.put("api.wfy.patient.info.new", this::login);
		apis.put("api.wfy.patient.info", this::login);
		apis.put("api.user.user_reset_psw", (p, s) -> code(find(data.getJSONArray("accounts"), "phone", p.optString("phone")) != null
				|| find(data.getJSONArray("patients"), "yddh", p.optString("phone")) != null ? "0" : "1", "用户不存在"));
		apis.put("api.user.user_regesit_msg", this::sendCode);
		apis.put("api.user.regesit_info_config", this::register);
		apis.put("api.user.user_update_info", this::updateAccount);
		apis.put("api.msg.user_perfect_info", (p, s) -> {
			data.getJSONArray("profiles").put(p);
			return code("0", "");
		});
		apis.put("api.user.user_advice", (p, s) -> {
			data.getJSONArray("feedback").put(p);
			return code("0", "");
		});
		server.createContext("/api/upload.htm", this::upload);
		apis.put("api.wfy.floor.list", (p, s) -> new JSONObject().put("floor", select(data.getJSONArray("floors"), "building", p.optString("id"))));
		atRoot("api.hospital.find_list_around_hospital", this::placesAround);
		JSONArray articles = data.getJSONArray("articles");
		atRoot("api.article.find_article_list_android2.0", (p, s) -> page(select(articles, "classId", p.optString("classId")), p, "articleList"));
		atRoot("api.news.find_article_weekly_daily_news_list", (p, s) -> page(select(articles, "type", p.optString("type")), p, "list"));
		atRoot("api.article.find_weekly_list", (p, s) -> new JSONObject().put("list", select(articles, "topic", p.optString("id"))));
		server.createContext("/files/", this::file);
		JSONArray diseases = data.getJSONArray("diseases");
		JSONArray classes = data.getJSONArray("diseaseClasses");
		atRoot("api.check.find_human_body_list", (p, s) -> new JSONObject().put("humanBodyList", data.getJSONArray("bodyParts")));
		atRoot("api.disease.find.body", (p, s) -> page(select(diseases, "humanBodyId", p.optString("humanBodyId")), p, "list"));
		atRoot("api.disease.find_disease_list", (p, s) -> page(select(diseases, "classId", p.optString("classId")), p, "list"));
		atRoot("api.disease.find_disease_first_class_list", (p, s) -> new JSONObject().put("firstdiseaseClassList", select(classes, "parentId", "0")));
		atRoot("api.disease.find_disease_second_class_list", (p, s) -> page(select(classes, "parentId", p.optString("classId")), p, "seconddiseaseClassList"));
		atRoot("api.disease.find_disease", (p, s) -> {
			JSONObject disease = find(diseases, "id", p.optString("id"));
			JSONObject diseaseClass = disease == null ? null : find(classes, "classId", disease.optString("classId"));
			return new JSONObject().put("disease", disease).put("className", diseaseClass == null ? "" : diseaseClass.getString("className"));
		});
		atRoot("api.disease.search_disease", (p, s) -> page(filter(diseases, r -> r.optString("name").contains(p.optString("keyword"))
				|| r.optString("letter").equalsIgnoreCase(p.optString("keyword"))), p, "list"));
		atRoot("api.article.find_article_list_by_disease", (p, s) -> page(select(articles, "disease", p.optString("id")), p, "articleList"));
		JSONArray faculties = data.getJSONArray("faculties");
		JSONArray doctors = data.getJSONArray("doctors");
		atRoot("api.hospital.find_hospital_faculty_list", (p, s) -> page(faculties, p, "facultList"));
		atRoot("api.hospital.find_doctor_list", (p, s) -> page(select(doctors, "facultyId", p.optString("facultyId")), p, "doctorList"));
		atRoot("api.hospital.find_doctor", (p, s) -> new JSONObject().put("doctor", find(doctors, "id", p.optString("id"))));
		atRoot("api.hospital.find_doctor_by_hospital_and_name", (p, s) -> new JSONObject().put("doctorList",
				filter(doctors, r -> r.optString("name").contains(p.optString("name")))));
		JSONArray drugs = data.getJSONArray("drugs");
		JSONArray drugClasses = data.getJSONArray("drugClasses");
		atRoot("api.drug.find_commmon_drug_class", (p, s) -> new JSONObject().put("list", data.getJSONArray("commonDrugClasses")));
		atRoot("api.common.find_common_drug", (p, s) -> page(select(drugs, "commonClass", p.optString("classId")), p, "list"));
		atRoot("api.drug.find_drug_id", (p, s) -> new JSONObject().put("drug", find(drugs, "id", p.optString("id"))));
		atRoot("api.drug.find_drug_first_class_android_list", (p, s) -> page(select(drugClasses, "parentId", "0"), p, "list"));
		atRoot("api.drug.find_drug_next_class_list", (p, s) -> {
			JSONArray children = select(drugClasses, "parentId", p.optString("classId"));
			return children.length() > 0 ? page(children, p, "list").put("flag", 1)
					: page(select(drugs, "classId", p.optString("classId")), p, "list").put("flag", 0);
		});
		atRoot("api.drug.drug_search", (p, s) -> page(filter(drugs, r -> r.optString("name").contains(p.optString("keyword"))), p, "list"));
		JSONArray firstAids = data.getJSONArray("firstAids");
		atRoot("api.firstaid.find_firstaid_first_class_list", (p, s) -> new JSONObject().put("firstaidFirstClass", data.getJSONArray("firstAidClasses")));
		atRoot("api.firstaid.find_firstaid_list", (p, s) -> page(select(firstAids, "classId", p.optString("classId")), p, "firstaidList"));
		atRoot("api.firstaid.search_firstaid", (p, s) -> page(filter(firstAids, r -> (p.optInt("classId") == 0
				|| r.optInt("classId") == p.optInt("classId")) && r.optString("title").contains(p.optString("keyword"))), p, "firstaidList"));
		atRoot("api.firstaid.find_firstaid", (p, s) -> new JSONObject().put("firstaid", find(firstAids, "id", p.optString("id"))));
		JSONArray checkClasses = data.getJSONArray("fullCheckClasses");
		JSONArray checks = data.getJSONArray("fullChecks");
		atRoot("api.fullcheck.find_fullcheck_first_class_list", (p, s) -> new JSONObject().put("fullcheckFirstClassList", select(checkClasses, "parentId", "0")));
		atRoot("api.fullcheck.find_fullcheck_second_class_list", (p, s) -> page(select(checkClasses, "parentId", p.optString("classId")), p, "fullcheckSecondClassList"));
		atRoot("api.fullcheck.find_fullcheck_list", (p, s) -> page(select(checks, "classId", p.optString("classId")), p, "fullcheckList"));
		atRoot("api.fullcheck.search_fullcheck", (p, s) -> page(filter(checks, r -> (p.optInt("classId") == 0
				|| r.optInt("classId") == p.optInt("classId")) && r.optString("itemName").contains(p.optString("keyword"))), p, "fullcheckList"));
		atRoot("api.fullcheck.find_fullcheck", (p, s) -> new JSONObject().put("fullcheck", find(checks, "id", p.optString("id"))));
		JSONArray bacterins = data.getJSONArray("bacterins");
		atRoot("api.bacterin.find_bacterin_list", (p, s) -> new JSONObject().put("list", filter(bacterins, r -> r.optString("name").contains(p.optString("keyword")))));
		atRoot("api.bacterin.find_inoculation_list_android", this::inoculations);
		atRoot("api.bacterin.find_bacterin", (p, s) -> {
			JSONObject bacterin = find(bacterins, "bacterinId", p.optString("id"));
			return new JSONObject().put("bacterin", bacterin == null ? null : new JSONObject(bacterin.toString()).put("id", bacterin.get("bacterinId")));
		});
		JSONArray symptoms = data.getJSONArray("symptoms");
		atRoot("api.check.find_symptom_list", (p, s) -> page(select(symptoms, "humanBodyId", p.optString("humanBodyId")), p, "humanBodySymptomList"));
		atRoot("api.check.search_symptom_list", (p, s) -> page(filter(select(symptoms, "humanBodyId", p.optString("humanBodyId")),
				r -> r.optString("symptom").contains(p.optString("symtomName"))), p, "humanBodySymptomList"));
		atRoot("api.check.find_symptom_question_list", (p, s) -> {
			JSONArray questions = select(data.getJSONArray("symptomQuestions"), "symptomId", p.optString("id"));
			return new JSONObject().put("symptomQuestionCount", questions.length()).put("symptomQuestionList", questions);
		});
		apis.put("api.check.find_symptom_question_option_list_by_sex", (p, s) -> new JSONObject()
				.put("symptomQuestionOptionList", select(data.getJSONArray("questionOptions"), "questionId", p.optString("id"))));
		atRoot("api.check.check_possible_disease_android", this::possibleDiseases);
		JSONArray regDepts = data.getJSONArray("regDepts");
		JSONArray regDoctors = data.getJSONArray("regDoctors");
		apis.put("api.wfy.order.faculty.class.list", (p, s) -> new JSONObject().put("dept_class", data.getJSONArray("regClasses")));
		apis.put("api.wfy.order.faculty.list.class", (p, s) -> new JSONObject().put("dept", select(regDepts, "class", p.optString("id"))));
		apis.put("api.wfy.order.faculty.scheduling.list", (p, s) -> new JSONObject()
				.put("info", find(regDepts, "dept_id", p.optString("dept_id")).getString("info"))
				.put("dept_scheduling", schedules(select(regDoctors, "dept_id", p.optString("dept_id")))));
		apis.put("api.wfy.order.doctor.search", (p, s) -> new JSONObject().put("doctor",
				filter(regDoctors, r -> r.optString("doctor_name").contains(p.optString("name")))));
		apis.put("api.wfy.order.doctor.scheduling.list", (p, s) -> new JSONObject()
				.put("doctor_info", find(regDoctors, "doctor_id", p.optString("doctor_id")).getString("info"))
				.put("doctor_scheduling", schedules(select(regDoctors, "doctor_id", p.optString("doctor_id")))));
		apis.put("api.wfy.order.reservation.number.list", (p, s) -> new JSONObject()
				.put("doctor_info", find(regDoctors, "doctor_id", p.optString("doctor_id")).getString("info"))
				.put("reservation", freeNumbers(find(data.getJSONArray("schedules"), "scheduling_id", p.optString("scheduling_id")))));
		apis.put("api.wfy.order.save.reservation", this::reserve);
		apis.put("api.wfy.order.save.reservation.extra", this::reserve);
		apis.put("api.wfy.patient.reservation.history", (p, s) -> new JSONObject().put("reservation",
				filter(data.getJSONArray("reservations"), r -> r.optString("patient_id").equals(p.optString("patient_id")) && p.has("patient_id"))));
		apis.put("api.wfy.patient.reservation.history.extra", (p, s) -> new JSONObject().put("reservation",
				filter(data.getJSONArray("reservations"), r -> r.optString("patient_name").equals(p.optString("name"))
						&& r.optString("phone").equals(p.optString("phone")))));
		apis.put("api.wfy.delete.reversation", (p, s) -> {
			JSONArray reservations = data.getJSONArray("reservations");
			for (int i = 0; i < reservations.length(); i++) {
				if (reservations.getJSONObject(i).optString("reservation_id").equals(p.optString("reservation_id"))) {
					reservations.remove(i);
					return code("0", "");
				}
			}
			return code("1", "没有该预约");
		});
		JSONArray checkSheets = data.getJSONArray("checks");
		JSONArray orders = data.getJSONArray("orders");
		apis.put("api.pay.way.list", (p, s) -> new JSONObject().put("list", data.getJSONArray("payWays")));
		apis.put("api.wfy.check.history.search", (p, s) -> {
			JSONArray groups = new JSONArray();
			JSONArray mine = select(checkSheets, "id_card", p.optString("id_card"));
			for (int i = 0; i < mine.length(); i++) {
				groups.put(new JSONObject().put("time", mine.getJSONObject(i).get("time")).put("item_list", new JSONArray().put(mine.get(i))));
			}
			return new JSONObject().put("list", groups);
		});
		apis.put("api.check.update_status", (p, s) -> {
			find(checkSheets, "id", p.optString("id")).put("pay_status", p.optString("status"));
			return code("0", "");
		});
		apis.put("api.order.list", (p, s) -> new JSONObject().put("list", select(orders, "user_id", p.optString("user_id"))));
		apis.put("api.order.detail", (p, s) -> find(orders, "id", p.optString("id")));
		apis.put("api.order.update_status", (p, s) -> {
			find(orders, "orderId", p.optString("orderid")).put("payStatus", p.optString("status")).put("bankCode", p.optInt("bankCode"));
			return code("0", "");
		});
		apis.put("api.order.number.obtain.queue.no", (p, s) -> {
			JSONObject order = find(orders, "flowId", p.optString("flow_id"));
			order.put("queueNo", order.optInt("queueNo", ++queueNumbers)).put("queueFlag", p.optString("flag"));
			return code("0", "").put("queue_no", order.getInt("queueNo"));
		});
		apis.put("api.wfy.exam.report.list.by.barcode", (p, s) -> new JSONObject().put("report_list",
				select(data.getJSONArray("reports"), "barcode", p.optString("barcode"))));
		apis.put("api.wfy.exam.normal.report.detail.by.sampleno", (p, s) -> new JSONObject().put("report_detail",
				select(data.getJSONArray("reportDetails"), "sample_no", p.optString("sample_no"))));
		apis.put("api.wfy.exam.virus.report.detail.by.sampleno", (p, s) -> find(data.getJSONArray("virusReports"), "sample_no", p.optString("sample_no")));
		JSONArray callNumbers = data.getJSONArray("callNumbers");
		apis.put("api.wfy.order.number.current.list", (p, s) -> {
			// each look advances every faculty to its next patient
			for (int i = 0; i < callNumbers.length(); i++) {
				callNumbers.getJSONObject(i).put("number", callNumbers.getJSONObject(i).getInt("number") + 1);
			}
			return new JSONObject().put("list", callNumbers);
		});
		apis.put("api.wfy.order.number.current", (p, s) -> find(callNumbers, "faculty_id", p.optString("faculty_id")));
		JSONArray visits = data.getJSONArray("visits");
		clinic("api.wfy.history.clinic", (patient, p) -> new JSONObject().put("list", new JSONObject()
				.put("clinics_detailList", select(visits, "brbh", patient.getString("brbh"))).put("other_clinics", new JSONArray())));
		clinic("api.wfy.history.clinic.item", (patient, p) -> new JSONObject().put("clinics_history",
				find(select(visits, "brbh", patient.getString("brbh")), "obj", p.optString("id"))));
		clinic("api.wfy.history.clinic.assay", (patient, p) -> new JSONObject().put("assay_result",
				find(data.getJSONArray("assays"), "id", p.optString("id"))));
		clinic("api.wfy.history.clinic.inspect.detail", (patient, p) -> new JSONObject().put("yz",
				find(data.getJSONArray("inspectRequests"), "url", p.optString("url"))));
		clinic("api.wfy.history.clinic.inspect.result", (patient, p) -> new JSONObject().put("zllstjjg",
				find(data.getJSONArray("inspectResults"), "bh", p.optString("bh"))));
		apis.put("api.user.edition", (p, s) -> {
			JSONObject version = data.getJSONObject("version");
			return older(request.optString("client_version"), version.getString("latest")) ? new JSONObject().put("result",
					new JSONObject().put("edition", version.get("latest")).put("content", version.get("content")).put("link", version.get("download")))
					: new JSONObject();
		});
		apis.put("api.faculty.get_wfy_faculty_by_id", (p, s) -> new JSONObject().put("facultList", select(faculties, "classId", p.optString("facultyId"))));
		apis.put("api.wfy.doctor_list", (p, s) -> page(select(doctors, "facultyId", p.optString("facultyId")), p, "doctorList"));
		server.start();
	}

	/** The address to give the app's server setting. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The tables the replies are computed from; a test may change them. */
	public JSONObject data() {
		return data;
	}

	/**
	 * Login by patient number and phone, or by an account's phone and password: the patient record
	 * with a new session, or no brbh.
	 */
	private JSONObject login(JSONObject params, String session) throws JSONException {
		JSONObject patient = find(data.getJSONArray("patients"), "brbh", params.optString("brbh"));
		JSONObject account = find(data.getJSONArray("accounts"), "phone", params.optString("brbh"));
		if (patient != null && patient.optString("yddh").equals(params.optString("sjh"))) {
			// the patient's own phone
		} else if (account != null && account.optString("psw").equals(params.optString("sjh"))) {
			patient = find(data.getJSONArray("patients"), "yddh", account.optString("phone"));
		} else {
			return new JSONObject();
		}
		String id = UUID.randomUUID().toString();
		sessions.put(id, patient);
		return new JSONObject(patient.toString()).put("session_id", id);
	}

	/** An api of the clinic records: it answers for the patient of the session, return_code 4 without one. */
	interface ClinicApi {
		JSONObject answer(JSONObject patient, JSONObject params) throws JSONException;
	}

	private void clinic(String name, ClinicApi api) {
		apis.put(name, (p, s) -> {
			JSONObject patient = sessions.get(s);
			if (patient == null) {
				throw new NoSession();
			}
			return api.answer(patient, p);
		});
	}

	/** A request of a clinic api without a valid session. */
	static final class NoSession extends RuntimeException {
	}

	private void atRoot(String name, Api api) {
		apis.put(name, api);
		rootApis.add(name);
	}

	/** Places of a type (flag) around a point, nearest first, with their distance in metres. */
	private JSONObject placesAround(JSONObject params, String session) throws JSONException {
		JSONArray places = select(data.getJSONArray("places"), "type", params.optString("flag"));
		java.util.List<JSONObject> rows = new java.util.ArrayList<>();
		for (int i = 0; i < places.length(); i++) {
			JSONObject place = new JSONObject(places.getJSONObject(i).toString());
			place.put("distance", String.valueOf(Math.round(distance(params.optDouble("latitude"), params.optDouble("longitude"),
					place.getDouble("latitude"), place.getDouble("longitude")))));
			rows.add(place);
		}
		rows.sort(java.util.Comparator.comparingLong(r -> Long.parseLong(r.optString("distance"))));
		return page(new JSONArray(rows), params, "hospitalList");
	}

	/**
	 * The vaccination schedule of a child born on year/month (0-based)/day: each vaccine at its age in
	 * months; scope 3 keeps those due within the next three months, other scopes those due within
	 * scope months of birth.
	 */
	private JSONObject inoculations(JSONObject params, String session) throws JSONException {
		java.time.LocalDate birth = java.time.LocalDate.of(params.getInt("year"), params.getInt("month") + 1, params.getInt("day"));
		java.time.LocalDate today = java.time.LocalDate.now();
		int scope = params.optInt("scope");
		JSONArray list = new JSONArray();
		JSONArray bacterins = data.getJSONArray("bacterins");
		for (int i = 0; i < bacterins.length(); i++) {
			JSONObject bacterin = bacterins.getJSONObject(i);
			java.time.LocalDate due = birth.plusMonths(bacterin.getInt("ageMonths"));
			boolean inScope = scope == 3 ? !due.isBefore(today) && due.isBefore(today.plusMonths(3))
					: bacterin.getInt("ageMonths") <= scope;
			if (inScope) {
				list.put(new JSONObject().put("bacterinId", bacterin.get("bacterinId")).put("bacterinName", bacterin.get("name"))
						.put("inoculationDate", due.toString()));
			}
		}
		return new JSONObject().put("list", list);
	}

	/**
	 * The diseases linked to the symptoms and the chosen options sent, the most links first.
	 */
	private JSONObject possibleDiseases(JSONObject params, String session) throws JSONException {
		Map<String, Integer> score = new java.util.LinkedHashMap<>();
		count(score, data.getJSONArray("diseaseSymptoms"), "symptomId", params.optJSONArray("symptomIdList"));
		count(score, data.getJSONArray("optionDiseases"), "optionId", params.optJSONArray("questionOptionIdList"));
		java.util.List<String> ids = new java.util.ArrayList<>(score.keySet());
		ids.sort((a, b) -> score.get(b) - score.get(a));
		JSONArray list = new JSONArray();
		for (String id : ids) {
			JSONObject disease = find(data.getJSONArray("diseases"), "id", id);
			list.put(new JSONObject().put("id", disease.getInt("id")).put("name", disease.getString("name"))
					.put("isurgent", disease.getString("isurgent")));
		}
		return new JSONObject().put("possibleDiseaseList", list);
	}

	/** Adds one to a disease's score for each link whose key is among the values sent. */
	private static void count(Map<String, Integer> score, JSONArray links, String key, JSONArray sent) throws JSONException {
		for (int i = 0; sent != null && i < sent.length(); i++) {
			for (int j = 0; j < links.length(); j++) {
				JSONObject link = links.getJSONObject(j);
				if (link.optString(key).equals(sent.optString(i))) {
					score.merge(link.optString("diseaseId"), 1, Integer::sum);
				}
			}
		}
	}

	/** The schedules of the doctors, each with its doctor and the count of numbers still free. */
	private JSONArray schedules(JSONArray doctors) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < doctors.length(); i++) {
			JSONObject doctor = doctors.getJSONObject(i);
			JSONArray schedules = select(data.getJSONArray("schedules"), "doctor_id", doctor.getString("doctor_id"));
			for (int j = 0; j < schedules.length(); j++) {
				JSONObject schedule = schedules.getJSONObject(j);
				list.put(new JSONObject().put("scheduling_id", schedule.get("scheduling_id")).put("doctor_id", doctor.get("doctor_id"))
						.put("doctor_name", doctor.get("doctor_name")).put("beg_time", schedule.get("beg_time"))
						.put("hospital", schedule.get("hospital")).put("last_count", String.valueOf(freeNumbers(schedule).length())));
			}
		}
		return list;
	}

	/** The numbers of a schedule that no reservation holds. */
	private JSONArray freeNumbers(JSONObject schedule) throws JSONException {
		JSONArray taken = select(data.getJSONArray("reservations"), "scheduling_id", schedule.getString("scheduling_id"));
		return filter(schedule.getJSONArray("numbers"), n -> select(taken, "reservation_no", n.optString("reservation_no")).length() == 0);
	}

	/** Books a free number of a schedule, for a patient (patient_id) or a person named with a phone. */
	private JSONObject reserve(JSONObject params, String session) throws JSONException {
		JSONObject schedule = find(data.getJSONArray("schedules"), "scheduling_id", params.optString("scheduling_id"));
		if (schedule == null || select(freeNumbers(schedule), "reservation_no", params.optString("reservation_no")).length() == 0) {
			return code("1", "该号已被预约，请重新选择");
		}
		JSONObject doctor = find(data.getJSONArray("regDoctors"), "doctor_id", schedule.getString("doctor_id"));
		JSONObject patient = params.has("patient_id") ? find(data.getJSONArray("patients"), "brbh", params.getString("patient_id")) : null;
		JSONArray reservations = data.getJSONArray("reservations");
		reservations.put(new JSONObject().put("reservation_id", "R" + (reservations.length() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8))
				.put("scheduling_id", schedule.get("scheduling_id")).put("reservation_no", params.getString("reservation_no"))
				.put("reservation_time", schedule.getString("beg_time").substring(0, 10) + " " + params.optString("reservation_time"))
				.put("patient_id", params.optString("patient_id")).put("patient_name", patient != null ? patient.optString("brxm") : params.optString("name"))
				.put("phone", patient != null ? patient.optString("yddh") : params.optString("phone")).put("sex", params.optString("sex"))
				.put("dept_name", doctor.get("sub_dept_name")).put("doctor_name", doctor.get("doctor_name")).put("status", "1"));
		return code("0", "");
	}

	/** Whether version a (a.b.c) is older than b; a missing one counts as older. */
	static boolean older(String a, String b) {
		if (a.isEmpty()) {
			return true;
		}
		String[] x = a.split("[.]");
		String[] y = b.split("[.]");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int left = i < x.length ? Integer.parseInt(x[i]) : 0;
			int right = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (left != right) {
				return left < right;
			}
		}
		return false;
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The rows whose key has the value. */
	static JSONArray select(JSONArray table, String key, String value) {
		return filter(table, row -> value.equals(row.optString(key)));
	}

	/** The rows that pass the test. */
	static JSONArray filter(JSONArray table, java.util.function.Predicate<JSONObject> test) {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.optJSONObject(i);
			if (row != null && test.test(row)) {
				rows.put(row);
			}
		}
		return rows;
	}

	/** One page (params page, 1-based, and pageSize) of the rows under key, with page_count. */
	static JSONObject page(JSONArray rows, JSONObject params, String key) throws JSONException {
		int size = params.optInt("pageSize", 20);
		int page = Math.max(1, params.optInt("page", 1));
		JSONArray slice = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(rows.length(), page * size); i++) {
			slice.put(rows.get(i));
		}
		return new JSONObject().put(key, slice).put("page_count", Math.max(1, (rows.length() + size - 1) / size));
	}

	/** The sign-up code for a phone not yet registered; the app checks it itself. */
	private JSONObject sendCode(JSONObject params, String session) throws JSONException {
		String phone = params.optString("phone");
		if (find(data.getJSONArray("accounts"), "phone", phone) != null) {
			return code("1", "该手机号已注册");
		}
		String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
		data.getJSONObject("codes").put(phone, code);
		return code("0", "").put("verification_code", code);
	}

	/** Stores the account and links it to the patient of that phone, made anew when there is none. */
	private JSONObject register(JSONObject params, String session) throws JSONException {
		String phone = params.optString("phone");
		JSONArray accounts = data.getJSONArray("accounts");
		if (find(accounts, "phone", phone) != null) {
			return code("1", "该手机号已注册");
		}
		JSONObject account = new JSONObject().put("id", String.valueOf(accounts.length() + 1)).put("loginName", phone)
				.put("phone", phone).put("psw", params.optString("psw"));
		accounts.put(account);
		JSONArray patients = data.getJSONArray("patients");
		JSONObject patient = find(patients, "yddh", phone);
		if (patient == null) {
			patient = new JSONObject().put("brbh", String.valueOf(100001 + patients.length())).put("yddh", phone);
			patients.put(patient);
		}
		JSONObject user = new JSONObject(patient.toString());
		for (java.util.Iterator<String> keys = account.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!key.equals("psw")) {
				user.put(key, account.get(key));
			}
		}
		return code("0", "").put("user", user);
	}

	private JSONObject updateAccount(JSONObject params, String session) throws JSONException {
		JSONObject account = find(data.getJSONArray("accounts"), "id", params.optString("id"));
		if (account == null) {
			return code("1", "用户不存在");
		}
		for (String key : new String[] {"sex", "address", "phone", "idCard", "realName", "treateCard", "allergyHistory", "medicareType"}) {
			account.put(key, params.optString(key));
		}
		JSONObject model = new JSONObject(account.toString());
		model.remove("psw");
		return code("0", "").put("model", model);
	}

	/** The multipart photo upload: stores the file part for the userId part. */
	private void upload(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = exchange.getRequestBody().readAllBytes();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		JSONObject reply = new JSONObject();
		try {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0];
			String userId = null;
			byte[] file = null;
			for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0) {
					continue;
				}
				String content = part.substring(head + 4, part.length() - 2);
				if (part.substring(0, head).contains("name=\"file\"")) {
					file = content.getBytes(StandardCharsets.ISO_8859_1);
				} else if (part.substring(0, head).contains("name=\"userId\"")) {
					userId = content;
				}
			}
			if (file == null || file.length == 0 || userId == null) {
				reply.put("status", false).put("error", "上传失败");
			} else {
				synchronized (this) {
					uploads.put(userId, file);
				}
				reply.put("status", true).put("error", "");
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		send(exchange, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The uploaded photos by user id. */
	public synchronized byte[] upload(String userId) {
		return uploads.get(userId);
	}

	/** return_params of the user apis: ret_code and ret_info. */
	static JSONObject code(String code, String info) throws JSONException {
		return new JSONObject().put("ret_code", code).put("ret_info", info);
	}

	static JSONObject find(JSONArray table, String key, String value) {
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.optJSONObject(i);
			if (row != null && value.equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		JSONObject reply;
		try {
			JSONObject request = new JSONObject(formField(read(exchange.getRequestBody()), "requestData"));
			Api api = apis.get(request.optString("api_name"));
			synchronized (this) {
				requests.add(request.optString("api_name"));
			}
			String session = request.has("session_id") ? request.optString("session_id") : request.optString("sessionId", null);
			if (api == null) {
				reply = envelope(1, "未知接口 " + request.optString("api_name"), null);
			} else {
				synchronized (this) {
					this.request = request;
					JSONObject payload = api.answer(request.optJSONObject("params") == null ? new JSONObject() : request.getJSONObject("params"), session);
					reply = envelope(0, "", rootApis.contains(request.optString("api_name")) ? null : payload);
					for (java.util.Iterator<String> keys = payload.keys(); rootApis.contains(request.optString("api_name")) && keys.hasNext();) {
						String key = keys.next();
						reply.put(key, payload.get(key));
					}
				}
			}
		} catch (NoSession e) {
			reply = envelope(4, "请先登录", null);
		} catch (Exception e) {
			reply = envelope(1, "请求错误 " + e, null);
		}
		send(exchange, 200, "application/json;charset=UTF-8", reply.toString().replace("${server}", url()).getBytes(StandardCharsets.UTF_8));
	}

	/** The files the server holds (photos), from stubs/server/files. */
	private void file(HttpExchange exchange) throws IOException {
		java.nio.file.Path path = Paths.get("stubs/server/files").resolve(exchange.getRequestURI().getPath().substring(7)).normalize();
		if (!path.startsWith(Paths.get("stubs/server/files")) || !Files.isRegularFile(path)) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "application/octet-stream", Files.readAllBytes(path));
		}
	}

	/** How many requests of an api the server has answered. */
	public synchronized int requests(String api) {
		return java.util.Collections.frequency(requests, api);
	}

	private static JSONObject envelope(int code, String message, JSONObject params) {
		try {
			JSONObject reply = new JSONObject().put("return_code", code).put("return_msg", message);
			return params == null ? reply : reply.put("return_params", params);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String formField(String body, String name) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		throw new IllegalArgumentException("no " + name);
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
