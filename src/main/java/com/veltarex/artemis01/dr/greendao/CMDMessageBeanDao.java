/*
 * Maps CMDMessageBean to the CMDMESSAGE_BEAN table through greenDAO. Properties and createTable
 * describe two text columns, bindValues writes an entity into an insert or update statement, and
 * both readEntity forms read a cursor row back, using the shared helpers in StringKeyDao.
 */
package com.veltarex.artemis01.dr.greendao;

import android.database.Cursor;

import com.veltarex.artemis01.dr._message.CMDMessageBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CMDMessageBeanDao extends StringKeyDao<CMDMessageBean> {

    public static final String TABLENAME = "CMDMESSAGE_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag must match column index 0 in createTable, bindValues
         * and readEntity, which all use the same order.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ContentId = new Property(1, String.class, "contentId", false, "CONTENT_ID");
    }

    public CMDMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "\"ID\" TEXT PRIMARY KEY NOT NULL,\"CONTENT_ID\" TEXT");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CMDMessageBean entity) {
        // Clears earlier bindings first, because bind skips null values and a stale value would
        // otherwise be written.
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        bind(stmt, 2, entity.getContentId());
    }

    @Override
    public CMDMessageBean readEntity(Cursor cursor, int offset) {
        return new CMDMessageBean(str(cursor, offset), str(cursor, offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, CMDMessageBean entity, int offset) {
        entity.setId(str(cursor, offset));
        entity.setContentId(str(cursor, offset + 1));
    }

    @Override
    public String getKey(CMDMessageBean entity) {
        return entity != null ? entity.getId() : null;
    }
}
