// Replacement for ActiveAndroid's Select: written from this app's callers.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * new Select().from(X.class)[.where("col=?", value)].execute(): the matching rows of X's table as X
 * objects, in the database's own order. Values are bound as parameters, never pasted into the SQL.
 */
public final class Select {

    private Class<? extends Model> mType;
    private String mWhere;
    private String[] mWhereArgs;

    public Select() {
    }

    public Select from(Class<? extends Model> table) {
        mType = table;
        return this;
    }

    /** clause is SQL with a ? for each of args. */
    public Select where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            mWhereArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (mType == null) {
            throw new IllegalStateException("Select.from(...) was not called");
        }
        String table = "\"" + Cache.getTableName(mType).replace("\"", "\"\"") + "\"";
        List<T> rows = new ArrayList<>();
        Cursor cursor = Cache.openDatabase().query(table, null, mWhere, mWhereArgs, null, null, null);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("Id");
            while (cursor.moveToNext()) {
                Model entity = Cache.getEntity(mType, cursor.getLong(idIndex));
                if (entity == null) {
                    entity = newInstance(mType);
                }
                entity.loadFromCursor(cursor);
                rows.add((T) entity);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static Model newInstance(Class<? extends Model> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(type.getName() + " needs a public no-argument constructor", e);
        }
    }
}
