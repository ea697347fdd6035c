/*
 * Checks the module's data methods as JS would call them, passing a callback and reading the
 * string it receives. Organization and work breakdown trees come back nested through childArr.
 * Permits come first from the network and then from the cache. Token renewal and expiry change
 * what getUserLoginInfo answers.
 */
package com.veltarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/** The module's data methods, called as JS calls them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeManagerDataTest {
    private ReactNativeManager module;

    @Before
    public void setUp() {
        TestSupport.startServers();
        module = TestSupport.module();
    }

    private static String answer(Consumer<Callback> call) {
        final String[] got = new String[1];
        // A one-element array lets the lambda store the answer; String.valueOf turns a null first
        // argument into "null", which still ends the wait.
        call.accept(args -> got[0] = String.valueOf(args[0]));
        TestSupport.await(() -> got[0] != null);
        return got[0];
    }

    /** Ids of the tree, children in brackets: "a(b,c)". */
    private static String shape(JSONArray nodes, String idName) throws JSONException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            // Every node must carry childArr, or getJSONArray throws JSONException.
            JSONArray children = node.getJSONArray("childArr");
            sb.append(i > 0 ? "," : "").append(node.getString(idName));
            // Children recurse inside brackets: o1 with children o2 (itself with child o3) and o4
            // gives "o1(o2(o3),o4)".
            if (children.length() > 0) sb.append('(').append(shape(children, idName)).append(')');
        }
        return sb.toString();
    }

    @Test
    public void organizeAndSectionTreesAreBuilt() throws Exception {
        // Inside TestSupport.withoutData for selection_wbs.json, the section answer carries the
        // failure reason; outside it, s1 yields a tree.
        TestSupport.withoutData("selection_wbs.json",
                () -> assertTrue(answer(js -> module.getProjectPartOfSection("s1", js)).contains("获取工程分解结构失败")));
        JSONObject organize = new JSONObject(answer(js -> module.getOrganize(js)));
        assertEquals(1, organize.getInt("status"));
        // o9's parent o8 is not in the list, so o9 is left out
        assertEquals("o1(o2(o3),o4)", shape(organize.getJSONArray("result"), "id"));

        JSONObject section = new JSONObject(answer(js -> module.getProjectPartOfSection("s1", js)));
        assertEquals("w1(w2)", shape(section.getJSONArray("result"), "wbsid"));
        // An empty section id and an unknown one both answer status 0; only the unknown one is
        // also checked for its reason.
        assertEquals(0, new JSONObject(answer(js -> module.getProjectPartOfSection("", js))).getInt("status"));
        JSONObject unknown = new JSONObject(answer(js -> module.getProjectPartOfSection("s0", js)));
        assertEquals(0, unknown.getInt("status"));
        assertEquals("获取工程分解结构失败", unknown.getString("reason"));
    }

    @Test
    public void permitComesFromNetworkThenFromCache() throws Exception {
        answer(js -> module.getOrganize(js));
        JSONObject network = new JSONObject(answer(js -> module.getPermit(js)));
        assertEquals(1, network.getInt("status"));
        assertEquals(2, network.getJSONArray("result").length());

        final String[] cached = new String[1];
        // There is no wait here: the callback must run before getPermit returns, or cached[0]
        // would still be null.
        module.getPermit(args -> cached[0] = (String) args[0]);
        // answered at once, with no request: operids are the cached string form
        JSONObject first = new JSONObject(cached[0]).getJSONArray("result").getJSONObject(0);
        assertEquals("r1", first.getString("resid"));
        assertEquals("[add, view]", first.getString("operids"));
    }

    @Test
    public void updateTokenLoginAnswersNewLoginOrRefusal() throws Exception {
        TestSupport.login("u1", "t1", "旧名");
        JSONObject renewed = new JSONObject(answer(js -> module.updateTokenLogin(js)));
        assertEquals("1", renewed.getString("status"));
        assertEquals("张三", renewed.getJSONObject("result").getString("name"));
        // The renewed login is stored, so getUserLoginInfo then reports the new name.
        assertEquals("张三", new JSONObject(answer(js -> module.getUserLoginInfo(js))).getString("name"));

        // The token "expired" gets status "0" and the reason text instead of a login.
        TestSupport.login("u1", "expired", "张三");
        JSONObject refused = new JSONObject(answer(js -> module.updateTokenLogin(js)));
        assertEquals("0", refused.getString("status"));
        assertEquals("登录已过期", refused.getString("reason"));
    }

    @Test
    public void userLogInfoExpiredEmptiesLoginInfo() {
        TestSupport.login("u1", "t1", "张三");
        assertTrue(answer(js -> module.getUserLoginInfo(js)).contains("u1"));
        module.userLogInfoExpired();
        // After userLogInfoExpired the answer is the empty string, not an empty JSON object.
        assertEquals("", answer(js -> module.getUserLoginInfo(js)));
    }
}
