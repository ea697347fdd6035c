/*
 * Tests ChatService, which keeps u1's chat connection, against the chat server. A Peer client with
 * u2's token sends messages, and the tests detect delivery to u1 through data emitted to JS
 * listeners, the message tables, or an IM broadcast. setUp makes AsyncTask work run inline so the
 * connection is open when startCommand returns. One test swaps that executor to show startCommand
 * does not block. Each test assigns both service and u2 for tearDown to close.
 */
package com.veltarex.service.bg.schat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.veltarex.AppConfig;
import com.veltarex.TestSupport;
import com.veltarex.artemis01.dr._message.MessageDataBean;
import com.veltarex.artemis01.dr.greendao.DaoSession;
import com.veltarex.artemis01.ui._home.MyReactActivity;
import com.veltarex.service.bg.schat.send.SendEvent;
import com.veltarex.service.dr._html5.BroadcastReceiverTools;
import com.veltarex.service.util.AppDataManager;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ChatService> service;
    private Peer u2;

    /** Another user's plain chat client. */
    public static class Peer extends WebSocketClient {
        /**
         * Filled from the socket's own thread, so it is a copy-on-write list that test threads can
         * read while it grows.
         */
        public final List<String> received = new CopyOnWriteArrayList<>();

        /**
         * Blocks up to 10 s for the handshake. The token in the query string picks the user, such
         * as "t2" for u2 as these tests use it.
         */
        public Peer(String token) throws Exception {
            super(URI.create(AppConfig.getHost() + "webchat?utoken=" + token));
            assertTrue(connectBlocking(10, TimeUnit.SECONDS));
        }

        public void sendTo(String uid, String text) {
            // Serializes a text SendEvent addressed to uid with Gson and sends it over the socket.
            send(new Gson().toJson(new SendEvent(uid, "text", text)));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            received.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    @Before
    public void setUp() {
        TestSupport.startServers();
        // the connection opens on the calling thread, so it is there when startCommand returns
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        service.destroy();
        u2.close();
    }

    @Test
    public void messageFromAnotherUserIsStoredCountedUnreadAndPassedToJs() throws Exception {
        TestSupport.login("u1", "t1", "张三");
        final List<Object> js = new CopyOnWriteArrayList<>();
        // Capturing every emitted event's data lets await watch for the message text reaching JS.
        TestSupport.module().getReactApplicationContext().addJSEventListener(new DeviceEventManagerModule.RCTDeviceEventEmitter() {
            @Override
            public void emit(String eventName, Object data) {
                js.add(data);
            }
        });
        Robolectric.buildActivity(MyReactActivity.class).setup();
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        u2 = new Peer("t2");
        u2.sendTo("u1", "hello u1");
        TestSupport.await(() -> js.toString().contains("hello u1"));
        DaoSession session = AppDataManager.getInstance(app).getDaoSession();
        // Reads the stored messages for the u1–u2 conversation. The first row must hold the text
        // with u2 as sender, and the conversation row's unread count must be 1.
        List<MessageDataBean> rows = ChatUtils.getShowMessageDatasFromDB(session.getMessageDataBeanDao(), 1, 10, "u1", "u2");
        assertEquals("hello u1", rows.get(0).getMsg());
        assertEquals("u2", rows.get(0).getFrom_uid());
        assertEquals(1, ChatUtils.getMessageUserBeanFromDB(session.getMessageUserBeanDao(), ChatUtils.getAllUid("u1", "u2")).getUnread_count());
    }

    @Test
    public void connEventFalseClosesTheConnection() throws Exception {
        TestSupport.login("u1", "t1", "张三");
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        // Idling runs the service's queued startup work before connChatService(app, false) is
        // sent. After that, u1 must no longer get u2's message.
        shadowOf(Looper.getMainLooper()).idle();
        ChatUtils.connChatService(app, false);
        assertFalse(receivesMessageFromU2());
    }

    @Test
    public void startCommandDoesNotWaitForASlowConnection() throws Exception {
        TestSupport.login("u1", "t1", "张三");
        final CountDownLatch slowNetwork = new CountDownLatch(1);
        // One-element arrays let the executor lambda publish the thread and the flag it sets,
        // since a lambda can only capture effectively final locals.
        final Thread[] connecting = new Thread[1];
        final boolean[] tried = new boolean[1];
        // Each AsyncTask runs on a new thread that first waits up to 5 s on the latch, acting as a
        // slow network. tried stays false until the task starts, so reading it right after
        // startCommand shows whether startCommand waited.
        ShadowPausedAsyncTask.overrideExecutor(task -> (connecting[0] = new Thread(() -> {
            try {
                slowNetwork.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            tried[0] = true;
            task.run();
        })).start());
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        assertFalse("startCommand waited for the connection", tried[0]);
        // Releasing the latch and joining the thread ensures the delayed connection has finished
        // before the message check.
        slowNetwork.countDown();
        connecting[0].join();
        assertTrue(receivesMessageFromU2());
    }

    @Test
    public void withoutLoginTheServiceDoesNotConnect() throws Exception {
        // a token without a uid is no login (the server would take the token)
        TestSupport.login("", "t1", "");
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        assertFalse(receivesMessageFromU2());
    }

    /**
     * Returns true only if u1's service turned u2's message into an IM broadcast. An ACK frame at
     * u2 shows the server took the message. The 300 ms sleep and the looper idle then give
     * delivery to u1, and any broadcast posted to the main thread, time to happen.
     */
    private boolean receivesMessageFromU2() throws Exception {
        u2 = new Peer("t2");
        u2.sendTo("u1", "anyone there");
        TestSupport.await(() -> u2.received.toString().contains("ACK"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (BroadcastReceiverTools.INTENT_IM_MESSAGE.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
