// Replacement for the in-house engine's server (not in the repo): a small JDK HttpServer on this
// machine that answers the app's request types 1 to 7 from the data in engine-server-data.json.
// Replies of types 3 to 7 are {"data": "<Base64 of the JSON>"}, as app.codec.PayloadDecoder decodes.
package engineserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngineServer {
    public final JsonObject data;
    public final HttpServer server;
    /** Every request received: its endpoint ("endpoint") and form parameters. */
    public final List<Map<String, String>> requests = new ArrayList<>();

    public EngineServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        form.put("endpoint", endpoint);
        synchronized (requests) {
            requests.add(form);
        }
        String reply = reply(endpoint, form);
        byte[] bytes = (reply == null ? "unknown request" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public String reply(String endpoint, Map<String, String> form) {
        JsonObject config = data.getAsJsonObject("config");
        switch (endpoint) {
            case "master":
                return config.toString();
            case "gcm":
                return status(!form.getOrDefault("package", "").isEmpty()).toString();
            case "notification":
                JsonElement message = data.getAsJsonObject("notifications").get(form.get("notification_id"));
                return encoded(message != null ? message.toString() : status(false).toString());
            case "install_referrer":
                JsonObject registered = config.deepCopy();
                registered.addProperty("status", "0");
                return encoded(registered.toString());
            case "referral_ads":
                JsonObject version = status(true);
                version.add("version", config.get("version"));
                return encoded(version.toString());
            case "inhouse":
                JsonElement item = data.getAsJsonObject("ads").get(form.get("ad_id"));
                if (item == null) {
                    return encoded("NO_AD");
                }
                JsonObject ad = status(true);
                ad.add("item", item);
                return encoded(ad.toString());
            case "topics":
                JsonObject topics = status(!form.getOrDefault("topics", "").isEmpty());
                JsonObject info = new JsonObject();
                info.addProperty("value", data.get("onboarding").getAsString());
                topics.add("info", info);
                return encoded(topics.toString());
            default:
                return null;
        }
    }

    public static JsonObject status(boolean success) {
        JsonObject object = new JsonObject();
        object.addProperty("status", success ? "0" : "1");
        return object;
    }

    public static String encoded(String json) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("data", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        return new Gson().toJson(envelope);
    }

    /** Runs the server: EngineServer [data file] [port]. */
    public static void main(String[] args) throws IOException {
        new EngineServer(new File(args.length > 0 ? args[0] : "stubs/engineserver/engine-server-data.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8765);
    }
}
