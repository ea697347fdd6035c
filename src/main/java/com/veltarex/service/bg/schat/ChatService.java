/*
 * Sticky background service that holds at most one chat Connector for the logged-in user. Each
 * start command, and each ConnEvent with connect true, calls startChat. startChat does nothing
 * when there is no network, no uid, or a connector already exists or is being opened. A ConnEvent
 * with connect false, and onDestroy, stop the connector (or the opening) and drop it.
 */
package com.veltarex.service.bg.schat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.veltarex.service.bg.schat.conn.ConnEvent;
import com.veltarex.service.bg.schat.conn.ConnTask;
import com.veltarex.service.bg.schat.conn.Connector;
import com.veltarex.service.util.ServiceUtil;

import de.greenrobot.event.EventBus;

import g.api.tools.ghttp.NetworkUtils;

public class ChatService extends Service {
    private Connector connector;
    private ConnTask connTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        stopChat();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startChat();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // startChat again.
        return START_STICKY;
    }

    private void startChat() {
        if (!NetworkUtils.isNetworkConnected(ChatService.this)) {
            ChatUtils.Log("！！！连接失败：网络不通！！！");
            return;
        }
        String myUid = ServiceUtil.getUserInfo(ChatService.this).uid;
        if (myUid == null || myUid.equals("")) {
            ChatUtils.Log("！！！连接失败：用户未登录！！！");
            return;
        }
        if (connector == null && connTask == null) {
            try {
                // The connection opens in the background, off the main thread. The connector is
                // the task's result; when it is null, a later startChat tries again.
                connTask = new ConnTask() {
                    @Override
                    protected void onPostExecute(Connector result) {
                        connTask = null;
                        connector = result;
                    }
                };
                connTask.execute(ChatService.this,
                        ChatConstant.getSchatHost(),
                        ChatConstant.getSchatQueryString(ChatService.this), myUid);
            } catch (Exception e) {
                stopChat();
                e.printStackTrace();
            }
        }
    }

    private void stopChat() {
        if (connTask != null) {
            connTask.cancel(false);
            connTask = null;
        }
        if (connector != null) {
            connector.stop();
            connector = null;
        }
    }

    public void onEvent(ConnEvent event) {
        if (event != null) {
            if (event.connect) {
                startChat();
            } else {
                stopChat();
            }
        }
    }
}
