/*
 * Part of the API stand-in (see ApiServer): the server's state. Accounts, tokens and codes live
 * here; each part of the API keeps its own collections in `tables`, seeded from JSON files beside
 * this class and grown by what clients send.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** Users by id: the profile that the app reads (id, nick, avatar, signature, ...). */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> userIdByPhone = new HashMap<>();
    final Map<String, String> passwordHashById = new HashMap<>();
    final Map<String, String> userIdByWeixin = new HashMap<>();
    final Map<String, String> userIdByToken = new HashMap<>();
    /** The picture code drawn for each phone: what a person reads off the image. */
    public final Map<String, String> pngCodeByPhone = new HashMap<>();
    final Map<String, String> smsCodeByPhone = new HashMap<>();
    /** What the SMS gateway would text, by phone: read by a run or a test. */
    public final Map<String, String> smsOutbox = new HashMap<>();
    /** Uploaded files by key. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Each part's collections by name, e.g. "toys", "moments". */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long nextId = 1000;

    static Store seeded() {
        Store store = new Store();
        for (JsonElement user : load("users.json")) {
            JsonObject u = user.getAsJsonObject();
            String id = u.remove("phone").getAsString();
            store.userIdByPhone.put(id, u.get("id").getAsString());
            store.passwordHashById.put(u.get("id").getAsString(), u.remove("password").getAsString());
            store.users.put(u.get("id").getAsString(), u);
        }
        return store;
    }

    /** Reads a JSON array shipped beside this class. */
    static JsonArray load(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("seed file missing: " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The named collection, seeded from `<name>.json` on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            List<JsonObject> rows = new ArrayList<>();
            if (Store.class.getResource(n + ".json") != null) {
                for (JsonElement e : load(n + ".json")) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return rows;
        });
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** A new token for a user, as a login gives it. */
    public String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        userIdByToken.put(token, userId);
        return token;
    }

    /** The user that the request's token belongs to, or null. */
    public JsonObject userOf(ApiServer.Req req) {
        String id = userIdByToken.get(req.str("token"));
        return id == null ? null : users.get(id);
    }

    public static Map<String, Object> ok(Object date) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("message", "success");
        answer.put("date", date);
        return answer;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** The answer for a call that needs a logged-in user and has none: the app asks to log in again on 500. */
    public static Map<String, Object> needLogin() {
        return fail(500, "请先登录");
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
