/*
 * Tests ChatUtils's static helpers against the Robolectric application and the greenDAO session
 * that AppDataManager gives for it. The tests cover paging one conversation out of the message
 * table, clearing a conversation's unread count, marking and deleting command messages with their
 * content rows, counting unclicked command messages from a list or the cache, and saving and
 * removing one push item. Each test writes its own rows through the shared session, then reads the
 * results back through ChatUtils' lookup methods.
 */
package com.veltarex.service.bg.schat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.veltarex.artemis01.dr._message.CMDMessageBean;
import com.veltarex.artemis01.dr._message.CMDMessageContent;
import com.veltarex.artemis01.dr._message.MessageDataBean;
import com.veltarex.artemis01.dr._message.MessageUserBean;
import com.veltarex.artemis01.dr.greendao.DaoSession;
import com.veltarex.artemis01.dr.greendao.MessageDataBeanDao;
import com.veltarex.artemis01.dr.greendao.MessageUserBeanDao;
import com.veltarex.service.bg.schat.receive.ReceiveBean;
import com.veltarex.service.util.AppDataManager;

import g.api.tools.store.CacheStore;

import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatUtilsTest {
    /**
     * Taken per test instance, so the DAO session below belongs to the application Robolectric
     * made for this run.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DaoSession session = AppDataManager.getInstance(app).getDaoSession();

    @Test
    public void pagesConversationNewestLast() {
        MessageDataBeanDao dao = session.getMessageDataBeanDao();
        // Three messages m1 to m3 in the u1/u2 conversation, with rising values 101, 102 and 103
        // in the seventh argument.
        for (int i = 1; i <= 3; i++) {
            dao.insertOrReplace(new MessageDataBean("m" + i, "u1", "u2", "u2", "text", "hi" + i, 100 + i, false));
        }
        // A u1/u3 message with the larger value 500 must not appear in u1/u2 pages.
        dao.insertOrReplace(new MessageDataBean("x", "u1", "u3", "u3", "text", "other", 500, false));

        // Page 1 of size 2 holds the two newest, m2 then m3, so the newest comes last within a
        // page.
        List<MessageDataBean> page1 = ChatUtils.getShowMessageDatasFromDB(dao, 1, 2, "u1", "u2");
        assertEquals("m2", page1.get(0).getId());
        assertEquals("m3", page1.get(1).getId());
        // Page 2 gets what is left after the first two, which is only m1.
        List<MessageDataBean> page2 = ChatUtils.getShowMessageDatasFromDB(dao, 2, 2, "u1", "u2");
        assertEquals(1, page2.size());
        assertEquals("m1", page2.get(0).getId());
        // An empty first uid gives null, not an empty list.
        assertNull(ChatUtils.getShowMessageDatasFromDB(dao, 1, 2, "", "u2"));
    }

    @Test
    public void signReadClearsUnreadAndMarksMessage() {
        MessageDataBeanDao dataDao = session.getMessageDataBeanDao();
        MessageUserBeanDao userDao = session.getMessageUserBeanDao();
        // The conversation row is keyed by getAllUid("u1", "u2"), which the lookup below finds
        // under "u1#u2", and starts with 3 unread.
        userDao.insertOrReplace(new MessageUserBean(ChatUtils.getAllUid("u1", "u2"), "u2", 3));
        MessageDataBean md = new MessageDataBean("r1", "u1", "u2", "u1", "text", "hi", 1, false);
        dataDao.insertOrReplace(md);

        // The first argument is null, so the test checks only the database effects of signRead.
        ChatUtils.signRead(null, userDao, md, dataDao);

        // Both effects are checked: the conversation's unread count drops from 3 to 0, and message
        // r1 is flagged read.
        assertEquals(0, ChatUtils.getMessageUserBeanFromDB(userDao, "u1#u2").getUnread_count());
        assertTrue(ChatUtils.getMessageDataBeanFromDB(dataDao, "r1").getIs_read());
    }

    @Test
    public void deleteCMDMessageRemovesBeanAndContent() {
        // Command bean c1 refers to content key k1, which is stored unread.
        session.getCMDMessageBeanDao().insertOrReplace(new CMDMessageBean("c1", "k1"));
        session.getCMDMessageContentDao().insertOrReplace(new CMDMessageContent("k1", false));
        ChatUtils.signCMDMsgRead(null, session.getCMDMessageContentDao(), "k1");
        assertTrue(ChatUtils.getCMDMessageContentFromDB(session.getCMDMessageContentDao(), "k1").getIsread());
        // an id with no stored content marks nothing
        ChatUtils.signCMDMsgRead(null, session.getCMDMessageContentDao(), "k9");

        // Deleting c1 reports true and removes both c1 and its content row k1, so the second
        // delete finds nothing and reports false.
        assertTrue(ChatUtils.deleteCMDMessageBeanFromDB(app, "c1"));
        assertNull(ChatUtils.getCMDMessageBeanFromDB(session.getCMDMessageBeanDao(), "c1"));
        assertNull(ChatUtils.getCMDMessageContentFromDB(session.getCMDMessageContentDao(), "k1"));
        assertFalse(ChatUtils.deleteCMDMessageBeanFromDB(app, "c1"));
    }

    @Test
    public void calculateCMDMsgUnReadCountsUnclicked() {
        LinkedList<ReceiveBean.CMDMsgBean> cmds = new LinkedList<ReceiveBean.CMDMsgBean>();
        // Builds c0, c1 and c2 with only c0 clicked, so two of the three count as unread.
        for (int i = 0; i < 3; i++) {
            ReceiveBean.CMDMsgBean b = new ReceiveBean.CMDMsgBean();
            b.id = "c" + i;
            b.isClickedLook = i == 0;
            cmds.add(b);
        }
        assertEquals(2, ChatUtils.calculateCMDMsgUnRead(app, cmds));
        // With a null list the count comes from the "cache_key_cmd_msg" cache entry: 0 while it is
        // empty, then 2 once the same three-item list is stored there.
        assertEquals(0, ChatUtils.calculateCMDMsgUnRead(app, null));
        CacheStore.getInstance(app).put("cache_key_cmd_msg", cmds, 60);
        assertEquals(2, ChatUtils.calculateCMDMsgUnRead(app, null));
    }

    @Test
    public void pushDataKeptAndRemoved() {
        ReceiveBean.MsgItemExt push = new ReceiveBean.MsgItemExt();
        push.id = "p1";
        push.msg = "通知";
        // The saved push item is read back by its id, and after removePushData getPushData gives
        // null.
        ChatUtils.savePushData(app, push);
        assertEquals("p1", ChatUtils.getPushData(app).id);
        ChatUtils.removePushData(app);
        assertNull(ChatUtils.getPushData(app));
    }
}
