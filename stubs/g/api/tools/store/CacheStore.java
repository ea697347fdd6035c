// Stand-in for the g.api utility library's expiring store, kept in CacheManager.
package g.api.tools.store;

import android.content.Context;

import g.api.tools.cache.CacheManager;

import java.io.Serializable;

public class CacheStore {
    private final CacheManager cache;

    private CacheStore(CacheManager cache) {
        this.cache = cache;
    }

    public static CacheStore getInstance(Context context) {
        return new CacheStore(CacheManager.get(context));
    }

    public void put(String key, Serializable value, int seconds) {
        cache.putObject("CacheStore_" + key, new Object[]{System.currentTimeMillis() + seconds * 1000L, value});
    }

    public Object getObject(String key) {
        Object[] entry = (Object[]) cache.getAsObject("CacheStore_" + key);
        if (entry == null) return null;
        if ((Long) entry[0] < System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        return entry[1];
    }

    public void remove(String key) {
        cache.remove("CacheStore_" + key);
    }
}
