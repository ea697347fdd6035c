/*
 * Holds one DAO for each of the five message entity classes over a single database. The
 * constructor builds each DAO from its own DaoConfig and registers it under its entity class, so
 * session-wide calls such as insert or load find the DAO by the entity's class. createAllTables is
 * static and creates the five tables, and the getters hand out the DAOs built here.
 */
package com.veltarex.artemis01.dr.greendao;

import com.veltarex.artemis01.dr._message.CMDMessageBean;
import com.veltarex.artemis01.dr._message.CMDMessageContent;
import com.veltarex.artemis01.dr._message.CMDMessageExtend;
import com.veltarex.artemis01.dr._message.MessageDataBean;
import com.veltarex.artemis01.dr._message.MessageUserBean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final MessageDataBeanDao messageDataBeanDao;
    private final MessageUserBeanDao messageUserBeanDao;
    private final CMDMessageBeanDao cMDMessageBeanDao;
    private final CMDMessageContentDao cMDMessageContentDao;
    private final CMDMessageExtendDao cMDMessageExtendDao;

    public DaoSession(Database db) {
        super(db);
        // greenDAO's DaoConfig reads the table name and Properties from the DAO class passed here,
        // so each DAO must be paired with its own class.
        messageDataBeanDao = new MessageDataBeanDao(new DaoConfig(db, MessageDataBeanDao.class), this);
        messageUserBeanDao = new MessageUserBeanDao(new DaoConfig(db, MessageUserBeanDao.class), this);
        cMDMessageBeanDao = new CMDMessageBeanDao(new DaoConfig(db, CMDMessageBeanDao.class), this);
        cMDMessageContentDao = new CMDMessageContentDao(new DaoConfig(db, CMDMessageContentDao.class), this);
        cMDMessageExtendDao = new CMDMessageExtendDao(new DaoConfig(db, CMDMessageExtendDao.class), this);
        // Without this registration, session-level calls for that entity class find no DAO.
        registerDao(MessageDataBean.class, messageDataBeanDao);
        registerDao(MessageUserBean.class, messageUserBeanDao);
        registerDao(CMDMessageBean.class, cMDMessageBeanDao);
        registerDao(CMDMessageContent.class, cMDMessageContentDao);
        registerDao(CMDMessageExtend.class, cMDMessageExtendDao);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call passes ifNotExists through: true leaves existing tables alone, while false
        // makes a second run fail on the first table that already exists.
        MessageDataBeanDao.createTable(db, ifNotExists);
        MessageUserBeanDao.createTable(db, ifNotExists);
        CMDMessageBeanDao.createTable(db, ifNotExists);
        CMDMessageContentDao.createTable(db, ifNotExists);
        CMDMessageExtendDao.createTable(db, ifNotExists);
    }

    public MessageDataBeanDao getMessageDataBeanDao() {
        return messageDataBeanDao;
    }

    public MessageUserBeanDao getMessageUserBeanDao() {
        return messageUserBeanDao;
    }

    public CMDMessageBeanDao getCMDMessageBeanDao() {
        return cMDMessageBeanDao;
    }

    public CMDMessageContentDao getCMDMessageContentDao() {
        return cMDMessageContentDao;
    }

    public CMDMessageExtendDao getCMDMessageExtendDao() {
        return cMDMessageExtendDao;
    }
}
