// Replacement for ActiveAndroid's Model: written from this app's callers.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the stored classes. Each subclass names its table with @Table and its stored fields with
 * @Column, and keeps a public no-argument constructor for loading rows.
 */
public abstract class Model {

    private Long mId;

    public Model() {
    }

    Long id() {
        return mId;
    }

    /**
     * Writes the @Column fields: a new row the first time (the object then keeps the row's id),
     * an update of that row afterwards. A row deleted meanwhile is written again as a new row.
     */
    public final void save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = new ContentValues();
        info.write(this, values);
        String table = TableInfo.quote(info.tableName);
        if (mId != null
                && db.update(table, values, TableInfo.ID_COLUMN + " = ?", new String[]{String.valueOf(mId)}) > 0) {
            return;
        }
        mId = db.insertOrThrow(table, null, values);
        Cache.addEntity(this);
    }

    /** Fills this object from the cursor's current row of this model's table. */
    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(TableInfo.ID_COLUMN));
        Cache.getTableInfo(getClass()).read(this, cursor);
        Cache.addEntity(this);
    }
}
