/*
 * Runs the chat screen end to end. With the servers running and u1 logged in, ChatService receives
 * a text that a second client, u2, sends and stores it with an unread count. Opening
 * MessageChatActivity for u2 must then show that text, reset the count to zero, and send typed
 * text back to u2 through the service.
 */
package com.veltarex.artemis01.ui._message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.veltarex.TestSupport;
import com.veltarex.artemis01.R;
import com.veltarex.artemis01.dr._message.MessageUserBean;
import com.veltarex.artemis01.dr.greendao.DaoSession;
import com.veltarex.service.bg.schat.ChatService;
import com.veltarex.service.bg.schat.ChatServiceTest;
import com.veltarex.service.bg.schat.ChatUtils;
import com.veltarex.service.util.AppDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MessageChatActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsConversationMarksItReadAndSendsTypedText() throws Exception {
        TestSupport.startServers();
        TestSupport.login("u1", "t1", "张三");
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        final ChatServiceTest.Peer u2 = new ChatServiceTest.Peer("t2");
        try {
            u2.sendTo("u1", "are you there");
            // Waiting on the stored count rather than on the socket ensures the message is in the
            // database before the activity loads its list.
            TestSupport.await(() -> unread() == 1);
            Intent intent = new Intent(app, MessageChatActivity.class).putExtra("targetUid", "u2").putExtra("targetName", "李四");
            MessageChatActivity page = Robolectric.buildActivity(MessageChatActivity.class, intent).setup().get();
            // The first list item is expected to be the name from the targetName extra, a
            // full-width colon, and the message text.
            assertEquals("李四：are you there", ((ListView) page.findViewById(R.id.lv_message)).getAdapter().getItem(0));
            assertEquals(0, unread());
            ((EditText) page.findViewById(R.id.et_message)).setText("on my way");
            page.findViewById(R.id.btn_send).performClick();
            // u2 sees the reply only after it passes through the chat server, so this polls u2's
            // received frames. The next line checks that they name u1 as the sender.
            TestSupport.await(() -> u2.received.toString().contains("on my way"));
            assertTrue(u2.received.toString().contains("\"from_uid\":\"u1\""));
        } finally {
            // The finally block stops the service and closes u2 even when an assertion fails, so
            // no connection stays open.
            service.destroy();
            u2.close();
        }
    }

    /**
     * Reads the conversation row keyed by both uids. A missing row gives -1, so await cannot pass
     * before the row exists.
     */
    private int unread() {
        DaoSession session = AppDataManager.getInstance(app).getDaoSession();
        MessageUserBean user = ChatUtils.getMessageUserBeanFromDB(session.getMessageUserBeanDao(), ChatUtils.getAllUid("u1", "u2"));
        return user == null ? -1 : user.getUnread_count();
    }
}
