// Replacement for ActiveAndroid's ActiveAndroid: written from this app's callers.
package com.activeandroid;

import android.content.Context;

/**
 * Entry point: the application calls initialize once, before any model is saved or queried.
 */
public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /** Opens (creating if needed) the app's database; tables are made on their first use. */
    public static void initialize(Context context) {
        Cache.initialize(context);
    }
}
