/*
 * Maps MessageDataBean to the MESSAGE_DATA_BEAN table. Properties, createTable, bindValues and
 * readEntity all use one column order: ID, MY_UID, WITH_UID, FROM_UID, MSG_TYPE, MSG, SENDTIME,
 * IS_READ. bindValues uses statement indexes that start at 1, while Properties ordinals and cursor
 * offsets start at 0, so ordinal 6 is bind index 7 and cursor offset + 6.
 */
package com.veltarex.artemis01.dr.greendao;

import android.database.Cursor;

import com.veltarex.artemis01.dr._message.MessageDataBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageDataBeanDao extends StringKeyDao<MessageDataBean> {

    public static final String TABLENAME = "MESSAGE_DATA_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property My_uid = new Property(1, String.class, "my_uid", false, "MY_UID");
        public final static Property With_uid = new Property(2, String.class, "with_uid", false, "WITH_UID");
        public final static Property From_uid = new Property(3, String.class, "from_uid", false, "FROM_UID");
        public final static Property Msg_type = new Property(4, String.class, "msg_type", false, "MSG_TYPE");
        public final static Property Msg = new Property(5, String.class, "msg", false, "MSG");
        public final static Property Sendtime = new Property(6, long.class, "sendtime", false, "SENDTIME");
        public final static Property Is_read = new Property(7, boolean.class, "is_read", false, "IS_READ");
    }

    public MessageDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The six text columns allow NULL, while SENDTIME and IS_READ are NOT NULL, matching their
        // primitive fields, which always carry a value.
        createTable(db, ifNotExists, TABLENAME, "\"ID\" TEXT PRIMARY KEY NOT NULL,\"MY_UID\" TEXT,\"WITH_UID\" TEXT,"
                + "\"FROM_UID\" TEXT,\"MSG_TYPE\" TEXT,\"MSG\" TEXT,\"SENDTIME\" INTEGER NOT NULL,\"IS_READ\" INTEGER NOT NULL");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, MessageDataBean entity) {
        // Clears old bindings so that a null string field, which bind skips, goes in as NULL
        // rather than as a value left from the previous entity.
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        bind(stmt, 2, entity.getMy_uid());
        bind(stmt, 3, entity.getWith_uid());
        bind(stmt, 4, entity.getFrom_uid());
        bind(stmt, 5, entity.getMsg_type());
        bind(stmt, 6, entity.getMsg());
        // Long and boolean fields are bound directly; the boolean becomes 1 or 0.
        stmt.bindLong(7, entity.getSendtime());
        stmt.bindLong(8, entity.getIs_read() ? 1L : 0L);
    }

    @Override
    public MessageDataBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of ID, and the other seven columns follow it in table order;
        // for example, offset 0 reads SENDTIME from index 6 and IS_READ from index 7, where any
        // nonzero value means read.
        return new MessageDataBean(str(cursor, offset), str(cursor, offset + 1), str(cursor, offset + 2),
                str(cursor, offset + 3), str(cursor, offset + 4), str(cursor, offset + 5),
                cursor.getLong(offset + 6), cursor.getShort(offset + 7) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, MessageDataBean entity, int offset) {
        entity.setId(str(cursor, offset));
        entity.setMy_uid(str(cursor, offset + 1));
        entity.setWith_uid(str(cursor, offset + 2));
        entity.setFrom_uid(str(cursor, offset + 3));
        entity.setMsg_type(str(cursor, offset + 4));
        entity.setMsg(str(cursor, offset + 5));
        entity.setSendtime(cursor.getLong(offset + 6));
        entity.setIs_read(cursor.getShort(offset + 7) != 0);
    }

    @Override
    public String getKey(MessageDataBean entity) {
        return entity != null ? entity.getId() : null;
    }
}
