/*
 * Maps CMDMessageExtend to the single-column CMDMESSAGE_EXTEND table, where bizid is both the only
 * data and the primary key, using StringKeyDao's table, bind and read helpers.
 */
package com.veltarex.artemis01.dr.greendao;

import android.database.Cursor;

import com.veltarex.artemis01.dr._message.CMDMessageExtend;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CMDMessageExtendDao extends StringKeyDao<CMDMessageExtend> {

    public static final String TABLENAME = "CMDMESSAGE_EXTEND";

    public static class Properties {
        public final static Property Bizid = new Property(0, String.class, "bizid", true, "BIZID");
    }

    public CMDMessageExtendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "\"BIZID\" TEXT PRIMARY KEY NOT NULL");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CMDMessageExtend entity) {
        // Clearing first matters because bind leaves a null bizid unbound; it then reaches SQLite
        // as NULL and fails the NOT NULL key.
        stmt.clearBindings();
        bind(stmt, 1, entity.getBizid());
    }

    @Override
    public CMDMessageExtend readEntity(Cursor cursor, int offset) {
        return new CMDMessageExtend(str(cursor, offset));
    }

    @Override
    public void readEntity(Cursor cursor, CMDMessageExtend entity, int offset) {
        entity.setBizid(str(cursor, offset));
    }

    @Override
    public String getKey(CMDMessageExtend entity) {
        // A null entity yields a null key rather than an exception, and StringKeyDao.hasKey then
        // reports false.
        return entity != null ? entity.getBizid() : null;
    }
}
