// Stand-in for the g.api utility library's hidden-name cache; hands on to CacheManager.
package g.api.tools.a;

import android.content.Context;

import g.api.tools.cache.CacheManager;

import java.io.Serializable;

public class a_2 {
    private final CacheManager cache;

    private a_2(CacheManager cache) {
        this.cache = cache;
    }

    public static a_2 a(Context context) {
        return new a_2(CacheManager.get(context));
    }

    public void a(String key, Serializable value) {
        cache.putObject(key, value);
    }

    public Object c(String key) {
        return cache.getAsObject(key);
    }
}
