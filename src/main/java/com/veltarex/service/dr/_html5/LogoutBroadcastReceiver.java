/*
 * Tells the page in a BridgeWebView about logout by calling its "logoutNotice" JavaScript handler
 * with no data, whatever the intent carries. It does nothing when built with a null web view, and
 * the page's reply is only logged.
 */
package com.veltarex.service.dr._html5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.logger.Logger;

public class LogoutBroadcastReceiver extends BroadcastReceiver {
    private BridgeWebView mBridgeWebView;
    public LogoutBroadcastReceiver(BridgeWebView bridgeWebView){
        mBridgeWebView=bridgeWebView;
    }
    public static final String TAG = "LogoutBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        if(mBridgeWebView!=null){
            mBridgeWebView.callHandler("logoutNotice",null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Logger.d(TAG + "===" + data);
                }
            });
        }
    }
}
