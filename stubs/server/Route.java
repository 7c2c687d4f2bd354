// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): one endpoint.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * One endpoint: answers from the request's parameters (form body and query) and the data.
 * The answer is a JsonElement (sent as JSON) or a String (sent as an HTML page).
 */
public interface Route {
    Object answer(Map<String, String> params, Data data);

    /** {"msg":"1","data":data}: the success shape the app reads. */
    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", "1");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(String data) {
        return ok(new JsonPrimitive(data == null ? "" : data));
    }

    /** {"msg":message}: the app shows msg when it is not "1". */
    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", message);
        return o;
    }
}
