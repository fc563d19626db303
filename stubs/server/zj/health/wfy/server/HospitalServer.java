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

	public HospitalServer() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		apis.put("api.wfy.out.patient.query.version", (p, s) -> new JSONObject()
				.put("version", data.getJSONObject("version").getString("latest"))
				.put("download", data.getJSONObject("version").getString("download")));
		apis.put("api.wfy.patient.info.new", this::login);
		apis.put("api.wfy.patient.info", this::login);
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

	/** Login by patient number and phone: the patient record with a new session, or no brbh. */
	private JSONObject login(JSONObject params, String session) throws JSONException {
		JSONObject patient = find(data.getJSONArray("patients"), "brbh", params.optString("brbh"));
		if (patient == null || !patient.optString("yddh").equals(params.optString("sjh"))) {
			return new JSONObject();
		}
		String id = UUID.randomUUID().toString();
		sessions.put(id, patient);
		return new JSONObject(patient.toString()).put("session_id", id);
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
			String session = request.has("session_id") ? request.optString("session_id") : request.optString("sessionId", null);
			if (api == null) {
				reply = envelope(1, "未知接口 " + request.optString("api_name"), null);
			} else {
				synchronized (this) {
					reply = envelope(0, "", api.answer(request.optJSONObject("params") == null ? new JSONObject() : request.getJSONObject("params"), session));
				}
			}
		} catch (Exception e) {
			reply = envelope(1, "请求错误 " + e, null);
		}
		send(exchange, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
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
