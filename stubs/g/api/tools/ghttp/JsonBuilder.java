// Stand-in for the g.api library's JSON helper: builds a JSON object.
package g.api.tools.ghttp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class JsonBuilder {
    private final JsonObject object = new JsonObject();

    public JsonBuilder put(String key, Object value) {
        object.add(key, new Gson().toJsonTree(value));
        return this;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
