// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): its in-memory data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data: the seed file parsed into one JsonObject of named arrays ("users", "brands",
 * "rules", ...), changed in place by writes, plus the SMS codes sent per phone.
 */
public final class Data {
    private final JsonObject root;
    private final Map<String, String> smsCodes = new HashMap<>();

    private Data(JsonObject root) {
        this.root = root;
    }

    static Data load(String path) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Data(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public JsonObject root() {
        return root;
    }

    /** The named array; an empty one is added if the data has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** Objects of the array whose fields equal the given values (pairs: field, value, ...). */
    public List<JsonObject> findAll(String list, String... fieldValues) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i + 1 < fieldValues.length && match; i += 2) {
                match = fieldValues[i + 1] != null && fieldValues[i + 1].equals(str(o, fieldValues[i]));
            }
            if (match) {
                found.add(o);
            }
        }
        return found;
    }

    /** The first match of findAll, or null. */
    public JsonObject find(String list, String... fieldValues) {
        List<JsonObject> found = findAll(list, fieldValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest numeric "id" of the array. */
    public int nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    public void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /** The last SMS code sent to the phone and not used yet, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public void removeSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    /** Copies of the rows, to answer with (later writes to the data don't change an answer). */
    public static JsonArray copies(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row.deepCopy());
        }
        return out;
    }

    /** A field as a string ("" when missing or null). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
