/*
 * Gives the message DAOs their shared greenDAO plumbing: a CREATE TABLE builder, null-aware bind
 * and read helpers, and key handling for String primary keys, which never come from the SQLite row
 * id.
 */
package com.veltarex.artemis01.dr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The parts the message DAOs share: a String primary key.
 */
public abstract class StringKeyDao<T> extends AbstractDao<T, String> {

    StringKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db, boolean ifNotExists, String tablename, String columns) {
        // For example, tablename CMDMESSAGE_EXTEND with ifNotExists true gives CREATE TABLE IF NOT
        // EXISTS "CMDMESSAGE_EXTEND" (columns);
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + tablename + "\" (" + columns + ");");
    }

    static void bind(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    static String str(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the raw statement so that subclasses implement only the DatabaseStatement form of
        // bindValues.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return str(cursor, offset);
    }

    @Override
    protected final String updateKeyAfterInsert(T entity, long rowId) {
        // The row id is ignored because the key is the entity's own string, which is already set
        // before insert.
        return getKey(entity);
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
