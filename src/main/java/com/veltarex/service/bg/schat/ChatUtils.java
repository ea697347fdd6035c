/*
 * Static helpers for the chat layer. They trace sent and received payloads in debug builds, build
 * the composite ids that key conversations, and read, delete and update message rows through the
 * DAOs from AppDataManager's session. They also mark messages read, cache a single push payload in
 * CacheStore, ask ChatService over EventBus to connect or disconnect, and count unread command
 * messages. No state is held here; it all lives in the database, CacheStore or the event bus.
 */
package com.veltarex.service.bg.schat;

import android.content.Context;

import com.logger.Logger;
import com.veltarex.artemis01.dr._message.CMDMessageBean;
import com.veltarex.artemis01.dr._message.CMDMessageContent;
import com.veltarex.artemis01.dr._message.CMDMessageExtend;
import com.veltarex.artemis01.dr._message.MessageDataBean;
import com.veltarex.artemis01.dr._message.MessageUserBean;
import com.veltarex.artemis01.dr.greendao.CMDMessageBeanDao;
import com.veltarex.artemis01.dr.greendao.CMDMessageContentDao;
import com.veltarex.artemis01.dr.greendao.CMDMessageExtendDao;
import com.veltarex.artemis01.dr.greendao.MessageDataBeanDao;
import com.veltarex.artemis01.dr.greendao.MessageUserBeanDao;
import com.veltarex.service.bg.schat.conn.ConnEvent;
import com.veltarex.service.bg.schat.receive.ReceiveBean;
import com.veltarex.service.bg.schat.send.SendEvent;
import com.veltarex.service.util.AppDataManager;

import de.greenrobot.event.EventBus;

import g.api.app.AbsBaseApplication;
import g.api.tools.ToolUtils;
import g.api.tools.store.CacheStore;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatUtils {

    public static void LogSendData(SendEvent bean) {
        // Each trace method writes only when AbsBaseApplication.isDebug is set; the payload
        // variants also require non-null data.
        if (bean != null && AbsBaseApplication.isDebug) {
            Logger.d("msg-send->>>>>"
                    + bean.to_uid + "," + bean.msg_type + "," + bean.msg
                    + " ############");
        }
    }

    public static void LogSendCallBackData(String data) {
        if (AbsBaseApplication.isDebug && data != null) {
            // Carriage returns, newlines and spaces are stripped so a payload fits on one trace
            // line; spaces inside the message text go too.
            Logger.d("msg-send-callback->>>>"
                    + data.replaceAll("\\r", "").replaceAll("\\n", "")
                    .replaceAll(" ", ""));
        }
    }

    public static void LogReceiveData(String data) {
        if (AbsBaseApplication.isDebug && data != null) {
            Logger.d("msg-receive->>>>"
                    + data.replaceAll("\\r", "").replaceAll("\\n", "")
                    .replaceAll(" ", ""));
        }
    }

    public static void LogError(Exception e) {
        if (AbsBaseApplication.isDebug) {
            Logger.d("msg-error->>>>" + e.toString());
        }
    }

    public static void LogReceiveError(String error) {
        if (AbsBaseApplication.isDebug) {
            Logger.d("msg-receive-error->>>>" + error);
        }
    }

    public static void Log(String msg) {
        if (AbsBaseApplication.isDebug) {
            Logger.i("msg-log->>>>" + msg);
        }
    }

    public static String getAllUid(String myUid, String withUid) {
        // Conversation key: "u1" and "u2" give "u1#u2". Argument order matters, so the reversed
        // pair is a different key.
        return myUid + "#" + withUid;
    }

    public static String getMyId(String myUid, String withUid) {
        // Joins the same pair with "$", e.g. "u1$u2", a key distinct from getAllUid for the same
        // users.
        return myUid + "$" + withUid;
    }

    public static String getLocalMsgId() {
        Calendar c = Calendar.getInstance();
        // Local id made of the current time to the second, then "%", then the milliseconds within
        // that second (0 to 999, not zero-padded).
        return ToolUtils.formatDate(c, "yyyyMMddHHmmss")
                + "%" + c.getTimeInMillis() % 1000;
    }

    public static MessageUserBean getMessageUserBeanFromDB(
            MessageUserBeanDao messageUserBeanDao, String allUid) {
        // Builds the query from the DAO's queryBuilder on the All_uid property with allUid. The
        // other FromDB lookups follow the same pattern, each on its own key property.
        QueryBuilder<MessageUserBean> qb = messageUserBeanDao
                .queryBuilder()
                .where(MessageUserBeanDao.Properties.All_uid.eq(allUid));
        return qb.unique();

    }

    public static MessageDataBean getMessageDataBeanFromDB(
            MessageDataBeanDao messageDataBeanDao, String mdId) {
        QueryBuilder<MessageDataBean> qb = messageDataBeanDao.queryBuilder()
                .where(MessageDataBeanDao.Properties.Id.eq(mdId));
        return qb.unique();
    }

    public static CMDMessageBean getCMDMessageBeanFromDB(
            CMDMessageBeanDao cmdMessageBeanDao, String id) {
        QueryBuilder<CMDMessageBean> qb = cmdMessageBeanDao
                .queryBuilder()
                .where(CMDMessageBeanDao.Properties.Id.eq(id));
        return qb.unique();
    }

    public static CMDMessageContent getCMDMessageContentFromDB(
            CMDMessageContentDao cmdMessageContentDao, String id) {
        QueryBuilder<CMDMessageContent> qb = cmdMessageContentDao
                .queryBuilder()
                .where(CMDMessageContentDao.Properties.Id.eq(id));
        return qb.unique();
    }

    public static CMDMessageExtend getCMDMessageExtendFromDB(
            CMDMessageExtendDao cmdMessageExtendDao, String bizid) {
        QueryBuilder<CMDMessageExtend> qb = cmdMessageExtendDao
                .queryBuilder()
                .where(CMDMessageExtendDao.Properties.Bizid.eq(bizid));
        return qb.unique();
    }

    public static boolean deleteCMDMessageBeanFromDB(Context cxt,
                                                     String cmdID) {
        boolean deleted = false;
        // The bean's content row, found through getContentId, is deleted first and then the bean
        // itself. The result is true whenever the bean existed, even if it had no content row.
        CMDMessageBeanDao cmdMessageBeanDao = AppDataManager.getInstance(cxt)
                .getDaoSession().getCMDMessageBeanDao();
        CMDMessageBean md = getCMDMessageBeanFromDB(cmdMessageBeanDao, cmdID);
        if (md != null) {
            String cmid = md.getContentId();
            CMDMessageContentDao cmdMessageContentDao = AppDataManager.getInstance(cxt)
                    .getDaoSession().getCMDMessageContentDao();
            CMDMessageContent cmcontent = getCMDMessageContentFromDB(
                    cmdMessageContentDao, cmid);
            if (cmcontent != null) {
                AppDataManager.delete(cmdMessageContentDao, cmcontent);//删除消息内容
            }
            AppDataManager.delete(cmdMessageBeanDao, md);//删除消息
            deleted = true;
        }
        return deleted;
    }

    public static boolean deleteMessageDataBeanFromDB(
            MessageDataBeanDao messageDataBeanDao, String mdId) {
        boolean deleted = false;
        // Returns false and deletes nothing when no row matches mdId.
        MessageDataBean mdb = getMessageDataBeanFromDB(messageDataBeanDao, mdId);
        if (mdb != null) {
            AppDataManager.delete(messageDataBeanDao, mdb);
            deleted = true;
        }
        return deleted;
    }

    public static boolean deleteMessageUserBeanFromDB(
            MessageUserBeanDao messageUserBeanDao, String allUid) {
        boolean deleted = false;
        MessageUserBean mub = getMessageUserBeanFromDB(messageUserBeanDao, allUid);
        if (mub != null) {
            AppDataManager.delete(messageUserBeanDao, mub);
            deleted = true;
        }
        return deleted;
    }

    public static List<MessageDataBean> getShowMessageDatasFromDB(
            MessageDataBeanDao dao, int nowPage, int pageCount, String myUid,
            String withUid) {
        // Returns null, not an empty list, when either uid is empty.
        if (ToolUtils.isEmpty(myUid) || ToolUtils.isEmpty(withUid)) {
            return null;
        }
        QueryBuilder<MessageDataBean> qb = dao.queryBuilder()
                .where(MessageDataBeanDao.Properties.My_uid.eq(myUid))
                .where(MessageDataBeanDao.Properties.With_uid.eq(withUid))
                .orderDesc(MessageDataBeanDao.Properties.Sendtime);
        // nowPage counts from 1. pageCount * (nowPage - 1) is the number of rows before the page,
        // e.g. page 3 at 20 per page gives 40.
        qb.offset(pageCount * (nowPage - 1));
        qb.limit(pageCount);
        return ToolUtils.reverse(qb.list());//查询结果倒转后按显示顺序返回
    }

    public static void signRead(MessageUserBean messageUserBean,
                                MessageUserBeanDao messageUserBeanDao,
                                MessageDataBean messageDataBean,
                                MessageDataBeanDao messageDataBeanDao) {
        if (messageDataBean != null) {
            if (messageUserBean == null) {
                // If no conversation row is passed in, it is looked up from the message's from_uid
                // and with_uid, joined as in getAllUid.
                messageUserBean = ChatUtils
                        .getMessageUserBeanFromDB(
                                messageUserBeanDao,
                                ChatUtils.getAllUid(messageDataBean.getFrom_uid(),
                                        messageDataBean.getWith_uid()));
            }
            //清除未读数
            if (messageUserBean != null) {
                // Both the conversation row and the message row are written back through
                // AppDataManager.update.
                messageUserBean.setUnread_count(0);
                AppDataManager.update(messageUserBeanDao, messageUserBean);
            }
            //改变消息阅读状态
            messageDataBean.setIs_read(true);
            AppDataManager.update(messageDataBeanDao, messageDataBean);
        }
    }

    public static void signCMDMsgRead(CMDMessageContent cmdMessageContent,
                                      CMDMessageContentDao cmdMessageContentDao,
                                      String cmid) {
        if (cmdMessageContent == null) {
            // The content row is looked up by cmid only when none is passed in.
            cmdMessageContent = ChatUtils.getCMDMessageContentFromDB(
                    cmdMessageContentDao, cmid);
        }
        if (cmdMessageContent != null) {
            cmdMessageContent.setIsread(true);
            AppDataManager.update(cmdMessageContentDao, cmdMessageContent);
        }
    }

    public static void savePushData(Context cxt, ReceiveBean.MsgItemExt bean) {
        if (cxt == null || bean == null) {
            return;
        }
        // Only one push payload is kept. It is stored under PUSH_CACHE_DATA with 60 passed to
        // CacheStore, and getPushData and removePushData use the same key. A null context or bean
        // stores nothing.
        CacheStore.getInstance(cxt).put(ChatConstant.PUSH_CACHE_DATA, bean, 60);
    }

    public static ReceiveBean.MsgItemExt getPushData(Context cxt) {
        if (cxt == null) {
            // A null context returns null without touching the cache.
            return null;
        }
        return (ReceiveBean.MsgItemExt) CacheStore
                .getInstance(cxt)
                .getObject(ChatConstant.PUSH_CACHE_DATA);
    }

    public static void removePushData(Context cxt) {
        if (cxt == null) {
            return;
        }
        CacheStore.getInstance(cxt).remove(ChatConstant.PUSH_CACHE_DATA);
    }

    public static void connChatService(Context cxt, boolean connect) {
        // ChatService.onEvent receives this event: true runs startChat, and false stops the
        // connector and clears it.
        EventBus.getDefault().post(new ConnEvent(connect));
    }

    public static int calculateCMDMsgUnRead(Context cxt,
                                            LinkedList<ReceiveBean.CMDMsgBean> cmds) {
        int unread = 0;
        if (cmds == null || cmds.size() == 0) {
            // A null or empty argument falls back to the list cached under "cache_key_cmd_msg", or
            // to an empty list when nothing is cached.
            cmds = (LinkedList<ReceiveBean.CMDMsgBean>) CacheStore
                    .getInstance(cxt)
                    .getObject("cache_key_cmd_msg");
            if (cmds == null) {
                cmds = new LinkedList<ReceiveBean.CMDMsgBean>();
            }
        }
        if (cmds.size() != 0) {
            for (ReceiveBean.CMDMsgBean b : cmds) {
                // An entry counts as unread when isClickedLook is false; e.g. three entries with
                // one clicked give 2.
                if (!b.isClickedLook) {
                    unread++;
                }
            }
        }
        return unread;
    }
}
