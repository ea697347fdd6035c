// Stand-in for the g.api library's hidden-name JSON helper: a_2 builds a JSON object.
package g.api.tools.ghttp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class d {

    public static class a_2 {
        private final JsonObject object = new JsonObject();

        public a_2 a(String key, Object value) {
            object.add(key, new Gson().toJsonTree(value));
            return this;
        }

        @Override
        public String toString() {
            return object.toString();
        }
    }
}
