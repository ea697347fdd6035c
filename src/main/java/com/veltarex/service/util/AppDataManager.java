/*
 * Keeps one greenDAO session on a private SQLite file tied to the application context. It also
 * reads and writes reference data in the cache under one key per DataType. getInstance reopens the
 * database when a different application context arrives, closing the old database first.
 */
package com.veltarex.service.util;

import android.content.Context;

import com.veltarex.artemis01.dr.greendao.DaoSession;
import com.veltarex.service.dr._mobile.DataType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.io.Serializable;
import java.util.Collection;

import g.api.tools.cache.CacheManager;

/**
 * 本地数据管理：聊天数据库（greenDAO）与按 DataType 保存的基础数据
 */
public class AppDataManager {
    private static final String DB_NAME = "artemis_message.db";
    private static AppDataManager instance;
    private final Context context;
    private final DaoSession daoSession;

    private AppDataManager(Context context) {
        this.context = context;
        Database db = new StandardDatabase(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
        // Passing true creates only the missing tables, so this runs on every open without losing
        // stored rows.
        DaoSession.createAllTables(db, true);
        daoSession = new DaoSession(db);
    }

    public static synchronized AppDataManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity with the stored application context; when the context differs, the
        // old database is closed before a new session opens.
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.daoSession.getDatabase().close();
            }
            instance = new AppDataManager(app);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static <T> void delete(AbstractDao<T, ?> dao, T entity) {
        dao.delete(entity);
    }

    public static <T> void update(AbstractDao<T, ?> dao, T entity) {
        dao.update(entity);
    }

    public Object getData(DataType type) {
        return CacheManager.get(context).getAsObject(dataKey(type));
    }

    /**
     * Counts the elements of a collection; anything else, including null, counts as 0.
     */
    public static long getSize(Object data) {
        return data instanceof Collection ? ((Collection<?>) data).size() : 0L;
    }

    public static void saveData(Context context, Object data, DataType type) {
        // The cast throws ClassCastException when data is not Serializable.
        CacheManager.get(context).putObject(dataKey(type), (Serializable) data);
    }

    private static String dataKey(DataType type) {
        // For example, ORGANIZE gives "app_data_organize".
        return "app_data_" + type;
    }
}
