// Stand-in for the shop's backend HTTP API (see BackendServer): one incoming request, with its
// query and form fields and its body decoded with the app's wire cipher (app.security.CipherHelper).
package backend;

import app.security.CipherHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Request {
    final String method;
    final String path;
    final String body;
    final Map<String, String> fields = new LinkedHashMap<>();

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().contains("application/x-www-form-urlencoded")) parseForm(body);
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    String field(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /**
     * The request's JSON. Read from, in this order: the ixsalia_encrypt field (wire text); form
     * fields carrying SERVICE_TYPE (plain fields, as the DB sync sends them); the body, which may be
     * wire text (once or twice sealed), plain JSON, or a single form field holding wire text.
     * Returns an empty object when none of these holds JSON.
     */
    JsonObject json() {
        if (fields.containsKey("ixsalia_encrypt")) return parse(open(field("ixsalia_encrypt")));
        if (fields.containsKey("SERVICE_TYPE")) {
            JsonObject o = new JsonObject();
            fields.forEach(o::addProperty);
            return o;
        }
        String text = body;
        if (fields.size() == 1 && !CipherHelper.isWireText(text)) {
            Map.Entry<String, String> only = fields.entrySet().iterator().next();
            text = only.getValue().isEmpty() ? only.getKey() : only.getValue();
        }
        return parse(open(text));
    }

    /** Opens wire text, twice if it was sealed twice; other text is returned as it is. */
    private static String open(String text) {
        String t = text.trim();
        for (int i = 0; i < 2 && CipherHelper.isWireText(t); i++) t = CipherHelper.decrypt(t).trim();
        return t;
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // ---- tolerant readers: the app sends ids and amounts as numbers or as strings ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key, long fallback) {
        try {
            return (long) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double dbl(JsonObject o, String key, double fallback) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
