/*
 * Maps MessageUserBean to the MESSAGE_USER_BEAN table, keyed by ALL_UID, with a nullable WITH_UID
 * text column and a NOT NULL UNREAD_COUNT integer. bindValues and both readEntity methods keep
 * that column order, and getKey hands all_uid to StringKeyDao's key handling.
 */
package com.veltarex.artemis01.dr.greendao;

import android.database.Cursor;

import com.veltarex.artemis01.dr._message.MessageUserBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageUserBeanDao extends StringKeyDao<MessageUserBean> {

    public static final String TABLENAME = "MESSAGE_USER_BEAN";

    public static class Properties {
        public final static Property All_uid = new Property(0, String.class, "all_uid", true, "ALL_UID");
        public final static Property With_uid = new Property(1, String.class, "with_uid", false, "WITH_UID");
        public final static Property Unread_count = new Property(2, int.class, "unread_count", false, "UNREAD_COUNT");
    }

    public MessageUserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "\"ALL_UID\" TEXT PRIMARY KEY NOT NULL,\"WITH_UID\" TEXT,\"UNREAD_COUNT\" INTEGER NOT NULL");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, MessageUserBean entity) {
        // Reset so that a null all_uid or with_uid is not bound with a value from a previous
        // entity.
        stmt.clearBindings();
        bind(stmt, 1, entity.getAll_uid());
        bind(stmt, 2, entity.getWith_uid());
        // The int count is widened to a long for binding and read back with getInt, so any value
        // in int range round-trips.
        stmt.bindLong(3, entity.getUnread_count());
    }

    @Override
    public MessageUserBean readEntity(Cursor cursor, int offset) {
        return new MessageUserBean(str(cursor, offset), str(cursor, offset + 1), cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, MessageUserBean entity, int offset) {
        entity.setAll_uid(str(cursor, offset));
        entity.setWith_uid(str(cursor, offset + 1));
        entity.setUnread_count(cursor.getInt(offset + 2));
    }

    @Override
    public String getKey(MessageUserBean entity) {
        // The key is all_uid rather than with_uid, so two rows with the same with_uid but
        // different all_uid values are stored separately.
        return entity != null ? entity.getAll_uid() : null;
    }
}
