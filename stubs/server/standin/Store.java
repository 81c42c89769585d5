// Part of the server stand-in (the real backend can't be had): the in-memory state shared by all route classes
// (tables of JSON records, sessions, sent mails and pushes, uploaded files) and the seed data loaded from seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class Store {
    static final Gson GSON = new Gson();

    final JsonObject seed;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, List<String>> mail = new HashMap<>();
    final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store() {
        seed = loadSeed();
        long now = System.currentTimeMillis() / 1000;
        long hour = now - now % 3600;
        JsonObject t = seed.getAsJsonObject("tables");
        for (String name : t.keySet()) {
            for (JsonElement e : t.getAsJsonArray(name)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (row.has("start_in_hours")) {
                    long start = hour + l(row, "start_in_hours") * 3600;
                    row.addProperty("start_date", start);
                    row.addProperty("end_date", start + l(row, "length_minutes") * 60);
                }
                if (row.has("days_ago")) row.addProperty("date", now - l(row, "days_ago") * 86400);
                rows(name).add(row);
            }
        }
    }

    private static JsonObject loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            Reader r = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                    : Files.newBufferedReader(new File("stubs/server/standin/seed.json").toPath(), StandardCharsets.UTF_8);
            try (Reader reader = r) {
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed.json not found", e);
        }
    }

    JsonObject seedObj(String key) {
        return seed.getAsJsonObject(key);
    }

    // ---- tables

    List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    int newId() {
        return nextId++;
    }

    /** Adds a row, giving it a fresh id under idKey. */
    JsonObject add(String table, String idKey, JsonObject row) {
        row.addProperty(idKey, newId());
        rows(table).add(row);
        return row;
    }

    JsonObject find(String table, String key, Object value) {
        for (JsonObject r : rows(table)) if (s(r, key).equals(String.valueOf(value))) return r;
        return null;
    }

    List<JsonObject> where(String table, String key, Object value) {
        return rows(table).stream().filter(r -> s(r, key).equals(String.valueOf(value))).collect(Collectors.toList());
    }

    void remove(String table, String key, Object value) {
        rows(table).removeIf(r -> s(r, key).equals(String.valueOf(value)));
    }

    JsonObject user(Object userId) {
        return find("user", "user_id", userId);
    }

    // ---- sessions, mail, pushes, files

    String secret() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    JsonObject userByToken(String token) {
        Integer id = token.isEmpty() ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    void mail(String to, String text) {
        System.out.println("[stand-in server] mail to " + to + ": " + text);
        mail.computeIfAbsent(to, k -> new ArrayList<>()).add(text);
    }

    void push(String device, Map<String, String> data) {
        System.out.println("[stand-in server] push to " + device + ": " + data);
        pushes.computeIfAbsent(device, k -> new ArrayList<>()).add(data);
    }

    String saveFile(byte[] data, String name) {
        String ext = name != null && name.toLowerCase().endsWith(".png") ? "png" : "jpg";
        String path = "uploads/" + secret() + "." + ext;
        files.put(path, data);
        return path;
    }

    // ---- salons and memberships (read by the login flags and the salon routes)

    /** The salon this user owns (approved or not), or null. */
    JsonObject ownedSalon(int uid) {
        return find("salon", "owner_id", uid);
    }

    /** This user's membership in the given state ("pending" or "accepted"), or null. */
    JsonObject membership(int uid, String status) {
        for (JsonObject m : where("membership", "user_id", uid)) if (s(m, "status").equals(status)) return m;
        return null;
    }

    // ---- record field access

    /** A new object with those keys of src (absent keys as ""). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src.get(k);
            if (e == null || e.isJsonNull()) o.addProperty(k, "");
            else o.add(k, e.deepCopy());
        }
        return o;
    }

    /** Copies of the rows without the given key (e.g. the owner id the app doesn't read). */
    static JsonArray without(List<JsonObject> rows, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = row.deepCopy();
            o.remove(key);
            a.add(o);
        }
        return a;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A yyyy-MM-dd day as epoch seconds of its local midnight; -1 if it is not such a day. */
    static long day(String yyyyMMdd) {
        try {
            return LocalDate.parse(yyyyMMdd.trim()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    static String date(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(epochSeconds * 1000));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static long l(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v.equals("1") || v.equalsIgnoreCase("true");
    }
}
