// Replacement for JPush's TagAliasCallback: written from this app's callers; a stand-in, as no push service runs here.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Answer to JPushInterface.setAlias, on the main thread: responseCode 0 means the alias was set.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
