// Stand-in for the chat server: knows each connection's user by the utoken of its query (data/users.json), relays each sent message as an IM to its to_uid and ACKs it to the sender.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

public class ChatServer extends WebSocketServer {
    private static ChatServer server;
    private final CountDownLatch ready = new CountDownLatch(1);
    private final Map<String, WebSocket> connections = new ConcurrentHashMap<>();

    private ChatServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    /** Starts once per JVM; a port already bound (by another Robolectric sandbox) means it runs. */
    public static synchronized void start(String chatHost) {
        if (server != null) {
            return;
        }
        URI uri = URI.create(chatHost);
        server = new ChatServer(new InetSocketAddress(uri.getHost(), uri.getPort()));
        server.start();
        try {
            server.ready.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
            throws InvalidDataException {
        String uid = uidOf(request.getResourceDescriptor());
        if (uid == null) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "登录已过期");
        }
        conn.setAttachment(uid);
        return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
    }

    private static String uidOf(String resource) {
        try {
            String token = URLDecoder.decode(resource.replaceFirst(".*[?&]utoken=([^&]*).*", "$1"), "UTF-8");
            String users = new String(Files.readAllBytes(Paths.get("stubs/standin/data/users.json")), "UTF-8");
            for (JsonElement user : JsonParser.parseString(users).getAsJsonArray()) {
                if (token.equals(user.getAsJsonObject().get("utoken").getAsString())) {
                    return user.getAsJsonObject().get("uid").getAsString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        connections.put(conn.<String>getAttachment(), conn);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String uid = conn.getAttachment();
        if (uid != null) {
            connections.remove(uid, conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        msg.addProperty("id", UUID.randomUUID().toString());
        msg.addProperty("from_uid", conn.<String>getAttachment());
        msg.addProperty("sendtime", System.currentTimeMillis());
        WebSocket to = connections.get(msg.get("to_uid").getAsString());
        if (to != null && to.isOpen()) {
            to.send(wrap("IM", msg));
        }
        conn.send(wrap("ACK", msg));
    }

    private static String wrap(String type, JsonObject msg) {
        JsonObject bean = new JsonObject();
        bean.addProperty("type", type);
        bean.add("msg", msg);
        return bean.toString();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            ready.countDown();
        }
    }

    @Override
    public void onStart() {
        ready.countDown();
    }
}
