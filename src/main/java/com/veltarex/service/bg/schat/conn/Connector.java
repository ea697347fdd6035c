/*
 * The socket URI is host, hub name, "?" and queryString. open() waits up to ten seconds for the
 * connection and registers on EventBus only after it succeeds; stop() undoes both and works in
 * either state. Socket callbacks arrive off the main thread, so each text message is re-posted to
 * a main-thread Handler. receive() stores IM and ACK messages, prepends CMD entries to a cached
 * list and passes PUSH data to ChatUtils; IM, CMD and PUSH each send their own broadcast.
 */
package com.veltarex.service.bg.schat.conn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.veltarex.artemis01.dr._message.MessageDataBean;
import com.veltarex.artemis01.dr._message.MessageUserBean;
import com.veltarex.artemis01.dr.greendao.DaoSession;
import com.veltarex.artemis01.dr.greendao.MessageUserBeanDao;
import com.veltarex.service.bg.schat.ChatConstant;
import com.veltarex.service.bg.schat.ChatUtils;
import com.veltarex.service.bg.schat.receive.ReceiveBean;
import com.veltarex.service.bg.schat.send.SendEvent;
import com.veltarex.service.dr._html5.BroadcastReceiverTools;
import com.veltarex.service.util.AppDataManager;

import de.greenrobot.event.EventBus;

import g.api.tools.store.CacheStore;

import java.net.URI;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * One WebSocket connection of myUid to the chat hub. Sends each SendEvent posted on EventBus;
 * handles each received message on the main thread and then posts its ReceiveBean on EventBus.
 */
public class Connector {
    private final Context context;
    private final String myUid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WebSocketClient client;

    public Connector(Context context, String host, String queryString, String myUid) {
        this.context = context.getApplicationContext();
        this.myUid = myUid;
        client = new WebSocketClient(URI.create(host + ChatConstant.getSchatHubName() + "?" + queryString)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(final String data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receive(data);
                    }
                });
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                ChatUtils.Log("连接关闭：" + code + " " + reason);
            }

            @Override
            public void onError(Exception e) {
                ChatUtils.LogError(e);
            }
        };
    }

    boolean open() throws InterruptedException {
        // Returns false after ten seconds without a connection, before any registration, so a
        // failed Connector never receives a SendEvent; interruption goes to the caller.
        if (!client.connectBlocking(10, TimeUnit.SECONDS)) {
            return false;
        }
        EventBus.getDefault().register(this);
        return true;
    }

    public void stop() {
        // stop() runs after a failed open, when nothing is registered, as well as after a
        // successful one, so the registration is checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            // closeBlocking waits for the close handshake on an open socket; otherwise close()
            // returns without waiting.
            if (client.isOpen()) {
                client.closeBlocking();
            } else {
                client.close();
            }
        } catch (InterruptedException e) {
            ChatUtils.LogError(e);
        }
    }

    /**
     * Delivered on the posting thread. The whole SendEvent is serialized with Gson as one text
     * frame, and any exception from send is caught and logged.
     */
    public void onEvent(SendEvent event) {
        ChatUtils.LogSendData(event);
        try {
            client.send(new Gson().toJson(event));
        } catch (Exception e) {
            ChatUtils.LogError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void receive(String data) {
        ChatUtils.LogReceiveData(data);
        try {
            // Any exception in parsing or handling is logged as a receive error, and no
            // ReceiveBean is posted.
            ReceiveBean bean = new Gson().fromJson(data, ReceiveBean.class);
            if ("IM".equals(bean.type)) {
                // An incoming IM is saved under its sender as unread. An ACK is the user's own
                // sent message, saved under its recipient as read, so it never raises the unread
                // count.
                save(bean.msg, bean.msg.from_uid, false);
                BroadcastReceiverTools.sendNoticeRNIMMessageBroadcastReceiver(context, data);
            } else if ("ACK".equals(bean.type)) {
                ChatUtils.LogSendCallBackData(data);
                save(bean.msg, bean.msg.to_uid, true);
            } else if ("CMD".equals(bean.type)) {
                CacheStore store = CacheStore.getInstance(context);
                // The cached list keeps the newest first and is written back whole, kept for
                // 365*24*3600 seconds, one year.
                LinkedList<ReceiveBean.CMDMsgBean> cmds = (LinkedList<ReceiveBean.CMDMsgBean>) store.getObject("cache_key_cmd_msg");
                if (cmds == null) {
                    cmds = new LinkedList<ReceiveBean.CMDMsgBean>();
                }
                cmds.addFirst(bean.cmd);
                store.put("cache_key_cmd_msg", cmds, 365 * 24 * 3600);
                BroadcastReceiverTools.sendNoticeRNCMDMessageBroadcastReceiver(context, data);
            } else if ("PUSH".equals(bean.type)) {
                ChatUtils.savePushData(context, bean.msg);
                BroadcastReceiverTools.sendNoticeRNPushMessageBroadcastReceiver(context, data);
            } else {
                // Unknown types return early, so only the four known types reach the post that
                // refreshes MessageChatActivity.
                ChatUtils.LogReceiveError(data);
                return;
            }
            EventBus.getDefault().post(bean);
        } catch (Exception e) {
            ChatUtils.LogReceiveError(e.toString());
        }
    }

    // Stores a message of the conversation with withUid; an unread one counts on its MessageUserBean.
    private void save(ReceiveBean.MsgItemExt m, String withUid, boolean read) {
        // The pair key from getAllUid(myUid, withUid) finds the conversation row. A first message
        // creates it with count 0, and each unread message then adds one, so 2 becomes 3.
        DaoSession session = AppDataManager.getInstance(context).getDaoSession();
        session.getMessageDataBeanDao().insertOrReplace(new MessageDataBean(m.id, myUid, withUid,
                m.from_uid, m.msg_type, m.msg, m.sendtime, read));
        MessageUserBeanDao userDao = session.getMessageUserBeanDao();
        String allUid = ChatUtils.getAllUid(myUid, withUid);
        MessageUserBean user = ChatUtils.getMessageUserBeanFromDB(userDao, allUid);
        if (user == null) {
            user = new MessageUserBean(allUid, withUid, 0);
        }
        if (!read) {
            user.setUnread_count(user.getUnread_count() + 1);
        }
        userDao.insertOrReplace(user);
    }
}
