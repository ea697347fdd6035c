/*
 * Shows the URL from the launching intent in a bridge web view and keeps login and logout
 * receivers registered from onCreate to onDestroy, so the page can react to session changes. When
 * started as a login page, it registers a "login" JS handler. The page calls that handler with the
 * login JSON, which is then stored, broadcast, passed to the chat service and returned as the
 * activity result.
 */
package com.veltarex.service.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.veltarex.artemis01.R;
import com.veltarex.service.bg.schat.ChatUtils;
import com.veltarex.service.dr._html5.BridgeBeanImpl;
import com.veltarex.service.dr._html5.BroadcastReceiverTools;
import com.veltarex.service.dr._html5.LoginBroadcastReceiver;
import com.veltarex.service.dr._html5.LogoutBroadcastReceiver;
import com.veltarex.service.util.ServiceUtil;

public class WebActivity extends Activity implements BridgeBeanImpl {
    private BridgeWebView bridgeWebView;
    private LoginBroadcastReceiver loginBroadcastReceiver;
    private LogoutBroadcastReceiver logoutBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("title"));
        bridgeWebView = (BridgeWebView) findViewById(R.id.bwv_web);
        loginBroadcastReceiver = new LoginBroadcastReceiver(bridgeWebView);
        logoutBroadcastReceiver = new LogoutBroadcastReceiver(bridgeWebView);
        BroadcastReceiverTools.registerLoginBroadcastReceiver(this, loginBroadcastReceiver);
        BroadcastReceiverTools.registerLogoutBroadcastReceiver(this, logoutBroadcastReceiver);
        // The result is preset to RESULT_CANCELED with an empty login string, so leaving the page
        // without logging in still returns the extra.
        if (getIntent().getBooleanExtra("isLoginPage", false)) {
            setResult(RESULT_CANCELED, new Intent().putExtra("webview_js_login_string", ""));
            bridgeWebView.registerHandler("login", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    onLogin(data);
                }
            });
        }
        // Loaded only after the handler is registered, so the handler already exists when the page
        // script first runs.
        bridgeWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void onLogin(String loginJson) {
        // Stored before the broadcasts, so the new login is already in the cache when they are
        // handled.
        ServiceUtil.saveLoginUserJson(this, loginJson);
        BroadcastReceiverTools.sendLoginBroadcastReceiver(this, loginJson);
        BroadcastReceiverTools.sendNoticeRNLoginBroadcastReceiver(this, loginJson);
        // Passed true here; ServiceUtil.clearLoginUser passes false on logout.
        ChatUtils.connChatService(this, true);
        setResult(RESULT_OK, new Intent().putExtra("webview_js_login_string", loginJson));
        finish();
    }

    @Override
    public BridgeWebView getBridgeWebView() {
        return bridgeWebView;
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverTools.unregisterLoginBroadcastReceiver(this, loginBroadcastReceiver);
        BroadcastReceiverTools.unregisterLogoutBroadcastReceiver(this, logoutBroadcastReceiver);
        super.onDestroy();
    }
}
