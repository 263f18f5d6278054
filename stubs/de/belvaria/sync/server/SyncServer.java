package de.belvaria.sync.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Stands for the app's cloud sync server (synchronizationEndpoint v1), which can't be had. A small
 * replacement on com.sun.net.httpserver and Gson serving the three POST calls of
 * de.belvaria.sync.endpoint.SyncEndpoint under {@code /_ah/api/synchronizationEndpoint/v1/}:
 * registrationresponse, clearData and uploadClientChanges. Per account (the name in
 * "Authorization: Bearer &lt;name&gt;", else the device UUID) it keeps the items by type and uuid
 * (deletions as tombstones), a data version (0 = no cloud data) and a revision counter that is the
 * reply's timestamp. Long fields go as JSON strings; gzip request bodies are read.
 * <p>
 * Start: {@code mvn -q exec:java -Dexec.mainClass=de.belvaria.sync.server.SyncServer
 * -Dexec.args="PORT [FILE]"}; with FILE the store is kept in that JSON file across restarts.
 */
public final class SyncServer {

	static final class Item {
		String type;
		JsonObject data;
		long revision;
		String writer;
	}

	static final class Account {
		long dataVersion;
		long revision;
		int databaseVersion;
		Map<String, Item> items = new LinkedHashMap<String, Item>();
	}

	static final class Store {
		Map<String, Account> accounts = new HashMap<String, Account>();
	}

	private static final String BASE = "/_ah/api/synchronizationEndpoint/v1/";

	private final Gson gson = new GsonBuilder().create();
	private final HttpServer server;
	private final File file;
	private Store store = new Store();

	public SyncServer(int port, File file) throws IOException {
		this.file = file;
		if (file != null && file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				store = gson.fromJson(in, Store.class);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(BASE, this::handle);
	}

	public static void main(String[] args) throws IOException {
		SyncServer s = new SyncServer(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
		s.start();
		System.out.println("Sync server: root URL " + s.getRootUrl());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The root URL to give the app (its "syncRootUrl" preference). */
	public String getRootUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/_ah/api/";
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String call = ex.getRequestURI().getPath().substring(BASE.length());
			if (!"POST".equals(ex.getRequestMethod())) {
				reply(ex, 405, null);
				return;
			}
			InputStream body = ex.getRequestBody();
			if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
				body = new GZIPInputStream(body);
			}
			JsonObject req = JsonParser.parseReader(new InputStreamReader(body, StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject info = "uploadClientChanges".equals(call) ? req.getAsJsonObject("deviceInfo") : req;
			String device = string(info, "deviceUUID");
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			String accountKey = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : device;
			synchronized (this) {
				int databaseVersion = (int) number(info, "databaseVersion");
				Account account = store.accounts.get(accountKey);
				if (account == null) {
					account = new Account();
					store.accounts.put(accountKey, account);
				}
				JsonObject out = new JsonObject();
				if ("registrationresponse".equals(call)) {
					out.addProperty("dataVersion", Long.toString(account.dataVersion));
					save();
					reply(ex, 200, out);
				} else if ("clearData".equals(call)) {
					account.items.clear();
					account.dataVersion = 0;
					save();
					reply(ex, 204, null);
				} else if ("uploadClientChanges".equals(call)) {
					if (databaseVersion < account.databaseVersion) {
						JsonObject error = new JsonObject();
						error.addProperty("code", 409);
						error.addProperty("message", "database version " + databaseVersion + " is older than " + account.databaseVersion);
						out.add("error", error);
						reply(ex, 409, out);
						return;
					}
					account.databaseVersion = databaseVersion;
					upload(account, device, req, out);
					save();
					reply(ex, 200, out);
				} else {
					reply(ex, 404, null);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 400, null);
		}
	}

	private void upload(Account account, String device, JsonObject req, JsonObject out) {
		JsonArray uploaded = req.has("syncData") && req.get("syncData").isJsonArray() ? req.getAsJsonArray("syncData") : new JsonArray();
		long written = account.revision;
		if (uploaded.size() > 0) {
			written = ++account.revision;
			for (JsonElement e : uploaded) {
				Item item = new Item();
				item.type = string(e.getAsJsonObject(), "type");
				item.data = e.getAsJsonObject().getAsJsonObject("data");
				item.revision = written;
				item.writer = device;
				account.items.put(item.type + "/" + string(item.data, "uuid"), item);
			}
			if (account.dataVersion == 0) {
				account.dataVersion = System.currentTimeMillis();
			}
		}
		// another data version: the client wipes its data and takes the whole snapshot
		boolean snapshot = number(req, "dataVersion") != account.dataVersion;
		long since = number(req, "lastSyncServerTime");
		JsonArray syncData = new JsonArray();
		for (Item item : account.items.values()) {
			boolean ownWrite = item.revision == written && device.equals(item.writer);
			if (snapshot || (item.revision > since && !ownWrite)) {
				JsonObject o = new JsonObject();
				o.addProperty("type", item.type);
				o.add("data", item.data);
				syncData.add(o);
			}
		}
		out.addProperty("dataVersion", Long.toString(account.dataVersion));
		out.addProperty("timestamp", Long.toString(account.revision));
		out.add("syncData", syncData);
	}

	private static String string(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	/** Long fields come as JSON strings, the Integer as a number: getAsLong reads both. */
	private static long number(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0L;
	}

	private void save() throws IOException {
		if (file != null) {
			try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
				gson.toJson(store, w);
			}
		}
	}

	private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
		if (body == null) {
			ex.sendResponseHeaders(status, -1);
		} else {
			byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(status, bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		}
		ex.close();
	}
}
