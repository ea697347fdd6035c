// Stand-in for the g.api utility library's file cache (one file per key in the app cache dir).
package g.api.tools.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CacheManager {
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static CacheManager get(Context context) {
        return new CacheManager(new File(context.getCacheDir(), "CacheManager"));
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void putObject(String key, Serializable value) {
        synchronized (CacheManager.class) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
                out.writeObject(value);
            } catch (IOException e) {
                file(key).delete();
            }
        }
    }

    public Object getAsObject(String key) {
        synchronized (CacheManager.class) {
            if (!file(key).exists()) return null;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                return null;
            }
        }
    }

    public void putString(String key, String value) {
        putObject(key, value);
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public void remove(String key) {
        synchronized (CacheManager.class) {
            file(key).delete();
        }
    }
}
