/*
 * Maps CMDMessageContent to the CMDMESSAGE_CONTENT table, which has an id text key and an ISREAD
 * integer column; bindValues writes a row and the readEntity pair reads it back through
 * StringKeyDao's helpers.
 */
package com.veltarex.artemis01.dr.greendao;

import android.database.Cursor;

import com.veltarex.artemis01.dr._message.CMDMessageContent;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CMDMessageContentDao extends StringKeyDao<CMDMessageContent> {

    public static final String TABLENAME = "CMDMESSAGE_CONTENT";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Isread = new Property(1, boolean.class, "isread", false, "ISREAD");
    }

    public CMDMessageContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "\"ID\" TEXT PRIMARY KEY NOT NULL,\"ISREAD\" INTEGER NOT NULL");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CMDMessageContent entity) {
        // Reset before binding, so a null id leaves its slot unbound rather than keeping a
        // previous row's value.
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        // SQLite has no boolean type, so the flag is bound as 1 or 0; binding it directly means
        // the NOT NULL column is always filled.
        stmt.bindLong(2, entity.getIsread() ? 1L : 0L);
    }

    @Override
    public CMDMessageContent readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads back as true, so a 1 written by bindValues becomes isread
        // true.
        return new CMDMessageContent(str(cursor, offset), cursor.getShort(offset + 1) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, CMDMessageContent entity, int offset) {
        entity.setId(str(cursor, offset));
        entity.setIsread(cursor.getShort(offset + 1) != 0);
    }

    @Override
    public String getKey(CMDMessageContent entity) {
        return entity != null ? entity.getId() : null;
    }
}
