package sdkserver;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement for the caller-id SDK's server (a JDK HttpServer). POST /config gives a client its
 * clid (a new one when it has none) and the server config this server was started with: its
 * SECTIONS keys (card config, screen priority, package record, ad zones, tags, ...) each go into
 * the reply under the same key, the rest under "config"; POST
 * /stats stores the posted events per clid; GET /stats lists what was stored; POST /search looks
 * the posted "phone" up in a small directory of listings (name, address, spam flag) and answers
 * {"search": ...} in the SDK's Search form (statusCode 100 and one item without a name when it is not listed).
 * POST /review (a rating), /spam-add (a spam report, which needs its "spam-number") and
 * /contact-manual (a contact the user named, "contact-manual-data": its phone and name also become
 * a listing when the number has none) store the request under its type and are answered
 * {"response": {"ret", "data": "type=...;count=..."}} (the SDK's ServerResponse).
 * Every answer is JSON with "ret" 0 on success, -1 on a bad request.
 * Run: java sdkserver.SdkServer PORT [CONFIG.json [DIRECTORY.json]] (DIRECTORY: {number: {name,
 * address, spam}}); the app's setting com.calldorado.ServerUrl
 * (or ClientConfig.setServerUrl) points at it.
 */
public final class SdkServer {

    private final HttpServer server;
    private final JSONObject config;
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<String, JSONObject> directory = new HashMap<>();
    private final Map<String, List<JSONObject>> reports = new HashMap<>();

    /** The config's keys that are replies' sections of their own, as the SDK's DebugConfigJson reads them. */
    private static final String[] SECTIONS = {"response", "lookup", "productSku", "reEngagement", "xml",
            "packageRecord", "screenPriority", "screenConfig", "cardConfig", "hostAppData", "adZones", "tags"};

    public SdkServer(String host, int port, JSONObject config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/config", this::handleConfig);
        server.createContext("/stats", this::handleStats);
        server.createContext("/search", this::handleSearch);
        for (String type : new String[]{"review", "spam-add", "contact-manual"}) {
            server.createContext("/" + type, exchange -> handleReport(exchange, type));
        }
    }

    /** Lists number (digits, with its country code) in the directory. */
    public synchronized void addListing(String number, String name, String address, boolean spam) throws JSONException {
        directory.put(digits(number), new JSONObject().put("name", name).put("address", address).put("spam", spam));
    }

    private static String digits(String number) {
        String digits = number.replaceAll("\\D", "");
        return digits.startsWith("00") ? digits.substring(2) : digits;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The events received so far, each with the clid that sent it. */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    /** The requests of type stored so far. */
    public synchronized List<JSONObject> getReports(String type) {
        return new ArrayList<>(reports.getOrDefault(type, new ArrayList<>()));
    }

    private void handleConfig(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(read(exchange));
            String clid = request.optString("clid", "");
            if (clid.isEmpty() || "null".equals(clid)) {
                clid = UUID.randomUUID().toString();
            }
            if (request.optString("accountId", "").isEmpty()) {
                answer(exchange, new JSONObject().put("ret", -1).put("error", "missing accountId"));
                return;
            }
            JSONObject reply = new JSONObject().put("ret", 0).put("clid", clid);
            JSONObject serverConfig = new JSONObject(config.toString());
            for (String key : SECTIONS) {
                if (serverConfig.has(key)) {
                    reply.put(key, serverConfig.remove(key));
                }
            }
            answer(exchange, reply.put("config", serverConfig));
        } catch (JSONException e) {
            answer(exchange, "{\"ret\":-1}");
        }
    }

    private void handleStats(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                answer(exchange, new JSONObject().put("ret", 0).put("events", new JSONArray(getEvents())));
                return;
            }
            JSONObject request = new JSONObject(read(exchange));
            JSONArray posted = request.getJSONArray("events");
            synchronized (this) {
                for (int n = 0; n < posted.length(); n++) {
                    events.add(posted.getJSONObject(n).put("clid", request.opt("clid")));
                }
            }
            answer(exchange, new JSONObject().put("ret", 0).put("received", posted.length()));
        } catch (JSONException e) {
            answer(exchange, "{\"ret\":-1}");
        }
    }

    private void handleSearch(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(read(exchange));
            String number = request.getString("phone");
            JSONObject listing;
            synchronized (this) {
                listing = directory.get(digits(number));
            }
            JSONObject search = new JSONObject().put("ret", 0).put("number", number).put("statusCode", 100);
            JSONArray items = new JSONArray();
            JSONArray contacts = new JSONArray();
            if (listing != null) {
                search.put("statusCode", 0);
                items.put(new JSONObject().put("name", listing.getString("name"))
                        .put("type", listing.getBoolean("spam") ? "spam" : "person")
                        .put("phones", new JSONArray().put(new JSONObject().put("number", number).put("type", "mobile")))
                        .put("addresses", new JSONArray().put(new JSONObject().put("street", listing.getString("address")))));
                contacts.put(new JSONObject().put("name", listing.getString("name")).put("blacklisted", listing.getBoolean("spam")));
            } else {
                // An unlisted number comes back as one item without a name, which the app shows as the number.
                items.put(new JSONObject().put("type", "unknown")
                        .put("phones", new JSONArray().put(new JSONObject().put("number", number))));
                contacts.put(new JSONObject().put("blacklisted", false));
            }
            answer(exchange, new JSONObject().put("ret", 0).put("search", search.put("items", items).put("contacts", contacts)));
        } catch (JSONException e) {
            answer(exchange, "{\"ret\":-1}");
        }
    }

    private void handleReport(HttpExchange exchange, String type) throws IOException {
        try {
            JSONObject request = new JSONObject(read(exchange));
            if ("spam-add".equals(type) && request.optString("spam-number", "").isEmpty()) {
                answer(exchange, new JSONObject().put("ret", -1).put("error", "missing spam-number"));
                return;
            }
            int count;
            synchronized (this) {
                if ("contact-manual".equals(type)) {
                    JSONObject contact = new JSONObject(request.getString("contact-manual-data"));
                    directory.putIfAbsent(digits(contact.getString("phone")), new JSONObject()
                            .put("name", contact.getString("name")).put("address", contact.optString("street")).put("spam", false));
                }
                List<JSONObject> stored = reports.computeIfAbsent(type, key -> new ArrayList<>());
                stored.add(request);
                count = stored.size();
            }
            answer(exchange, new JSONObject().put("ret", 0)
                    .put("response", new JSONObject().put("ret", "0").put("data", "type=" + type + ";count=" + count)));
        } catch (JSONException e) {
            answer(exchange, "{\"ret\":-1}");
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void answer(HttpExchange exchange, Object json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException, JSONException {
        JSONObject config = args.length > 1
                ? new JSONObject(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8))
                : new JSONObject();
        SdkServer server = new SdkServer("0.0.0.0", Integer.parseInt(args[0]), config);
        if (args.length > 2) {
            JSONObject listings = new JSONObject(new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> numbers = listings.keys(); numbers.hasNext(); ) {
                String number = numbers.next();
                JSONObject listing = listings.getJSONObject(number);
                server.addListing(number, listing.getString("name"), listing.optString("address"), listing.optBoolean("spam"));
            }
        }
        server.start();
        System.out.println("SDK server on port " + server.getPort());
    }
}
