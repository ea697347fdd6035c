// Stand-in for the g.api library's HTTP helper: form POSTs over HttpURLConnection, async answers on the main thread.
package g.api.tools.ghttp;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpTools {

    public static class RequestParams {
        final Map<String, String> map = new LinkedHashMap<>();

        public void put(String key, String value) {
            map.put(key, value);
        }

        public void putAll(RequestParams other) {
            map.putAll(other.map);
        }

        String encode() throws IOException {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                String v = e.getValue() == null ? "" : e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8"));
            }
            return sb.toString();
        }
    }

    public interface Callback {
        void onSuccess(String text);

        void onFailure(String reason);
    }

    public static void post(final RequestData request, final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    text = postSync(request);
                } catch (IOException e) {
                    android.util.Log.w("HttpTools", request.url + ": " + e);
                }
                final String answer = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) callback.onFailure("网络异常");
                        else callback.onSuccess(answer);
                    }
                });
            }
        }).start();
    }

    public static String postSync(RequestData request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.params.encode().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + request.url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
