/*
 * Passes the login payload of an INTENT_LOGIN broadcast to the page in a BridgeWebView by calling
 * its "loginNotice" JavaScript handler with the DATA string. Nothing is sent when that extra is
 * missing or empty or when no web view was given; the page's reply is only logged.
 */
package com.veltarex.service.dr._html5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.logger.Logger;

public class LoginBroadcastReceiver extends BroadcastReceiver {
    private BridgeWebView mBridgeWebView;
    public LoginBroadcastReceiver(BridgeWebView bridgeWebView){
        mBridgeWebView=bridgeWebView;
    }
    public static final String TAG = "LoginBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra(BroadcastReceiverTools.DATA);
        if (TextUtils.isEmpty(data)) return;
        if(mBridgeWebView!=null){
            mBridgeWebView.callHandler("loginNotice", data, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Logger.d(TAG + "====" + data);
                }
            });
        }
    }
}
