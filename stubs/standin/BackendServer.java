// Stand-in for the app's backend server (not reachable here): answers the app's API paths from the JSON files in stubs/standin/data/.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form POSTs to {servePath}PATH, answered with {"status","reason","result"}:
 * data/extend/shareurl (share links on this server's address), find/NAME/list and data/NAME_sync
 * (NAME.json), mobile/version/check ("content" = {"data":[{dataid,version}]}: the types whose
 * version differs, with their dataurl), user/autologin (the user holding "utoken").
 */
public class BackendServer {
    private static final Pattern LIST = Pattern.compile("(?:find/(\\w+)/list|data/(\\w+)_sync)");
    private static HttpServer server;

    public static synchronized void start(String servePath) {
        if (server != null) return;
        URI uri = URI.create(servePath);
        final String api = uri.getPath();
        final String root = "http://" + uri.getHost() + ":" + uri.getPort() + "/";
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            s.createContext(api, ex -> handle(ex, ex.getRequestURI().getPath().substring(api.length()), root, root + api.substring(1)));
            s.start();
            server = s;
        } catch (BindException e) {
            // already running in this JVM
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex, String path, String root, String apiUrl) throws IOException {
        JsonObject answer;
        try {
            answer = answer(path, form(ex.getRequestBody()), root, apiUrl);
        } catch (RuntimeException | IOException e) {
            answer = fail(e.toString());
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(String path, Map<String, String> form, String root, String apiUrl) throws IOException {
        Matcher list = LIST.matcher(path);
        if (list.matches()) {
            return ok(read((list.group(1) != null ? list.group(1) : list.group(2)) + ".json"));
        }
        switch (path) {
            case "data/extend/shareurl": {
                JsonObject links = read("shareurl.json").getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : links.entrySet()) {
                    JsonObject item = e.getValue().getAsJsonObject();
                    item.addProperty("url", root + item.get("url").getAsString());
                }
                return ok(links);
            }
            case "mobile/version/check": {
                JsonObject versions = read("versions.json").getAsJsonObject();
                JsonArray changed = new JsonArray();
                for (JsonElement sent : JsonParser.parseString(form.get("content")).getAsJsonObject().getAsJsonArray("data")) {
                    String id = sent.getAsJsonObject().get("dataid").getAsString();
                    JsonElement last = versions.get(id);
                    if (last != null && !last.getAsString().equals(sent.getAsJsonObject().get("version").getAsString())) {
                        JsonObject type = new JsonObject();
                        type.addProperty("dataid", id);
                        type.add("lastversion", last);
                        type.addProperty("dataurl", apiUrl + "data/" + id + "_sync");
                        changed.add(type);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("data", changed);
                return ok(result);
            }
            case "user/autologin":
                for (JsonElement user : read("users.json").getAsJsonArray()) {
                    if (user.getAsJsonObject().get("utoken").getAsString().equals(form.get("utoken"))) {
                        return ok(user);
                    }
                }
                return fail("登录已过期");
            default:
                return null;
        }
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("reason", "成功");
        o.add("result", result);
        return o;
    }

    private static JsonObject fail(String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("reason", reason);
        return o;
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/data", name)), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
