// Replacement for ActiveAndroid's Cache: written from this app's callers.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the database and, in memory, the model objects loaded or saved so far (one object per
 * stored row and model class, so two queries give back the same object for a row). clear() drops
 * those objects; the rows stay in the database.
 */
public final class Cache {

    private static final String DATABASE_NAME = "Application.db";
    private static final int DATABASE_VERSION = 1;

    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, TableInfo> sTables = new HashMap<>();
    private static final Map<String, Model> sEntities = new HashMap<>();

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        if (sHelper != null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHelper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created from the model annotations when first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Forgets the model objects kept in memory. */
    public static synchronized void clear() {
        sEntities.clear();
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    /** The table of the model class, created on this first use if the database lacks it. */
    public static synchronized String getTableName(Class<? extends Model> type) {
        return getTableInfo(type).tableName;
    }

    static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            openDatabase().execSQL(info.createSql());
            sTables.put(type, info);
        }
        return info;
    }

    /** The object already holding this row of the model class, or null. */
    public static synchronized Model getEntity(Class<? extends Model> type, long id) {
        return sEntities.get(key(type, id));
    }

    static synchronized void addEntity(Model model) {
        sEntities.put(key(model.getClass(), model.id()), model);
    }

    private static String key(Class<?> type, long id) {
        return type.getName() + "@" + id;
    }
}
