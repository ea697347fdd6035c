// Stand-in for the JsBridge library's WebView: calls the page's bridge and takes its answers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();
    private final Map<String, CallBackFunction> handlers = new HashMap<String, CallBackFunction>();
    private int nextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "AndroidBridge");
    }

    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String id = "JAVA_CB_" + (++nextId);
                synchronized (callbacks) {
                    callbacks.put(id, callback);
                }
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "')");
    }

    /**
     * Handlers here get only the data, whereas JsBridge's BridgeHandler also gets a function for
     * answering the page.
     */
    public void registerHandler(String name, CallBackFunction handler) {
        handlers.put(name, handler);
    }

    /**
     * Pages reach this through the AndroidBridge interface, whereas JsBridge itself reads page
     * messages from URL loads it intercepts.
     */
    @JavascriptInterface
    public void send(String handlerNameOrCallbackId, String data) {
        CallBackFunction callback;
        synchronized (callbacks) {
            callback = callbacks.remove(handlerNameOrCallbackId);
        }
        if (callback == null) callback = handlers.get(handlerNameOrCallbackId);
        if (callback != null) callback.onCallBack(data);
    }
}
