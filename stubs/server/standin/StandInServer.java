// Part of the server stand-in (the real backend can't be had): the HTTP core. It serves every route at "/" and
// under "/api/", parses JSON (leniently), multipart and query bodies, checks the session token, wraps replies in
// the {responseCd, responseMsg, ResultSet} envelope and serves uploaded files. Admin actions are public methods.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final String PROPERTY = "elnenor.server";

    interface Route {
        JsonObject handle(Call c) throws Exception;
    }

    final Store store = new Store();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    /** One port for the whole run: the app keeps its Retrofit, base URL included, for the process. */
    private static int port;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = http.getAddress().getPort();
        http.createContext("/", this::exchange);
        AuthRoutes.register(this);
        SettingsRoutes.register(this);
        ProfileRoutes.register(this);
        SalonRoutes.register(this);
        DashboardRoutes.register(this);
        ContactRoutes.register(this);
        CatalogueRoutes.register(this);
        ServiceRoutes.register(this);
        PhotoLibRoutes.register(this);
        PaymentRoutes.register(this);
        InstagramRoutes.register(this);
    }

    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.http.start();
        System.setProperty(PROPERTY, s.url());
        return s;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(PROPERTY);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }

    // ---- admin actions (what only the real back office or a customer would do)

    /** Activates the account of that email, as the activation link does; false if there is no such user. */
    public boolean activate(String email) {
        synchronized (store) {
            JsonObject u = store.find("user", "email", email);
            if (u != null) u.addProperty("active", true);
            return u != null;
        }
    }

    /** Approves the salon the user of that email created; false if there is none. */
    public boolean approveSalon(String ownerEmail) {
        synchronized (store) {
            JsonObject u = store.find("user", "email", ownerEmail);
            JsonObject salon = u == null ? null : store.find("salon", "owner_id", Store.s(u, "user_id"));
            if (salon != null) salon.addProperty("approved", true);
            return salon != null;
        }
    }

    /** Copies of the bookings made with the pro of that email (start_date, status, final_price...), by start. */
    public List<JsonObject> bookingsOf(String proEmail) {
        synchronized (store) {
            JsonObject u = store.find("user", "email", proEmail);
            List<JsonObject> out = new ArrayList<>();
            if (u == null) return out;
            for (JsonObject bk : DashboardRoutes.bookings(store, List.of(Store.i(u, "user_id")), 0, Long.MAX_VALUE)) out.add(bk.deepCopy());
            return out;
        }
    }

    /** The mails the server sent to that address (activation and reset links), oldest first. */
    public List<String> mailTo(String email) {
        synchronized (store) {
            return new ArrayList<>(store.mail.getOrDefault(email, new ArrayList<>()));
        }
    }

    /** The pushes the server sent to that device token (FCM data: type, title, body, id, image), oldest first. */
    public List<Map<String, String>> pushesTo(String tokenDevice) {
        synchronized (store) {
            return new ArrayList<>(store.pushes.getOrDefault(tokenDevice, new ArrayList<>()));
        }
    }

    /** Links a card and a Stripe payout account to the user of that email, as Stripe would after verifying them. */
    public boolean linkPayments(String email) {
        synchronized (store) {
            JsonObject u = store.find("user", "email", email);
            if (u != null) {
                u.addProperty("card_linked", true);
                u.addProperty("stripe_connected", true);
            }
            return u != null;
        }
    }

    // ---- routing

    /** A route that needs a valid token in the body. */
    void on(String path, Route r) {
        routes.put(path, r);
    }

    /** A route that needs no token. */
    void open(String path, Route r) {
        routes.put(path, r);
        open.add(path);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("api/")) path = path.substring(4);
            byte[] raw = readAll(ex.getRequestBody());
            byte[] file;
            JsonObject reply = null;
            synchronized (store) {
                file = store.files.get(path);
                Route r = routes.get(path);
                if (file == null && r != null) {
                    Call c = new Call(path, ex.getRequestHeaders().getFirst("Content-Type"), raw, ex.getRequestURI().getRawQuery());
                    JsonObject user = store.userByToken(c.str("token"));
                    if (user == null && !open.contains(path)) {
                        reply = fail(8, "Token expired");
                    } else {
                        c.user = user;
                        c.uid = user == null ? 0 : Store.i(user, "user_id");
                        reply = r.handle(c);
                    }
                }
            }
            if (file != null) {
                send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png" : "image/jpeg", file);
            } else if (reply == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", fail(99, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- replies

    static JsonObject reply(int cd, String msg, Object resultSet) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCd", cd);
        o.addProperty("responseMsg", msg);
        o.add("ResultSet", resultSet == null ? JsonNull.INSTANCE
                : resultSet instanceof JsonElement ? (JsonElement) resultSet : Store.GSON.toJsonTree(resultSet));
        return o;
    }

    static JsonObject ok(Object resultSet) {
        return reply(0, "OK", resultSet == null ? "" : resultSet);
    }

    static JsonObject fail(int cd, String msg) {
        return reply(cd, msg, null);
    }

    static JsonObject empty() {
        return fail(7, "No data");
    }

    /** Page pageSize rows of a list (page from 1) with totalPage; code 7 when the list is empty. */
    static JsonObject paged(List<? extends JsonElement> rows, int page, int pageSize) {
        if (rows.isEmpty()) return empty();
        int size = pageSize > 0 ? pageSize : rows.size();
        JsonArray a = new JsonArray();
        for (int k = Math.max(page - 1, 0) * size; k < rows.size() && a.size() < size; k++) a.add(rows.get(k));
        JsonObject o = ok(a);
        o.addProperty("totalPage", (rows.size() + size - 1) / size);
        return o;
    }

    // ---- a request

    static final class Call {
        final String path;
        final JsonObject body;
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject user;
        int uid;

        Call(String path, String type, byte[] raw, String query) throws IOException {
            this.path = path;
            if (type != null && type.startsWith("multipart/form-data")) {
                body = new JsonObject();
                multipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), raw);
            } else {
                body = parse(new String(raw, StandardCharsets.UTF_8));
            }
            if (query != null) {
                for (String kv : query.split("&")) {
                    String[] p = kv.split("=", 2);
                    body.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
        }

        private static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,\\n}]+)");

        /** JSON, or for the app's malformed bodies (unquoted dates, missing commas) the plain key/value pairs. */
        static JsonObject parse(String text) {
            if (text.trim().isEmpty()) return new JsonObject();
            try {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // fall through to the lenient pair scan
            }
            JsonObject o = new JsonObject();
            Matcher m = PAIR.matcher(text);
            while (m.find()) o.addProperty(m.group(1), m.group(3) != null ? m.group(3) : m.group(2).trim());
            return o;
        }

        private void multipart(String boundary, byte[] raw) {
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] data = new byte[raw.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(raw, 0, data, 2, raw.length);
            int at = indexOf(data, delim, 0);
            while (at >= 0) {
                int start = at + delim.length;
                if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
                int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(data, delim, headEnd + 4);
                if (headEnd < 0 || next < 0) break;
                String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(data, headEnd + 4, next);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), content);
                        fileNames.put(name.group(1), file.group(1));
                    } else {
                        body.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int k = Math.max(from, 0); k <= data.length - what.length; k++) {
                for (int j = 0; j < what.length; j++) if (data[k + j] != what[j]) continue outer;
                return k;
            }
            return -1;
        }

        boolean has(String key) {
            return body.has(key) && !body.get(key).isJsonNull();
        }

        /** The first present key of the aliases as a string; "" if none. */
        String str(String... aliases) {
            for (String k : aliases) if (has(k)) return Store.s(body, k);
            return "";
        }

        int num(String... aliases) {
            return (int) lng(aliases);
        }

        long lng(String... aliases) {
            try {
                return (long) Double.parseDouble(str(aliases).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A flag sent as 1/0, "1"/"0" or true/false. */
        boolean flag(String key) {
            String v = str(key);
            return v.equals("1") || v.equalsIgnoreCase("true");
        }

        JsonArray arr(String key) {
            return has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
        }

        JsonObject obj(String key) {
            return has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : new JsonObject();
        }

        /** Keeps an uploaded file part and gives its relative path, or "" if the part is absent. */
        String saveFile(Store store, String part) {
            byte[] data = files.get(part);
            return data == null ? "" : store.saveFile(data, fileNames.get(part));
        }
    }
}
