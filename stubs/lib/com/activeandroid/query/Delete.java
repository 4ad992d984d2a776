// Replacement for ActiveAndroid's Delete: written from this app's callers.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

/**
 * new Delete().from(X.class).execute(): removes every row of X's table.
 */
public final class Delete {

    private Class<? extends Model> mType;

    public Delete() {
    }

    public Delete from(Class<? extends Model> table) {
        mType = table;
        return this;
    }

    public void execute() {
        if (mType == null) {
            throw new IllegalStateException("Delete.from(...) was not called");
        }
        String table = "\"" + Cache.getTableName(mType).replace("\"", "\"\"") + "\"";
        Cache.openDatabase().delete(table, null, null);
    }
}
